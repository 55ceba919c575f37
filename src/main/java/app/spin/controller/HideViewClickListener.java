/*
 * On a tap, hides the activity's search panel by setting it to GONE.
 */
package app.spin.controller;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

/**
 * Listener when hide search panel
 */
public class HideViewClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HideViewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchPanel.setVisibility(View.GONE);
    }
}
