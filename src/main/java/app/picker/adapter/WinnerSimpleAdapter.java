/*
 * Shows a compact, striped list of raffle winners. Each row has the player name as stored and the
 * prize placed into a string resource template by AppUtils.format. onCreateViewHolder inflates the
 * row, and WinnerSimpleViewHolder caches its two text views. onBindViewHolder fills them and picks
 * the row background by position.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import core.lib.media.source.extractor.AppUtils;
import app.util.text.AppHelpers;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;

import java.util.List;

public class WinnerSimpleAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<RaffleBeanResp.Winner> winners;
    public RecyclerView recyclerView;

    public WinnerSimpleAdapter(Context context, RecyclerView recyclerView,
                               List<RaffleBeanResp.Winner> winners) {
        this.context = context;
        this.winners = winners;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return winners.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WinnerSimpleViewHolder viewHolder = (WinnerSimpleViewHolder) holder;
        RaffleBeanResp.Winner winner = winners.get(position);

        // The player name is shown as stored, with no template.
        viewHolder.playerNameView.setText(winner.playerName);
        String prize = AppUtils.format(context.getString(R.string.msg_winner_prize_pattern),
                new Object[]{winner.prize});
        viewHolder.prizeView.setText(prize);

        // Odd positions get the bg_row_battle drawable and even ones the whitealpha20 color, so
        // positions 0, 2 and 4 share one look and 1, 3 and 5 the other. Each bind sets one of the
        // two, which replaces whatever background a recycled holder had.
        if (position % 2 == 1) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_row_battle);
        } else {
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.whitealpha20));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.view_winner_simple_item, parent, false);
        return new WinnerSimpleViewHolder(view);
    }
    /**
     * Looks up the name and prize views once per inflated row.
     */
    public static class WinnerSimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView playerNameView, prizeView;

        public WinnerSimpleViewHolder(View view) {
            super(view);

            playerNameView = view.findViewById(R.id.playername_text);
            prizeView = view.findViewById(R.id.prize_text);
        }
    }

}
