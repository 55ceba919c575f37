/*
 * Closes a dialog when it is cancelled, for example by the back key or an outside touch, by
 * dismissing the exact dialog handed to onCancel.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinCoinsActivity;

public class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public final SpinCoinsActivity activity;

    public DismissOnCancelListener(SpinCoinsActivity spinCoinsActivity) {
        this.activity = spinCoinsActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
