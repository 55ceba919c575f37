/*
 * Lists raffle winners, one row per RaffleBeanResp.Winner, showing the prize, the redeem code and
 * the player name. onCreateViewHolder inflates the row layout, and WinnerListViewHolder caches the
 * three text views. onBindViewHolder fills each view from a string resource template passed to
 * AppUtils.format together with one of the winner's fields.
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

public class WinnerListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<RaffleBeanResp.Winner> winners;
    public RecyclerView recyclerView;

    public WinnerListAdapter(Context context, RecyclerView recyclerView,
                             List<RaffleBeanResp.Winner> winners, int widthPixel) {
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
        WinnerListViewHolder viewHolder = (WinnerListViewHolder) holder;
        RaffleBeanResp.Winner winner = winners.get(position);

        // Each text comes from one template and a single argument wrapped in an Object array. Only
        // the prize line gets " x 1" appended, so every row shows one unit of its prize.
        String prize = AppUtils.format(context.getString(R.string.msg_share_raffle_prize),
                new Object[]{winner.prize});
        viewHolder.prizeView.setText(prize + " x 1");

        String redeemCode = AppUtils.format(context.getString(R.string.msg_share_raffle_receive_code),
                new Object[]{winner.redeemCode});
        viewHolder.codeView.setText(redeemCode);

        String playerName = AppUtils.format(context.getString(R.string.msg_share_raffle_player_name),
                new Object[]{winner.playerName});
        viewHolder.playerView.setText(playerName);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.view_winner_item, parent, false);
        return new WinnerListViewHolder(view);
    }
    /**
     * The prize text goes into the view with id raffle_title, and the other two into receive_code
     * and player_name. The holder's field names, not the ids, say what each view shows.
     */
    public static class WinnerListViewHolder extends RecyclerView.ViewHolder {
        public TextView prizeView, codeView, playerView;

        public WinnerListViewHolder(View view) {
            super(view);

            prizeView = view.findViewById(R.id.raffle_title);
            codeView = view.findViewById(R.id.receive_code);
            playerView = view.findViewById(R.id.player_name);
        }
    }

}
