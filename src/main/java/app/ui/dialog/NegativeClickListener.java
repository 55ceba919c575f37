/*
 * Attached to MessageDialog2's OK button; a click calls the listener's onNegativeClick when one is
 * set, without dismissing the dialog.
 */
package app.ui.dialog;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener
{
    public final MessageDialog2 dialog;

    public NegativeClickListener(MessageDialog2 dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if(dialog.listener != null)
        {
            dialog.listener.onNegativeClick();
        }
    }
}
