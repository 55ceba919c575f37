/*
 * Binds wheel sectors to rows that each show a colored slice with its title and a number. Clicks
 * and long clicks go through listener objects created at each bind to the adapter's public
 * clickListener and longClickListener. Those two are read when a click happens, so they can be set
 * or replaced after binding. The listener objects also receive this adapter's recyclerView.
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

public class NewWheelSectorAdapter extends RecyclerView.Adapter {
    /**
     * Read when a long press happens, not at bind time; while null, long presses are not reported.
     */
    public ItemActionListener longClickListener;
    public RecyclerView recyclerView;
    public List<SectorItem> sectors;
    /**
     * Read when a click happens; while null, clicks are ignored.
     */
    public ItemClickCallback clickListener;

    public NewWheelSectorAdapter(Context context, RecyclerView recyclerView, List<SectorItem> sectors) {

        this.sectors = sectors;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return sectors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SectorViewHolder dataHolder = (SectorViewHolder) holder;
        SectorItem sectorItem = sectors.get(position);
        dataHolder.sectorView.setBackgroungColor(sectorItem.getBgColor());
        dataHolder.sectorView.setTextColor(sectorItem.getTextColor());
        dataHolder.sectorView.setText(sectorItem.getTitle());
        // The slice icon is hidden on every row of this list.
        dataHolder.sectorView.setIconVisibility(View.GONE);
        // Appending "" passes a String; setText(int) would treat the number as a string resource
        // id.
        dataHolder.numberText.setText(sectorItem.getNumber() + "");

        // The position and item are captured at each bind, so a row rebound for another sector
        // gets new listeners carrying the new values.
        dataHolder.itemView.setOnClickListener(new SectorClickListener(NewWheelSectorAdapter.this, dataHolder, position, sectorItem));

        dataHolder.itemView.setOnLongClickListener(new SectorLongClickListener(NewWheelSectorAdapter.this, dataHolder, position, sectorItem));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.adapter_item_sector2, parent, false);
        return new SectorViewHolder(view);
    }

    public static class SectorViewHolder extends RecyclerView.ViewHolder {
        public SliceTextView sectorView;
        public TextView numberText;

        public SectorViewHolder(@NonNull View itemView) {
            super(itemView);
            sectorView = itemView.findViewById(R.id.adapter_sector_view);
            numberText = itemView.findViewById(R.id.adapter_sector_number);
        }
    }

}
