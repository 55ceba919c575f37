package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;

import app.ui.dialog.MessageDialog2;

/**
 * MessageDialog2's OK button calls onNegativeClick, which closes the dialog and then the activity;
 * its cancel button calls onPositiveClick, which only closes the dialog.
 */
public class DismissFinishListener implements MessageDialog2.MessageListener {
    public final CreateRaffleActivity activity;
    public final MessageDialog2 dialog;

    public DismissFinishListener(CreateRaffleActivity activity, MessageDialog2 dialog) {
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
        activity.finish();
    }
}
