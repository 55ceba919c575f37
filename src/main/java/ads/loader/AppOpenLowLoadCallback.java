/*
 * Handles the low app-open result, the last tier, so nothing follows either outcome. Success
 * stores the ad, notifies any listener, and logs the event and load-time bucket. Failure passes
 * the error to the listener's onFailed. Loading is cleared on both paths.
 */
package ads.loader;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.spin.helper.DebugLog;

public class AppOpenLowLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenLowLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        DebugLog.log("MyAppOpenAd loadLowAds failed to load");
        if (this.manager.listener != null) {
            this.manager.listener.onFailed(loadAdError);
        }

        // Only this tier's failure path clears loading for app-open; the high and middle failure
        // paths leave it set.
        this.manager.loading = false;
        this.manager.logEvent("MyAppOpenAd_load_low_fail");
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        DebugLog.log("MyAppOpenAd loadLowAds successfully loaded.");
        this.manager.appOpenAd = ad;
        if (this.manager.listener != null && ad != null) {
            this.manager.listener.onLoaded(ad);
        }

        this.manager.loading = false;
        this.manager.logEvent("MyAppOpenAd_load_low_suc");
        this.manager.logLoadTime("open_low_ad");
    }
}
