/*
 * Binds a list of entries, each with text and an icon, showing a 1-based row number for each. It
 * has no click handling. The list and the recyclerView are public and kept by reference.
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
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RpsBean;

import java.util.List;

import app.util.text.AppHelpers;

public class RpsAdapter extends RecyclerView.Adapter {
    public RecyclerView recyclerView;
    public List<RpsBean> rpsBeans;

    public RpsAdapter(Context context, RecyclerView recyclerView, List<RpsBean> list) {
        this.rpsBeans = list;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return rpsBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RpsViewHolder dataHolder = (RpsViewHolder) holder;
        RpsBean sectorItem = rpsBeans.get(position);
        // The number is set visible on every bind, whatever the layout's default is.
        dataHolder.numberText.setVisibility(View.VISIBLE);
        // Evaluated left to right, so position + 1 is computed first: position 0 shows "1", not
        // "01". The String result also avoids setText(int)'s resource-id lookup.
        dataHolder.numberText.setText(position + 1 + "");
        dataHolder.titleText.setText(sectorItem.getText());
        // The value from getIcon is used as a drawable resource id.
        dataHolder.iconView.setImageResource(sectorItem.getIcon());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.adapter_item_rps, parent, false);
        return new RpsViewHolder(view);
    }

    /**
     * Holds the three views of a row, looked up once when the row is inflated.
     */
    public static class RpsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView numberText;
        public ImageView iconView;

        public RpsViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.adapter_rps_title);
            numberText = itemView.findViewById(R.id.adapter_rps_number);
            iconView = itemView.findViewById(R.id.adapter_rps_icon);
        }
    }

}
