/*
 * Robolectric tests of the random number game. A start, end and count are typed and go is pressed;
 * after a 3 s countdown the numbers appear as TextViews in the result flow. draw wraps that path
 * and parses the numbers back, so its result is what the screen shows. The tests check distinct
 * draws, refused inputs and their toasts, repeat mode, copying as comma-separated text, and
 * clearing when the mode changes.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GameNumberTest extends GameTestBase {

    private NumberActivity open() {
        MainActivity main = startApp();
        // The game is opened from the home screen button through the gated path.
        main.findViewById(R.id.numberButton).performClick();
        return openGated(main, NumberActivity.class);
    }

    /**
     * Idles 3100 ms, just past the 3 s countdown, then parses each child of the result flow in
     * display order.
     */
    private static List<Integer> draw(NumberActivity act, String min, String max, int count) {
        act.startInput.setText(min);
        act.endInput.setText(max);
        act.countInput.setText(String.valueOf(count));
        act.goButton.performClick();
        idle(3100);
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < act.resultFlow.getChildCount(); i++) {
            shown.add(Integer.parseInt(((TextView) act.resultFlow.getChildAt(i)).getText().toString()));
        }
        return shown;
    }

    @Test
    public void drawsDistinctNumbersAfterTheCountdownAndCopiesThem() {
        NumberActivity act = open();
        act.startInput.setText("5");
        act.endInput.setText("9");
        act.countInput.setText("4");
        act.goButton.performClick();
        // Right after go, the countdown is showing and starts at 3.
        assertTrue(act.countdownText.isShown());
        assertEquals("3", act.countdownText.getText().toString());
        idle(3100);
        assertTrue(act.resultContainer.isShown());
        assertTrue(!act.countdownText.isShown());
        // The same inputs are drawn again; four distinct numbers from 5 to 9 leave exactly one
        // value out.
        List<Integer> shown = draw(act, "5", "9", 4);
        assertEquals(4, shown.size());
        assertEquals(4, new HashSet<>(shown).size());
        for (int n : shown) {
            assertTrue(n >= 5 && n <= 9);
        }
        act.copyButton.performClick();
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected clip joins the numbers in display order with commas and no spaces, for
        // example 7,5,9,6.
        StringBuilder csv = new StringBuilder();
        for (int n : shown) {
            csv.append(csv.length() == 0 ? "" : ",").append(n);
        }
        assertEquals(csv.toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(act.getString(R.string.tip_copy), toastText());
    }

    @Test
    public void refusesBadRangesAndRepeatsOnlyWhenAllowed() {
        NumberActivity act = open();
        // Each row holds start, end, count and the name of the string expected as a toast. The
        // rows cover an empty start, a start above the end, and four distinct numbers from a range
        // of only three.
        String[][] refused = {{"", "9", "1", "tip_invalid_range"}, {"9", "5", "1", "invalid_range"},
                {"1", "3", "4", "invalid_gen_count"}};
        for (String[] r : refused) {
            draw(act, r[0], r[1], Integer.parseInt(r[2]));
            // The resource name is resolved to an id at run time, so the table can hold plain
            // names.
            int id = act.getResources().getIdentifier(r[3], "string", act.getPackageName());
            assertEquals(act.getString(id), toastText());
            // A refused input must neither show results nor leave the game playing.
            assertTrue(!act.resultContainer.isShown() && !act.isPlaying);
        }
        // distinct numbers take the whole range at most; repeats take any count
        List<Integer> distinct = draw(act, "-2", "2", 5);
        assertEquals(5, new HashSet<>(distinct).size());
        act.randomCheckBox.setChecked(true);
        List<Integer> negative = draw(act, "-3", "-2", 30); // a range below zero gives each of its values, only those
        // With repeats allowed, 30 picks over two values miss -3 only with a chance of 1 in 2^30.
        assertTrue(negative.contains(-3) && negative.stream().allMatch(n -> n == -3 || n == -2));
        List<Integer> repeated = draw(act, "1", "2", 7);
        assertEquals(7, repeated.size());
        assertTrue(new HashSet<>(repeated).size() <= 2 && repeated.stream().allMatch(n -> n == 1 || n == 2));
        act.copyButton.performClick();
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy holds all seven picks, repeats included.
        assertEquals(7, cm.getPrimaryClip().getItemAt(0).getText().toString().split(",").length);
        // a change of mode clears the board
        act.randomCheckBox.setChecked(false);
        assertEquals(View.GONE, act.resultContainer.getVisibility());
    }
}
