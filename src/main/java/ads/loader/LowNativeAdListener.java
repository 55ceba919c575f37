/*
 * Reacts to events for the native request on the low ad unit, the last step of the high, middle,
 * low fallback chain started by NativeAdManager.loadAds.
 */
package ads.loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.spin.helper.DebugLog;

public class LowNativeAdListener extends AdListener {

    public final NativeAdManager nativeManager;

    public LowNativeAdListener(NativeAdManager adManager) {
        nativeManager = adManager;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        DebugLog.log("MyNativeAd loadLowAds onAdClicked");
        // Clicks are reported through onReady and impressions through onDismissed on the manager's
        // listener.
        if (nativeManager.listener != null) {
            nativeManager.listener.onReady();
        }
        nativeManager.logEvent("MyNativeAd_load_low_click");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        DebugLog.log("MyNativeAd loadLowAds failed to load");
        // A failure here ends the chain: the listener gets the error, and isLoading is cleared so
        // the next loadAds call starts again from the high unit.
        if (nativeManager.listener != null) {
            nativeManager.listener.onFailed(adError);
        }
        nativeManager.isLoading = false;
        nativeManager.logEvent("MyNativeAd_load_low_fail");
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        DebugLog.log(("MyNativeAd loadLowAds onAdImpression"));
        if (nativeManager.listener != null) {
            nativeManager.listener.onDismissed();
        }
        nativeManager.logEvent("MyNativeAd_load_low_show");
    }
}
