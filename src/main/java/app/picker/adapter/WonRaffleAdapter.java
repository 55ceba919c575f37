/*
 * Lists raffles the user has won, each row with a title, an icon and a receive due date, and
 * forwards row taps through WonRaffleClickListener to the itemClickListener field.
 * onBindViewHolder picks the title and icon by raffle type and formats the due date with
 * AppHelpers.formatDate into a string resource template. It then attaches a new click listener
 * that holds the bind-time position and raffle.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import core.lib.media.source.extractor.AppUtils;
import app.util.text.AppHelpers;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;

import java.util.List;

public class WonRaffleAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<RaffleBeanResp> raffles;
    public RecyclerView recyclerView;
    /**
     * Read when a row is clicked, so it may be set after binding; while it is null, clicks do
     * nothing.
     */
    public ItemClickCallback itemClickListener;

    public WonRaffleAdapter(Context context, RecyclerView recyclerView, List<RaffleBeanResp> raffles) {
        this.context = context;
        this.raffles = raffles;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return raffles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RaffleViewHolder viewHolder = (RaffleViewHolder) holder;
        RaffleBeanResp raffle = raffles.get(position);

        // title, image
        if (raffle.getRaffleType() == 1) {
            // For type 1, the raffle title is a resource name resolved through
            // AppUtils.getStringByName. The icon cycles through three drawables by position: 0
            // gives ic_raffle3, 1 gives ic_raffle2 and 2 gives ic_raffle1, then the cycle repeats,
            // so position 4 gives 4 % 3 = 1 and ic_raffle2. Positions are never negative, so the
            // three branches cover every case.
            viewHolder.titleView.setText(AppUtils.getStringByName(context, raffle.getRaffleTitle()));
            final int pos = position % 3;
            if (pos == 0) {
                viewHolder.iconView.setImageResource(R.drawable.ic_raffle3);
            } else if (pos == 1) {
                viewHolder.iconView.setImageResource(R.drawable.ic_raffle2);
            } else if (pos == 2) {
                viewHolder.iconView.setImageResource(R.drawable.ic_raffle1);
            }
        } else {
            // Any other type shows the title text as stored, with the ic_gift1 icon.
            viewHolder.titleView.setText(raffle.getRaffleTitle());
            viewHolder.iconView.setImageResource(R.drawable.ic_gift1);
        }

        // The due date is formatted by AppHelpers.formatDate first and then placed into the
        // due-date message template.
        String dueDate = AppHelpers.formatDate(raffle.getReceiveDueDate());
        String msgDue = AppUtils.format(context.getString(R.string.msg_raffle_due_pattern), new Object[]{dueDate});
        viewHolder.dueDateView.setText(msgDue);

        // item click
        viewHolder.itemView.setOnClickListener(
                new WonRaffleClickListener(this, viewHolder, position, raffle));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.view_raffle_item, parent, false);
        return new RaffleViewHolder(view);
    }
    public static class RaffleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, dueDateView;
        public ImageView iconView;

        public RaffleViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.raffle_title);
            dueDateView = view.findViewById(R.id.raffle_due_date);
            iconView = view.findViewById(R.id.image1);
        }
    }

}
