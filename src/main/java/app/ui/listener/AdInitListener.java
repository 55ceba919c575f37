/*
 * Receives the ads SDK's initialization-complete callback and records one analytics event through
 * the coin-toss activity it was built with. The status argument is never read, so the event is
 * logged whatever the adapters reported.
 */
package app.ui.listener;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TossCoinActivity;

/** logs when the ads SDK has finished initialising */
public class AdInitListener implements OnInitializationCompleteListener {

    public final TossCoinActivity activity;

    public AdInitListener(TossCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        activity.logEvent("toss_ui_nativead_start");
    }

}
