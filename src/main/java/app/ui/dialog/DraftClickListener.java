/*
 * Handles the draft button of MessageDialog by closing the binder's dialog and storing an empty
 * string under the pk_newwheel_draf preference.
 */
package app.ui.dialog;

import android.view.View;

import core.lib.media.source.extractor.AppUtils;
import app.spin.controller.AdDialogBinder;

public class DraftClickListener implements View.OnClickListener {
    public final MessageDialog messageDialog;
    public DraftClickListener(MessageDialog messageDialog) {
        this.messageDialog = messageDialog;
    }

    @Override
    public void onClick(View v) {
        if (messageDialog.listener != null) {
            // Any listener that is not an AdDialogBinder throws ClassCastException here.
            AdDialogBinder binder = (AdDialogBinder) messageDialog.listener;
            binder.dialog.dismiss();
            AppUtils.savePref(binder.activity, "pk_newwheel_draf", "");
        }
    }
}
