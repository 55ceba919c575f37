/*
 * Records a native ad delivered for a NativeAdManager. A non-null ad replaces manager.nativeAd and
 * goes to any listener. isLoading is then cleared whether or not an ad arrived, and the high-tier
 * success event and load-time bucket are logged.
 */
package ads.loader;

import com.google.android.gms.ads.nativead.NativeAd;

import app.spin.helper.DebugLog;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdManager manager;

    public NativeAdLoadedListener(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        DebugLog.log("MyNativeAd loadHighAd successfully loaded.");
        // A null ad does not overwrite a previously stored native ad.
        if (ad != null) {
            this.manager.nativeAd = ad;
        }

        if (this.manager.listener != null && ad != null) {
            this.manager.listener.onLoaded(ad);
        }

        this.manager.isLoading = false;
        this.manager.logEvent("MyNativeAd_load_high_suc");
        this.manager.logLoadTime("native_high_ad");
    }
}
