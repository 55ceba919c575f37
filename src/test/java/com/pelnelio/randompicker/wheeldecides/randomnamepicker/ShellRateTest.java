/*
 * Checks MainActivity's rating prompt: when it is due, where each star count leads, and what is
 * stored or posted. Tests backdate the pk_rate_* preferences, call maybeShowRateDialog and
 * recognise the prompt as a ChoiceDialog. comments reads the server's private list by reflection;
 * if that field is renamed, it throws AssertionError.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import app.ui.dialog.ChoiceDialog;
import app.ui.dialog.RateAppDialog;
import app.ui.dialog.RateDialog;

public class ShellRateTest extends ShellTestBase {
    /**
     * Milliseconds in one day, used to move stored times into the past.
     */
    private static final long DAY = 86400000L;

    /** What the server received on /spin/comment (it offers no way to read them). */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> comments() {
        try {
            // getDeclaredField finds only a field declared on the server's own runtime class, not
            // an inherited one.
            Field f = server.getClass().getDeclaredField("comments");
            f.setAccessible(true);
            return (List<JsonObject>) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The prompt is due (last shown 3 days ago): fewer than five stars lead to the form that posts
     * /spin/comment; due again 20 days later, five stars go to the store.
     */
    @Test
    public void ratePromptLeadsToFeedbackOrStore() {
        put("pk_rate_show_dailog_time", System.currentTimeMillis() - 3 * DAY);
        MainActivity main = openMain().get();
        ((ChoiceDialog) shownDialog()).negativeView.performClick();
        // The negative choice leads to the star dialog. Submit stays disabled until a rating is
        // set, and 3 stars open the feedback form.
        RateDialog rate = (RateDialog) shownDialog();
        assertFalse(rate.submitButton.isEnabled());
        rate.ratingBar.setRating(3);
        rate.submitButton.performClick();
        RateAppDialog form = (RateAppDialog) shownDialog();
        // An empty submit only shows the empty-suggestion toast and records no rating.
        form.submitButton.performClick();
        assertEquals(main.getString(R.string.f0_empty_app_suggestion), toastText());
        assertEquals(false, get("pk_has_rate_app", false));
        // The count is taken before submitting, since the post arrives later; the new comment is
        // expected at index before.
        int before = comments().size();
        form.feedbackInput.setText("The wheel is too slow");
        form.submitButton.performClick();
        assertFalse(form.isShowing());
        assertEquals(main.getString(R.string.f0_feedback_thanks), toastText());
        assertEquals(true, get("pk_has_rate_app", false));
        waitUntil(() -> comments().size() == before + 1);
        assertEquals("The wheel is too slow", comments().get(before).get("message").getAsString());

        // Backdating the last rating 21 days makes the prompt due again. Its positive choice opens
        // the form, which cancelButton closes.
        put("pk_rate_show_dailog_time", System.currentTimeMillis() - 3 * DAY);
        put("pk_rate_time", System.currentTimeMillis() - 21 * DAY);
        MainActivity.maybeShowRateDialog(main);
        ((ChoiceDialog) shownDialog()).positiveView.performClick();
        ((RateAppDialog) shownDialog()).cancelButton.performClick();
        Intent store = installStore();
        put("pk_rate_show_dailog_time", System.currentTimeMillis() - 3 * DAY);
        MainActivity.maybeShowRateDialog(main);
        ((ChoiceDialog) shownDialog()).negativeView.performClick();
        // With a store installed, five stars set pk_rate_5_star and open the store's data instead
        // of the form.
        rate = (RateDialog) shownDialog();
        rate.ratingBar.setRating(5);
        rate.submitButton.performClick();
        assertEquals(true, get("pk_rate_5_star", false));
        assertEquals(store.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    /**
     * When the prompt shows: not on the first day (the first call only backdates the last showing
     * by a day), then at most every two days, at most five times, not for twenty days after a
     * rating, never after five stars, never offline.
     */
    @Test
    public void ratePromptTiming() {
        MainActivity main = openMain().get();
        long now = System.currentTimeMillis();
        // The first open only moves the last showing back one day, checked to within a minute, and
        // shows nothing.
        long firstShown = (Long) get("pk_rate_show_dailog_time", 0L);
        assertTrue(Math.abs(now - DAY - firstShown) < 60000);
        assertNull(shownDialog());

        // Just under two days after the last showing is too early; just over is due. A showing
        // raises the count to 1 and sets the time to now.
        assertShown(main, false, now - 2 * DAY + 60000, 0);
        assertShown(main, true, now - 2 * DAY - 60000, 0);
        assertEquals(1, get("pk_rate_show_dailog_times", -1));
        assertTrue((Long) get("pk_rate_show_dailog_time", 0L) >= now);
        // A count of 4 still shows the prompt, while 5 stops it.
        assertShown(main, true, now - 3 * DAY, 4);
        assertShown(main, false, now - 3 * DAY, 5);

        // After a rating 19 days ago the prompt stays hidden, and after 21 it returns. Once five
        // stars are stored, it stays hidden even after 30 days.
        put("pk_has_rate_app", true);
        put("pk_rate_time", now - 19 * DAY);
        assertShown(main, false, now - 3 * DAY, 0);
        put("pk_rate_time", now - 21 * DAY);
        assertShown(main, true, now - 3 * DAY, 0);
        put("pk_rate_5_star", true);
        assertShown(main, false, now - 30 * DAY, 0);
    }

    /**
     * Stores the last showing and the count, then calls maybeShowRateDialog. Any ChoiceDialog it
     * shows is dismissed, so the next call starts with no dialog.
     */
    private static void assertShown(MainActivity main, boolean shown, long lastShown, int times) {
        put("pk_rate_show_dailog_time", lastShown);
        put("pk_rate_show_dailog_times", times);
        MainActivity.maybeShowRateDialog(main);
        boolean isShown = shownDialog() instanceof ChoiceDialog;
        assertEquals(shown, isShown);
        if (isShown) {
            shownDialog().dismiss();
        }
    }
}
