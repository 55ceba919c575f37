/*
 * Forwards a click to the owning UnsavedDialog's callback as a cancel, and does nothing when no
 * callback is set.
 */
package app.ui.dialog;

import android.view.View;

public class PanelClickListener implements View.OnClickListener {
    public final UnsavedDialog owner;

    public PanelClickListener(UnsavedDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        UnsavedDialog.UnsavedDialogCallback callback = this.owner.callback;
        if (callback != null) callback.onCancel();
    }
}
