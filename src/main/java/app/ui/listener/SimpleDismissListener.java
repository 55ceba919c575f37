/*
 * MessageDialog2 listener for CreateRaffleActivity whose two buttons do the same thing: close the
 * dialog and leave the activity and its state unchanged.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;

import app.ui.dialog.MessageDialog2;

public class SimpleDismissListener implements MessageDialog2.MessageListener {
    public final CreateRaffleActivity activity;
    public final MessageDialog2 dialog;

    public SimpleDismissListener(CreateRaffleActivity activity, MessageDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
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
