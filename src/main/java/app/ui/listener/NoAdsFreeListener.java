/*
 * Click listener for the free option on the no-ads screen. It logs the event, finishes the no-ads
 * activity and starts SpinCoinsActivity. finish only schedules the close, so the activity is still
 * a usable context for startActivity.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NoAdsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinCoinsActivity;

public class NoAdsFreeListener implements View.OnClickListener {
    public final NoAdsActivity activity;

    public NoAdsFreeListener(NoAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logEvent("NoAdsDialog_c_free");
        activity.finish();
        Intent intent = new Intent();
        intent.setClass(activity, SpinCoinsActivity.class);
        activity.startActivity(intent);
    }

}
