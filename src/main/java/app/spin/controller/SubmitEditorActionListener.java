/*
 * Runs the wheel search when the keyboard's Done, Search or Next action fires, hiding the keyboard
 * first. Other actions are ignored.
 */
package app.spin.controller;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.spin.helper.DeviceUtils;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

/**
 * Search Wheel currently listener
 */
public class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    public SubmitEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_NEXT) {
            DeviceUtils.hideKeyboard(activity, v);
            MainActivity.searchWheels(activity);
        }
        // Always false, so the event is never consumed and the editor's default handling for the
        // action still runs, such as Next moving focus.
        return false;
    }
}
