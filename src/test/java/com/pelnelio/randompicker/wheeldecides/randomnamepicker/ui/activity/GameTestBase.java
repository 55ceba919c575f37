package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import ads.loader.AppOpenAdManager;
import ads.loader.InterstitialAdManager;
import ads.loader.NativeAdManager;
import ads.loader.RewardedInterstitialManager;
import app.spin.helper.Analytics;
import app.spin.helper.PrefStore;
import app.spin.helper.TruthDareLoader;
import app.spin.main.core.base.db.SpinDbHelper;
import billing.BillingManager;
import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

/** The games' screens open behind the app's ad gates; this follows the gates as Android would. */
public abstract class GameTestBase extends AppTestBase {

    /**
     * The dice faces and the lottery board step on their own threads with SystemClock.sleep, where
     * Robolectric would only move its clock (the dice threads then flood the main looper, the board
     * stops before the server answers): with this shadow such a sleep takes a quarter of real time.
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
                Thread.sleep(millis / 4);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    /**
     * Each test is a fresh start of the program: Robolectric keeps the app's static state from the
     * tests before, so the singletons that hold a context (and with it the preferences, the
     * database, the ads' state) are dropped here.
     */
    @Before
    public void freshProcess() {
        PrefStore.instance = null;
        if (SpinDbHelper.instance != null) {
            SpinDbHelper.instance.close();
            SpinDbHelper.instance = null;
        }
        Analytics.instance = null;
        BillingManager.instance = null;
        InterstitialAdManager.instance = null;
        RewardedInterstitialManager.instance = null;
        NativeAdManager.instance = null;
        AppOpenAdManager.instance = null;
        AppUtils.toast = null;
        TruthDareLoader.loading = false;
    }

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
        ShadowActivity shadow = shadowOf(from);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(request.intent, shadow.getNextStartedActivity());
        Class<? extends Activity> type;
        try {
            type = Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity ad = Robolectric.buildActivity(type, request.intent).setup().get();
        idle(1000);
        assertTrue(ad.isFinishing());
        shadow.receiveResult(request.intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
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

    /** The text of the app's last toast (a custom view), or null. */
    protected static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.titleText)).getText().toString();
    }

    /** Clicks a view of the dialog shown last. */
    protected static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle(100);
    }
}
