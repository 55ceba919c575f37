package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.Test;

import core.lib.media.source.extractor.AppUtils;

public class RaffleInfoTest extends RaffleTestBase {

    /**
     * Job 6: an open raffle counts down to its draw; a drawn one that I won shows my prize, my code,
     * the sponsor's contacts (a tap copies one) and the winners; my drawn raffle's winners screen lists
     * them with their codes, to copy or to mail.
     */
    @Test
    public void countdownThenResultAndWinners() {
        RaffleActivity hub = openHub();
        String timed = otherRaffle("Timed", 2, System.currentTimeMillis() + 3600_000L, MUG);
        RaffleInfoActivity open = joinTyped(hub, timed);
        idle(1000);
        assertEquals(View.VISIBLE, open.countdownText.getVisibility());
        String before = text(open.countdownText);
        idle(1000);
        assertNotEquals(before, text(open.countdownText));

        String won = otherRaffle("Won", 3, 1, MUG);
        joinAsMe(hub, won);
        RaffleInfoActivity result = joinTyped(hub, won);
        String code = api("/spin/raffle-info", "{\"code\":\"" + won + "\"}", AppUtils.getOrCreateUuid(hub))
                .getAsJsonObject().get("redeemCode").getAsString();
        assertTrue(shown(result.prizeText) && shown(result.phoneText) && shown(result.socialText));
        assertFalse(shown(result.gmailText) || shown(result.redeemButton));
        assertEquals("Mug x 1", text(result.prizeText));
        assertEquals("Your code: " + code, text(result.redeemCodeText));
        assertEquals("Tel: +447911123456", text(result.phoneText));
        assertEquals("Twitter: @club", text(result.socialText));
        assertEquals(1, result.winnersList.getAdapter().getItemCount());
        result.phoneText.performClick();
        assertEquals("+447911123456", clipboard(result));

        String mine = myRaffle(hub, "Mine drawn", 1);
        api("/spin/join-raffle", "{\"shareCode\":\"" + mine + "\"}", "player");
        RaffleListActivity created = openList(hub, hub.createLayout);
        created.winTab.performClick();
        row(created.joinRecyclerView, 0).findViewById(R.id.raffle_win_list_button).performClick();
        RaffleWinListActivity winners = openNext(created, RaffleWinListActivity.class);
        JsonObject winner = api("/spin/raffle-info", "{\"code\":\"" + mine + "\"}", AppUtils.getOrCreateUuid(hub))
                .getAsJsonObject().getAsJsonArray("winners").get(0).getAsJsonObject();
        View line = row(winners.winnersList, 0);
        assertEquals("Player: Player 1", text(line.findViewById(R.id.player_name)));
        String list = "Player 1   \tHat   \t" + winner.get("redeemCode").getAsString() + "\n";
        winners.copyButton.performClick();
        assertEquals(list, clipboard(winners));
        winners.shareButton.performClick();
        Intent mail = shadowOf(winners.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Winners of Mine drawn", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(list, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 3: my raffle, opened from my created list, is edited from its info screen: title and description change, the rest stays. */
    @Test
    public void editMyRaffleFromItsInfo() {
        RaffleActivity hub = openHub();
        login(hub);
        String mine = myRaffle(hub, "Before", 4);
        RaffleListActivity created = openList(hub, hub.createLayout);
        row(created.winRecyclerView, 0).performClick();
        RaffleInfoActivity info = openNext(created, RaffleInfoActivity.class);
        waitUntil(() -> info.raffleResp != null);
        info.navActionButton.performClick();
        CreateRaffleActivity edit = openNext(info, CreateRaffleActivity.class);
        assertEquals("Before", edit.titleEdit.getText().toString());
        assertEquals("4", edit.reachItem.getTag());
        assertFalse(edit.methodItem.enabled);
        edit.titleEdit.setText("After");
        edit.prizeDescItem.performClick();
        followForResult(edit, (InputActivity input) -> {
            input.editText.setText("One hat");
            input.confirmView.performClick();
        });
        assertEquals(mine, saveAndShare(edit));
        JsonObject raffle = api("/spin/raffle-info", "{\"code\":\"" + mine + "\"}", "x").getAsJsonObject();
        assertEquals("After", raffle.get("raffleTitle").getAsString());
        assertEquals("One hat", raffle.get("prizeDesc").getAsString());
        assertEquals("[{\"prize\":\"Hat\",\"amount\":1}]", raffle.get("awardsCfg").toString());
        assertEquals(4, raffle.getAsJsonObject("raffleInfo").get("reachedPeople").getAsInt());
    }
}
