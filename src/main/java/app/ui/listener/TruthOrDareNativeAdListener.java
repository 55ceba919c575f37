/*
 * Feeds native ad events into the Truth or Dare screen. A loaded ad is styled with a white
 * background and shown in the activity's template view, in place of the loading view. The first
 * dismissal callback clears the manager's cached ad and preloads another. A failure hides the ad
 * container, and every callback logs an analytics event. State is shared through the activity's
 * adLoaded flag and the manager's nativeAd field.
 */
package app.ui.listener;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TruthOrDareActivity;

import ads.loader.BaseAdManager;
import ads.loader.NativeAdManager;
import app.common.view.ads.template.NativeAdStyles;

public class TruthOrDareNativeAdListener extends BaseAdManager.AdLoadListener {

    /**
     * Kept on the listener after onLoaded, where it is assigned as the styles' background
     * drawable.
     */
    public ColorDrawable background;
    public final TruthOrDareActivity activity;
    public final NativeAdManager adHolder;

    public TruthOrDareNativeAdListener(TruthOrDareActivity truthOrDareActivity, NativeAdManager nativeAdManager) {
        this.activity = truthOrDareActivity;
        this.adHolder = nativeAdManager;
    }

    @Override
    public void onLoaded(Object object) {
        // A null result is ignored before the success event is logged, so it counts as neither
        // success nor failure.
        if (object == null) {
            return;
        }
        this.activity.logEvent("TruthOrDare_ui_nativead_suc");
        NativeAd ad = (NativeAd) object;
        // Colour int -1 is 0xFFFFFFFF, opaque white.
        this.background = new ColorDrawable(-1);
        NativeAdStyles styles = new NativeAdStyles();
        styles.backgroundDrawable = this.background;
        // Without a template view the ad is dropped and the loading view stays, although the
        // success event has already been logged.
        if (this.activity.nativeTemplateView != null) {
            this.activity.nativeTemplateView.setStyles(styles);
            this.activity.nativeTemplateView.setNativeAd(ad);
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.nativeTemplateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismissed() {
        this.activity.logEvent("TruthOrDare_ui_nativead_AdImpression");
        // The adLoaded flag limits clearing and preloading to the first call. Later calls only log
        // the event.
        if (!this.activity.adLoaded) {
            this.activity.adLoaded = true;
            this.adHolder.nativeAd = null;
            this.adHolder.preloadAds();
        }
    }

    @Override
    public void onFailed(LoadAdError loadAdError) {
        this.activity.logEvent("TruthOrDare_ui_nativead_fail");
        if (this.activity.adContainer != null) {
            // INVISIBLE hides the container but keeps its layout space, unlike GONE.
            this.activity.adContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onReady() {
        // This callback only logs the event named AdClicked and changes no state.
        this.activity.logEvent("TruthOrDare_ui_nativead_AdClicked");
    }
}
