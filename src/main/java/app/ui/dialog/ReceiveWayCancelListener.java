/*
 * Handles ChoiceDialog2's cancel view: logs an analytics event and dismisses the dialog. When a
 * callback is set, it also dismisses the dialog held by that callback, cast to
 * RaffleDialogListener. selectedItem is left unchanged.
 */
package app.ui.dialog;

import android.view.View;

import app.spin.helper.Analytics;
import app.ui.listener.RaffleDialogListener;

public class ReceiveWayCancelListener implements View.OnClickListener {

    public final ChoiceDialog2 owner;

    public ReceiveWayCancelListener(ChoiceDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance(owner.context).logEvent("NoAdsDialog_c_cancel");
        ChoiceDialog2 dialog = this.owner;
        dialog.dismiss();
        ChoiceDialog2.ChoiceDialogCallback listener = dialog.callback;
        if (listener != null) {
            ((RaffleDialogListener)listener).dialog.dismiss();
        }
    }
}
