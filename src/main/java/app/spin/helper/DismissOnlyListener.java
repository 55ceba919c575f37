/*
 * Dialog listener whose positive and negative clicks both only dismiss the dialog it was built
 * with, leaving the current screen open.
 */
package app.spin.helper;

import app.ui.dialog.MessageDialog2;

/**
 * 提示框点击：任一按钮都只关闭提示框
 */
public class DismissOnlyListener implements MessageDialog2.MessageListener {

    public final MessageDialog2 dialog;

    public DismissOnlyListener(MessageDialog2 dialog) {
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
