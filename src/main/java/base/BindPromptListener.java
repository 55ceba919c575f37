package base;

import android.content.Intent;

import app.ui.dialog.MessageDialog2;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.LoginActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SettingsActivity;

/**
 * The "email not set" prompt: the positive button (use Gmail login) opens the login screen, the
 * other one only closes the prompt. MessageDialog2 reports its positive button as onNegativeClick.
 */
public class BindPromptListener implements MessageDialog2.MessageListener {
    public final SettingsActivity activity;
    public final MessageDialog2 dialog;

    public BindPromptListener(SettingsActivity activity, MessageDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
