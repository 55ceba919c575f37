/*
 * Tests the Pro purchase and the check of Pro state made at each start. With no billing service,
 * the purchase screen ends in a not-supported dialog and nothing is recorded as paid. At start,
 * Pro is turned off when no order id is stored. A cached order is re-sent and its cache keys are
 * cleared, and the server's answer about the token restores the confirmed order id.
 */
package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.PayActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.spin.helper.PrefStore;
import app.ui.dialog.MessageDialog2;
import app.ui.dialog.ProPromptDialog;
import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

/** Pro: the purchase through the billing copy, and the server's word on it at every start. */
public class ProPurchaseTest extends AppTestBase {

    @Test
    public void purchaseEndsUnpaidWithoutBillingService() {
        MainActivity main = startApp();
        main.findViewById(R.id.mainLlPro).performClick();
        ProPromptDialog prompt = (ProPromptDialog) dialog();
        prompt.actionButton.performClick();
        PayActivity pay = openNext(main, PayActivity.class);
        // Opened from the Pro prompt, the screen records source 1 and at first refuses to exit.
        assertEquals(1, pay.fromSource);
        assertFalse(pay.canExit);
        // After 1.5 s the billing attempt has failed and the not-supported dialog shows. No Pro
        // flag or order id is stored, and back now closes the screen.
        idle(1500);

        MessageDialog2 dialog = (MessageDialog2) dialog();
        assertTrue(dialog.isShowing());
        assertEquals(pay.getString(R.string.not_support), dialog.messageText);
        assertFalse(PrefStore.getInstance(main).isProVersion());
        assertEquals("", AppUtils.getPref(main, "pk_suc_payid", ""));
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void proWithoutAPurchaseIsTurnedOffAtStart() {
        Context app = RuntimeEnvironment.getApplication();
        // Pro is set before start with no order id stored.
        AppUtils.savePref(app, "pk_is_proversion", true);
        MainActivity main = startApp();
        waitUntil(() -> !PrefStore.getInstance(main).isProVersion());
        // The default "x" distinguishes an id written back as empty from one never stored.
        assertEquals("", AppUtils.getPref(main, "pk_suc_payid", "x"));
    }

    /** A purchase whose report failed (as the consume listener leaves it) is re-sent, then confirmed. */
    @Test
    public void cachedOrderIsResentAndConfirmedByTheServer() {
        Context app = RuntimeEnvironment.getApplication();
        String[][] prefs = {{"pk_suc_payid", "GPA.3344"}, {"pk_suc_paytoken", "tok-3344"},
                {"pk_cache_payid", "GPA.3344"}, {"pk_cache_paytoken", "tok-3344"}};
        for (String[] p : prefs) {
            AppUtils.savePref(app, p[0], p[1]);
        }
        PrefStore.getInstance(app).setProVersion(true);

        // The splash runs for 4 s, and main is built from the intent it started, so the start
        // checks run as in a real launch. The wait ends when both cached keys are emptied after
        // the re-send.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(4000);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil(() -> "".equals(AppUtils.getPref(main, "pk_cache_payid", ""))
                && "".equals(AppUtils.getPref(main, "pk_cache_paytoken", "")));

        // the start check asks the server about the token; its answer names the order
        AppUtils.savePref(main, "pk_suc_payid", "");
        // Clearing the confirmed id first means it can only come back from the server's answer,
        // which also leaves Pro on.
        idle(3000);
        waitUntil(() -> "GPA.3344".equals(AppUtils.getPref(main, "pk_suc_payid", "")));
        assertTrue(PrefStore.getInstance(main).isProVersion());
    }
}
