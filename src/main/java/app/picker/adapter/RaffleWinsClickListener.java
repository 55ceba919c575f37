/*
 * Opens RaffleWinListActivity for one raffle when its win-list button is tapped. It passes the
 * whole raffle as the "raffleBean" extra and starts the activity from the adapter's Context.
 */
package app.picker.adapter;

import android.content.Intent;
import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleWinListActivity;

public class RaffleWinsClickListener implements View.OnClickListener {

    public final RaffleAdapter adapter;
    public final RaffleBeanResp resp;

    public RaffleWinsClickListener(RaffleAdapter adapter, RaffleBeanResp resp) {
        this.adapter = adapter;
        this.resp = resp;
    }

    @Override
    public void onClick(View v) {
        // Does nothing for a null raffle or for one whose winner list is null or empty.
        if (resp != null && resp.getWinners() != null && resp.getWinners().size() > 0) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, RaffleWinListActivity.class);
            // The receiving activity has to read the extra under this same key.
            intent.putExtra("raffleBean", resp);
            adapter.context.startActivity(intent);
        }
    }
}
