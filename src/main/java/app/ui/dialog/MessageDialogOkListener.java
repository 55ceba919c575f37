/*
 * Confirm button handler for MessageDialog that only dismisses the dialog held by its
 * AdDialogBinder listener, doing nothing when no listener is set.
 */
package app.ui.dialog;

import android.view.View;

import app.spin.controller.AdDialogBinder;

public class MessageDialogOkListener implements View.OnClickListener {
    public final MessageDialog messageDialog;
    public MessageDialogOkListener(MessageDialog messageDialog) {
        this.messageDialog = messageDialog;
    }

    @Override
    public void onClick(View v) {
        if (messageDialog.listener != null) {
            ((AdDialogBinder) messageDialog.listener).dialog.dismiss();
        }
    }
}
