/*
 * Forwards a click on a wheel row to the WheelListAdapter's wheelSpinListener. It passes the
 * recycler view, the holder's itemView, the row position and the wheel.
 */
package app.picker.adapter;

import android.view.View;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;

public class WheelItemClickListener implements View.OnClickListener {
    public final WheelListAdapter.WheelViewHolder holder;
    public final WheelListAdapter adapter;
    /**
     * Taken when the listener is built during binding, so it is the row's index as of that bind.
     */
    public final int position;
    public final WheelBean wheel;

    public WheelItemClickListener(WheelListAdapter wheelListAdapter, WheelListAdapter.WheelViewHolder wheelViewHolder, int i, WheelBean wheelBean) {
        this.adapter = wheelListAdapter;
        this.holder = wheelViewHolder;
        this.position = i;
        this.wheel = wheelBean;
    }

    @Override
    public void onClick(View view) {
        WheelListAdapter wheelListAdapter = this.adapter;
        ItemClickCallback itemClickCallback = wheelListAdapter.wheelSpinListener;
        // Unlike the other wheel row listeners, this one uses a separate callback and passes no
        // action code. A null callback ignores the click.
        if (itemClickCallback != null) {
            itemClickCallback.onItemClick2(wheelListAdapter.recyclerView, this.holder.itemView, this.position, this.wheel);
        }
    }
}
