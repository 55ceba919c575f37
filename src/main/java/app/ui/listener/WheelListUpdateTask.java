/*
 * Runnable that shows the result of a wheel-list request on WheelMarketActivity, which has two
 * sections: an all list fed by newWheels and a trending list fed by otherWheels. It stops both
 * loading indicators first. When both lists are null, it shows the empty message in both sections.
 * Otherwise it sets each section to its grid or its empty message, then installs fresh two-column
 * adapters for both. The activity becomes the click listener of each adapter, and the adapters are
 * stored back into the activity's fields.
 */
package app.ui.listener;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.picker.adapter.WheelPreviewAdapter;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WheelMarketActivity;

import java.util.List;

public class WheelListUpdateTask implements Runnable {
    public final WheelMarketActivity activity;
    /**
     * Raw List that may be null or empty. A null here together with a null otherWheels means the
     * request failed.
     */
    public final List newWheels;
    public final List otherWheels;

    public WheelListUpdateTask(final WheelMarketActivity activity, final List newWheels, final List otherWheels) {
        this.activity = activity;
        this.newWheels = newWheels;
        this.otherWheels = otherWheels;
    }

    @Override
    public void run() {
        final WheelMarketActivity activity = this.activity;
        final List newWheels = this.newWheels;
        final List otherWheels = this.otherWheels;
        activity.allEmptyView.stopLoading();
        activity.trendingEmptyView.stopLoading();
        // Both lists missing means the request failed
        if (newWheels == null && otherWheels == null) {
            // The trending container is hidden entirely while the all container stays visible, so
            // only the all section's empty message can be seen. No adapters are built on this
            // path.
            activity.allContainer.setVisibility(View.VISIBLE);
            activity.trendingContainer.setVisibility(View.GONE);
            activity.allRecycler.setVisibility(View.GONE);
            activity.allEmptyView.setMessage(activity.getString(R.string.list_empty));
            activity.allEmptyView.setVisibility(View.VISIBLE);
            activity.trendingRecycler.setVisibility(View.GONE);
            activity.trendingEmptyView.setMessage(activity.getString(R.string.list_empty));
            activity.trendingEmptyView.setVisibility(View.VISIBLE);
        }
        else {
            // Each section is decided on its own. A null or zero-size list shows that section's
            // empty message. For example, newWheels with 3 items and an empty otherWheels shows
            // the all grid and the trending empty view.
            if (newWheels != null && newWheels.size() > 0) {
                activity.allRecycler.setVisibility(View.VISIBLE);
                activity.allEmptyView.setVisibility(View.GONE);
            }
            else {
                activity.allRecycler.setVisibility(View.GONE);
                activity.allEmptyView.setMessage(activity.getString(R.string.list_empty));
                activity.allEmptyView.setVisibility(View.VISIBLE);
            }
            if (otherWheels != null && otherWheels.size() > 0) {
                activity.trendingRecycler.setVisibility(View.VISIBLE);
                activity.trendingEmptyView.setVisibility(View.GONE);
            }
            else {
                activity.trendingRecycler.setVisibility(View.GONE);
                activity.trendingEmptyView.setMessage(activity.getString(R.string.list_empty));
                activity.trendingEmptyView.setVisibility(View.VISIBLE);
            }
            // Layout managers and adapters are rebuilt on every successful call. Each adapter
            // receives its list exactly as passed, even when that list is null or empty.
            activity.allRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
            activity.trendingRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
            WheelPreviewAdapter allAdapter = new WheelPreviewAdapter(activity, activity.allRecycler, newWheels);
            activity.allAdapter = allAdapter;
            allAdapter.itemClickListener = activity;
            activity.allRecycler.setAdapter(allAdapter);
            WheelPreviewAdapter trendingAdapter = new WheelPreviewAdapter(activity, activity.trendingRecycler, otherWheels);
            activity.trendingAdapter = trendingAdapter;
            trendingAdapter.itemClickListener = activity;
            activity.trendingRecycler.setAdapter(trendingAdapter);
        }
    }
}
