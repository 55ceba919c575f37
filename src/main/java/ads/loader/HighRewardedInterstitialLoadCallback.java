/*
 * Handles the result of the rewarded interstitial request against the manager's high ad unit.
 * Success passes the ad to the listener, stores it on the shared manager and clears the loading
 * flag. Failure does not notify the listener; it chains a request against the middle ad unit,
 * whose callback can in turn fall through to the low unit.
 */
package ads.loader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.spin.helper.DebugLog;
import app.util.text.AppHelpers;

public class HighRewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final RewardedInterstitialManager rewardedManager;

    public HighRewardedInterstitialLoadCallback(RewardedInterstitialManager manager) {
        this.rewardedManager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        DebugLog.log(AppHelpers.newBuilder("MyRewardedInterstitialAd loadHighAds failed ")
                .append(loadAdError.getMessage()).toString());

        // continue to load middle floor ads
        AdRequest request = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(rewardedManager.context, rewardedManager.middleAdUnitId, request,
                new MiddleRewardedInterstitialLoadCallback(rewardedManager));

        rewardedManager.logLoadTime("intrewarded_high_fail");
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        DebugLog.log("MyRewardedInterstitialAd loadHighAds successfully loaded.");
        if (rewardedManager.listener != null)
            rewardedManager.listener.onLoaded(ad);
        // The listener is told before rewardedAd is set, so a listener that reads the manager's
        // field inside onLoaded still sees the previous value.
        rewardedManager.rewardedAd = ad;
        rewardedManager.isLoading = false;
        rewardedManager.logLoadTime("intrewarded_high_ad");
    }
}
