/*
 * Handles the rate dialog's submit button: it closes the dialog, then sends ratings below five
 * stars to RateAppDialog, while five stars are recorded in preferences and passed to
 * AppUtils.rateUs.
 */
package app.ui.dialog;

import android.view.View;

import app.spin.helper.Analytics;
import app.spin.helper.DebugLog;
import core.lib.media.source.extractor.AppUtils;

public class RateSubmitListener implements View.OnClickListener {
    public final RateDialog dialog;

    public RateSubmitListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Analytics.getInstance(dialog.activity).logEvent("rateapp_star_start");
        float rate = dialog.ratingBar.getRating();
        DebugLog.log("RateDialog rate=" + rate);
        // The rating bar uses whole-star steps, so 1 to 4 stars show RateAppDialog and exactly 5f
        // takes the other branch.
        if (rate < 5f) {
            // Not 5-star, show rate to app dialog
            new RateAppDialog(dialog.activity).show();
        } else {
            // Three preference keys record that a rating was given, the time in milliseconds, and
            // that it was five stars.
            AppUtils.savePref(dialog.activity, "pk_has_rate_app", true);
            AppUtils.savePref(dialog.activity, "pk_rate_time", System.currentTimeMillis());
            AppUtils.savePref(dialog.activity, "pk_rate_5_star", true);
            Analytics.getInstance(dialog.activity).logEvent("rateapp_5star_ok");
            AppUtils.rateUs(dialog.activity);
        }
    }
}
