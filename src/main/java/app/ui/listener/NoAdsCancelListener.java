/*
 * Click listener for the cancel action on the no-ads screen. It logs the event, finishes the
 * activity, and then notifies payCallback if one is set.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NoAdsActivity;

public class NoAdsCancelListener implements View.OnClickListener {
    public final NoAdsActivity activity;

    public NoAdsCancelListener(NoAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logEvent("NoAdsDialog_c_cancel");
        activity.finish();
        if (activity.payCallback != null) activity.payCallback.onPaySuccess();
    }
}
