/*
 * Receives the outcome of an app-open ad load on the splash screen. It logs an event only when the
 * result is true, and it moves on to the main screen in either case.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication.AppOpenLoadListener;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SplashActivity;

public class SplashAdCallback implements AppOpenLoadListener {
    public final SplashActivity activity;

    public SplashAdCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdResult(final boolean b) {
        if (b) {
            this.activity.logEvent("splash_ui_ShowAd_suc");
        }
        this.activity.goToMain();
    }
}
