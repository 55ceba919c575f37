/*
 * Shows a list of RaffleBeanResp as rows with a title, a type icon, a status line and a result
 * marker. Raffle type picks how the title and icon are chosen, and raffle method with state picks
 * the status text. Each bind attaches a new RaffleClickListener, which reads the public listener
 * field at click time, so the callback can be set after the list is shown.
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
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;

import java.util.List;

import core.lib.media.source.extractor.AppUtils;
import app.util.text.AppHelpers;

public class JoinedRaffleAdapter extends RecyclerView.Adapter {
    public List<RaffleBeanResp> items;
    public RecyclerView recyclerView;
    public Context context;
    public ItemClickCallback listener;

    public JoinedRaffleAdapter(Context context, RecyclerView recyclerView, List<RaffleBeanResp> adapterList) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.items = adapterList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RaffleViewHolder mHolder = (RaffleViewHolder) holder;
        final RaffleBeanResp item = items.get(position);

        // For type 1 the title goes through AppUtils.getStringByName with the context, and the
        // icon cycles by position % 3, so position 4 gets the wheel icon. Every other type shows
        // the raw title with the collect icon.
        if (item.getRaffleType() == 1) {
            mHolder.titleText.setText(AppUtils.getStringByName(context, item.getRaffleTitle()));

            int mod = position % 3;
            if (mod == 0) {
                mHolder.typeIcon.setImageResource(R.drawable.ic_raffle_white);
            } else if (mod == 1) {
                mHolder.typeIcon.setImageResource(R.drawable.ic_whee_white);
            } else if (mod == 2) {
                mHolder.typeIcon.setImageResource(R.drawable.ic_card_white);
            }
        } else {
            mHolder.titleText.setText(item.getRaffleTitle());
            mHolder.typeIcon.setImageResource(R.drawable.ic_collect_white);
        }

        //show LotterStatus
        int raffleMethod = item.getRaffleMethod();
        // info may be null; both status branches below then fall back to zero.
        RaffleBean.RaffleInfo info = item.getRaffleInfo();

        // method 2 waits for a time, method 3 for a number of players
        if (raffleMethod == 2) {
            // A null info passes 0L to formatDateTime, and the result fills the one placeholder of
            // waw_ing_pls_wait_s.
            long countDownTime = info != null ? info.reachedTime : 0L;
            String time = AppHelpers.formatDateTime(countDownTime);
            String format = context.getString(R.string.waw_ing_pls_wait_s);
            String waiting_sss = AppUtils.format(format, new Object[]{time});

            // State 2 replaces the waiting text with waw_rea_pls_open_p whatever the time; the
            // method 3 branch does the same.
            if (item.getState() == 2) {
                waiting_sss = context.getString(R.string.waw_rea_pls_open_p);
            }
            mHolder.statusText.setText(waiting_sss);

        } else if (raffleMethod == 3) {
            // For example, reachedPeople 3 and playerNum 10 pass "3" and "10" to the two
            // placeholders of waiting_s_s.
            int reachedPeople = info != null ? info.reachedPeople : 0;
            int playerNum = item.getPlayerNum();
            String waiting_sss = AppHelpers.formatText(context.getString(R.string.waiting_s_s), new Object[]{String.valueOf(reachedPeople), String.valueOf(playerNum)});

            if (item.getState() == 2) {
                waiting_sss = context.getString(R.string.waw_rea_pls_open_p);
            }
            mHolder.statusText.setText(waiting_sss);
        } else {
            // Rows are reused by the RecyclerView, so the text is cleared for other methods rather
            // than left from an earlier row.
            mHolder.statusText.setText("");
        }

        //show result
        if (item.getResult() == 1) {
            mHolder.resultIcon.setVisibility(View.VISIBLE);
        } else {
            mHolder.resultIcon.setVisibility(View.GONE);
        }

        // The listener captures the position and item of this bind.
        mHolder.itemView.setOnClickListener(new RaffleClickListener(this, mHolder, position, item));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.row_raffle_item2, parent, false);
        return new RaffleViewHolder(view);
    }

    public static class RaffleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView statusText;
        public ImageView typeIcon;
        public ImageView resultIcon;

        public RaffleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            statusText = itemView.findViewById(R.id.tv_status);
            typeIcon = itemView.findViewById(R.id.iv_icon);
            resultIcon = itemView.findViewById(R.id.iv_result);
        }
    }
}
