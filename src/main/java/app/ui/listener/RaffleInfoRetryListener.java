/*
 * Retries loading raffle details from the empty view, reusing the raffle code the activity already
 * holds.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleInfoActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.EmptyView;

import core.lib.media.source.extractor.AppUtils;

public class RaffleInfoRetryListener implements EmptyView.OnRefreshListener {
    public final RaffleInfoActivity activity;

    public RaffleInfoRetryListener(RaffleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        String raffleCode = this.activity.raffleCode;
        // The loading layout is shown before the request; the new RaffleInfoCallback reports the
        // result through postRaffleUpdate.
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        AppUtils.loadRaffleInfo(this.activity, raffleCode, 0, new RaffleInfoCallback(this.activity));
    }
}
