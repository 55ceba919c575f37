/*
 * Holds a MainActivity as a ChoiceDialog.ChoiceListener; beyond storing that reference it declares
 * no behaviour of its own.
 */
package app.spin.controller;

import app.ui.dialog.ChoiceDialog;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

public class ConfirmDialogBinder implements ChoiceDialog.ChoiceListener {
    public final MainActivity activity;

    public ConfirmDialogBinder(MainActivity activity) {
        this.activity = activity;
    }
}
