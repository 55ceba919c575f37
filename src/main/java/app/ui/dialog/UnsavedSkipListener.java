/*
 * Forwards a click on the unsaved dialog's skip button to the callback's onSkip; without a
 * callback it does nothing, and it never dismisses the dialog itself.
 */
package app.ui.dialog;

import android.view.View;

public class UnsavedSkipListener implements View.OnClickListener {
    public final UnsavedDialog owner;

    public UnsavedSkipListener(UnsavedDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        UnsavedDialog.UnsavedDialogCallback callback = owner.callback;
        if (callback != null) {
            callback.onSkip();
        }
    }
}
