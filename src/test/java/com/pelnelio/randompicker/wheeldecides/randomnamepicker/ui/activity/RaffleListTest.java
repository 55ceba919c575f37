package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.Test;

public class RaffleListTest extends RaffleTestBase {

    static String title(View row, int id) {
        return text(row.findViewById(id));
    }

    /** Job 5: the hub's joined, created and won lists, each tab with its raffles; the empty list's refresh. */
    @Test
    public void joinedCreatedAndWonListsWithTabsAndRefresh() {
        RaffleActivity hub = openHub();
        String won = otherRaffle("Drawn at one", 3, 1, MUG);
        String open = otherRaffle("Still open", 3, 5, MUG);
        joinAsMe(hub, won);
        joinAsMe(hub, open);

        RaffleListActivity joined = openList(hub, hub.joinLayout);
        assertEquals(hub.getString(R.string.text_my_join_raffle), text(joined.titleText));
        View row = row(joined.winRecyclerView, 0);
        assertEquals("Still open", title(row, R.id.tv_title));
        assertEquals("Draw at 5 players, 1 joined", title(row, R.id.tv_status));
        joined.winTab.performClick();
        assertEquals(View.VISIBLE, joined.winContainer.getVisibility());
        assertEquals(View.GONE, joined.joinContainer.getVisibility());
        row = row(joined.joinRecyclerView, 0);
        assertEquals("Drawn at one", title(row, R.id.tv_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_result).getVisibility());
        row.performClick();
        Intent info = nextIntent(joined);
        assertEquals(RaffleInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(won, info.getStringExtra("raffle_code"));

        RaffleListActivity created = openList(hub, hub.createLayout);
        assertEquals(hub.getString(R.string.list_empty), text(created.joinEmptyView.messageText));
        String mine = myRaffle(hub, "Mine", 2);
        created.joinEmptyView.retryButton.performClick();
        waitUntil(() -> created.winRecyclerView.getVisibility() == View.VISIBLE);
        row = row(created.winRecyclerView, 0);
        assertEquals("Mine", title(row, R.id.raffle_title_text));
        row.performClick();
        info = nextIntent(created);
        assertEquals(mine, info.getStringExtra("raffle_code"));
        assertEquals(true, info.getBooleanExtra("flag", false));

        RaffleListActivity wins = openList(hub, hub.recordLayout);
        assertEquals(View.GONE, wins.bottomBar.getVisibility());
        assertEquals(1, wins.winRecyclerView.getAdapter().getItemCount());
        assertEquals("Drawn at one", title(row(wins.winRecyclerView, 0), R.id.raffle_title));
    }
}
