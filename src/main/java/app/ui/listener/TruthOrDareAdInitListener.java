/*
 * Completion callback for Google Mobile Ads initialization on the truth-or-dare screen. When
 * initialization finishes, it only logs an event through the activity and ignores the status it
 * receives.
 */
package app.ui.listener;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TruthOrDareActivity;

public class TruthOrDareAdInitListener implements OnInitializationCompleteListener {
    public final TruthOrDareActivity activity;

    public TruthOrDareAdInitListener(final TruthOrDareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(final InitializationStatus initializationStatus) {
        this.activity.logEvent("TruthOrDare_ui_nativead_start");
    }
}
