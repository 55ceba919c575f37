/*
 * Callback given to the ads SDK's initialization in UnsavedDialog; when initialization completes
 * it logs one analytics event through the owning dialog's context.
 */
package app.ui.dialog;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.spin.helper.Analytics;

public class AdsInitListener implements OnInitializationCompleteListener {
    public final UnsavedDialog owner;

    public AdsInitListener(UnsavedDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        Analytics.getInstance(owner.context)
                .logEvent("UnsavedDialog_nativead_start");
    }
}
