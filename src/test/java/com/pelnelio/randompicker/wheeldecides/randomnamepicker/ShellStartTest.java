/*
 * Robolectric tests of app start. The splash either shows an app-open ad and moves to
 * MainActivity, or, when ad loading fails, waits out its countdown first. The first start seeds
 * the database and preferences, and count reads row totals to show that a second MainActivity does
 * not seed again. Time advances only through idle, so the countdown's progress and text are
 * sampled at chosen moments.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.spin.helper.PrefStore;
import app.spin.main.core.base.db.SpinDbHelper;

public class ShellStartTest extends ShellTestBase {

    private static long count(MainActivity main, String table) {
        // Counts rows with DatabaseUtils.queryNumEntries on the app's shared database helper, so
        // the seeded data can be checked without going through a screen.
        return DatabaseUtils.queryNumEntries(SpinDbHelper.getInstance(main).getReadableDatabase(), table);
    }

    /**
     * Splash with an app-open ad: the ad loads, shows and is dismissed, and MainActivity opens
     * (within 4 s, well before the 10 s countdown) with the first-run data, seeded once.
     */
    @Test
    public void startShowsAdThenMainWithSeededData() {
        MainActivity main = startApp();
        assertEquals(3L, count(main, "wheel"));
        assertEquals(4L, count(main, "category"));
        assertNotNull(PrefStore.getInstance(main).getUserInfo());
        // The stored spin info starts with 5 in its mt field after the first run.
        assertEquals(5, PrefStore.getInstance(main).loadSpinInfo().getMt());
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(3, main.firstFragment.wheelList.getAdapter().getItemCount());
        // A second MainActivity on the same database must leave the counts at 3 and 4.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3L, count(again, "wheel"));
        assertEquals(4L, count(again, "category"));
    }

    /** Without an ad the countdown runs out (10 s) and the splash goes on to MainActivity. */
    @Test
    public void startWithoutAdWaitsForCountdown() {
        MobileAds.failLoads = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView time = splash.findViewById(R.id.tv_time);
        // At 4 s the countdown is partway through: progress lies strictly between 0 and 100,
        // between 1 and 7 seconds are left, and nothing has started yet.
        idle(4000);
        assertTrue(splash.progressBar.getProgress() > 0 && splash.progressBar.getProgress() < 100);
        assertTrue(time.getText().toString().matches("[1-7]s"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 6.5 s brings the total to 10.5 s, past the countdown, so progress is full, 0s
        // shows and MainActivity has been started.
        idle(6500);
        assertEquals(100, splash.progressBar.getProgress());
        assertEquals("0s", time.getText().toString());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes a little after starting the next screen, so a further 400 ms runs
        // before that check.
        idle(400);
        assertTrue(splash.isFinishing());
    }
}
