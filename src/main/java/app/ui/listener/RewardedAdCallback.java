package app.ui.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGRewardedAdActivity;

import app.util.text.AppHelpers;
import app.spin.helper.DebugLog;

/**
 * Full-screen callback for the rewarded ad. Every ending calls finishWithResult(false), except a
 * dismissal after the reward was earned.
 */
public class RewardedAdCallback extends FullScreenContentCallback {
    public final GGRewardedAdActivity activity;

    public RewardedAdCallback(GGRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        activity.logEvent("rewardedAd_AdClicked_" + activity.fromSource);
        DebugLog.log("onAdClicked");
    }

    /**
     * Ends as unrewarded only if RewardEarnedListener has not already set adClosed and called
     * finishWithResult(true).
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        activity.logEvent("rewardedAd_AdDismissed_" + activity.fromSource);
        AppHelpers.logBuilderBoolean(new StringBuilder().append("onAdDismissedFullScreenContent isFinishAd="), activity.adClosed);
        // Called when ad is dismissed.
        if (!activity.adClosed)
            activity.finishWithResult(false);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Called when ad fails to show.
        activity.logEvent("rewardedAd_AdFailedToShow_" + activity.fromSource);
        DebugLog.log("onAdFailedToShowFullScreenContent");
        // A failed show ends without a reward.
        activity.finishWithResult(false);
    }

    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        activity.logEvent("rewardedAd_AdImpression_" + activity.fromSource);
        DebugLog.log("onAdImpression");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        activity.logEvent("rewardedAd_AdShowed_" + activity.fromSource);
        DebugLog.log("onAdShowedFullScreenContent");
    }
}
