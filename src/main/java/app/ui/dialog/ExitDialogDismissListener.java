/*
 * Closes the exit dialog through its listener, which must be an AdHelperBinder; with no listener
 * the click does nothing.
 */
package app.ui.dialog;

import android.view.View;

import app.spin.controller.AdHelperBinder;

public class ExitDialogDismissListener implements View.OnClickListener {
    public final ExitAppDialog dialog;
    public ExitDialogDismissListener(ExitAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            ((AdHelperBinder) dialog.listener).dialog.dismiss();
        }
    }
}
