/*
 * Delete-confirmation callbacks for the add-category screen. Deletion runs on the negative button,
 * while the positive button only dismisses the dialog. A screen with no category simply closes.
 * Otherwise the category row and its dares are removed from the database, a toast is shown, and
 * the activity finishes.
 */
package app.ui.listener;

import app.spin.main.core.base.db.SpinDbHelper;
import app.ui.dialog.MessageDialog2;
import app.util.text.AppHelpers;
import core.lib.media.source.extractor.AppUtils;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddCateActivity;

public class TDCategoryDeleteListener implements MessageDialog2.MessageListener {

    public final TDAddCateActivity activity;
    public final MessageDialog2 dialog;

    public TDCategoryDeleteListener(TDAddCateActivity addCateActivity, MessageDialog2 messageDialog) {
        this.activity = addCateActivity;
        this.dialog = messageDialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        TDAddCateActivity addCateActivity = activity;
        // A null category means there is no stored row to remove, so the screen just closes.
        if (addCateActivity.category == null) {
            dialog.dismiss();
            activity.finish();
            return;
        }

        // The category row is deleted by its _id before the dares that belong to it. For example,
        // id 7 deletes category _id=7 and then dares with grade 107.
        SpinDbHelper.getInstance(addCateActivity).getWritableDatabase().delete(
                "category", AppHelpers.newBuilder("_id=").append(addCateActivity.category.getId()).toString(), null);

        // dares of a custom category are stored with grade = category id + 100
        int grade = addCateActivity.category.getId() + 100;
        AppHelpers.logConcatInt("delete greadId=", grade);

        SpinDbHelper.getInstance(addCateActivity).getWritableDatabase().delete(
                "dares", "grade= " + grade, null);

        // The toast reuses the import_success string as its confirmation text.
        AppUtils.showToast(addCateActivity, addCateActivity.getString(R.string.import_success));
        dialog.dismiss();
        activity.finish();
    }
}
