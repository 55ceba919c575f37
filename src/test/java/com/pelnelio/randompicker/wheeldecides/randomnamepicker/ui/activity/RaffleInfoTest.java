/*
 * Walks a raffle's info screens through the server-backed helpers of RaffleTestBase: a timed
 * raffle's countdown, a drawn raffle that the device user won, and the winners screen of a drawn
 * raffle the user created. It also edits a created raffle from its info screen and reads it back
 * from the server. Each raffle is made by raffle(), which gives one mug as the only prize, so each
 * drawn raffle has exactly one winner. Screens are reached in the order the user would take, and
 * each assertion waits for the previous load to finish.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.Test;

public class RaffleInfoTest extends RaffleTestBase {

    /**
     * Job 6: an open raffle counts down to its draw; a drawn one that I won shows my prize, my code,
     * the sponsor's contacts (a tap copies one) and the winners; my drawn raffle's winners screen
     * lists them with their codes, to copy or to mail.
     */
    @Test
    public void countdownThenResultAndWinners() {
        RaffleActivity hub = openHub();
        // Method 2 draws at a time, set here one hour ahead, so the raffle is still open and the
        // info screen shows a countdown rather than a result.
        RaffleInfoActivity open = joinTyped(hub, raffle("club", "Timed", 2, System.currentTimeMillis() + 3600_000L));
        idle(1000);
        assertTrue(shown(open.countdownText));
        String before = text(open.countdownText);
        // A second of idle time must change the countdown text, which shows that it ticks on its
        // own after the first render.
        idle(1000);
        assertNotEquals(before, text(open.countdownText));

        // Method 3 with a target of 1 draws as soon as one player joins, so the join on the next
        // line both draws the raffle and makes the device user its only winner.
        String won = raffle("club", "Won", 3, 1);
        join(me(hub), won);
        RaffleInfoActivity result = joinTyped(hub, won);
        assertTrue(shown(result.prizeText) && shown(result.phoneText) && shown(result.socialText));
        // raffle() gives only a phone and a twitter contact, so the gmail row stays hidden.
        assertFalse(shown(result.gmailText) || shown(result.redeemButton));
        assertEquals("Mug x 1", text(result.prizeText));
        // The redeem code is not known in advance; it is read back from the server as this user
        // sees the raffle.
        assertEquals("Your code: " + info(won, me(hub)).get("redeemCode").getAsString(), text(result.redeemCodeText));
        assertEquals("Tel: +447911123456", text(result.phoneText));
        assertEquals("Twitter: @club", text(result.socialText));
        assertEquals(1, result.winnersList.getAdapter().getItemCount());
        result.phoneText.performClick();
        assertEquals("+447911123456", clipboard(result));

        // Here the user creates the raffle and a separate uuid "player" joins it, which reaches
        // the target of 1 and draws it, so the winner is that other player.
        String mine = raffle(me(hub), "Mine drawn", 3, 1);
        join("player", mine);
        RaffleListActivity created = openList(hub, hub.createLayout);
        // On this screen the win tab's rows are in joinRecyclerView, so the row is taken from that
        // list after the tab switch.
        created.winTab.performClick();
        row(created.joinRecyclerView, 0).findViewById(R.id.raffle_win_list_button).performClick();
        RaffleWinListActivity winners = openNext(created, RaffleWinListActivity.class);
        assertEquals("Player: Player 1", text(row(winners.winnersList, 0).findViewById(R.id.player_name)));
        JsonObject winner = info(mine, me(hub)).getAsJsonArray("winners").get(0).getAsJsonObject();
        // Each winner line is name, three spaces and a tab, prize, three spaces and a tab, then
        // code and a newline; with one winner the copied text is a single line.
        String list = "Player 1   \tMug   \t" + winner.get("redeemCode").getAsString() + "\n";
        winners.copyButton.performClick();
        assertEquals(list, clipboard(winners));
        winners.shareButton.performClick();
        // Sharing starts a chooser on the application, so the mail intent is the chooser's
        // EXTRA_INTENT, not the started intent itself.
        Intent mail = shadowOf(winners.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Winners of Mine drawn", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(list, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 3: my raffle, opened from my created list, is edited from its info screen: title and description change, the rest stays. */
    @Test
    public void editMyRaffleFromItsInfo() {
        RaffleActivity hub = openHub();
        login(hub);
        // login must come first: without it the created list has nothing to load for this user.
        // The target of 4 players is left unreached, so the raffle stays open and editable.
        String mine = raffle(me(hub), "Before", 3, 4);
        RaffleListActivity created = openList(hub, hub.createLayout);
        row(created.winRecyclerView, 0).performClick();
        RaffleInfoActivity info = openNext(created, RaffleInfoActivity.class);
        waitUntil(() -> info.raffleResp != null);
        info.navActionButton.performClick();
        CreateRaffleActivity edit = openNext(info, CreateRaffleActivity.class);
        assertEquals("Before", edit.titleEdit.getText().toString());
        // The player target is kept as a string tag on its item, and the draw method cannot be
        // changed on an existing raffle.
        assertEquals("4", edit.reachItem.getTag());
        assertFalse(edit.methodItem.enabled);
        edit.titleEdit.setText("After");
        edit.prizeDescItem.performClick();
        passForResult(edit, (InputActivity input) -> {
            input.editText.setText("One mug");
            input.confirmView.performClick();
        });
        // Saving an edit must return the same share code as the raffle being edited; a new code
        // would mean a second raffle was made.
        assertEquals(mine, saveAndShare(edit));
        JsonObject raffle = info(mine, "x");
        assertEquals("After", raffle.get("raffleTitle").getAsString());
        assertEquals("One mug", raffle.get("prizeDesc").getAsString());
        // The fields not touched in the editor (prizes and player target) must come back from the
        // server as raffle() set them, read as another uuid "x".
        assertEquals("[{\"prize\":\"Mug\",\"amount\":1}]", raffle.get("awardsCfg").toString());
        assertEquals(4, raffle.getAsJsonObject("raffleInfo").get("reachedPeople").getAsInt());
    }
}
