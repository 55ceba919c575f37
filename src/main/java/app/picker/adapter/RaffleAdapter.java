/*
 * Lists raffles with a title and a status line, and wires two taps per row. The whole row goes to
 * the shared ItemClickCallback through RaffleItemClickListener, and the win-list button opens the
 * winners screen through RaffleWinsClickListener. The status text depends on the raffle's method
 * and state. The stored Context serves string lookups and is also used to start the winners
 * activity.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;

import java.util.List;

import app.util.text.AppHelpers;

public class RaffleAdapter extends RecyclerView.Adapter {

    public List<RaffleBeanResp> raffles;
    /**
     * Also read by RaffleWinsClickListener, which starts the winners screen from it.
     */
    public Context context;
    public ItemClickCallback clickListener;
    public RecyclerView recyclerView;

    public RaffleAdapter(Context context, RecyclerView recyclerView, List<RaffleBeanResp> raffles) {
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
        RaffleHolder raffleHolder = (RaffleHolder) holder;
        RaffleBeanResp raffleBean = raffles.get(position);
        raffleHolder.titleView.setText(raffleBean.getRaffleTitle());
        int raffleMethod = raffleBean.getRaffleMethod();
        RaffleBean.RaffleInfo raffleInfo = raffleBean.getRaffleInfo();
        // Method 2 shows a time condition and method 3 a people count; any other method clears the
        // text, so a recycled row shows no stale status.
        if (raffleMethod == 2) {
            // With no RaffleInfo the time stays 0 and is still formatted.
            long reachedTime = 0;
            if (raffleInfo != null) {  // raffleInfo may be null
                reachedTime = raffleInfo.reachedTime;
            }
            String remainTime = AppHelpers.formatDateTime(reachedTime);
            String condition = AppHelpers.formatText(context.getString(R.string.setting_time_header_tip), new Object[]{remainTime});
            // State 2 replaces the condition with the already-drawn text.
            if (raffleBean.getState() == 2) {
                condition = context.getString(R.string.item_raffle_already_drawn);
            }
            raffleHolder.statusView.setText(condition);
        } else if (raffleMethod == 3) {
            int playerNum = raffleBean.getPlayerNum();
            int reachedPeople = 0;
            if (raffleInfo != null) { // raffleInfo may be null
                reachedPeople = raffleInfo.reachedPeople;
            }
            // Fills the tip with reached and then total as strings; for example, 3 of 10 players
            // gives the arguments "3" and "10".
            String condition = AppHelpers.formatText(context.getString(R.string.number_header_tip), new Object[]{String.valueOf(reachedPeople), String.valueOf(playerNum)});
            if (raffleBean.getState() == 2) {
                condition = context.getString(R.string.item_raffle_already_drawn);
            }
            raffleHolder.statusView.setText(condition);
        } else {
            raffleHolder.statusView.setText("");
        }
        raffleHolder.itemView.setOnClickListener(new RaffleItemClickListener(this, raffleHolder, position, raffleBean));
        // State 1 hides the button but keeps its space (INVISIBLE, not GONE); every other state
        // shows it.
        if (raffleBean.getState() == 1) {
            raffleHolder.winListButton.setVisibility(View.INVISIBLE);
        } else {
            raffleHolder.winListButton.setVisibility(View.VISIBLE);
        }
        // The button gets a listener even while hidden; RaffleWinsClickListener itself ignores
        // raffles without winners.
        raffleHolder.winListButton.setOnClickListener(new RaffleWinsClickListener(this, raffleBean));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.item_raffle, parent, false);
        return new RaffleAdapter.RaffleHolder(view);
    }

    public static class RaffleHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView statusView;
        public TextView winListButton;

        public RaffleHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.raffle_title_text);
            statusView = itemView.findViewById(R.id.raffle_status_text);
            winListButton = itemView.findViewById(R.id.raffle_win_list_button);
        }
    }

}
