/*
 * Forwards a tap on a color row to the adapter's ItemClickCallback, along with the adapter's
 * RecyclerView, the row view, and the position and bean captured when the row was bound.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.ColorBean;

public class ColorClickListener implements View.OnClickListener {

    public final ColorBean bean;
    public final ColorAdapter.ColorHolder holder;
    public final int position;
    public final ColorAdapter adapter;

    public ColorClickListener(ColorAdapter adapter, ColorAdapter.ColorHolder holder,int position, ColorBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so one set after binding still receives taps.
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick2(adapter.recyclerView,holder.itemView, position, bean);
        }
    }
}
