/*
 * Handles the CheckDialog agree button: with a listener set, it dismisses the WheelDataCallback's
 * callback and calls NewWheelActivity.saveAndSpin with that activity, that callback and 1.
 */
package app.ui.dialog;

import android.view.View;

import app.ui.listener.WheelDataCallback;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;

public class ConsentAgreeListener implements View.OnClickListener
{
    public final CheckDialog dialog;

    public ConsentAgreeListener(CheckDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Without a listener the click does nothing.
        if(dialog.listener != null)
        {
            WheelDataCallback wheelData = (WheelDataCallback) dialog.listener;
            wheelData.callback.dismiss();
            NewWheelActivity.saveAndSpin(wheelData.activity, wheelData.callback, 1);
        }
    }
}
