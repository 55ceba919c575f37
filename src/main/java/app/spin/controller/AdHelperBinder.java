/*
 * Pairs a MainActivity with an ExitAppDialog as that dialog's listener; the constructor stores the
 * passed dialog in the dialog field and does nothing else.
 */
package app.spin.controller;

import app.ui.dialog.ExitAppDialog;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

public class AdHelperBinder implements ExitAppDialog.ExitAppDialogListener {
    public final MainActivity activity;
    public final ExitAppDialog dialog;

    public AdHelperBinder(MainActivity activity, ExitAppDialog delegate) {
        this.activity = activity;
        this.dialog = delegate;
    }
}
