/*
 * Binds a ChoiceDialog2 callback to CreateRaffleActivity and to the dialog it was created for,
 * keeping both in final fields.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;

import app.ui.dialog.ChoiceDialog2;

public class RaffleDialogListener implements ChoiceDialog2.ChoiceDialogCallback {
    public final CreateRaffleActivity activity;
    public final ChoiceDialog2 dialog;

    public RaffleDialogListener(CreateRaffleActivity activity, ChoiceDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
