package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;

import app.ui.dialog.MessageDialog2;

/**
 * The positive click closes the dialog and then the activity; the negative click only closes the
 * dialog and leaves the activity open.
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
        activity.finish();
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }
}
