package app.ui.dialog;

import android.view.View;

/**
 * Closes the InputDialog2 without notifying any listener.
 */
public class CloseClickListener implements View.OnClickListener {
    public final InputDialog2 dialog;

    public CloseClickListener(InputDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
