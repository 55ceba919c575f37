/*
 * When a dialog over the wheel market is dismissed, tells both the all-wheels and trending
 * adapters that their data changed so the lists redraw. Either adapter may still be null and is
 * then skipped.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WheelMarketActivity;

public class WheelMarketDismissListener implements DialogInterface.OnDismissListener {

    public final WheelMarketActivity activity;

    public WheelMarketDismissListener(WheelMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        /** refresh both lists */
        if (activity.allAdapter != null)
            activity.allAdapter.notifyDataSetChanged();
        if (activity.trendingAdapter != null)
            activity.trendingAdapter.notifyDataSetChanged();
    }
}
