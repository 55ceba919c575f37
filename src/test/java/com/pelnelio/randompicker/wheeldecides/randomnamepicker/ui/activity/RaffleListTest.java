/*
 * Opens the hub's joined, created and won lists with raffles set up on the server, checks each
 * tab's rows and the intent a row click starts, and checks that an empty list fills in after retry
 * once a raffle exists.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.Test;

public class RaffleListTest extends RaffleTestBase {

    /** Job 5: the hub's joined, created and won lists, each tab with its raffles; an empty list's refresh. */
    @Test
    public void joinedCreatedAndWonListsWithTabsAndRefresh() {
        RaffleActivity hub = openHub();
        String won = raffle("club", "Drawn at one", 3, 1);
        join(me(hub), won);
        // With a target of 5, this raffle stays open after the user's single join, while the one
        // before, with a target of 1, is drawn by it. That gives one open and one drawn raffle for
        // the tabs to split.
        join(me(hub), raffle("club", "Still open", 3, 5));

        RaffleListActivity joined = openList(hub, hub.joinLayout);
        assertEquals(hub.getString(R.string.text_my_join_raffle), text(joined.titleText));
        View row = row(joined.winRecyclerView, 0);
        assertEquals("Still open", text(row.findViewById(R.id.tv_title)));
        // The status line counts joins against the target: 1 joined out of 5 players.
        assertEquals("Draw at 5 players, 1 joined", text(row.findViewById(R.id.tv_status)));
        // After the tab switch, the drawn raffle shows in joinRecyclerView and winRecyclerView is
        // hidden; the drawn row also shows a result icon.
        joined.winTab.performClick();
        row = row(joined.joinRecyclerView, 0);
        assertTrue(shown(row) && !shown(joined.winRecyclerView));
        assertEquals("Drawn at one", text(row.findViewById(R.id.tv_title)));
        assertTrue(shown(row.findViewById(R.id.iv_result)));
        row.performClick();
        Intent info = shadowOf(joined).getNextStartedActivity();
        assertEquals(RaffleInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(won, info.getStringExtra("raffle_code"));

        RaffleListActivity created = openList(hub, hub.createLayout);
        // The user has created nothing yet, so the created list opens on its empty view. The
        // raffle is created after the list opened, so only the retry can bring it in.
        assertEquals(hub.getString(R.string.list_empty), text(created.joinEmptyView.messageText));
        String mine = raffle(me(hub), "Mine", 3, 2);
        // Retry reloads from the server; the wait on winRecyclerView being shown covers the
        // reload.
        created.joinEmptyView.retryButton.performClick();
        waitUntil(() -> shown(created.winRecyclerView));
        row = row(created.winRecyclerView, 0);
        assertEquals("Mine", text(row.findViewById(R.id.raffle_title_text)));
        row.performClick();
        info = shadowOf(created).getNextStartedActivity();
        assertEquals(mine, info.getStringExtra("raffle_code"));
        // Rows of the created list start the info screen with "flag" set true, and rows of the
        // joined list do not set it here.
        assertTrue(info.getBooleanExtra("flag", false));

        RaffleListActivity wins = openList(hub, hub.recordLayout);
        assertEquals(View.GONE, wins.bottomBar.getVisibility());
        // The won list has no tab bar and holds only the drawn raffle the user won, not the open
        // one that was also joined.
        assertEquals(1, wins.winRecyclerView.getAdapter().getItemCount());
        assertEquals("Drawn at one", text(row(wins.winRecyclerView, 0).findViewById(R.id.raffle_title)));
    }
}
