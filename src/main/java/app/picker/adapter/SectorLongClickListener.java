/*
 * Forwards a long press on a sector row to the adapter's longClickListener. It passes the
 * recyclerView, the row view, and the position and item captured at bind time. The listener is
 * looked up when the press happens, and a null listener is skipped.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;

public class SectorLongClickListener implements View.OnLongClickListener {
    private final NewWheelSectorAdapter adapter;
    private final NewWheelSectorAdapter.SectorViewHolder holder;
    private final int position;
    private final SectorItem item;

    public SectorLongClickListener(NewWheelSectorAdapter adapter, NewWheelSectorAdapter.SectorViewHolder holder, int position, SectorItem item) {

        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ItemActionListener itemActionListener = adapter.longClickListener;
        if (itemActionListener != null) {
            itemActionListener.onItemClick(adapter.recyclerView, holder.itemView, position, item);
        }
        // Returning false leaves the long press unconsumed, so the row's click listener can still
        // fire when the press is released.
        return false;
    }
}
