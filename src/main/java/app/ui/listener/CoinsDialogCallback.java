/*
 * Handles the two buttons of the coins screen's message dialog: both close the activity's shared
 * dialog, and the negative button also starts a rewarded ad when resultEnabled is false.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinCoinsActivity;

import app.ui.dialog.MessageDialog2;

public class CoinsDialogCallback implements MessageDialog2.MessageListener {
    public final SpinCoinsActivity activity;
    public final boolean resultEnabled;

    public CoinsDialogCallback(SpinCoinsActivity spinCoinsActivity, boolean z) {
        this.activity = spinCoinsActivity;
        this.resultEnabled = z;
    }

    @Override
    public void onNegativeClick() {
        this.activity.dialog.dismiss();
        // With resultEnabled true, the negative button only closes the dialog, the same as the
        // positive button.
        if (!this.resultEnabled) {
            this.activity.showRewardedAd();
        }
    }

    @Override
    public void onPositiveClick() {
        this.activity.dialog.dismiss();
    }
}
