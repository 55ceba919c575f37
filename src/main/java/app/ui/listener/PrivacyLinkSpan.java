/*
 * A clickable text span that logs each tap. It then opens the privacy policy page in a web view
 * from the given activity, using the privacy_policy string as the page title.
 */
package app.ui.listener;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.DebugLog;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class PrivacyLinkSpan extends ClickableSpan {
    public final Activity activity;

    public PrivacyLinkSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        DebugLog.log("LoginActivity ClickableSpan onClick");
        AppUtils.openWebView(activity, activity.getString(R.string.privacy_policy), "https://www.app-site.example/privacy.html");
    }
}
