/*
 * Binds the empty view's retry action to RaffleListActivity; RaffleListReloadListener does the
 * same.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleListActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.EmptyView;

/**
 * Retry from the empty view reloads the whole list through refreshList.
 */
public class RaffleListRetryListener implements EmptyView.OnRefreshListener {
    /**
     * Passed to refreshList on each retry, since onRefresh carries no arguments.
     */
    public final RaffleListActivity activity;

    public RaffleListRetryListener(RaffleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        RaffleListActivity.refreshList(activity);
    }
}
