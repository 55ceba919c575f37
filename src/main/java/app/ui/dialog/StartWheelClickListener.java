/*
 * Spin button handler for MessageDialog that closes the binder's dialog, loads the saved wheel
 * draft through TruthDareLoader and opens it with MainActivity.openWheelEditor.
 */
package app.ui.dialog;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;

import app.spin.controller.AdDialogBinder;
import app.spin.helper.TruthDareLoader;

public class StartWheelClickListener implements View.OnClickListener {
    public final MessageDialog messageDialog;
    public StartWheelClickListener(MessageDialog messageDialog) {
        this.messageDialog = messageDialog;
    }

    @Override
    public void onClick(View v) {
        if (messageDialog.listener != null) {
            AdDialogBinder binder = (AdDialogBinder) messageDialog.listener;
            binder.dialog.dismiss();
            WheelBean bean = TruthDareLoader.loadWheelDraft(binder.activity);
            // When no draft is loaded, the dialog is still closed and nothing else opens.
            if (bean != null) {
                MainActivity.openWheelEditor(binder.activity, bean, 1);
            }
        }
    }
}
