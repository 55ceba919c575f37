/*
 * Load listener that accepts an app-open ad result and ignores it; the owner passed to the
 * constructor is not kept.
 */
package app.spin.controller;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;

public class AppOpenNoopListener implements MyApplication.AppOpenLoadListener {
    public AppOpenNoopListener(MyApplication.AppOpenAdManager owner) {
    }

    @Override
    public void onAdResult(boolean success) {
    }
}
