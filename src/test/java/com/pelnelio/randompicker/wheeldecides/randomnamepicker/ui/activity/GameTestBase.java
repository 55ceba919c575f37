package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.util.HashMap;
import java.util.Map;

import core.lib.media.source.extractor.AppUtils;
import okhttp3.OkHttpClient;
import testsupport.AppTestBase;

/** The games' screens open behind the app's ad gates; this follows the gates as Android would. */
public abstract class GameTestBase extends AppTestBase {

    /**
     * The dice faces and the lottery board step on their own threads with SystemClock.sleep, where
     * Robolectric would only move its clock (the dice threads then flood the main looper, the board
     * stops before the server answers): with this shadow such a sleep takes a quarter of real time,
     * once the app's network answers in flight and the main looper's due work are in, so a slow
     * machine shows what a device would.
     */
    @Implements(SystemClock.class)
    public static class ThreadSleepClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            try {
                OkHttpClient http = AppUtils.httpClient;
                while (http != null && http.dispatcher().runningCallsCount() > 0
                        || !Looper.getMainLooper().getQueue().isIdle()) {
                    Thread.sleep(5);
                }
                Thread.sleep(millis / 4);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @After
    public void forgetScreens() {
        screens.clear();
    }

    /**
     * Opens the screen that the activity started last; when an ad screen was started for a result
     * first, shows it and hands its result back, as Android would.
     */
    protected static <T extends Activity> T openGated(Activity from, Class<T> type) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        if (!next.getComponent().getClassName().equals(type.getName())) {
            passAd(from);
        }
        next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Shows the ad screen that the activity started for a result and hands the result back; the
     * activity is paused meanwhile and resumes after its result.
     */
    protected static void passAd(Activity from) {
        ActivityController<?> controller = screens.get(from);
        if (controller != null) {
            controller.pause();
        }
        passForResult(from, null);
        if (controller != null) {
            controller.resume();
            idle(100);
        }
    }

    /** The screen comes back to the front after the one above it closed. */
    protected static void returnTo(Activity activity) {
        screens.get(activity).pause().resume();
        idle(100);
    }
}
