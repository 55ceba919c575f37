/*
 * Handles the outcome of an interstitial request against the manager's low ad unit; no further
 * request is made from here on failure. A failure hands the error to the listener, and a success
 * stores the ad before passing it on.
 */
package ads.loader;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.spin.helper.DebugLog;

public class LowInterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialAdManager manager;

    public LowInterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        DebugLog.log("MyInterstitialAd loadLowAds onAdFailedToLoad");
        super.onAdFailedToLoad(loadAdError);
        if (manager.listener != null) {
            manager.listener.onFailed(loadAdError);
        }
        // Both paths clear the loading flag, so the manager can start a new load after either
        // outcome.
        manager.loading = false;
        manager.logEvent("interstitialAd_load_low_fail");
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        DebugLog.log("MyInterstitialAd loadLowAds onAdLoaded");
        manager.interstitialAd = ad;
        if (manager.listener != null) {
            manager.listener.onLoaded(ad);
        }
        manager.loading = false;
        manager.logEvent("interstitialAd_load_low_suc");
        manager.logLoadTime("inter_low_ad");
    }
}
