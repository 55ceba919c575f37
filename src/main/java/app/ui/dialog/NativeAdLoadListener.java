/*
 * Callback for the native ad request made by ExitAppDialog, logging each stage to DebugLog and
 * Analytics. A loaded NativeAd is shown in the dialog's template with a white background while the
 * loading indicator and container are hidden, and a failure hides the container. The first
 * onDismissed call marks the dialog's ad as shown and drops the cached ad from the shared
 * NativeAdManager.
 */
package app.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import app.common.view.ads.template.NativeAdStyles;
import app.spin.helper.Analytics;
import app.spin.helper.DebugLog;
import ads.loader.BaseAdManager;
import ads.loader.NativeAdManager;

public class NativeAdLoadListener extends BaseAdManager.AdLoadListener {
    public ColorDrawable backgroundDrawable;

    public final ExitAppDialog dialog;
    public NativeAdLoadListener(ExitAppDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onDismissed() {
        DebugLog.log("ExitAppDialog MyNativeAd onAdImpression");
        Analytics.getInstance(dialog.context).logEvent("ExitAppDialog_nativead_AdImpression");
        // adShown guards the reset, so later callbacks leave any ad cached since then in the
        // manager.
        if (!dialog.adShown) {
            dialog.adShown = true;
            NativeAdManager.getInstance(dialog.context).nativeAd = null;
        }
    }

    @Override
    public void onFailed(LoadAdError loadAdError) {
        DebugLog.log("ExitAppDialog MyNativeAd onAdFailedToLoad");
        Analytics.getInstance(dialog.context).logEvent("ExitAppDialog_nativead_fail");
        if (dialog.adPlaceholder != null) {
            dialog.adContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onReady() {
        DebugLog.log("ExitAppDialog MyNativeAd onAdClicked");
        Analytics.getInstance(dialog.context).logEvent("ExitAppDialog_nativead_AdClicked");
    }

    @Override
    public void onLoaded(Object object) {
        DebugLog.log("ExitAppDialog MyNativeAd onAdLoaded");
        // A null result ends the callback without logging success or touching the views.
        if (object == null) {
            return;
        }
        Analytics.getInstance(dialog.context).logEvent("ExitAppDialog_nativead_suc");
        NativeAd nativeAd = (NativeAd) object;
        backgroundDrawable = new ColorDrawable(Color.WHITE);
        final NativeAdStyles styles = new NativeAdStyles();
        styles.backgroundDrawable = backgroundDrawable;
        // Without the template view nothing is shown, though the success event has already been
        // logged.
        if (dialog.adTemplate != null) {
            dialog.adTemplate.setStyles(styles);
            dialog.adTemplate.setNativeAd(nativeAd);
            dialog.loadingView.setVisibility(View.GONE);
            dialog.adContainer.setVisibility(View.GONE);
            dialog.adTemplate.setVisibility(View.VISIBLE);
        }
    }
}
