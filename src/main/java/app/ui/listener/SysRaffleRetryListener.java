/*
 * Empty-view refresh handler that requests the raffle again, reading the activity's raffleCode at
 * the moment of the retry rather than when the listener was built.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SysRaffleInfoActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.EmptyView;

public class SysRaffleRetryListener implements EmptyView.OnRefreshListener {

    public final SysRaffleInfoActivity activity;

    public SysRaffleRetryListener(SysRaffleInfoActivity sysRaffleInfoActivity) {
        this.activity = sysRaffleInfoActivity;
    }

    @Override
    public void onRefresh() {
        activity.requestRaffle(activity.raffleCode);
    }
}
