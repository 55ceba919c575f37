/*
 * Holds the shared state of the rewarded interstitial fallback chain: the loaded ad, the three ad
 * unit ids the tier callbacks read, and the isLoading flag they clear.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public class RewardedInterstitialManager extends BaseAdManager {

    public static volatile RewardedInterstitialManager instance;
    public RewardedInterstitialAd rewardedAd;
    public String lowAdUnitId = "ca-app-pub-0000000000000000/1000000004";
    public String highAdUnitId = "ca-app-pub-0000000000000000/1000000005";
    public String middleAdUnitId = "ca-app-pub-0000000000000000/1000000006";
    public boolean isLoading = false;  //是否正在加载

    public RewardedInterstitialManager(Context context) {
        super(context);
    }

    /**
     * Later calls return the instance made by the first call, ignoring their context argument.
     */
    public static RewardedInterstitialManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardedInterstitialManager.class) {
                instance = new RewardedInterstitialManager(context);
            }
        }
        return instance;
    }
}
