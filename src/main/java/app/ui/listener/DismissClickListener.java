/*
 * Dialog button listener for CreateRaffleActivity that closes the dialog on any button, since the
 * index i is never inspected.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final CreateRaffleActivity activity;

    public DismissClickListener(CreateRaffleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
