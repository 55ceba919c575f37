/*
 * Shared base for the ad managers. It holds the context and an optional AdLoadListener that load
 * callbacks notify, reads the stored no-ads setting, sends event names to Firebase Analytics, and
 * times loads. A load is expected to begin with startLoadTimer; logLoadTime then turns the elapsed
 * milliseconds into one of sixteen bucket events when an ad arrives.
 */
package ads.loader;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.spin.helper.Analytics;
import app.spin.helper.DebugLog;
import app.spin.helper.PrefStore;

public class BaseAdManager {

    /**
     * Used by the callbacks for MobileAds.initialize and each load request.
     * InterstitialAdManager.loadAds refuses to start when it is null.
     */
    public Context context;
    /**
     * Optional. Every callback shown checks it for null before calling it.
     */
    public BaseAdManager.AdLoadListener listener;

    public long loadStartTime;
    public long loadEndTime;
    /**
     * Width of each load-time bucket in milliseconds. Changing it rescales all sixteen buckets in
     * logLoadTime.
     */
    public long bucketMs = 1000;

    public BaseAdManager(Context context) {
        this.context = context;
    }

    public boolean isAdRemoved() {
        // When this returns true, InterstitialAdManager.loadAds starts no request.
        boolean isRemove = PrefStore.getInstance(this.context).isNoAdActive();
        DebugLog.log("BaseAd isRmove isRemove=" + isRemove);
        return isRemove;
    }

    public void logEvent(String event) {
        // Events carry an empty parameter bundle. Nothing is sent when Analytics has no
        // FirebaseAnalytics instance.
        Bundle params = new Bundle();
        FirebaseAnalytics firebaseAnalytics = Analytics.getInstance(this.context).firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, params);
        }
    }

    // Logs the load duration as an event bucketed by whole multiples of bucketMs
    public void logLoadTime(String adName) {
        loadEndTime = System.currentTimeMillis();
        // If startLoadTimer was never called, loadStartTime is still 0, so disTime is the whole
        // epoch time and lands in bucket 16.
        long disTime = loadEndTime - loadStartTime;
        DebugLog.log("loadEndTime " +adName +" disTime=" + disTime);
        // Upper bounds are inclusive. With bucketMs 1000 and adName inter_high_ad, 1000 ms logs
        // load_inter_high_ad_Ad_1, 1001 ms logs _Ad_2, and 2500 ms logs _Ad_3. A zero or negative
        // duration also falls in _Ad_1.
        if(disTime <= bucketMs*1) {
            this.logEvent("load_"+adName+"_Ad_1");
        }else if(disTime > bucketMs*1 && disTime <= bucketMs *2) {
            this.logEvent("load_"+adName+"_Ad_2");
        }else if(disTime > bucketMs*2 && disTime <= bucketMs *3) {
            this.logEvent("load_"+adName+"_Ad_3");
        }else if(disTime > bucketMs*3 && disTime <= bucketMs *4) {
            this.logEvent("load_"+adName+"_Ad_4");
        }else if(disTime > bucketMs*4 && disTime <= bucketMs *5) {
            this.logEvent("load_"+adName+"_Ad_5");
        }else if(disTime > bucketMs*5 && disTime <= bucketMs *6) {
            this.logEvent("load_"+adName+"_Ad_6");
        }else if(disTime > bucketMs*6 && disTime <= bucketMs *7) {
            this.logEvent("load_"+adName+"_Ad_7");
        }else if(disTime > bucketMs*7 && disTime <= bucketMs *8) {
            this.logEvent("load_"+adName+"_Ad_8");
        }else if(disTime > bucketMs*8 && disTime <= bucketMs *9) {
            this.logEvent("load_"+adName+"_Ad_9");
        }else if(disTime > bucketMs*9 && disTime <= bucketMs *10) {
            this.logEvent("load_"+adName+"_Ad_10");
        }else if(disTime > bucketMs*10 && disTime <= bucketMs *11) {
            this.logEvent("load_"+adName+"_Ad_11");
        }else if(disTime > bucketMs*11 && disTime <= bucketMs *12) {
            this.logEvent("load_"+adName+"_Ad_12");
        }else if(disTime > bucketMs*12 && disTime <= bucketMs *13) {
            this.logEvent("load_"+adName+"_Ad_13");
        }else if(disTime > bucketMs*13 && disTime <= bucketMs *14) {
            this.logEvent("load_"+adName+"_Ad_14");
        }else if(disTime > bucketMs*14 && disTime <= bucketMs *15) {
            this.logEvent("load_"+adName+"_Ad_15");
        }else if(disTime > bucketMs*15) {
            this.logEvent("load_"+adName+"_Ad_16");
        }
    }

    /**
     * Must run before the first tier's request so that logLoadTime covers the whole load.
     * loadHighAd calls it before setting loading.
     */
    public void startLoadTimer() {
        this.loadStartTime = System.currentTimeMillis();
    }

    /**
     * Every method has an empty body, so a listener overrides only the events it needs.
     */
    public static class AdLoadListener {
        public void onLoaded(Object ad) { }
        public void onFailed(LoadAdError error) { }
        public void onReady() {}
        public void onDismissed() {}
    }


}
