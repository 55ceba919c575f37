/*
 * Receives the load outcome of an interstitial ad for GGInterstitialAdActivity and drives that
 * screen to its end. On success it stores the ad, hides the placeholder layout and shows the ad
 * full screen with an InterstitialAdCallback attached. On failure, or when no ad can be shown, it
 * logs an event and calls finishWithResult at once. Both paths set backPressBlocked first.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGInterstitialAdActivity;

import app.spin.helper.DebugLog;
import ads.loader.BaseAdManager.AdLoadListener;
import app.util.text.AppHelpers;

public class InterstitialAdLoadListener extends AdLoadListener {
    public final GGInterstitialAdActivity activity;

    public InterstitialAdLoadListener(GGInterstitialAdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoaded(Object ad) {
        activity.backPressBlocked = true;
        // The event name carries the source; for example, fromSource "home" gives
        // interstitialAd_load_suc_home.
        activity.logEvent(AppHelpers.newBuilder("interstitialAd_load_suc_").append(activity.fromSource).toString());
        DebugLog.log("MyInterstitialAd Ad successfully loaded.");
        // A null ad keeps any interstitialAd already stored on the activity rather than clearing
        // it.
        if (ad != null) {
            activity.interstitialAd = (InterstitialAd) ad;
        }
        if (activity.adLayout != null) {
            activity.adLayout.setVisibility(View.GONE);
        }
        // If there is no ad, or the activity is finishing or destroyed, the else branch ends the
        // screen instead of showing anything.
        if (activity.interstitialAd != null && !activity.isFinishing() && !activity.isDestroyed()) {
            InterstitialAdCallback callback = new InterstitialAdCallback(activity);
            // The callback is attached before show() so that the ad's full-screen events reach
            // InterstitialAdCallback.
            activity.interstitialAd.setFullScreenContentCallback(callback);
            if (activity.interstitialAd != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.interstitialAd.show(activity);
            }
        } else {
            DebugLog.log("MyInterstitialAd The rewarded ad wasn't ready yet.");
            // No ad will be shown (offline, or ads removed since it was loaded): go on at once.
            activity.finishWithResult();
        }
    }

    @Override
    public void onFailed(LoadAdError error) {
        activity.backPressBlocked = true;
        activity.logEvent(AppHelpers.newBuilder("interstitialAd_load_fail_").append(activity.fromSource).toString());
        DebugLog.log("MyInterstitialAd Ad failed to load");
        if (activity.adLayout != null) {
            activity.adLayout.setVisibility(View.GONE);
        }
        activity.finishWithResult();
    }
}
