/*
 * Closes the category activity's add-list dialog when a cancel event arrives, by dismissing the
 * activity's addListDialog field rather than the dialog passed in.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddCateActivity;

public class AddCategoryCancelListener implements DialogInterface.OnCancelListener {

    public final TDAddCateActivity activity;

    public AddCategoryCancelListener(TDAddCateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        /** dismiss the dialog */
        activity.addListDialog.dismiss();
    }

}
