/*
 * Attached to InputDialog's positive button; a click calls the listener's onNegativeClick when one
 * is set and leaves the dialog open.
 */
package app.ui.dialog;

import android.view.View;

public class InputPositiveClickListener implements View.OnClickListener
{
    public final InputDialog dialog;

    public InputPositiveClickListener(InputDialog dialog)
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
