/*
 * Attached to InputDialog's cancel button; a click calls the listener's onPositiveClick when one
 * is set and leaves the dialog open.
 */
package app.ui.dialog;

import android.view.View;

public class InputNegativeClickListener implements View.OnClickListener
{
    public final InputDialog dialog;

    public InputNegativeClickListener(InputDialog dialog)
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
