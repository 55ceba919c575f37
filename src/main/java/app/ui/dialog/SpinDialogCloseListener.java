/*
 * Close button handler for SpinWheelDialog: it dismisses the dialog first and then, if a callback
 * is set, calls its onClose.
 */
package app.ui.dialog;

import android.view.View;

public class SpinDialogCloseListener implements View.OnClickListener {
    public final SpinWheelDialog dialog;
    public SpinDialogCloseListener(final SpinWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onClose();
        }
    }
}
