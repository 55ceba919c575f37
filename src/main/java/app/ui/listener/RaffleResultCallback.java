/*
 * Handles the buttons of the raffle-created dialog. Both buttons close the dialog and finish
 * CreateRaffleActivity, and the negative one shares the created raffle first.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;

import app.ui.dialog.MessageDialog2;

public class RaffleResultCallback implements MessageDialog2.MessageListener {
    public final CreateRaffleActivity activity;
    public final MessageDialog2 dialog;
    public final RaffleBeanResp resp;

    public RaffleResultCallback(CreateRaffleActivity activity, MessageDialog2 dialog, RaffleBeanResp resp) {
        this.activity = activity;
        this.dialog = dialog;
        this.resp = resp;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onNegativeClick() {
        // Sharing starts while the activity is still running, before dismiss and finish.
        CreateRaffleActivity.shareRaffle(activity, resp);
        dialog.dismiss();
        activity.finish();
    }
}
