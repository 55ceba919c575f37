/*
 * Shows the splash screen, starts interstitial and native ad loading, and hands control to the
 * app-open ad manager, or goes straight to MainActivity when the application is not a
 * MyApplication. A countdown of splashSeconds (10, or 3 when the no-ad preference is active) ticks
 * once a second into the time text. SplashHandler runs two delayed steps by message code: the logo
 * fade 100 ms after creation, and finishing the activity 300 ms after goToMain has started the
 * main screen. openAd uses isBreak so only its first call cancels the countdown and asks the
 * app-open ad manager to show. onDestroy cancels the timer and drops any pending handler messages.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.ui.listener.SplashAdCallback;
import app.ui.listener.SplashCountDownTimer;
import app.ui.listener.SplashAdLoadCallback;
import ads.loader.InterstitialAdManager;
import ads.loader.NativeAdManager;
import app.spin.helper.DebugLog;
import app.spin.helper.PrefStore;
import app.ui.listener.BaseActivity;
import app.util.text.AppHelpers;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {

    public ProgressBar progressBar;
    public ImageView logoView;
    public boolean isBreak = false;
    public CountDownTimer countDownTimer;
    /**
     * The handler keeps only a weak reference to the activity, so delayed messages do not keep it
     * alive; a message that arrives after the activity has been collected does nothing.
     */
    public final SplashHandler handler = new SplashHandler(this);

    /**
     * Length of the countdown in seconds. onCreate lowers it to 3 before the timer is built, so
     * changing it later has no effect on the running timer.
     */
    public long splashSeconds = 10;
    public long startTime;

    public static class SplashHandler extends Handler {
        public WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            if (activity == null) return;

            // Code 1 is posted by onCreate and code 0 by goToMain; any other code is ignored.
            switch (msg.what) {
                case 1:
                    startLogoAnimation(activity);
                    break;
                case 0:
                    activity.finish();
                    break;
            }
        }
    }

    /**
     * Stores the logo view on the activity as well as animating it, so goToMain can clear the
     * animation. Until message 1 has run, logoView is still null, which is why goToMain checks it.
     */
    public static void startLogoAnimation(SplashActivity activity) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_logo_alpha);
        activity.logoView = activity.findViewById(R.id.iv_logo);
        activity.logoView.startAnimation(animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        progressBar = findViewById(R.id.progress_bar);
        boolean isRemoveAd = PrefStore.getInstance(this).isNoAdActive();
        if (isRemoveAd) {
            splashSeconds = 3;
        }
        // The logo fade is deferred by 100 ms through the handler rather than started inline.
        handler.sendEmptyMessageDelayed(1, 100);
        logEvent("splash_ui_start");
        AppUtils.incrementPref(this, "pk_cache_startapp_times");

        // Reset on every creation so that the next openAd call can go ahead once.
        isBreak = false;

        DebugLog.log("SplashActivity onCreate isRemoveAd=" + isRemoveAd);

        DebugLog.log("SplashActivity loadAds InterstitialAd");
        InterstitialAdManager.getInstance(this).loadAds();

        NativeAdManager.getInstance(this).preloadAds();

        // Without a MyApplication there is no app-open ad manager to ask, so the main screen opens
        // immediately. The countdown below is still created and started.
        if (!(getApplication() instanceof MyApplication)) {
            DebugLog.log("SplashActivity Failed to cast application to MyApplication.");
            goToMain();
        } else {
            DebugLog.log("SplashActivity loadAds loadAppOpenAd");
            MyApplication application = (MyApplication) getApplication();
            SplashAdLoadCallback callback = new SplashAdLoadCallback(this);

            // The application gets a reference to this activity before the ad manager is asked to
            // show an ad.
            application.splashActivity = this;
            MyApplication.AppOpenAdManager.showAdIfAvailable(application.appOpenAdManager, this, callback);
        }

        long delaySeconds = splashSeconds;
        TextView timeText = findViewById(R.id.tv_time);
        // With the default 10 seconds this is a 10000 ms timer that ticks every 1000 ms, so about
        // ten ticks reach the time text. With 3 seconds it is 3000 ms.
        countDownTimer = new SplashCountDownTimer(this, delaySeconds * 1000, 1000, timeText);
        countDownTimer.start();
    }

    /**
     * Static entry that takes the activity explicitly. isBreak is set before any other check, so
     * even a call that returns early because the activity is finishing blocks every later call.
     */
    public static void openAd(SplashActivity activity) {
        AppHelpers.logBuilderBoolean(AppHelpers.newBuilder("SplashActivity openAd isBreak="), activity.isBreak);
        if (!activity.isBreak) {
            activity.isBreak = true;

            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
            }

            Application application = activity.getApplication();
            if (!(application instanceof MyApplication)) {
                DebugLog.log("SplashActivity Failed to cast application to MyApplication.");
                activity.goToMain();
            } else {
                if (activity.isFinishing()) {
                    DebugLog.log("SplashActivity isFinishing...");
                    return;
                }
                MyApplication application1 = (MyApplication) application;
                SplashAdCallback callback = new SplashAdCallback(activity);
                MyApplication.AppOpenAdManager.showAdIfAvailable(application1.appOpenAdManager, activity, callback);
            }
        }
    }

    public void goToMain() {
        if (logoView != null) {
            logoView.clearAnimation();
        }

        startActivity(new Intent(this, MainActivity.class));
        // The splash is finished 300 ms after MainActivity is started, through message 0, instead
        // of straight away.
        handler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Passing null removes every pending message, so neither the logo animation nor the
        // delayed finish runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
