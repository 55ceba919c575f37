package app.ui.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGInterstitialAdActivity;

import app.util.text.AppHelpers;
import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.DebugLog;

/**
 * Full-screen callback for an interstitial shown by GGInterstitialAdActivity. Both dismissal and a
 * failed show end in finishWithResult, so the activity closes either way. Clicks, impressions and shows
 * are only logged.
 */
public class InterstitialAdCallback extends FullScreenContentCallback {
    public final GGInterstitialAdActivity activity;

    public InterstitialAdCallback(GGInterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        activity.logEvent("interstitialAd_AdClicked_" + activity.fromSource);
        DebugLog.log("onAdClicked");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Logs the value adClosed had before this dismissal, since it is set to true below.
        AppHelpers.logBuilderBoolean(new StringBuilder("onAdDismissedFullScreenContent isFinishAd="), activity.adClosed);
        // Called when ad is dismissed.
        activity.logEvent("interstitialAd_AdDismissed_" + activity.fromSource);
        activity.adClosed = true;
        DebugLog.log("onUserEarnedReward");
        // Stores the time of the last completed view.
        AppUtils.savePref(activity.getApplication(), "pk_watch_ad_time", System.currentTimeMillis());
        // Count of completed interstitial views. A missing key reads as 0, so the first dismissal
        // stores 1.
        int readTimes = ((int) AppUtils.getPref(activity.getApplication(), "pk_watch_ad_times", 0)) + 1;
        AppUtils.savePref(activity.getApplication(), "pk_watch_ad_times", readTimes);
        activity.finishWithResult();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Called when ad fails to show.
        activity.logEvent("interstitialAd_AdFailedToShow_" + activity.fromSource);
        DebugLog.log("onAdFailedToShowFullScreenContent");
        activity.finishWithResult();
    }

    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        activity.logEvent("interstitialAd_AdImpression_" + activity.fromSource);
        DebugLog.log("onAdImpression");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        DebugLog.log("onAdShowedFullScreenContent");
        activity.logEvent("interstitialAd_AdShowed_" + activity.fromSource);
    }
}
