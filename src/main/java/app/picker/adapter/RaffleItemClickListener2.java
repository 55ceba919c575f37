package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;

/**
 * Click handler for a RaffleAdapter3 row. The callback is looked up on each click, so it may be
 * set after binding. If none is set, the click does nothing. The position is the one from bind
 * time.
 */
public class RaffleItemClickListener2 implements View.OnClickListener {

    public final RaffleAdapter3 outerAdapter;
    public final RaffleAdapter3.RaffleViewHolder holder;
    public final int position;
    public final RaffleBeanResp raffle;

    public RaffleItemClickListener2(RaffleAdapter3 adapter,
                                    RaffleAdapter3.RaffleViewHolder holder,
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
