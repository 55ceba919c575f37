/*
 * Called when the app-open ad finishes loading; a successful load opens the ad through
 * SplashActivity.openAd, so openAd can be reached both from here and from
 * SplashCountDownTimer.onFinish.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SplashActivity;

import app.util.text.AppHelpers;

public class SplashAdLoadCallback implements MyApplication.AppOpenCallback {
    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdLoadComplete(boolean z) {
        AppHelpers.logStringBoolean("SplashActivity onLoadAdComplete result=", z);
        // A failed load only logs and leaves opening the ad to the countdown.
        if (z) {
            SplashActivity.openAd(this.activity);
        }
    }
}
