package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog (InputDialog2, TruthDareDialog) without notifying any listener.
 */
public class CloseClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
