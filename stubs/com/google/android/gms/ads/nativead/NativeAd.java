// Stand-in for the Google Mobile Ads SDK native ad: an ad without content that reports its one
// impression to the loader's AdListener (on the main looper) when a view shows it.
package com.google.android.gms.ads.nativead;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public class NativeAd {
    private final AdListener adListener;
    private boolean impressionRecorded;

    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Called by the view that shows this ad. */
    public void recordImpression() {
        if (impressionRecorded || adListener == null) {
            return;
        }
        impressionRecorded = true;
        new Handler(Looper.getMainLooper()).post(adListener::onAdImpression);
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
