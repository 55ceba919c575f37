/*
 * Attached to MessageDialog2's cancel button; a click calls the listener's onPositiveClick when
 * one is set, without dismissing the dialog.
 */
package app.ui.dialog;

import android.view.View;

public class PositiveClickListener implements View.OnClickListener
{
    public final MessageDialog2 dialog;

    public PositiveClickListener(MessageDialog2 dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if(dialog.listener != null)
        {
            dialog.listener.onPositiveClick();
        }
    }
}
