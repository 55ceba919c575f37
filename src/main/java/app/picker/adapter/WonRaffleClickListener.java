package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;

/**
 * Click handler for a WonRaffleAdapter row. The callback is looked up on each click, so it may be
 * set after binding. If none is set, the click does nothing. The position is the one from bind
 * time.
 */
public class WonRaffleClickListener implements View.OnClickListener {

    public final WonRaffleAdapter outerAdapter;
    public final WonRaffleAdapter.RaffleViewHolder holder;
    public final int position;
    public final RaffleBeanResp raffle;

    public WonRaffleClickListener(WonRaffleAdapter adapter,
                                    WonRaffleAdapter.RaffleViewHolder holder,
                                    int position, RaffleBeanResp raffle) {
        this.outerAdapter = adapter;
        this.holder = holder;
        this.position = position;
        this.raffle = raffle;
    }

    @Override
    public void onClick(View view) {
        if (outerAdapter.itemClickListener != null) {
            outerAdapter.itemClickListener.onItemClick2(outerAdapter.recyclerView, holder.itemView, position, raffle);
        }
    }
}
