// Stand-in for the Google Mobile Ads SDK entry point: initialization, and the switch that makes loads fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Every load reads this: when true, loads report onAdFailedToLoad (set by a test). */
    public static volatile boolean failLoads = false;

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
