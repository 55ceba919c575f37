package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPausedSystemClock;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import testsupport.AppTestBase;

/** The games' screens open behind the app's ad gate; this follows the gate as Android would. */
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

    /** After a click that went through the ad gate: shows the ad screen, hands its result back. */
    protected static <T extends Activity> T openGated(Activity from, Class<T> type) {
        ShadowActivity shadow = shadowOf(from);
        Intent next = shadow.peekNextStartedActivity();
        if (next != null && !next.getComponent().getClassName().equals(type.getName())) {
            ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            Activity ad = org.robolectric.Robolectric.buildActivity(
                    GGInterstitialAdActivity.class, request.intent).setup().get();
            idle(500);
            ShadowActivity adShadow = shadowOf(ad);
            assertEquals(true, ad.isFinishing());
            shadow.receiveResult(request.intent, adShadow.getResultCode(), adShadow.getResultIntent());
        }
        return openNext(from, type);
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
