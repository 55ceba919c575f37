/*
 * Forwards a click on the unsaved dialog's confirm button to the callback's onConfirm; without a
 * callback it does nothing, and it never dismisses the dialog itself.
 */
package app.ui.dialog;

import android.view.View;

public class UnsavedConfirmListener implements View.OnClickListener {
    public final UnsavedDialog owner;

    public UnsavedConfirmListener(UnsavedDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        UnsavedDialog.UnsavedDialogCallback callback = owner.callback;
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
