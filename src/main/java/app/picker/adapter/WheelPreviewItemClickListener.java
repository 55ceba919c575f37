/*
 * Forwards a tap on a WheelPreviewAdapter row to the adapter's itemClickListener. It passes the
 * adapter's RecyclerView, the row's itemView, and the position and wheel captured when the row was
 * bound.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;

public class WheelPreviewItemClickListener implements View.OnClickListener {

    public final WheelPreviewAdapter outerAdapter;
    public final WheelPreviewAdapter.PreviewViewHolder holder;
    public final int position;
    public final WheelBean bean;


    public WheelPreviewItemClickListener(WheelPreviewAdapter adapter,
                                   WheelPreviewAdapter.PreviewViewHolder holder,
                                   int position, WheelBean bean) {
        this.outerAdapter = adapter;
        this.holder = holder;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // The callback is read on each click, so a later assignment takes effect; with none set,
        // the tap is ignored.
        if (outerAdapter.itemClickListener != null) {
            outerAdapter.itemClickListener.onItemClick2(outerAdapter.recyclerView, holder.itemView, position, bean);
        }
    }
}
