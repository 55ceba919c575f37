/*
 * Handles the result of the high app-open request, the first tier of the chain. On success it
 * stores the ad, notifies any listener, clears loading, and logs the success event and a load-time
 * bucket. On failure it logs and requests the middle ad unit through AppOpenMiddleLoadCallback,
 * leaving loading set while that request runs.
 */
package ads.loader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.spin.helper.DebugLog;

public class AppOpenHighLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenHighLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        DebugLog.log("MyAppOpenAd loadHighAds failed to load");
        this.manager.logEvent("MyAppOpenAd_load_high_fail");
        MobileAds.initialize(this.manager.context, new AppOpenMiddleInitNoOp(this.manager));
        AdRequest adRequest = (new AdRequest.Builder()).build();
        AppOpenAd.load(this.manager.context, this.manager.middleAdUnitId, adRequest, 1, new AppOpenMiddleLoadCallback(this.manager));
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        DebugLog.log("MyAppOpenAd loadHighAds successfully loaded.");
        this.manager.appOpenAd = ad;
        // The listener is skipped when none is set or the ad is null, but the ad is stored either
        // way.
        if (this.manager.listener != null && ad != null) {
            this.manager.listener.onLoaded(ad);
        }

        this.manager.loading = false;
        this.manager.logEvent("MyAppOpenAd_load_high_suc");
        // Measured against loadStartTime as last set by startLoadTimer.
        this.manager.logLoadTime("open_high_ad");
    }
}
