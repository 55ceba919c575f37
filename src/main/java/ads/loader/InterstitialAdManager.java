/*
 * Loads one interstitial ad by trying three ad units in turn: high here, then middle through
 * InterstitialMidLoadCallback, then low. loadAds checks the context, the network and the no-ads
 * setting, and starts the chain only when no ad is held. loadHighAd ignores calls while loading is
 * set, starts the timer, and issues the high request. The ad that loads is kept in interstitialAd,
 * which isAdLoaded reports and the listener receives.
 */
package ads.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;

public class InterstitialAdManager extends BaseAdManager {

    public String highAdUnitId = "YOUR_INTERSTITIAL_HIGH_AD_UNIT_ID";
    public String middleAdUnitId = "YOUR_INTERSTITIAL_MIDDLE_AD_UNIT_ID";
    public String lowAdUnitId = "YOUR_INTERSTITIAL_LOW_AD_UNIT_ID";

    public InterstitialAd interstitialAd;

    public boolean loading = false;
    public static volatile InterstitialAdManager instance;

    public InterstitialAdManager(Context context) {
        super(context);
        highAdUnitId = "YOUR_INTERSTITIAL_HIGH_AD_UNIT_ID";
        middleAdUnitId = "YOUR_INTERSTITIAL_MIDDLE_AD_UNIT_ID";
        lowAdUnitId = "YOUR_INTERSTITIAL_LOW_AD_UNIT_ID";
    }

    /**
     * Creates the instance only on the first call. After that, the context argument is ignored and
     * the same manager is returned.
     */
    public static InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                instance = new InterstitialAdManager(context);
            }
        }
        return instance;
    }

    /**
     * True once any tier has stored an ad. While it is non-null, loadAds requests nothing.
     */
    public boolean isAdLoaded()
    {
        return this.interstitialAd != null;
    }

    public void loadHighAd()
    {
        // Drops the call while a chain is already running, so two chains never race to set
        // interstitialAd.
        if (loading) {
            DebugLog.log("MyInterstitialAd loadHighAd isLoading=" + loading);
            return;
        }

        this.startLoadTimer();
        loading = true;
        // The result of initialization is not awaited; the request below is sent immediately.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Success here stores the ad and ends the chain. Failure hands over to the middle ad unit,
        // with loading still true.
        InterstitialAd.load(this.context, this.highAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                DebugLog.log("MyInterstitialAd loadHighAd onAdLoaded");
                interstitialAd = ad;
                if(listener != null) {
                    listener.onLoaded(ad);
                }

                // Cleared only after the ad and listener are handled, so a new loadHighAd cannot
                // start until this tier has finished.
                loading = false;
                logEvent("interstitialAd_load_high_suc");
                logLoadTime("inter_high_ad");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                DebugLog.log("MyInterstitialAd loadHighAd onAdFailedToLoad");
                super.onAdFailedToLoad(loadAdError);
                // Fall back to the middle ad unit
                MobileAds.initialize(context, new InterstitialMidInitNoOp(InterstitialAdManager.this));

                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, middleAdUnitId, adRequest, new InterstitialMidLoadCallback(InterstitialAdManager.this));
                logEvent("interstitialAd_load_high_fail");
            }
        });
    }

    public void loadAds()
    {
        // A null context returns without logging anything.
        if(this.context == null)
            return;

        // No network, or an active no-ads setting, returns early and leaves loading and
        // interstitialAd unchanged.
        if(!DeviceUtils.isNetworkAvailable(this.context) ||  this.isAdRemoved()){
            DebugLog.log("MyInterstitialAd loadAds network fail or closed.");
            return;
        }

        // A held ad that has not been shown yet is not replaced.
        if (interstitialAd == null) {
            this.loadHighAd();
        }
    }
}
