/*
 * Drives the raffle hub from the app's more tab, then checks that its help row starts the web page
 * screen with the help title and that its disclaimer row shows the notice dialog.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.Test;

public class RaffleHubTest extends RaffleTestBase {

    /** Job 1: the more tab opens the hub after its interstitial; the hub's help page and disclaimer. */
    @Test
    public void hubOpensFromMoreTabWithItsHelpPage() {
        RaffleActivity hub = openHub();
        hub.helpView.performClick();
        // The help row does not open a dialog; it starts an activity, so the test reads the next
        // started intent and checks its component and its "title" extra.
        Intent help = shadowOf(hub).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(hub.getString(R.string.text_help), help.getStringExtra("title"));
        hub.disclaimerView.performClick();
        assertEquals(hub.getString(R.string.notice_title), text(dialog().findViewById(R.id.app_dialog_title)));
    }
}
