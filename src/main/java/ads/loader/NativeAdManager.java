/*
 * Keeps one shared native ad and starts the tiered load that the High, Middle and Low listeners
 * continue. loadAds either hands back the cached ad, leaves a load in progress running, or starts
 * a request on the high unit. Each tier's callbacks read and write this manager's nativeAd,
 * isLoading and listener fields, so the last listener passed to loadAds is the one that hears the
 * outcome.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;
import app.util.text.AppHelpers;

public class NativeAdManager extends BaseAdManager {

    public static volatile NativeAdManager instance;

    public NativeAd nativeAd;
    public String highAdUnitId = "ca-app-pub-0000000000000000/1000000001";
    public String lowAdUnitId = "ca-app-pub-0000000000000000/1000000002";
    public String middleAdUnitId = "ca-app-pub-0000000000000000/1000000003";
    public boolean isLoading = false;  //是否正在加载

    public NativeAdManager(Context context) {
        super(context);

        highAdUnitId = "ca-app-pub-0000000000000000/1000000001";
        lowAdUnitId = "ca-app-pub-0000000000000000/1000000002";
        middleAdUnitId = "ca-app-pub-0000000000000000/1000000003";
    }

    /**
     * Replaces the shared listener on every call, even one that returns early, so the callbacks of
     * a load already running report to the newest listener.
     */
    public void loadAds(AdLoadListener adListener) {
        listener = adListener;

        if (!DeviceUtils.isNetworkAvailable(context) || isAdRemoved()) {
            DebugLog.log("MyNativeAd loadAds network fail or closed.");
            adListener.onFailed(null);
            return;
        }

        // A cached ad is returned at once and never cleared here, so later calls keep getting the
        // same ad.
        if (nativeAd != null) {
            DebugLog.log("MyNativeAd loadAds has loaded...");
            adListener.onLoaded(nativeAd);
        } else if(isLoading) {
            AppHelpers.logBuilderBoolean(AppHelpers.newBuilder("MyNativeAd loadHighAd isLoading="),
                    isLoading);
        }else {
            // The flag is set before the request so that repeated calls during a load only log
            // instead of starting a second chain.
            isLoading = true;
            // start to load high floor ads
            MobileAds.initialize(context);
            startLoadTimer();
            new AdLoader.Builder(context, highAdUnitId)
                    .withAdListener(new HighNativeAdListener(this))
                    .forNativeAd(new NativeAdLoadedListener(this))
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }

    }

    /**
     * Passes a null listener to loadAds, so the chain's callbacks skip notification; the network,
     * removal and cached-ad checks come first because loadAds would otherwise call onFailed or
     * onLoaded on that null listener.
     */
    public void preloadAds() {
        if (context == null) return;
        if (!DeviceUtils.isNetworkAvailable(context) || isAdRemoved()) {
            DebugLog.log("MyNativeAd preloadAds network fail or closed.");
            return;
        }
        if (nativeAd == null) {
            loadAds(null);
        }
    }

    /**
     * Creates the instance on first use with the given context; later calls return it and ignore
     * their context argument.
     */
    public static NativeAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                instance = new NativeAdManager(context);
            }
        }
        return instance;
    }
}
