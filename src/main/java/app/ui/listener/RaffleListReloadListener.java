/*
 * Ties the empty view's refresh action on the list screen to a full reload.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleListActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.EmptyView;

/**
 * Reloads the whole list through refreshList, the same call RaffleListRetryListener makes.
 */
public class RaffleListReloadListener implements EmptyView.OnRefreshListener {
    /**
     * Held because onRefresh takes no arguments and must know which screen to reload.
     */
    public final RaffleListActivity activity;

    public RaffleListReloadListener(RaffleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        RaffleListActivity.refreshList(activity);
    }
}
