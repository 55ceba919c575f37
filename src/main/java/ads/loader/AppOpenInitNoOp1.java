package ads.loader;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Initialization listener that does nothing; the manager argument is not stored.
 */
public class AppOpenInitNoOp1 implements OnInitializationCompleteListener {
    public AppOpenInitNoOp1(AppOpenAdManager manager) {
    }

    @Override
    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
    }
}
