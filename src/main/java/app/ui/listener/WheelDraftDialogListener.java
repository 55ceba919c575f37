/*
 * Listener for the wheel-draft message dialog on the new-wheel screen. The positive button
 * dismisses the dialog and clears the stored draft by writing an empty string to its preference.
 * The negative button loads the draft and reopens the new-wheel screen with it.
 */
package app.ui.listener;

import android.content.Intent;

import app.spin.helper.TruthDareLoader;
import app.ui.dialog.MessageDialog2;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;
import core.lib.media.source.extractor.AppUtils;

public class WheelDraftDialogListener implements MessageDialog2.MessageListener {
    public final NewWheelActivity activity;
    public final MessageDialog2 dialog;

    public WheelDraftDialogListener(NewWheelActivity activity, MessageDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        AppUtils.savePref(activity, "pk_newwheel_draf", "");
    }


    @Override
    public void onNegativeClick() {
        dialog.dismiss();
        // If no draft loads, the dialog is only dismissed and the current screen stays open.
        // Otherwise a new NewWheelActivity gets the bean and flag 1, and this activity finishes.
        WheelBean wheelBean = TruthDareLoader.loadWheelDraft(activity);
        if (wheelBean != null) {
            Intent intent = new Intent();
            intent.putExtra("wheelBean", wheelBean);
            intent.putExtra("flag", 1);
            intent.setClass(activity, NewWheelActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
