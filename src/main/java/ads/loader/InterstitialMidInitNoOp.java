/*
 * An initialization listener with an empty completion method, passed to MobileAds.initialize
 * before the middle interstitial request is sent.
 */
package ads.loader;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class InterstitialMidInitNoOp implements OnInitializationCompleteListener {
    public InterstitialMidInitNoOp(InterstitialAdManager manager) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
