/*
 * Stores a native ad delivered by the low ad unit on the shared manager and forwards it to the
 * manager's listener.
 */
package ads.loader;

import com.google.android.gms.ads.nativead.NativeAd;

import app.spin.helper.DebugLog;

public class LowNativeAdLoadedListener implements
        NativeAd.OnNativeAdLoadedListener {

    public final NativeAdManager nativeManager;

    public LowNativeAdLoadedListener(NativeAdManager adManager) {
        this.nativeManager = adManager;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        DebugLog.log("MyNativeAd loadLowAds successfully loaded.");
        // A null ad neither replaces the stored one nor reaches the listener, but isLoading is
        // still cleared and the success event is still logged.
        if (nativeAd != null)
            nativeManager.nativeAd = nativeAd;
        if (nativeManager.listener != null && nativeAd != null)
            nativeManager.listener.onLoaded(nativeAd);
        nativeManager.isLoading = false;
        nativeManager.logEvent("MyNativeAd_load_low_suc");
        nativeManager.logLoadTime("native_low_ad");
    }
}
