package base;

import app.ui.dialog.MessageDialog2;

/**
 * Either button closes the notice.
 */
public class NoticeDialogListener implements MessageDialog2.MessageListener {
    public final MessageDialog2 dialog;

    public NoticeDialogListener(MessageDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }
}
