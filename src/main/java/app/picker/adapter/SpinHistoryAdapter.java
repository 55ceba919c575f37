/*
 * Shows a list of SpinHisBean as rows, each with its sector's colored title and one of two layouts
 * chosen by mode. Mode 1 lists entries with a 1-based number and how long ago the spin happened.
 * Any other mode ranks entries with trophies for the first three positions and shows a spin count.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinHisBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.SliceTextView;

import java.util.Date;
import java.util.List;

import app.spin.helper.TimeFormatter;
import app.util.text.AppHelpers;

public class SpinHistoryAdapter extends RecyclerView.Adapter{
    public RecyclerView recyclerView;
    public Context context;
    public List<SpinHisBean> items;
    public int mode;//1 shows the time, otherwise the spin count

    public SpinHistoryAdapter(Context context, RecyclerView recyclerView, List<SpinHisBean> adapterList,int mode) {
        this.context = context;
        this.items = adapterList;
        this.recyclerView = recyclerView;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        HistoryViewHolder mHolder = (HistoryViewHolder) holder;
        final SpinHisBean item = items.get(position);

        // The sector's colors and title are read through getSectorItem, which must be non-null for
        // every entry.
        mHolder.sectorText.setBackgroungColor(item.getSectorItem().getBgColor());
        mHolder.sectorText.setTextColor(item.getSectorItem().getTextColor());
        mHolder.sectorText.setText(item.getSectorItem().getTitle());
        mHolder.sectorText.setIconVisibility(View.GONE);

        // In mode 1 the trophy is always hidden and the number always shown, e.g. position 0 shows
        // "1".
        if (mode == 1){
            mHolder.iconView.setVisibility(View.GONE);
            mHolder.indexText.setVisibility(View.VISIBLE);
            mHolder.indexText.setText(String.valueOf(position+1));

            // getTime becomes a Date, which TimeFormatter.timeAgo turns into the text shown.
            Date date = new Date();
            date.setTime(item.getTime());
            String timeAgo = TimeFormatter.timeAgo(context, date);
            mHolder.timeText.setText(timeAgo);
        }else {
            mHolder.iconView.setVisibility(View.VISIBLE);
            mHolder.indexText.setVisibility(View.GONE);
            // Positions 0, 1 and 2 get the gold, silver and bronze trophies in that order.
            if (position == 0){
                mHolder.iconView.setImageResource(R.drawable.ic_gold_trophy);
            }else if (position == 1){
                mHolder.iconView.setImageResource(R.drawable.ic_silver_trophy);
            }else if (position == 2){
                mHolder.iconView.setImageResource(R.drawable.ic_bronze_trophy);
            }else {
                // From position 3 on, the number replaces the trophy, so position 3 shows "4".
                // Each branch sets both views' visibility, so reused rows switch cleanly.
                mHolder.iconView.setVisibility(View.GONE);
                mHolder.indexText.setVisibility(View.VISIBLE);
                mHolder.indexText.setText(String.valueOf(position+1));
            }

            // The spin count goes as text into the placeholder of the timets string.
            String times = context.getString(R.string.timets, String.valueOf(item.getTimes()));
            mHolder.timeText.setText(times);
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.row_sec_history_item, parent, false);
        return new HistoryViewHolder(view);
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public SliceTextView sectorText;
        public TextView indexText;
        public TextView timeText;
        public ImageView iconView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            sectorText = itemView.findViewById(R.id.tv_sector_name);
            indexText = itemView.findViewById(R.id.tv_num);
            timeText = itemView.findViewById(R.id.tv_time);
            iconView = itemView.findViewById(R.id.iv_trophy);
        }
    }

}
