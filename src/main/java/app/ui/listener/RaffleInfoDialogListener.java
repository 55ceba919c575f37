/*
 * Positive closes the message dialog and finishes the raffle info screen; negative only closes the
 * dialog.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleInfoActivity;

import app.ui.dialog.MessageDialog2;

public class RaffleInfoDialogListener implements MessageDialog2.MessageListener {
    public final RaffleInfoActivity infoActivity;
    public final MessageDialog2 dialog;

    public RaffleInfoDialogListener(RaffleInfoActivity infoActivity, MessageDialog2 dialog) {
        this.infoActivity = infoActivity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        // Dismissed before finish so the dialog is not left on a closing activity.
        this.dialog.dismiss();
        this.infoActivity.finish();
    }

    @Override
    public void onNegativeClick() {
        this.dialog.dismiss();
    }
}
