/*
 * Handles the outcome of loading the rewarded interstitial. On failure it shows a toast and ends
 * the activity as unrewarded. On success it stores the ad, clears the pending timeout message,
 * attaches RewardedAdCallback and shows the ad with RewardEarnedListener, so these three listeners
 * together decide when finishWithResult runs.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGRewardedAdActivity;

import core.lib.media.source.extractor.AppUtils;
import ads.loader.BaseAdManager.AdLoadListener;
import app.spin.helper.DebugLog;

/**
 * Load listener for the rewarded interstitial. Both outcomes set backPressBlocked and hide
 * adLayout, which may be null.
 */
public class RewardedAdLoadCallback extends AdLoadListener {
    public final GGRewardedAdActivity activity;

    public RewardedAdLoadCallback(GGRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(LoadAdError loadAdError) {
        AppUtils.showToast(activity, activity.getString(R.string.ad_load_failed));
        activity.backPressBlocked = true;
        activity.logEvent("rewardedAd_load_fail_" + activity.fromSource);
        DebugLog.log("GGRewardedAdActivity Ad failed to load");
        if (activity.adLayout != null) activity.adLayout.setVisibility(View.GONE);
        activity.finishWithResult(false);
    }

    @Override
    public void onLoaded(Object ad) {
        activity.backPressBlocked = true;
        activity.logEvent("rewardedAd_load_suc_" + activity.fromSource);
        DebugLog.log("GGRewardedAdActivity Ad successfully loaded.");

        // A null ad keeps any rewardedAd already set, and the check below decides whether anything
        // is shown.
        if (ad != null) activity.rewardedAd = (RewardedInterstitialAd) ad;

        if (activity.adLayout != null) activity.adLayout.setVisibility(View.GONE);

        if (activity.rewardedAd != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Clears pending message 0 on timeoutHandler before the ad is shown, so that message
            // is not delivered while the ad is up.
            activity.timeoutHandler.removeMessages(0);

            RewardedAdCallback rewardedAdCallback = new RewardedAdCallback(activity);
            activity.rewardedAd.setFullScreenContentCallback(rewardedAdCallback);

            // Checked again after the callback is attached, so the ad is shown only to an activity
            // that is neither finishing nor destroyed.
            if (activity.rewardedAd != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.rewardedAd.show(activity, new RewardEarnedListener(activity));
            }
        } else {
            DebugLog.log("GGRewardedAdActivity The rewarded ad wasn't ready yet.");
        }
    }
}
