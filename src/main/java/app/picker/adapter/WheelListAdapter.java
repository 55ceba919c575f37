/*
 * Lists saved wheels as cards, each showing a title, a spin count, a last-spin time and a small
 * wheel preview that ignores touches. onCreateViewHolder inflates a card, and WheelViewHolder
 * caches its views. onBindViewHolder fills them from the WheelBean at that position and installs
 * new click listeners that carry the adapter, holder, position and wheel. The constructor leaves
 * both public callback fields null, and they can be assigned at any time.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.spin.helper.TimeFormatter;
import app.util.text.AppHelpers;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.LuckyWheelView;

import java.util.Date;
import java.util.List;

public class WheelListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<WheelBean> wheels;
    public RecyclerView recyclerView;
    public OnItemClickListener itemClickListener;
    public ItemClickCallback wheelSpinListener;

    public WheelListAdapter(Context context, RecyclerView recyclerView, List<WheelBean> wheels) {
        this.context = context;
        this.wheels = wheels;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return wheels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WheelViewHolder viewHolder = (WheelViewHolder) holder;
        WheelBean wheel = wheels.get(position);

        viewHolder.titleView.setText(wheel.getTitle());

        // The spin count is the argument of the formatted string resource; a wheel spun 5 times
        // fills the template with 5.
        String timesText = context.getString(R.string.text_time_formatted, wheel.getSpins());
        viewHolder.spinCountView.setText(timesText);

        // Time ago
        Date spinTime = new Date();
        // getLastTime() is used as epoch milliseconds, since that is the unit Date.setTime takes.
        spinTime.setTime(wheel.getLastTime());
        // The text starts with "0" in place of the elapsed time, so a wheel never spun shows the
        // template with 0. Only when getSpins() is above zero is the relative time from
        // TimeFormatter.timeAgo used. The result is trimmed, which drops leading or trailing
        // spaces coming from the template or the formatted time.
        String lastSpinText = context.getString(R.string.text_last_spin_formatted,
                "0");
        if (wheel.getSpins() > 0) {
            lastSpinText = context.getString(R.string.text_last_spin_formatted,
                    TimeFormatter.timeAgo(context, spinTime));
        }
        viewHolder.lastSpinView.setText(lastSpinText.trim());

        // Wheel
        viewHolder.wheelView.setTouchDisabled(true);
        // Touch input on the wheel is turned off above, and its text is fixed at size 7. Slices
        // and repeat count are pushed on every bind, because the holder may have drawn a different
        // wheel before.
        viewHolder.wheelView.setTextSize(7);
        viewHolder.wheelView.setTextPath(wheel.isTextPath());
        viewHolder.wheelView.setSectorItems(wheel.getSlices(), wheel.getRepeatTimes());

        // item click
        viewHolder.itemView.setOnClickListener(
                new WheelItemClickListener(this, viewHolder, position, wheel));

        // Listeners are created again on each bind and keep this bind's position and wheel. view5
        // gets the edit action (3), view2 share (1), view3 the more menu (2) and view4 delete (4).
        viewHolder.view5.setOnClickListener(
                new WheelEditClickListener(this, viewHolder, position, wheel));

        viewHolder.view2.setOnClickListener(
                new WheelShareClickListener(this, viewHolder, position, wheel));

        viewHolder.view3.setOnClickListener(
                new WheelMenuClickListener(this, viewHolder, position, wheel));

        viewHolder.view4.setOnClickListener(
                new WheelDeleteClickListener(this, viewHolder, position, wheel));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.view_small_wheel, parent, false);
        return new WheelViewHolder(view);
    }
    /**
     * Caches the card's views. image1 to image4 are found under ids image2 to image5, and view4 is
     * the view with id remove, so the field names do not match the layout ids one to one.
     */
    public static class WheelViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, spinCountView, lastSpinView;
        public ImageView image1, image2, image3, image4;
        public View view1, view2, view3, view4, view5;
        public LuckyWheelView wheelView;

        public WheelViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.title_text);
            spinCountView = view.findViewById(R.id.spins_text);
            lastSpinView = view.findViewById(R.id.last_spin_text);
            image1 = view.findViewById(R.id.image2);
            image2 = view.findViewById(R.id.image3);
            image3 = view.findViewById(R.id.image4);
            image4 = view.findViewById(R.id.image5);
            view1 = view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
            view3 = view.findViewById(R.id.view3);
            view4 = view.findViewById(R.id.remove);
            wheelView = view.findViewById(R.id.wheelview);
            view5 = view.findViewById(R.id.view5);
        }
    }

    /**
     * Receives the RecyclerView, the clicked view, the bound position, the item typed as Object
     * and an index naming the action button. The edit, share, menu and delete indices are the ones
     * listed in onBindViewHolder.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View clickedView, int position, Object item, int selButtonIndex);
    }


}
