/*
 * Rebuilds the two raffle lists on the raffle-list activity from a primary and a secondary list,
 * and is run as a Runnable once both lists are available. It first resets both empty views. It
 * then sets visibility from whether each list is null or empty, gives both recycler views fresh
 * linear layout managers, and picks adapters by the activity's fromType. The activity is wired in
 * as the click listener of every adapter it creates. All state it touches lives on the activity.
 * The lists are only read here and handed to the adapters.
 */
package app.ui.listener;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.picker.adapter.JoinedRaffleAdapter;
import app.picker.adapter.RaffleAdapter;
import app.picker.adapter.WonRaffleAdapter;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleListActivity;

import java.util.List;

public class RaffleListRefresher implements Runnable {

    public final RaffleListActivity activity;
    public final List primaryList;
    public final List secondaryList;

    public RaffleListRefresher(RaffleListActivity activity, List primaryList, List secondaryList) {
        this.activity = activity;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

    @Override
    public void run() {
        RaffleListActivity activity = this.activity;
        List primary = this.primaryList;
        List secondary = this.secondaryList;

        // Both empty views get showEmpty() before any branch runs, so the setVisibility calls
        // below decide what ends up visible.
        activity.joinEmptyView.showEmpty();
        activity.winEmptyView.showEmpty();

        // When both lists are null, the join container and both empty messages are shown and every
        // recycler view is hidden. The early return skips layout managers and adapters, so neither
        // recycler view gets a new adapter on this path.
        if (primary == null && secondary == null) {
            activity.joinContainer.setVisibility(View.VISIBLE);
            activity.winContainer.setVisibility(View.GONE);
            activity.winRecyclerView.setVisibility(View.GONE);
            activity.joinEmptyView.setMessage(activity.getString(R.string.list_empty));
            activity.joinEmptyView.setVisibility(View.VISIBLE);
            activity.joinRecyclerView.setVisibility(View.GONE);
            activity.winEmptyView.setMessage(activity.getString(R.string.list_empty));
            activity.winEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        // The primary list's emptiness drives winRecyclerView and joinEmptyView. A null list and a
        // size of 0 are treated the same.
        if (primary == null || primary.size() <= 0) {
            activity.winRecyclerView.setVisibility(View.GONE);
            activity.joinEmptyView.setMessage(activity.getString(R.string.list_empty));
            activity.joinEmptyView.setVisibility(View.VISIBLE);
        } else {
            activity.winRecyclerView.setVisibility(View.VISIBLE);
            activity.joinEmptyView.setVisibility(View.GONE);
        }

        // The secondary list's emptiness drives joinRecyclerView and winEmptyView, mirroring the
        // primary check above.
        if (secondary == null || secondary.size() <= 0) {
            activity.joinRecyclerView.setVisibility(View.GONE);
            activity.winEmptyView.setMessage(activity.getString(R.string.list_empty));
            activity.winEmptyView.setVisibility(View.VISIBLE);
        } else {
            activity.joinRecyclerView.setVisibility(View.VISIBLE);
            activity.winEmptyView.setVisibility(View.GONE);
        }

        // A new LinearLayoutManager is created on every run, replacing any manager set by an
        // earlier run.
        activity.winRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.joinRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // With fromType 2, both recycler views get a RaffleAdapter, fed primary and secondary
        // respectively.
        if (activity.fromType == 2) {
            activity.logEvent("RaffleList_create_suc");
            RaffleAdapter winAdapter = new RaffleAdapter(activity, activity.winRecyclerView, primary);
            winAdapter.clickListener = activity;
            activity.winRecyclerView.setAdapter(winAdapter);
            RaffleAdapter joinAdapter = new RaffleAdapter(activity, activity.joinRecyclerView, secondary);
            joinAdapter.clickListener = activity;
            activity.joinRecyclerView.setAdapter(joinAdapter);
        } else if (activity.fromType == 3) {
            activity.logEvent("RaffleList_ui_record_suc");
            WonRaffleAdapter history = new WonRaffleAdapter(activity, activity.winRecyclerView, primary);
            history.itemClickListener = activity;
            activity.winRecyclerView.setAdapter(history);
        } else {
            activity.logEvent("RaffleList_ui_join_suc");
            JoinedRaffleAdapter winAdapter = new JoinedRaffleAdapter(activity, activity.winRecyclerView, primary);
            winAdapter.listener = activity;
            activity.winRecyclerView.setAdapter(winAdapter);
            JoinedRaffleAdapter joinAdapter = new JoinedRaffleAdapter(activity, activity.joinRecyclerView, secondary);
            joinAdapter.listener = activity;
            activity.joinRecyclerView.setAdapter(joinAdapter);
        }
    }
}
