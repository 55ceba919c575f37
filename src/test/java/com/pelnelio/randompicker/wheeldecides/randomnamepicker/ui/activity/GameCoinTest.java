/*
 * Robolectric test of the coin toss game, opened from MainActivity. It runs three tosses: the
 * second is started by tapping the coin and the others by the toss button, each followed by 2.5 s
 * of idle so the animation ends. After each toss, the totals, the face drawn and every text are
 * checked against the counters the screen keeps.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.Test;

public class GameCoinTest extends GameTestBase {

    @Test
    public void tossesLandOnHeadsOrTailsAndAreCounted() {
        MainActivity main = startApp();
        main.findViewById(R.id.tossCoinButton).performClick();
        TossCoinActivity coin = openGated(main, TossCoinActivity.class);
        for (int toss = 1; toss <= 3; toss++) {
            (toss == 2 ? coin.coinImage : coin.tossButton).performClick();
            idle(2500);
            assertTrue(!coin.mIsAnimating);
            assertEquals(toss, coin.totalCount);
            assertEquals(toss, coin.headsCount + coin.tailsCount);
            assertEquals(coin.getString(R.string.text_toss_total_count, String.valueOf(toss)),
                    coin.totalText.getText().toString());
            // A result of 1 means heads and -1 means tails; any other value fails the next assert.
            boolean heads = coin.coinImage.getTossResult() == 1;
            assertTrue(heads || coin.coinImage.getTossResult() == -1);
            assertSame(heads ? coin.coinImage.frontDrawable : coin.coinImage.backDrawable,
                    coin.coinImage.getDrawable());
            assertEquals(coin.getString(heads ? R.string.text_heads_result : R.string.text_tails_count),
                    coin.statsText.getText().toString());
            // Expected percentages use the screen's own formatPercentage, for example 1 head over
            // 2 tosses, so the test does not fix a rounding format.
            assertEquals(coin.getString(R.string.text_heads_stay, String.valueOf(coin.headsCount),
                    TossCoinActivity.formatPercentage(coin.headsCount, toss)), coin.headsCountText.getText().toString());
            assertEquals(coin.getString(R.string.text_tails_stay, String.valueOf(coin.tailsCount),
                    TossCoinActivity.formatPercentage(coin.tailsCount, toss)), coin.tailsCountText.getText().toString());
        }
    }
}
