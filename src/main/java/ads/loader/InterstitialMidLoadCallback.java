/*
 * Handles the middle interstitial result, reached after the high request fails. Success stores the
 * ad, notifies any listener, clears loading, and logs the event and load-time bucket. Failure
 * initializes MobileAds and requests the low ad unit through LowInterstitialLoadCallback, leaving
 * loading set while that request runs.
 */
package ads.loader;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.spin.helper.DebugLog;

public class InterstitialMidLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;

    public InterstitialMidLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        DebugLog.log("MyInterstitialAd loadMiddleAds onAdLoaded");
        this.manager.interstitialAd = interstitialAd;
        // Unlike the app-open callbacks, the ad is not null-checked; this relies on the @NonNull
        // parameter.
        if (this.manager.listener != null) {
            this.manager.listener.onLoaded(interstitialAd);
        }

        this.manager.loading = false;
        this.manager.logEvent("interstitialAd_load_mid_suc");
        // loadStartTime was set in loadHighAd, so the bucket covers the failed high attempt plus
        // this load. For example, a 1800 ms high failure followed by 900 ms here is 2700 ms, which
        // logs load_inter_mid_ad_Ad_3.
        this.manager.logLoadTime("inter_mid_ad");
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        DebugLog.log("MyInterstitialAd loadMiddleAds onAdFailedToLoad");
        // Leaves loading set here, so loadHighAd keeps rejecting calls until the low tier reports.
        super.onAdFailedToLoad(loadAdError);
        MobileAds.initialize(this.manager.context, new InterstitialLowInitNoOp(this.manager));
        AdRequest adRequest = (new AdRequest.Builder()).build();
        InterstitialAd.load(this.manager.context, this.manager.lowAdUnitId, adRequest, new LowInterstitialLoadCallback(this.manager));
        this.manager.logEvent("interstitialAd_load_mid_fail");
    }
}
