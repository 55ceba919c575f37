/*
 * Shows a list of SectorItem as rows, each with a colored SliceTextView holding the title and a
 * 1-based number. Each bind attaches a SectorItemClickListener, which forwards clicks to the
 * public listener field if one is set.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.SliceTextView;

import java.util.List;

import app.util.text.AppHelpers;

public class SectorAdapter  extends RecyclerView.Adapter{
    public List<SectorItem> items;
    public RecyclerView recyclerView;
    public ItemClickCallback listener;

    public SectorAdapter(Context context, RecyclerView recyclerView, List<SectorItem> adapterList) {
        this.items = adapterList;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // items is the caller's list, not a copy, so its size must reflect any change before the
        // RecyclerView is notified.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SectorViewHolder mHolder = (SectorViewHolder) holder;
        final SectorItem item = items.get(position);

        // Background, text color and title come from the item on every bind, and the slice icon is
        // always hidden.
        mHolder.sectorText.setBackgroungColor(item.getBgColor());
        mHolder.sectorText.setTextColor(item.getTextColor());
        mHolder.sectorText.setText(item.getTitle());
        mHolder.sectorText.setIconVisibility(View.GONE);

        mHolder.indexText.setVisibility(View.VISIBLE);
        // Numbers are 1-based: position 0 shows "1".
        mHolder.indexText.setText(String.valueOf(position+1));
        // The listener keeps the position and item of this bind.
        mHolder.itemView.setOnClickListener(new SectorItemClickListener(this, mHolder, position, item));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.row_sector_item, parent, false);
        return new SectorViewHolder(view);
    }

    public static class SectorViewHolder extends RecyclerView.ViewHolder {
        public SliceTextView sectorText;
        public TextView indexText;
        public View container;

        public SectorViewHolder(View itemView) {
            super(itemView);
            sectorText = itemView.findViewById(R.id.tv_sector_name);
            indexText = itemView.findViewById(R.id.tv_num);
            container = itemView.findViewById(R.id.sector_item_container);
        }
    }
}
