package base;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import core.lib.media.source.extractor.AppUtils;

/**
 * Clickable "Terms of Use" in the paywall texts: opens the licence agreement in the app web view.
 */
public class LicenseSpan extends ClickableSpan {
    public final Activity activity;

    public LicenseSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        AppUtils.openWebView(activity, "End User License Agreement", "https://legal-docs.example/license-agreement.html");
    }
}
