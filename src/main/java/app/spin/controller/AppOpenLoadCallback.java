/*
 * Receives the outcome of an app-open ad load, updates the shared AppOpenAdManager state and
 * forwards a success flag to the optional callback.
 */
package app.spin.controller;

import ads.loader.BaseAdManager.AdLoadListener;
import app.spin.helper.DebugLog;
import app.ui.listener.SplashAdLoadCallback;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;

import java.util.Date;

public class AppOpenLoadCallback extends AdLoadListener {
    public final MyApplication.AppOpenAdManager appState;
    public final MyApplication.AppOpenCallback callback;

    public AppOpenLoadCallback(MyApplication.AppOpenAdManager appState, MyApplication.AppOpenCallback callback) {
        this.appState = appState;
        this.callback = callback;
    }

    @Override
    public void onLoaded(Object ad) {
        // On success it keeps the loaded ad, clears the loading flag so another load may start,
        // and stamps the load time in epoch milliseconds.
        appState.appOpenAd = (AppOpenAd) ad;
        appState.isLoading = false;
        appState.loadTime = new Date().getTime();
        DebugLog.log("MyAppOpenAd appobj onAdLoaded.");
        // A null callback means no one is told; a non-null one must really be a
        // SplashAdLoadCallback, or the cast throws ClassCastException.
        if (callback != null) {
            ((SplashAdLoadCallback) callback).onAdLoadComplete(true);
        }
    }

    @Override
    public void onFailed(LoadAdError adError) {
        // On failure only the loading flag is cleared; any earlier ad and its load time stay as
        // they were.
        appState.isLoading = false;
        DebugLog.log("MyAppOpenAd appobj onAdFailedToLoad");
        if (callback != null) {
            ((SplashAdLoadCallback) callback).onAdLoadComplete(false);
        }
    }
}
