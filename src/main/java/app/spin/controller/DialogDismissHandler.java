/*
 * Listener for a MessageDialog2 whose buttons both do the same thing: they close the dialog given
 * to the constructor and have no other effect.
 */
package app.spin.controller;

import app.ui.dialog.MessageDialog2;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

public class DialogDismissHandler implements MessageDialog2.MessageListener {
    public final MainActivity activity;
    public final MessageDialog2 dialog;

    public DialogDismissHandler(MainActivity activity, MessageDialog2 dialog) {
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
