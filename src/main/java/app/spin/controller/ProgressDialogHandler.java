/*
 * Listener for a MessageDialog2 where both buttons close the activity's current dialog and the
 * negative one then opens the rate-us flow with the application context.
 */
package app.spin.controller;

import core.lib.media.source.extractor.AppUtils;
import app.ui.dialog.MessageDialog2;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

public class ProgressDialogHandler implements MessageDialog2.MessageListener {
    public final MainActivity activity;

    public ProgressDialogHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        // currentDialog is read at click time, so this closes whichever dialog the activity holds
        // at that moment.
        activity.currentDialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        activity.currentDialog.dismiss();
        AppUtils.rateUs(activity.getApplication());
    }
}
