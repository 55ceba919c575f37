/*
 * Receives native ad loading events for UnsavedDialog and logs each one to analytics. A loaded ad
 * gets a white background style and is shown in the dialog's template view, which hides the
 * placeholder and loading views; a failure hides the loading view. The first onDismissed call for
 * a dialog clears the manager's stored ad and starts a preload, with the dialog's impressionSent
 * flag as the guard.
 */
package app.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import ads.loader.BaseAdManager;
import ads.loader.NativeAdManager;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import app.common.view.ads.template.NativeAdStyles;
import app.spin.helper.Analytics;

public class NativeAdLoadCallback extends BaseAdManager.AdLoadListener {
    /**
     * Set in onLoaded and used as the background drawable of the template's styles.
     */
    public ColorDrawable background;
    public final UnsavedDialog owner;
    public final NativeAdManager loader;

    public NativeAdLoadCallback(UnsavedDialog owner, NativeAdManager loader) {
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onLoaded(Object nativeAd) {
        // A null result is ignored without logging, so the placeholder and loading views stay as
        // they are.
        if (nativeAd == null)
            return;
        Analytics.getInstance(owner.context)
                .logEvent("UnsavedDialog_nativead_suc");
        NativeAd ad = (NativeAd) nativeAd;
        background = new ColorDrawable(Color.WHITE);
        NativeAdStyles styles = new NativeAdStyles();
        styles.backgroundDrawable = background;
        TemplateView template = owner.adTemplate;
        // Without a template view the ad is not shown and the placeholder and loading views keep
        // their state.
        if (null != template) {
            template.setStyles(styles);
            owner.adTemplate.setNativeAd(ad);
            owner
                    .placeholderView
                    .setVisibility(View.GONE);
            owner
                    .loadingView
                    .setVisibility(View.GONE);
            owner.adTemplate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismissed() {
        Analytics.getInstance(owner.context)
                .logEvent("UnsavedDialog_nativead_AdImpression");
        // The flag lives on the dialog and is reset in its onCreate, so later dismiss events for
        // the same dialog only log.
        if (!owner.impressionSent) {
            // only once per dialog: drop the shown ad and preload a new one
            owner.impressionSent = true;
            loader.nativeAd = null;
            loader.preloadAds();
        }
    }

    @Override
    public void onFailed(LoadAdError loadAdError) {
        Analytics.getInstance(owner.context)
                .logEvent("UnsavedDialog_nativead_fail");
        // The loading view is made INVISIBLE rather than GONE, so the space it takes in the layout
        // is kept.
        if (null != owner.spinnerView) {
            owner
                    .loadingView
                    .setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onReady() {
        Analytics.getInstance(owner.context)
                .logEvent("UnsavedDialog_nativead_AdClicked");
    }
}
