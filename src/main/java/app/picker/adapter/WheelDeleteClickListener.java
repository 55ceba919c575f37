/*
 * Forwards a click on a wheel row to the WheelListAdapter's itemClickListener with action code 4.
 * It passes the recycler view, the holder's view4, the row position and the wheel.
 */
package app.picker.adapter;

import android.view.View;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;

public class WheelDeleteClickListener implements View.OnClickListener {
    public final WheelListAdapter.WheelViewHolder holder;
    public final WheelListAdapter adapter;
    /**
     * Taken when the listener is built during binding, so it is the row's index as of that bind.
     */
    public final int position;
    public final WheelBean wheel;

    public WheelDeleteClickListener(WheelListAdapter wheelListAdapter, WheelListAdapter.WheelViewHolder wheelViewHolder, int i, WheelBean wheelBean) {
        this.adapter = wheelListAdapter;
        this.holder = wheelViewHolder;
        this.position = i;
        this.wheel = wheelBean;
    }

    @Override
    public void onClick(View view) {
        WheelListAdapter wheelListAdapter = this.adapter;
        WheelListAdapter.OnItemClickListener onItemClickListener = wheelListAdapter.itemClickListener;
        // Codes passed by the row listeners are 1 for share, 2 for menu, 3 for edit and 4 here,
        // and the receiver tells them apart only by this number. With no listener set, the click
        // is ignored.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(wheelListAdapter.recyclerView, this.holder.view4, this.position, this.wheel, 4);
        }
    }
}
