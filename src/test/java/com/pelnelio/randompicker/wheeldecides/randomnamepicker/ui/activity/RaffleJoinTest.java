/*
 * Tests joining by a typed code from the hub. A known code opens the raffle's info screen and a
 * confirmed join updates the button, the notice and the server's player count. An unknown code
 * shows the not-found message in place of the content.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.Test;

public class RaffleJoinTest extends RaffleTestBase {

    /** Job 4: a code typed in the hub's join dialog opens the raffle; joining it counts me in. */
    @Test
    public void joinByTypedCode() {
        String code = raffle("club", "Club raffle", 3, 5);
        RaffleInfoActivity info = joinTyped(openHub(), code);
        assertEquals("Club raffle", text(info.raffleTitleText));
        assertTrue(shown(info.raffleTitleText) && shown(info.joinButton));

        info.joinButton.performClick();
        clickInDialog(R.id.app_dialog_positive);
        // The join is asynchronous; waiting on the loaded response's joined flag keeps the checks
        // that follow from racing the server call.
        waitUntil(() -> info.raffleResp.getJoined() == 1);
        assertEquals(info.getString(R.string.join_success), text(dialog().findViewById(R.id.app_dialog_title)));
        assertEquals(info.getString(R.string.join_completed), text(info.joinButton));
        assertFalse(info.joinButton.isEnabled());
        assertTrue(shown(info.noticeText));
        // The count is read as another uuid "x", which shows that the server itself, not only this
        // screen, counts the join. The target is 5, so one join leaves the raffle open.
        assertEquals(1, info(code, "x").get("playerNum").getAsInt());
    }

    /** A code the server does not know (13001) is told as "raffle not found". */
    @Test
    public void unknownCodeIsToldNotFound() {
        // No raffle is made for this code, so the info screen gets an error in place of a raffle.
        RaffleInfoActivity info = joinTyped(openHub(), "12");
        assertEquals(info.getString(R.string.raffle_not_found), text(info.emptyView.messageText));
        assertTrue(shown(info.emptyView.messageText));
        assertFalse(shown(info.contentLayout));
    }
}
