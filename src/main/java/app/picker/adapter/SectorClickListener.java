/*
 * Forwards a click on a sector row to the adapter's clickListener. It passes the recyclerView, the
 * row view, and the position and item captured when the row was bound. The callback is looked up
 * when the click happens, and a null callback makes the click do nothing.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;

public class SectorClickListener implements View.OnClickListener {
    private final NewWheelSectorAdapter adapter;
    private final NewWheelSectorAdapter.SectorViewHolder holder;
    private final int position;
    private final SectorItem item;

    public SectorClickListener(NewWheelSectorAdapter adapter, NewWheelSectorAdapter.SectorViewHolder holder, int position, SectorItem item) {

        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ItemClickCallback itemClickCallback = adapter.clickListener;
        if (itemClickCallback != null) {
            itemClickCallback.onItemClick2(adapter.recyclerView, holder.itemView, position, item);
        }
    }
}
