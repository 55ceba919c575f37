package app.ui.listener;

import android.text.style.ClickableSpan;
import android.view.View;

import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.DebugLog;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.LoginActivity;

/**
 * Clickable span in the login text. It opens the privacy policy page in the app web view, titled
 * with the privacy_policy string.
 */
public class PrivacyLinkSpan extends ClickableSpan {
    public final LoginActivity activity;

    public PrivacyLinkSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        DebugLog.log("LoginActivity ClickableSpan onClick");
        AppUtils.openWebView(activity, activity.getString(R.string.privacy_policy), "https://www.app-site.example/privacy.html");
    }
}
