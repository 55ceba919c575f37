/*
 * Message-dialog listener for the system raffle screen in which both the positive and the negative
 * button only dismiss the dialog it was built with, leaving the activity open.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SysRaffleInfoActivity;

import app.ui.dialog.MessageDialog2;

public class SysRaffleDialogDismissListener implements MessageDialog2.MessageListener {

    public final SysRaffleInfoActivity activity;
    public final MessageDialog2 dialog;

    public SysRaffleDialogDismissListener(SysRaffleInfoActivity sysRaffleInfoActivity, MessageDialog2 messageDialog) {
        this.activity = sysRaffleInfoActivity;
        this.dialog = messageDialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }
}
