/*
 * An initialization listener that keeps no state and does nothing when MobileAds finishes
 * initializing.
 */
package ads.loader;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AppOpenStartInitNoOp implements OnInitializationCompleteListener {
    public AppOpenStartInitNoOp(AppOpenAdManager manager) {
    }

    @Override
    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
    }
}
