/*
 * On a tap, hides the keyboard for the tapped view and then runs the activity's wheel search.
 */
package app.spin.controller;

import android.view.View;

import app.spin.helper.DeviceUtils;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

/**
 * Search Wheel
 */
public class ActionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.hideKeyboard(activity, v);
        MainActivity.searchWheels(activity);
    }
}
