/*
 * Unsaved-changes dialog callbacks for the add-category screen, each of which dismisses the dialog
 * first. Confirm then saves through the static saveCategory, skip finishes the activity without
 * saving, and cancel only closes the dialog.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddCateActivity;

import app.ui.dialog.UnsavedDialog;

public class TDAddCateConfirmListener implements UnsavedDialog.UnsavedDialogCallback {

    public final TDAddCateActivity activity;
    public final UnsavedDialog dialog;

    public TDAddCateConfirmListener(TDAddCateActivity addCateActivity, UnsavedDialog unsavedDialog) {
        this.activity = addCateActivity;
        this.dialog = unsavedDialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        TDAddCateActivity.saveCategory(activity);
    }

    @Override
    public void onSkip() {
        dialog.dismiss();
        activity.finish();
    }
}
