/*
 * Dialog listener that dismisses the dialog and finishes the given activity on either click. The
 * negative click also opens the login screen with a slide transition.
 */
package app.spin.helper;

import app.ui.dialog.MessageDialog2;

import android.app.Activity;
import android.content.Intent;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.LoginActivity;

/**
 * 提示框点击：一个按钮关闭页面，另一个按钮关闭页面并跳转登录页
 */
public class LoginRedirectListener implements MessageDialog2.MessageListener {

    public final MessageDialog2 dialog;
    public final Activity activity;

    public LoginRedirectListener(MessageDialog2 dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
        activity.finish();
        Activity context = activity;

        // finish() only marks the activity to close, so it can still start the login screen here;
        // overridePendingTransition must follow startActivity to apply to that launch.
        activity.startActivity(new Intent(context, LoginActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_to_top);

    }
}
