/*
 * Handles the second exit dialog button: through the AdHelperBinder listener it closes the dialog
 * and then finishes the binder's activity, and without a listener nothing happens.
 */
package app.ui.dialog;

import android.view.View;

import app.spin.controller.AdHelperBinder;

public class ExitDialogFinishListener implements View.OnClickListener {
    public final ExitAppDialog dialog;
    public ExitDialogFinishListener(ExitAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            AdHelperBinder binder = (AdHelperBinder) dialog.listener;
            binder.dialog.dismiss();
            binder.activity.finish();
        }
    }
}
