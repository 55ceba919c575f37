/*
 * Shows a ranked gallery of wheels, each row with a numbered title, a star count, a wheel preview
 * that ignores touches and an optional download badge. onBindViewHolder fills a PreviewViewHolder
 * from the WheelBean at that position. It also gives the row a WheelPreviewItemClickListener,
 * which forwards taps to the itemClickListener field if one is set.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.text.AppHelpers;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.LuckyWheelView;

import java.util.List;

public class WheelPreviewAdapter extends RecyclerView.Adapter {

    public List<WheelBean> wheels;
    public RecyclerView recyclerView;
    /**
     * Read at click time by WheelPreviewItemClickListener, so it may be assigned after rows are
     * bound; while it is null, taps do nothing.
     */
    public ItemClickCallback itemClickListener;

    public WheelPreviewAdapter(Context context, RecyclerView recyclerView, List<WheelBean> wheels) {
        this.wheels = wheels;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return wheels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder viewHolder = (PreviewViewHolder) holder;
        WheelBean wheel = wheels.get(position);

        // Numbering is one-based: position 0 with title "Colors" shows "1.Colors".
        viewHolder.titleView.setText(((position+1)+"."+wheel.getTitle()));

        // The star value is joined with a space and a star emoji, so 12 gives "12 ⭐".
        viewHolder.starView.setText(wheel.getStar()+" ⭐");

        // Wheel
        viewHolder.wheelView.setTouchDisabled(true);
        viewHolder.wheelView.setTextSize(7);
        viewHolder.wheelView.setTextPath(wheel.isTextPath());
        // Slices and repeat count are set on each bind, because a recycled holder may still show
        // another wheel.
        viewHolder.wheelView.setSectorItems(wheel.getSlices(), wheel.getRepeatTimes());

        // item click
        viewHolder.itemView.setOnClickListener(
                new WheelPreviewItemClickListener(this, viewHolder, position, wheel));

        // download badge
        if (wheel.isHasDL()) {
            // Both branches set visibility, because holders are recycled. GONE rather than
            // INVISIBLE also frees the badge's layout space.
            viewHolder.dlBadgeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dlBadgeView.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.preview_wheel, parent, false);
        return new PreviewViewHolder(view);
    }
    public static class PreviewViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, starView;
        public View dlBadgeView;
        public LuckyWheelView wheelView;

        public PreviewViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.title_text);
            starView = view.findViewById(R.id.star_text);
            wheelView = view.findViewById(R.id.wheelview);
            dlBadgeView = view.findViewById(R.id.dllabel);
        }
    }

}
