/*
 * Message-dialog listener for the system raffle screen. The positive button dismisses the dialog
 * and then finishes the activity, while the negative button only dismisses it and keeps the screen
 * open.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SysRaffleInfoActivity;

import app.ui.dialog.MessageDialog2;

public class SysRaffleDialogListener implements MessageDialog2.MessageListener {

    public final SysRaffleInfoActivity activity;
    public final MessageDialog2 dialog;

    public SysRaffleDialogListener(SysRaffleInfoActivity sysRaffleInfoActivity, MessageDialog2 messageDialog) {
        this.activity = sysRaffleInfoActivity;
        this.dialog = messageDialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }
}
