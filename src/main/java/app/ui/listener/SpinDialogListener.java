/*
 * Binds a PhoneDialog callback to CreateRaffleActivity and to the dialog it serves, holding both
 * in final fields.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;

import app.ui.dialog.PhoneDialog;

public class SpinDialogListener implements PhoneDialog.PhoneDialogCallback {
    public final CreateRaffleActivity activity;
    public final PhoneDialog dialog;

    public SpinDialogListener(CreateRaffleActivity activity, PhoneDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
