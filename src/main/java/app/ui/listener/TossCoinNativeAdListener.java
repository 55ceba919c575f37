/*
 * Reacts to native ad events on the coin-toss screen, logging an analytics event through the
 * activity in each callback. A successful load styles the ad with a white background, shows the
 * native ad view and hides the banner container. A failure hides the placeholder. A dismissal
 * clears the manager's cached ad and preloads another, guarded by the activity's adRequested flag.
 */
package app.ui.listener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import ads.loader.NativeAdManager;
import ads.loader.BaseAdManager.AdLoadListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TossCoinActivity;
import app.common.view.ads.template.NativeAdStyles;

public class TossCoinNativeAdListener extends AdLoadListener {

    public final TossCoinActivity activity;

    public final NativeAdManager nativeAdManager;

    public TossCoinNativeAdListener(TossCoinActivity activity, NativeAdManager nativeAdManager) {
        this.activity = activity;
        this.nativeAdManager = nativeAdManager;
    }

    /**
     * Replaced with a new white drawable on each successful load and handed to the template
     * styles.
     */
    public ColorDrawable backgroundDrawable;


    @Override
    public void onReady() {
        activity.logEvent("toss_ui_nativead_AdClicked");
    }

    @Override
    public void onLoaded(Object obj) {
        // A null result is ignored entirely: nothing is logged and no view changes.
        if (obj == null)
            return;
        activity.logEvent("toss_ui_nativead_suc");

        /** the loaded ad */
        NativeAd nativeAd = (NativeAd) obj;

        /** set background color */
        backgroundDrawable = new ColorDrawable(Color.WHITE);
        /** create template-view styles to show */
        NativeAdStyles styles = new NativeAdStyles();
        styles.backgroundDrawable = backgroundDrawable;

        // Without a native ad view nothing is shown, and the banner container keeps its current
        // visibility.
        if(activity.nativeAdView != null) {
            activity.nativeAdView.setStyles(styles);
            activity.nativeAdView.setNativeAd(nativeAd);

            activity.bannerContainer.setVisibility(View.GONE);
            activity.nativeAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(LoadAdError error) {
        activity.logEvent("toss_ui_nativead_fail");

        if(activity.adPlaceholder != null)
            activity.adPlaceholder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDismissed() {
        activity.logEvent("toss_ui_nativead_AdImpression");

        // adRequested is only ever set to true here, so only the first dismissal clears nativeAd
        // and preloads; later dismissals just log.
        if(!activity.adRequested) {
            activity.adRequested = true;
            /** re-load native-ads */
            nativeAdManager.nativeAd = null;
            nativeAdManager.preloadAds();
        }
    }
}
