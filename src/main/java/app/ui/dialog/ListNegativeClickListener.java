/*
 * Relays a click to the InputDialog2 listener's onConfirm when a listener is set; it does not
 * dismiss the dialog.
 */
package app.ui.dialog;

import android.view.View;

public class ListNegativeClickListener implements View.OnClickListener {
    public final InputDialog2 dialog;

    public ListNegativeClickListener(InputDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
