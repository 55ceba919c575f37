/*
 * Closes the redeem message dialog from either button; neither path touches the raffle or the
 * activity.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleInfoActivity;

import app.ui.dialog.MessageDialog2;

public class RaffleRedeemDialogListener implements MessageDialog2.MessageListener {
    /**
     * The dialog each button dismisses, supplied by the creator alongside the activity.
     */
    public final MessageDialog2 dialog;
    public final RaffleInfoActivity activity;

    public RaffleRedeemDialogListener(RaffleInfoActivity activity, MessageDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        this.dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        this.dialog.dismiss();
    }
}
