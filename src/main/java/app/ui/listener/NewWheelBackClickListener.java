/*
 * Click listener for the back control on the new-wheel screen. Instead of closing the screen
 * itself, it calls the activity's static helper that shows the exit dialog.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;

public class NewWheelBackClickListener implements View.OnClickListener {
    public final NewWheelActivity activity;

    public NewWheelBackClickListener(NewWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewWheelActivity.showExitDialogFor(activity);
    }
}
