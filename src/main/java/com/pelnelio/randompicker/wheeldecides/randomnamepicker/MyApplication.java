package com.pelnelio.randompicker.wheeldecides.randomnamepicker;

import ads.loader.AppOpenHighLoadCallback;
import ads.loader.AppOpenStartInitNoOp;
import app.spin.controller.AppOpenLoadCallback;
import app.spin.controller.AppOpenNoopListener;
import app.spin.helper.Analytics;
import app.spin.helper.DebugLog;
import app.spin.helper.PrefStore;
import core.lib.media.source.extractor.AppUtils;
import language.AppContextHolder;
import language.LanguageConstants;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SplashActivity;

import java.util.Date;
import java.util.Locale;

/**
 * Sets up the server settings, locale, analytics and ads at start, and shows the app-open ad when
 * the app comes back to the foreground.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Server base URL and the key of its encrypted answers, from the manifest meta-data
     * server_url and response_key.
     */
    public static String baseUrl;
    public static String responseKey;

    /**
     * Cleared by every screen but Main and Splash, armed again when MainActivity resumes: the
     * app-open ad shows on return only from there.
     */
    public boolean showOpenAd = true;
    /**
     * True until the user opens a screen other than Main and Splash.
     */
    public boolean userIdle = true;
    public boolean proUpdated;
    public SplashActivity splashActivity;
    public AppOpenAdManager appOpenAdManager;

    /**
     * Number of started activities; 0 means the app is in the background.
     */
    public int startedActivities;
    public boolean wasInBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.appContext = this;
        LanguageConstants.systemLocale = Locale.getDefault();
        baseUrl = AppUtils.getMetaData(this, "server_url");
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "http://127.0.0.1:8080";
        }
        responseKey = AppUtils.getMetaData(this, "response_key");
        if (TextUtils.isEmpty(responseKey)) {
            responseKey = "rp-local-key-16c";
        }
        // markNewUser must see the first launch before Analytics creates the uuid.
        AppUtils.markNewUser(this);
        Analytics.getInstance(this);
        MobileAds.initialize(this, new AppOpenStartInitNoOp(ads.loader.AppOpenAdManager.getInstance(this)));
        appOpenAdManager = new AppOpenAdManager();
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        if (!(activity instanceof MainActivity) && !(activity instanceof SplashActivity)) {
            userIdle = false;
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivities++;
        // Back from the background: the app-open ad, unless splash is showing its own.
        if (startedActivities == 1 && wasInBackground) {
            wasInBackground = false;
            if (showOpenAd && splashActivity == null) {
                AppOpenAdManager.showAdIfAvailable(appOpenAdManager, activity, new AppOpenNoopListener(appOpenAdManager));
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (activity instanceof MainActivity) {
            showOpenAd = true;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
        if (startedActivities == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity == splashActivity) {
            splashActivity = null;
        }
    }

    /**
     * The loaded app-open ad and its state.
     */
    public static class AppOpenAdManager {

        /**
         * An ad older than this is not shown.
         */
        public static final long MAX_AGE_MILLIS = 4 * 60 * 60 * 1000L;

        public AppOpenAd appOpenAd;
        public boolean isLoading;
        public long loadTime;
        public boolean isShowingAd;

        public boolean isAdAvailable() {
            return appOpenAd != null && new Date().getTime() - loadTime < MAX_AGE_MILLIS;
        }

        /**
         * Loads an ad through the high, middle and low units; callback hears whether one is ready.
         * Users without ads are told false at once.
         */
        public static void showAdIfAvailable(AppOpenAdManager holder, Activity activity, AppOpenCallback callback) {
            if (PrefStore.getInstance(activity).isNoAdActive()) {
                callback.onAdLoadComplete(false);
                return;
            }
            if (holder.isAdAvailable()) {
                callback.onAdLoadComplete(true);
                return;
            }
            holder.isLoading = true;
            ads.loader.AppOpenAdManager manager = ads.loader.AppOpenAdManager.getInstance(activity.getApplicationContext());
            manager.listener = new AppOpenLoadCallback(holder, callback);
            manager.loading = true;
            manager.startLoadTimer();
            MobileAds.initialize(manager.context, new AppOpenStartInitNoOp(manager));
            AdRequest adRequest = new AdRequest.Builder().build();
            AppOpenAd.load(manager.context, manager.highAdUnitId, adRequest, 1, new AppOpenHighLoadCallback(manager));
        }

        /**
         * Shows the loaded ad over activity; listener hears true once it is dismissed, false when
         * there is no ad or it could not show.
         */
        public static void showAdIfAvailable(final AppOpenAdManager holder, Activity activity, final AppOpenLoadListener listener) {
            if (holder.isShowingAd) {
                DebugLog.log("MyAppOpenAd is already showing.");
                return;
            }
            if (!holder.isAdAvailable()) {
                listener.onAdResult(false);
                return;
            }
            holder.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    holder.appOpenAd = null;
                    holder.isShowingAd = false;
                    listener.onAdResult(true);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    holder.appOpenAd = null;
                    holder.isShowingAd = false;
                    listener.onAdResult(false);
                }
            });
            holder.isShowingAd = true;
            holder.appOpenAd.show(activity);
        }
    }

    public interface AppOpenCallback {
        void onAdLoadComplete(boolean ok);
    }

    public interface AppOpenLoadListener {
        void onAdResult(boolean shown);
    }
}
