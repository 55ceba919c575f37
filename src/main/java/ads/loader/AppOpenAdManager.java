/*
 * Holds the app-open ad state that the AppOpen load callbacks share: the last loaded ad, the three
 * ad unit IDs tried in high, middle, low order, and the loading flag. getInstance hands out one
 * process-wide instance.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdManager extends BaseAdManager {

    public AppOpenAd appOpenAd;
    public String highAdUnitId = "YOUR_APP_OPEN_HIGH_AD_UNIT_ID";
    public String middleAdUnitId = "YOUR_APP_OPEN_MIDDLE_AD_UNIT_ID";
    public String lowAdUnitId = "YOUR_APP_OPEN_LOW_AD_UNIT_ID";

    public boolean loading = false;
    public static volatile AppOpenAdManager instance;

    public AppOpenAdManager(Context context) {
        super(context);
        highAdUnitId = "YOUR_APP_OPEN_HIGH_AD_UNIT_ID";
        middleAdUnitId = "YOUR_APP_OPEN_MIDDLE_AD_UNIT_ID";
        lowAdUnitId = "YOUR_APP_OPEN_LOW_AD_UNIT_ID";
    }

    /**
     * Creates the instance only on the first call. Later calls return that same manager and ignore
     * their context argument.
     */
    public static AppOpenAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                instance = new AppOpenAdManager(context);
            }
        }
        return instance;
    }
}
