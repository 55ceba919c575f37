// Stand-in for the Google Mobile Ads SDK rewarded interstitial: every load is filled (unless
// MobileAds.failLoads); show() reports shown and impression, grants the reward, then reports dismissed,
// each on the main looper.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback loadCallback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (MobileAds.failLoads) {
            main.post(() -> loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
        } else {
            main.post(() -> loadCallback.onAdLoaded(new RewardedInterstitialAd()));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback shown = callback;
        Handler main = new Handler(Looper.getMainLooper());
        if (shown != null) {
            main.post(shown::onAdShowedFullScreenContent);
            main.post(shown::onAdImpression);
        }
        // Grants a reward of amount 1 and type "reward" on every show, with no ad watched, while
        // the real SDK grants the ad unit's configured reward only once the user earns it.
        main.post(() -> rewardListener.onUserEarnedReward(new RewardItem(1, "reward")));
        if (shown != null) {
            main.post(shown::onAdDismissedFullScreenContent);
        }
    }
}
