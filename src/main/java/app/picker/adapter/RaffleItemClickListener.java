/*
 * Forwards a tap on a raffle row to the adapter's ItemClickCallback, with the RecyclerView, the
 * row view and the position and raffle fixed at bind time. If no callback is set, the tap is
 * dropped.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;

public class RaffleItemClickListener implements View.OnClickListener {

    public final RaffleBeanResp resp;
    public final RaffleAdapter adapter;
    public final RaffleAdapter.RaffleHolder holder;
    public final int position;

    public RaffleItemClickListener(RaffleAdapter adapter, RaffleAdapter.RaffleHolder holder, int position, RaffleBeanResp resp) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.resp = resp;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick2(adapter.recyclerView, holder.itemView, position, resp);
        }
    }
}
