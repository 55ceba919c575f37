package ads.loader;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Passed to initialize before the low interstitial request. It ignores both the status and the
 * manager.
 */
public class InterstitialInitNoOp2 implements OnInitializationCompleteListener {
    public InterstitialInitNoOp2(InterstitialAdManager manager) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
