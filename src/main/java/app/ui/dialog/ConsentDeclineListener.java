/*
 * Handles the CheckDialog decline button: with a listener set, it dismisses the
 * WheelDataCallback's callback and calls AppUtils.openPay for its activity with 3. Without a
 * listener the click does nothing.
 */
package app.ui.dialog;

import android.view.View;

import app.ui.listener.WheelDataCallback;
import core.lib.media.source.extractor.AppUtils;

public class ConsentDeclineListener implements View.OnClickListener
{
    public final CheckDialog dialog;

    public ConsentDeclineListener(CheckDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if(dialog.listener != null)
        {
            WheelDataCallback wheelData = (WheelDataCallback) dialog.listener;
            wheelData.callback.dismiss();
            AppUtils.openPay(wheelData.activity, 3);
        }
    }
}
