/*
 * Handles the empty view's refresh request on the wheel market screen: it logs a refresh event,
 * then asks the activity's static requestWheels helper to load the wheels again for that activity.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WheelMarketActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.EmptyView;

public class EmptyRefreshListener implements EmptyView.OnRefreshListener {

    public final WheelMarketActivity activity;

    public EmptyRefreshListener(WheelMarketActivity activity) {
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
