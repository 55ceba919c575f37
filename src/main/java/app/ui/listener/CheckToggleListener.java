package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.LoginActivity;

public class CheckToggleListener implements View.OnClickListener {
    public final LoginActivity activity;

    public CheckToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Each tap flips agreeCheck between selected and unselected. No other state is kept here.
     */
    public void onClick(View v) {
        activity.agreeCheck.setSelected(!activity.agreeCheck.isSelected());
    }
}
