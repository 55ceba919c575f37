/*
 * Closes the ChoiceDialog on a click of its tvNegative view, then, when a listener is set, shows
 * the promo dialog on the activity of that ConfirmDialogBinder.
 */
package app.ui.dialog;

import android.view.View;

import app.spin.controller.ConfirmDialogBinder;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

public class ConfirmClickListener implements View.OnClickListener
{
    public final ChoiceDialog dialog;

    public ConfirmClickListener(ChoiceDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        if(dialog.listener != null)
        {
            MainActivity.showPromoDialog(((ConfirmDialogBinder) dialog.listener).activity);
        }
    }
}
