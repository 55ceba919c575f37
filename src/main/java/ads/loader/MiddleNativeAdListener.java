/*
 * Reacts to events from the native request on the middle ad unit, which the high tier's failure
 * starts. Clicks and impressions go to the manager's listener, when one is set, and are logged as
 * events. A load failure hands over to the low ad unit, the last tier, whose listeners report the
 * final outcome.
 */
package ads.loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import app.spin.helper.DebugLog;

public class MiddleNativeAdListener extends AdListener {

    public final NativeAdManager nativeManager;

    public MiddleNativeAdListener(NativeAdManager adManager) {
        nativeManager = adManager;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        DebugLog.log("MyNativeAd loadMiddleAds onAdClicked");
        if (nativeManager.listener != null) {
            nativeManager.listener.onReady();
        }
        nativeManager.logEvent("MyNativeAd_load_middle_click");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        DebugLog.log("MyNativeAd loadMiddleAds failed to load");

        // Initialization runs again before the low-unit request; isLoading stays true until the
        // low tier succeeds or fails.
        MobileAds.initialize(nativeManager.context);
        new AdLoader.Builder(nativeManager.context, nativeManager.lowAdUnitId)
                .withAdListener(new LowNativeAdListener(nativeManager))
                .forNativeAd(new LowNativeAdLoadedListener(nativeManager))
                .build()
                .loadAd(new AdRequest.Builder().build());

        nativeManager.logEvent("MyNativeAd_load_middle_fail");
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        DebugLog.log(("MyNativeAd loadMiddleAds onAdImpression"));
        // An impression is reported through onDismissed, matching the high and low tiers.
        if (nativeManager.listener != null) {
            nativeManager.listener.onDismissed();
        }
        nativeManager.logEvent("MyNativeAd_load_middle_show");
    }
}
