// Stand-in for the Google Mobile Ads SDK native ad loader: every load is filled (unless
// MobileAds.failLoads), reported on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;
    private final NativeAd.OnNativeAdLoadedListener loadedListener;

    private AdLoader(Builder builder) {
        this.adListener = builder.adListener;
        this.loadedListener = builder.loadedListener;
    }

    public void loadAd(AdRequest request) {
        Handler main = new Handler(Looper.getMainLooper());
        if (MobileAds.failLoads) {
            if (adListener != null) {
                main.post(() -> adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
            }
        } else if (loadedListener != null) {
            main.post(() -> loadedListener.onNativeAdLoaded(new NativeAd(adListener)));
        }
    }

    public static class Builder {
        private AdListener adListener;
        private NativeAd.OnNativeAdLoadedListener loadedListener;

        /**
         * The context and ad unit ID are ignored here, so any unit loads. The SDK uses the unit ID
         * to request an ad from its server.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
