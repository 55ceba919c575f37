/*
 * Keeps the restore dialog and its screen so that either button can close the dialog; only
 * onNegativeClick goes on to SubsDetailActivity.restoreBySubs.
 */
package base;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SubsDetailActivity;

import app.ui.dialog.MessageDialog2;

/**
 * The dialog's action button (it reports onNegativeClick) starts the restore; cancel only closes.
 */
public class RestoreDialogListener implements MessageDialog2.MessageListener {
    public final SubsDetailActivity activity;
    public final MessageDialog2 dialog;

    public RestoreDialogListener(SubsDetailActivity activity, MessageDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        // Dismissed first, so the dialog is already closed when restoreBySubs runs.
        dialog.dismiss();
        SubsDetailActivity.restoreBySubs(activity);
    }
}
