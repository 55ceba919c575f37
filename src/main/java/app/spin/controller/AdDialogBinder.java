/*
 * Pairs a MainActivity with the MessageDialog it listens to and keeps both as final fields; it
 * adds no callback logic of its own.
 */
package app.spin.controller;

import app.ui.dialog.MessageDialog;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

public class AdDialogBinder implements MessageDialog.MessageDialogListener {
    public final MainActivity activity;
    public final MessageDialog dialog;

    public AdDialogBinder(MainActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
