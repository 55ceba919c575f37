/*
 * Reacts to events from the native-ad request that NativeAdManager.loadAds makes against its high
 * ad unit. Clicks and impressions go to the manager's listener, when one is set, and are logged as
 * events. A load failure starts a fresh request against the middle ad unit with the Middle
 * listeners, whose own failure falls through to the low unit, so one load walks high, then middle,
 * then low.
 */
package ads.loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import app.spin.helper.DebugLog;

public class HighNativeAdListener extends AdListener {

    public final NativeAdManager nativeManager;

    public HighNativeAdListener(NativeAdManager adManager) {
        nativeManager = adManager;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        DebugLog.log("MyNativeAd loadHighAd onAdClicked");
        // Clicks are reported through the listener's onReady, and impressions further down through
        // onDismissed.
        if (nativeManager.listener != null) {
            nativeManager.listener.onReady();
        }
        nativeManager.logEvent("MyNativeAd_load_high_click");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        DebugLog.log("MyNativeAd loadHighAd failed to load");

        // The fallback request runs initialization again first; isLoading stays true here and is
        // only cleared by a later tier's success or the low tier's failure.
        MobileAds.initialize(nativeManager.context);
        new AdLoader.Builder(nativeManager.context, nativeManager.middleAdUnitId)
                .withAdListener(new MiddleNativeAdListener(nativeManager))
                .forNativeAd(new MiddleNativeAdLoadedListener(nativeManager))
                .build()
                .loadAd(new AdRequest.Builder().build());

        nativeManager.logEvent("MyNativeAd_load_high_fail");
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        DebugLog.log(("MyNativeAd loadHighAd onAdImpression"));
        if (nativeManager.listener != null) {
            nativeManager.listener.onDismissed();
        }
        nativeManager.logEvent("MyNativeAd_load_high_show");
    }
}
