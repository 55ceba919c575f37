/*
 * Forwards a sector row click to the adapter's listener via onItemClick2 with the list, the row
 * view, the bind-time position and the SectorItem. The listener is read at click time, and nothing
 * happens while it is null.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;

public class SectorItemClickListener implements View.OnClickListener{
    public final SectorAdapter adapter;
    public final SectorAdapter.SectorViewHolder holder;
    public final int position;
    public final SectorItem item;

    public SectorItemClickListener(SectorAdapter adapter, SectorAdapter.SectorViewHolder holder, int position, SectorItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick2(adapter.recyclerView, holder.itemView, position,item);
        }
    }
}
