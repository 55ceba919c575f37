/*
 * Dismisses a dialog when it is cancelled; the RaffleActivity it is built with is stored but not
 * used by onCancel.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleActivity;

public class CancelDismissListener implements DialogInterface.OnCancelListener {
    public final RaffleActivity activity;

    public CancelDismissListener(RaffleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
