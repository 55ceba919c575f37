/*
 * Handles both buttons of the activity's addListDialog. Each path dismisses the dialog, reads its
 * input text and passes it to the static importSubjects. The two paths differ only in the mode
 * argument, which is 2 on confirm and 1 on cancel.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddCateActivity;

import app.ui.dialog.InputDialog2;

public class TDAddCateSaveListener implements InputDialog2.TDAddCateSaveCallback {

    public final TDAddCateActivity activity;

    public TDAddCateSaveListener(TDAddCateActivity addCateActivity) {
        this.activity = addCateActivity;
    }

    @Override
    public void onConfirm() {
        // The input text is read after dismiss, from the same addListDialog held by the activity.
        activity.addListDialog.dismiss();
        String addListEdit = activity.addListDialog.getInputText();
        TDAddCateActivity.importSubjects(activity, 2, addListEdit);
    }

    @Override
    public void onCancel() {
        activity.addListDialog.dismiss();
        String addListEdit = activity.addListDialog.getInputText();
        TDAddCateActivity.importSubjects(activity, 1, addListEdit);
    }
}
