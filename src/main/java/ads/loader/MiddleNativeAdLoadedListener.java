/*
 * Stores a native ad delivered by the middle ad unit on the shared manager and forwards it to the
 * manager's listener.
 */
package ads.loader;

import com.google.android.gms.ads.nativead.NativeAd;

import app.spin.helper.DebugLog;

public class MiddleNativeAdLoadedListener implements
        NativeAd.OnNativeAdLoadedListener {

    public final NativeAdManager nativeManager;

    public MiddleNativeAdLoadedListener(NativeAdManager adManager) {
        this.nativeManager = adManager;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        DebugLog.log("MyNativeAd loadMiddleAds successfully loaded.");
        // A null ad neither replaces the stored one nor reaches the listener, yet isLoading is
        // cleared and success is logged all the same.
        if (nativeAd != null)
            nativeManager.nativeAd = nativeAd;
        if (nativeManager.listener != null && nativeAd != null)
            nativeManager.listener.onLoaded(nativeAd);
        nativeManager.isLoading = false;
        nativeManager.logEvent("MyNativeAd_load_middle_suc");
        nativeManager.logLoadTime("native_mid_ad");
    }
}
