/*
 * Shows a list of ColorBean swatches in a RecyclerView, one ColorView per row, and passes taps on
 * to a shared ItemClickCallback. selectItem rewrites every bean's selected flag and
 * onBindViewHolder reads those flags, so rows must be rebound after selectItem before the swatches
 * change. The first row is drawn differently from the rest.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.ColorBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.ColorView;

import java.util.List;

import app.util.text.AppHelpers;

public class ColorAdapter extends RecyclerView.Adapter {

    /**
     * Backing list used in place: its size is the item count and beans are read by index at bind
     * time.
     */
    public List<ColorBean> colors;
    /**
     * Set from outside after construction; ColorClickListener reads it on each tap and does
     * nothing while it is null.
     */
    public ItemClickCallback clickListener;
    public RecyclerView recyclerView;

    public ColorAdapter(Context context,RecyclerView recyclerView, List<ColorBean> colors){
        this.colors = colors;
        this.recyclerView = recyclerView;
    }


    /**
     * Leaves exactly one bean selected when position is in range; an out-of-range position such as
     * -1 clears every flag. Only the beans change, not the views.
     */
    public void selectItem(int position) {
        for (int i = 0; i < colors.size(); i++){
            if (i == position) {
                colors.get(i).setSel(true);
            } else {
                colors.get(i).setSel(false);
            }
        }
    }


    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorHolder colorHolder = (ColorHolder) holder;
        ColorBean bean = colors.get(position);
        // Row 0: a color value of 0 gets the choice drawable and no select state is applied; any
        // other value gets the null drawable and shows its selection.
        if(position==0){
            if(bean.getColor() == 0){
                colorHolder.colorView.setColorSelImage(R.drawable.bg_color_choice);
            }else{
                colorHolder.colorView.setColorSelImage(R.drawable.bg_color_null);
                colorHolder.colorView.setSelect(bean.isSel());
            }
            colorHolder.colorView.setBackgroundColor(bean.getColor());
        }else{
            colorHolder.colorView.setBackgroundColor(bean.getColor());
            colorHolder.colorView.setSelect(bean.isSel());
        }
        // The listener keeps the bind-time position and bean, and each rebind installs a new one.
        colorHolder.itemView.setOnClickListener(new ColorClickListener(this,colorHolder,position,bean));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.item_colorview, parent, false);
        return new ColorHolder(view);
    }

    public static class ColorHolder extends RecyclerView.ViewHolder {

        public ColorView colorView;
        public ColorHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.prize_color_view);
        }
    }

}
