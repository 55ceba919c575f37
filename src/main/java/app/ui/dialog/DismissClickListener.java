/*
 * Handles PhoneDialog's cancel button by dismissing the dialog held by the attached callback, cast
 * to SpinDialogListener; with no callback set the click does nothing.
 */
package app.ui.dialog;

import android.view.View;

import app.ui.listener.SpinDialogListener;

public class DismissClickListener implements View.OnClickListener {

    public final PhoneDialog owner;

    public DismissClickListener(PhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PhoneDialog dialog = this.owner;
        PhoneDialog.PhoneDialogCallback callback = dialog.listener;
        if(callback != null){
            ((SpinDialogListener)callback).dialog.dismiss();
        }
    }
}
