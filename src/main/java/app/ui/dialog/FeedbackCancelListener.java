/*
 * Cancel button of the rate dialog: it closes the dialog first, then tells its optional callback
 * that the user cancelled.
 */
package app.ui.dialog;

import android.view.View;

public class FeedbackCancelListener implements View.OnClickListener {
    public final RateAppDialog dialog;
    public FeedbackCancelListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying. The callback is optional.
        this.dialog.dismiss();
        if (this.dialog.callback != null) {
            this.dialog.callback.onCancel();
        }
    }
}
