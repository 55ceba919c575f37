// Stand-in for Google's native-ad template view: a plain FrameLayout that takes the style's background
// and shows a native ad (recording its impression).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.common.view.ads.template.NativeAdStyles;
import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeAdStyles styles) {
        if (styles.backgroundDrawable != null) {
            setBackground(styles.backgroundDrawable);
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        nativeAd.recordImpression();
    }
}
