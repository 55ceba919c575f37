/*
 * Forwards a joined-raffle row click to the adapter's listener via onItemClick2. It passes the
 * adapter's RecyclerView, the holder's row view, the position captured when the row was bound and
 * that row's RaffleBeanResp. The listener is read at click time, and the click does nothing while
 * it is null.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;

public class RaffleClickListener implements View.OnClickListener {
    public final JoinedRaffleAdapter adapter;
    public final JoinedRaffleAdapter.RaffleViewHolder holder;
    public final int position;
    public final RaffleBeanResp raffle;

    public RaffleClickListener(JoinedRaffleAdapter adapter, JoinedRaffleAdapter.RaffleViewHolder holder, int position, RaffleBeanResp raffle) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.raffle = raffle;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick2(adapter.recyclerView, holder.itemView, position, raffle);
        }
    }
}
