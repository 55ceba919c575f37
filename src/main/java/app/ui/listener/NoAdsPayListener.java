/*
 * Click listener for the pay action on the no-ads screen. It logs the event, starts the purchase
 * through the activity's static purchaseAd helper, and then notifies payCallback if one is set.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NoAdsActivity;

public class NoAdsPayListener implements View.OnClickListener {

    public final NoAdsActivity activity;

    public NoAdsPayListener(NoAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logEvent("NoAdsDialog_c_pay");
        NoAdsActivity.purchaseAd(activity);
        if (activity.payCallback != null) activity.payCallback.onPayFailure();
    }
}
