/*
 * Runnable that closes the wheel activity's current dialog when run, doing nothing if the field is
 * null or the dialog is no longer showing, so it can run after an earlier dismissal.
 */
package app.ui.listener;

import android.app.Dialog;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinWheelActivity;

public class SpinWheelLoadingDismissTask implements Runnable {
    public final SpinWheelActivity spinWheelActivity;

    public SpinWheelLoadingDismissTask(SpinWheelActivity spinWheelActivity) {
        this.spinWheelActivity = spinWheelActivity;
    }

    @Override
    public void run() {
        Dialog dialog = this.spinWheelActivity.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.spinWheelActivity.dialog.dismiss();
        }
    }
}
