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
    private static final long DAY = 86400000L;

    @SuppressWarnings("unchecked")
    private static List<JsonObject> comments() throws Exception {
        Field f = server.getClass().getDeclaredField("comments");
        f.setAccessible(true);
        return (List<JsonObject>) f.get(server);
    }

    /** The prompt is due (last shown 3 days ago): five stars go to the store. */
    @Test
    public void fiveStarsGoToTheStore() {
        Intent store = installStore();
        put("pk_rate_show_dailog_time", System.currentTimeMillis() - 3 * DAY);
        MainActivity main = openMain().get();
        ChoiceDialog choice = (ChoiceDialog) shownDialog();
        assertEquals(1, get("pk_rate_show_dailog_times", 0));
        choice.negativeView.performClick();
        RateDialog rate = (RateDialog) shownDialog();
        assertFalse(rate.submitButton.isEnabled());
        rate.ratingBar.setRating(5);
        assertTrue(rate.submitButton.isEnabled());
        rate.submitButton.performClick();
        assertEquals(true, get("pk_rate_5_star", false));
        assertEquals(true, get("pk_has_rate_app", false));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(store.getData(), started.getData());
    }

    /** Fewer stars, or the choice dialog's feedback button, lead to the form that posts /spin/comment. */
    @Test
    public void fewerStarsLeadToTheFeedbackForm() throws Exception {
        put("pk_rate_show_dailog_time", System.currentTimeMillis() - 3 * DAY);
        MainActivity main = openMain().get();
        ((ChoiceDialog) shownDialog()).negativeView.performClick();
        RateDialog rate = (RateDialog) shownDialog();
        rate.ratingBar.setRating(3);
        rate.submitButton.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        RateAppDialog form = (RateAppDialog) shownDialog();
        form.submitButton.performClick();
        assertEquals(main.getString(R.string.f0_empty_app_suggestion), toastText());
        assertTrue(form.isShowing());
        assertEquals(false, get("pk_has_rate_app", false));

        int before = comments().size();
        form.feedbackInput.setText("The wheel is too slow");
        form.submitButton.performClick();
        assertFalse(form.isShowing());
        assertEquals(main.getString(R.string.f0_feedback_thanks), toastText());
        assertEquals(true, get("pk_has_rate_app", false));
        assertEquals(false, get("pk_rate_5_star", false));
        waitUntil(() -> {
            try {
                return comments().size() == before + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("The wheel is too slow", comments().get(before).get("message").getAsString());

        put("pk_rate_show_dailog_time", System.currentTimeMillis() - 3 * DAY);
        put("pk_has_rate_app", false);
        MainActivity.maybeShowRateDialog(main);
        ((ChoiceDialog) shownDialog()).positiveView.performClick();
        assertTrue(shownDialog() instanceof RateAppDialog);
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
        long firstShown = (Long) get("pk_rate_show_dailog_time", 0L);
        assertTrue(Math.abs(now - DAY - firstShown) < 60000);
        assertNull(shownDialog());

        assertShown(main, false, now - 2 * DAY + 60000, 0);
        assertShown(main, true, now - 2 * DAY - 60000, 0);
        assertEquals(1, get("pk_rate_show_dailog_times", -1));
        assertTrue((Long) get("pk_rate_show_dailog_time", 0L) >= now);
        assertShown(main, true, now - 3 * DAY, 4);
        assertShown(main, false, now - 3 * DAY, 5);

        put("pk_has_rate_app", true);
        put("pk_rate_time", now - 19 * DAY);
        assertShown(main, false, now - 3 * DAY, 0);
        put("pk_rate_time", now - 21 * DAY);
        assertShown(main, true, now - 3 * DAY, 0);
        put("pk_rate_5_star", true);
        assertShown(main, false, now - 30 * DAY, 0);
    }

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
