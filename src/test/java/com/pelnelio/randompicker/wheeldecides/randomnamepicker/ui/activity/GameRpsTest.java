/*
 * Plays the rock-paper-scissors screen, reached from the main screen through its ad gate. It first
 * plays one timed round with each of the three round buttons and checks that every outcome, and
 * the right hand's icon, goes into a history that a confirmation dialog can clear. It then forces
 * instant rounds until all nine hand pairs have appeared, and checks each printed outcome against
 * a modular rule over the icon order.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameRpsTest extends GameTestBase {

    @Test
    public void roundsAgainstTheAppShowTheOutcomeAndKeepAClearableHistory() {
        MainActivity main = startApp();
        main.findViewById(R.id.rpsButton).performClick();
        // openGated first passes an ad screen when the main screen started one before the game
        // screen.
        RockPaperScissorsActivity rps = openGated(main, RockPaperScissorsActivity.class);
        int[] buttons = {R.id.rps_start_round_btn, R.id.rps_try_btn, R.id.rps_play_btn};
        for (int round = 0; round < buttons.length; round++) {
            rps.findViewById(buttons[round]).performClick();
            // Each round button starts a countdown that shows "3". Idling 3100 ms runs the clock
            // just past three seconds, so the countdown ends and the result shows.
            assertEquals("3", rps.countText.getText().toString());
            idle(3100);
            assertTrue(rps.resultContainer.isShown());
            // the start button shows both hands, play and retry the player's (right) hand alone
            assertEquals(round == 0, rps.leftIcon.getVisibility() == View.VISIBLE);
            String outcome = rps.resultText.getText().toString();
            assertTrue(outcome.equals(rps.getString(R.string.rps_text_win))
                    || outcome.equals(rps.getString(R.string.rps_text_lose))
                    || outcome.equals(rps.getString(R.string.rps_text_tie)));
            // Rounds append to the history, so the entry at index round is the one just played.
            assertEquals(round + 1, rps.historyBeans.size());
            assertEquals(outcome, rps.historyBeans.get(round).getText());
            // The entry's icon must be the resource the right image was created from, so the
            // history records the player's hand.
            assertEquals(rps.historyBeans.get(round).getIcon(),
                    shadowOf(rps.rightIcon.getDrawable()).getCreatedFromResId());
        }
        rps.historyNavButton.performClick();
        idle(100);
        assertTrue(rps.historyPanel.isShown());
        assertEquals(3, rps.historyList.getChildCount());
        rps.deleteButton.performClick();
        // Confirming in the dialog empties the list and also hides the panel.
        clickInDialog(R.id.app_dialog_positive);
        assertEquals(0, rps.historyBeans.size());
        assertTrue(!rps.historyPanel.isShown());
        rps.historyNavButton.performClick();
        // With the history empty, the nav button shows a toast instead of the panel.
        assertEquals(rps.getString(R.string.rps_toast_no_history), toastText());

        // the right hand plays the left, and each hand beats the next: scissors, paper, rock
        List<Integer> hands = rps.iconResIds;
        String[] outcomes = {rps.getString(R.string.rps_text_tie), rps.getString(R.string.rps_text_win),
                rps.getString(R.string.rps_text_lose)};
        Set<String> seen = new HashSet<>();
        // The loop runs until all nine left:right pairs are seen. The 1000-round check turns a
        // pair that never comes up into a failure instead of a hang.
        for (int round = 0; seen.size() < 9; round++) {
            assertTrue(round < 1000);
            // Zeroing countdown and calling setCountText(1) makes the screen draw a new pair and
            // its result at once, without waiting on the clock.
            rps.countdown = 0;
            rps.setCountText(1);
            int left = hands.indexOf(shadowOf(rps.leftIcon.getDrawable()).getCreatedFromResId());
            int right = hands.indexOf(shadowOf(rps.rightIcon.getDrawable()).getCreatedFromResId());
            // With the order scissors 0, paper 1, rock 2, (left - right + 3) % 3 picks the
            // outcome. Right rock (2) against left scissors (0) gives (0-2+3)%3 = 1, a win. Right
            // scissors (0) against left rock (2) gives 5%3 = 2, a loss. Equal hands give 0, a tie.
            assertEquals(outcomes[(left - right + 3) % 3], rps.resultText.getText().toString());
            seen.add(left + ":" + right);
        }
    }
}
