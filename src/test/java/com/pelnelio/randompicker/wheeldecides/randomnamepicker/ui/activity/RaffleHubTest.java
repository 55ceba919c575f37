package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.Test;

public class RaffleHubTest extends RaffleTestBase {

    /** Job 1: the more tab opens the hub after its interstitial; the hub's help page and disclaimer. */
    @Test
    public void hubOpensFromMoreTabWithItsHelpPage() {
        RaffleActivity hub = openHub();
        hub.helpView.performClick();
        Intent help = nextIntent(hub);
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(hub.getString(R.string.text_help), help.getStringExtra("title"));
        hub.disclaimerView.performClick();
        assertEquals(hub.getString(2131886611), text(dialog().findViewById(R.id.app_dialog_title)));
    }
}
