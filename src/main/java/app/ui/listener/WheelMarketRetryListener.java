/*
 * Empty-view refresh handler for the wheel market: it logs the same refresh event as
 * EmptyRefreshListener, then reloads the wheels through the activity's static requestWheels
 * helper.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WheelMarketActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.EmptyView;

public class WheelMarketRetryListener implements EmptyView.OnRefreshListener {

    public final WheelMarketActivity activity;

    public WheelMarketRetryListener(WheelMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        /** log the refresh */
        activity.logEvent("WheelMarket_OnRefresh");

        /** reload wheels */
        WheelMarketActivity.requestWheels(activity);
    }
}
