/*
 * Supplies an initialization-complete callback that does nothing; its constructor accepts a
 * RewardedInterstitialManager but keeps no reference to it.
 */
package ads.loader;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class EmptyInitializationListener implements OnInitializationCompleteListener {
    public EmptyInitializationListener(RewardedInterstitialManager manager) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
