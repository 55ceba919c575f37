/*
 * Handles the middle app-open result, reached only after the high request fails. Success stores
 * the ad, notifies any listener, clears loading, and logs the event and load-time bucket. Failure
 * initializes MobileAds again and requests the low ad unit through AppOpenLowLoadCallback, keeping
 * loading set until that final tier reports.
 */
package ads.loader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.spin.helper.DebugLog;

public class AppOpenMiddleLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenMiddleLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        DebugLog.log("MyAppOpenAd loadMiddleAds failed to load");
        MobileAds.initialize(this.manager.context, new AppOpenLowInitNoOp(this.manager));
        AdRequest adRequest = (new AdRequest.Builder()).build();
        AppOpenAd.load(this.manager.context, this.manager.lowAdUnitId, adRequest, 1, new AppOpenLowLoadCallback(this.manager));
        // The fail event is logged after the low request is issued; the low callback logs its own
        // outcome separately.
        this.manager.logEvent("MyAppOpenAd_load_middle_fail");
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        DebugLog.log("MyAppOpenAd loadMiddleAds successfully loaded.");
        this.manager.appOpenAd = ad;
        if (this.manager.listener != null && ad != null) {
            this.manager.listener.onLoaded(ad);
        }

        this.manager.loading = false;
        this.manager.logEvent("MyAppOpenAd_load_middle_suc");
        this.manager.logLoadTime("open_mid_ad");
    }
}
