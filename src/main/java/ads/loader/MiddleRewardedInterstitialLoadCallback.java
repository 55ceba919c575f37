/*
 * Handles the rewarded interstitial request against the middle ad unit, reached after the high
 * unit fails. Success stores the ad on the manager, notifies its listener and clears the loading
 * flag. Failure stays silent toward the listener and starts the low-unit request.
 */
package ads.loader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.spin.helper.DebugLog;

public class MiddleRewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final RewardedInterstitialManager rewardedManager;

    public MiddleRewardedInterstitialLoadCallback(RewardedInterstitialManager manager) {
        this.rewardedManager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        DebugLog.log("MyRewardedInterstitialAd loadMiddleAds failed");

        // The failure is logged before the low-unit request is made, whereas the high tier logs
        // after starting its fallback.
        rewardedManager.logLoadTime("intrewarded_mid_fail");

        // continue to load low floor ads
        AdRequest request = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(rewardedManager.context, rewardedManager.lowAdUnitId, request,
                new LowRewardedInterstitialLoadCallback(rewardedManager));
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        DebugLog.log("MyRewardedInterstitialAd loadMiddleAds successfully loaded.");
        // The listener sees the ad before rewardedAd is assigned on the manager.
        if (rewardedManager.listener != null)
            rewardedManager.listener.onLoaded(ad);
        rewardedManager.rewardedAd = ad;
        rewardedManager.isLoading = false;
        rewardedManager.logLoadTime("intrewarded_mid_ad");
    }
}
