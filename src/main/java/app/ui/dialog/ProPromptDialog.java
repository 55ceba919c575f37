package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.spin.helper.Analytics;
import app.spin.helper.PrefStore;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

/**
 * Prompt to upgrade to pro dialog
 */

public class ProPromptDialog extends Dialog {
    public Activity activity;
    public ProDialogCallback callback;
    /**
     * Set message and hideMessage before show(). They are read only once, in onCreate.
     */
    public String message;
    public boolean hideMessage = false;
    public TextView messageText, actionButton;
    public int type;

    public ProPromptDialog(Activity activity, int type) {
        super(activity, R.style.Theme_Dialog_Translucent);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pro);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //init views
        messageText = findViewById(R.id.btn_cancel);
        actionButton = findViewById(R.id.btn_confirm);

        //set texts
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
        // hideMessage wins over message: the view is removed from the layout even when text was
        // set.
        if (hideMessage) {
            messageText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(null)) {
            actionButton.setText(null);
        }

        //handle events
        messageText.setOnClickListener(new PickerClickListener(this));
        //set action text
        boolean isProVersion = PrefStore.getInstance(activity).isProVersion();
        // Pro users get the share label instead. The flag is read once and handed to the click
        // listener, so it won't change while the dialog is open.
        if (isProVersion) {
            actionButton.setText(R.string.pro_action_share);
        }
        actionButton.setOnClickListener(new ShareClickListener(this, isProVersion));

        // Logged once per dialog instance, when it is first created.
        Analytics.getInstance(activity).logEvent("ProDialog_start");
    }

    public interface ProDialogCallback {
    }
}
