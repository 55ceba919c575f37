package app.ui.dialog;

import android.view.View;

public class PositiveClickListener2 implements View.OnClickListener {
    public final UnsavedDialog owner;

    public PositiveClickListener2(UnsavedDialog owner) {
        this.owner = owner;
    }

    /**
     * Forwards to onConfirm without dismissing, so closing is up to the callback. Without a
     * callback, the click does nothing.
     */
    @Override
    public void onClick(View view) {
        UnsavedDialog.UnsavedDialogCallback callback = owner.callback;
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
