/*
 * Runnable that closes the new-wheel activity's save progress dialog. It does nothing when the
 * dialog was never created or is already hidden.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;

public class DismissDialogTask implements Runnable {
    public final NewWheelActivity activity;

    public DismissDialogTask(NewWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null and isShowing checks let this task run late or more than once without error.
        if (activity.saveProgressDialog != null
                && activity.saveProgressDialog.isShowing()) {
            activity.saveProgressDialog.dismiss();
        }
    }
}
