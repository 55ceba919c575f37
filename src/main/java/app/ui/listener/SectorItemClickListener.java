/*
 * Reacts to a tap on a sector row by passing the tapped SectorItem to the wheel activity's static
 * restoreSector, then redrawing every row of the adapter given at construction.
 */
package app.ui.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinWheelActivity;

import app.picker.adapter.ItemClickCallback;
import app.picker.adapter.SectorAdapter;

public class SectorItemClickListener  implements ItemClickCallback {
    public final SpinWheelActivity activity;
    public final SectorAdapter adapter;

    public SectorItemClickListener(SpinWheelActivity spinWheelActivity, SectorAdapter sectorAdapter) {
        this.activity = spinWheelActivity;
        this.adapter = sectorAdapter;
    }

    @Override
    public void onItemClick2(RecyclerView recyclerView, View view, int i, Object obj) {
        // Taps that carry no item are ignored; any non-null object must be a SectorItem or the
        // cast below throws.
        if (obj == null) {
            return;
        }
        SectorItem sectorItem = (SectorItem) obj;
        SpinWheelActivity.restoreSector(this.activity, sectorItem);
        this.adapter.notifyDataSetChanged();
    }
}
