/*
 * Tests the star-lottery board. The board is opened once the server config is stored and given a
 * bitmap-backed drawing surface. Spins are started by touching its center cell. Each spin is
 * checked for what it costs (one spin, or ten stars when no spins are left) and what the won cell
 * pays back. One test follows the free spin until stars are won, then restarts the app to find
 * that win, masked, among the winners. The other covers the not-enough dialog, the rewarded ad's
 * three spins and a spin paid in stars.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.TextView;

import java.lang.reflect.Proxy;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.LotteryViewNew;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.spin.helper.PrefStore;
import app.ui.dialog.MessageDialog2;
import core.lib.media.source.extractor.AppUtils;

/**
 * The board steps on its own thread with SystemClock.sleep. This shadow lets those sleeps pass in
 * scaled real time, so the waits below can see a spin end.
 */
@Config(shadows = GameTestBase.ThreadSleepClock.class)
public class GameSpinCoinsTest extends GameTestBase {

    /**
     * Must be called right after the gift button's screen was started, since it reads the last
     * started activity through openGated.
     */
    private static SpinCoinsActivity openBoard(MainActivity main) {
        // the prize board and the winners come from the server's /spin/cfg
        waitUntil(() -> !"".equals(AppUtils.getPref(main, "pk_base_cfg", "")));
        main.findViewById(R.id.fl_gift).performClick();
        SpinCoinsActivity spin = openGated(main, SpinCoinsActivity.class);
        // the host has no drawing surface: the board gets one over a bitmap, as a device gives it
        LotteryViewNew board = spin.lotteryView;
        // The bitmap is square, the measured width on both sides, so the board has to be measured
        // already, which setup() inside openGated does.
        Canvas canvas = new Canvas(Bitmap.createBitmap(board.getMeasuredWidth(), board.getMeasuredWidth(),
                Bitmap.Config.ARGB_8888));
        // The proxy answers lockCanvas with the bitmap's canvas and returns null for every other
        // call.
        board.surfaceHolder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> "lockCanvas".equals(method.getName()) ? canvas : null);
        // Each callback registered on Robolectric's fake holder is told the surface was created,
        // but is handed the proxy. This starts the board's drawing as a device's surface would.
        for (SurfaceHolder.Callback callback : shadowOf(board).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(board.surfaceHolder);
        }
        return spin;
    }

    private static void tapStart(SpinCoinsActivity spin) {
        LotteryViewNew board = spin.lotteryView;
        // Cell 4 is the center of the nine-cell grid, the start button. The press lands at its
        // center.
        Rect start = board.spinBeans.get(4).rect;
        // Only ACTION_DOWN is sent: the assertions after the tap expect the spin to have started
        // on the press alone.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                board.getLeft() + start.centerX(), start.centerY(), 0));
    }

    private static UserInfo user(SpinCoinsActivity spin) {
        return PrefStore.getInstance(spin).getUserInfo();
    }

    /** Spins once from the start button; checks the cost paid and returns the prize won. */
    private static SpinBean spinOnce(SpinCoinsActivity spin, boolean paysStars) {
        // The asserts below read this same UserInfo object after the tap, so they rely on the
        // board updating it in place.
        UserInfo user = user(spin);
        int spins = user.getSpinTimes();
        int stars = user.getStars();
        tapStart(spin);
        assertTrue(spin.lotteryView.spinning);
        // Paying with stars leaves the spin count as it was and takes 10 stars. Otherwise one spin
        // is taken and the stars stay.
        assertEquals(paysStars ? spins : spins - 1, user.getSpinTimes());
        assertEquals(paysStars ? stars - 10 : stars, user.getStars());
        assertEquals(spin.getString(R.string.str_spin_tt, String.valueOf(user.getSpinTimes())),
                spin.spinTimesText.getText().toString());
        // paid is spins plus stars after paying. The wait ends once a prize raises that sum, which
        // marks the end of the spin.
        int paid = user.getSpinTimes() + user.getStars();
        waitUntil(() -> user.getSpinTimes() + user.getStars() > paid);
        LotteryViewNew board = spin.lotteryView;
        assertTrue(!board.spinning);
        assertEquals(board.targetIndex, board.currentIndex);
        SpinBean prize = board.spinBeans.get(board.currentIndex);
        // A spins prize adds exactly one to the sum, whatever its value. A stars prize adds its
        // value: from a sum of 0, a 5-star prize must leave 5.
        if (prize.getType() == SpinBean.T_SPINS) {
            assertEquals(paid + 1, user.getSpinTimes() + user.getStars());
        } else {
            assertEquals(paid + prize.getValue(), user.getSpinTimes() + user.getStars());
        }
        return prize;
    }

    @Test
    public void theFreeSpinPlaysTheServersDrawAndTheStarsWonShowAmongTheWinners() {
        MainActivity main = startApp();
        SpinCoinsActivity spin = openBoard(main);
        // The first opening grants the free spin in a reward dialog. Confirming it sets the spin
        // count to 1.
        MessageDialog2 grant = (MessageDialog2) dialog();
        assertEquals(spin.getString(R.string.txt_reward), grant.titleText);
        clickInDialog(R.id.app_dialog_positive);
        assertEquals(1, user(spin).getSpinTimes());
        assertEquals(9, spin.lotteryView.spinBeans.size());
        // the center cell is the start button, which the highlight never reaches
        assertThrows(RuntimeException.class, () -> spin.lotteryView.setLottery(4));

        SpinBean won = spinOnce(spin, false);
        // a spin won is played at once, until stars are won
        while (won.getType() == SpinBean.T_SPINS) {
            won = spinOnce(spin, false);
        }
        int stars = user(spin).getStars();
        // The stars held equal the one stars prize won, because the fresh player starts with none
        // and spins prizes add no stars.
        assertEquals(won.getValue(), stars);
        assertEquals(String.valueOf(stars), spin.starsText.getText().toString());
        spin.finish();

        // the next start of the app lists this player among the winners
        MainActivity next = startApp();
        // its config (with the recent draws) is kept once the server has answered
        waitUntil(() -> AppUtils.httpClient.dispatcher().runningCallsCount() == 0);
        SpinCoinsActivity again = openBoard(next);
        // The winner's name is the device UUID with all but its first three and last three
        // characters replaced by four asterisks: "abcdef123456" shows as "abc****456".
        String uid = AppUtils.getOrCreateUuid(again);
        String masked = uid.substring(0, 3) + "****" + uid.substring(uid.length() - 3);
        // The flipper's first child is the newest draw, this player's win.
        TextView first = again.winnersFlipper.getChildAt(0).findViewById(R.id.text);
        assertEquals(again.getString(R.string.str_name_artot, masked, String.valueOf(stars)),
                first.getText().toString());
    }

    @Test
    public void aSpinCostsASpinElseTenStarsAndTheRewardedAdGivesThree() {
        MainActivity main = startApp();
        // a player who took today's free spin and has 9 stars
        AppUtils.savePref(main, "pk_get_spin_times", true);
        AppUtils.savePref(main, "pk_user_info", "{\"spinTimes\":0,\"stars\":9}");
        PrefStore.getInstance(main).refreshUserInfo();
        SpinCoinsActivity spin = openBoard(main);
        assertEquals(spin.getString(R.string.str_spinstar), spin.hintText.getText().toString());

        tapStart(spin);
        // With 0 spins and 9 stars, one short of the 10-star price, the tap starts nothing and
        // charges nothing, and the not-enough dialog opens.
        assertTrue(!spin.lotteryView.spinning);
        assertEquals(spin.getString(R.string.title_not_enough), spin.dialog.titleText);
        assertEquals(0, user(spin).getSpinTimes());
        assertEquals(9, user(spin).getStars());
        // its button offers the rewarded ad: three spins, and the ad button rests for two minutes
        clickInDialog(R.id.app_dialog_positive);
        passAd(spin);
        assertEquals(3, user(spin).getSpinTimes());
        idle(1000);
        // A second after the ad the button is still not clickable, and clicking it starts no new
        // ad screen.
        assertTrue(!spin.spinButton.isClickable());
        spin.spinButton.performClick();
        assertEquals(null, shadowOf(spin).peekNextStartedActivity());

        // The first ad spin is paid with a spin. Then 0 spins and 12 stars force a stars payment,
        // leaving 2 stars before the prize.
        spinOnce(spin, false);
        UserInfo user = user(spin);
        user.setSpinTimes(0);
        user.setStars(12);
        spinOnce(spin, true);
    }
}
