/*
 * Wraps Firebase Analytics in one lazily created shared object. The constructor binds the Firebase
 * instance and sets its user id, and logEvent then forwards bare event names through it.
 */
package app.spin.helper;

import core.lib.media.source.extractor.AppUtils;

import ads.loader.InterstitialAdManager;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

    public FirebaseAnalytics firebaseAnalytics;
    public volatile static Analytics instance;

    /**
     * Sets the analytics user id to the value AppUtils.getOrCreateUuid returns for this context.
     */
    public Analytics(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        String uuid = AppUtils.getOrCreateUuid(context);
        firebaseAnalytics.setUserId(uuid);
    }

    /**
     * Builds the object only while instance is null; after that the stored object is returned and
     * the context argument goes unused.
     */
    public static Analytics getInstance(Context context) {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                instance = new Analytics(context);
            }
        }
        return instance;
    }


    public void logEvent(String key) {
        // Events are sent with an empty parameter bundle.
        Bundle bundle = new Bundle();
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(key, bundle);
        }
    }
}
