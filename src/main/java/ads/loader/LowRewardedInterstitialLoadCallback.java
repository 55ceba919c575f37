/*
 * Handles the last tier of the rewarded interstitial chain, the low ad unit, so no further request
 * is made from this callback.
 */
package ads.loader;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.spin.helper.DebugLog;

public class LowRewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final RewardedInterstitialManager rewardedManager;

    public LowRewardedInterstitialLoadCallback(RewardedInterstitialManager manager) {
        this.rewardedManager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        DebugLog.log("MyRewardedInterstitialAd loadLowAds failed");
        // Only this tier reports failure to the listener; the high and middle failures pass on to
        // the next unit without notifying it, so a failed chain reaches the listener once.
        if (rewardedManager.listener != null) {
            rewardedManager.listener.onFailed(loadAdError);
        }
        // Clearing isLoading on both paths lets the manager start a new chain afterwards.
        rewardedManager.isLoading = false;
        rewardedManager.logLoadTime("intrewarded_low_fail");
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        DebugLog.log("MyRewardedInterstitialAd loadLowAds successfully loaded.");
        if (rewardedManager.listener != null) {
            rewardedManager.listener.onLoaded(ad);
        }
        rewardedManager.rewardedAd = ad;
        rewardedManager.isLoading = false;
        rewardedManager.logLoadTime("intrewarded_low_ad");
    }
}
