/*
 * An initialization listener whose completion method is empty, passed to MobileAds.initialize
 * before the low app-open request, which is issued without waiting for it.
 */
package ads.loader;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AppOpenLowInitNoOp implements OnInitializationCompleteListener {
    public AppOpenLowInitNoOp(AppOpenAdManager manager) {
    }

    @Override
    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
    }
}
