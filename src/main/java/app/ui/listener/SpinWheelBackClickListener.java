/*
 * Back-button handler for the wheel screen that closes at most one thing per press, checking the
 * history, hide and music panels, then the overlay, and finishing the activity only when all four
 * are hidden.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinWheelActivity;

public class SpinWheelBackClickListener implements View.OnClickListener {

    public final SpinWheelActivity activity;

    public SpinWheelBackClickListener(SpinWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SpinWheelActivity spinWheelActivity = this.activity;
        // Close the topmost visible panel first; finish only when none is open
        if (spinWheelActivity.historyPanel.getVisibility() == View.VISIBLE) {
            this.activity.historyPanel.setVisibility(View.GONE);
            return;
        }
        if (this.activity.hidePanel.getVisibility() == View.VISIBLE) {
            this.activity.hidePanel.setVisibility(View.GONE);
            return;
        }
        if (this.activity.musicPanel.getVisibility() == View.VISIBLE) {
            this.activity.musicPanel.setVisibility(View.GONE);
            return;
        }
        // Unlike the panels, the overlay is closed by calling the activity's hideOverlay instead
        // of setting its visibility here.
        if (this.activity.overlayView.getVisibility() == View.VISIBLE) {
            this.activity.hideOverlay();
        } else {
            this.activity.finish();
        }
    }
}
