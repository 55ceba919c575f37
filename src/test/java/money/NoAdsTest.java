/*
 * Tests the no-ads screen, where stars buy ad-free days from three plans. Logged out, the purchase
 * is made on the device: stars are taken from the user info held in PrefStore, and the stored end
 * time moves forward. Logged in, the purchase goes through the server, and the local balance
 * follows its answer. Helpers open the screen from the main screen and read or set the stars kept
 * in PrefStore.
 */
package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.LoginActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NoAdsActivity;

import org.junit.Test;

import app.spin.helper.PrefStore;
import app.ui.dialog.MessageDialog2;
import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

/** Removing ads with stars: the config's plans, paid locally or through the server, days counted. */
public class NoAdsTest extends AppTestBase {
    /**
     * One day in milliseconds, that is 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void loggedOutPaysLocallyAndCountsDays() {
        MainActivity main = startApp();
        setStars(main, 110);
        NoAdsActivity noAds = open(main);
        // There are three plans, at 30, 80 and 150 stars, each cost read from the radio button's
        // parent row.
        assertEquals(3, noAds.radioButtons.size());
        String[] costs = {"30", "80", "150"};
        for (int i = 0; i < 3; i++) {
            TextView cost = ((android.view.View) noAds.radioButtons.get(i).getParent()).findViewById(R.id.starts_cost);
            assertEquals(costs[i], cost.getText().toString());
        }

        long start = System.currentTimeMillis();
        // Buying with the preselected plan takes 30 of the 110 stars and leaves 80. While logged
        // out, this then prompts the user to log in.
        noAds.closeView.performClick();
        assertEquals(80, stars(main));
        MessageDialog2 loginPrompt = (MessageDialog2) dialog();
        assertEquals(main.getString(R.string.login_paid), loginPrompt.messageText);

        // a plan that costs the whole balance is sold; its days follow the earlier ones
        noAds.radioButtons.get(1).performClick();
        noAds.closeView.performClick();
        assertEquals(0, stars(main));
        long end = PrefStore.getInstance(main).getNoadStart();
        // Its days are added after the first plan's, so the end lies at least 4 days past the
        // test's start.
        assertTrue(end >= start + 4 * DAY && end <= System.currentTimeMillis() + 4 * DAY);
        assertTrue(PrefStore.getInstance(main).isNoAdActive());

        // At 0 stars the 30-star plan is refused with a toast, and neither the balance nor the end
        // time changes.
        noAds.radioButtons.get(0).performClick();
        noAds.closeView.performClick();
        assertEquals(main.getString(R.string.tip_no_stars), toastText());
        assertEquals(0, stars(main));
        assertEquals(end, PrefStore.getInstance(main).getNoadStart());
    }

    @Test
    public void loggedInPaysThroughTheServer() {
        MainActivity main = startApp();
        setStars(main, 50);
        main.findViewById(R.id.mainLlLogin).performClick();
        LoginActivity login = openNext(main, LoginActivity.class);
        // The test logs in with a fixed id token and waits until a login token is stored.
        login.loginWithServer("google-id-token-noads");
        waitUntil(() -> !AppUtils.getLoginToken(main).isEmpty());

        NoAdsActivity noAds = open(main);
        // The button is disabled while the server request runs. When the screen finishes, 30 of
        // the 50 stars are gone and at least a day (less a minute of slack) is ahead.
        noAds.closeView.performClick();
        assertFalse(noAds.closeView.isEnabled());
        waitUntil(noAds::isFinishing);
        assertEquals(20, stars(main));
        assertTrue(PrefStore.getInstance(main).getNoadStart() > System.currentTimeMillis() + DAY - 60000);

        // the server's balance, asked with a payment of nothing
        JsonObject balance = (JsonObject) answer(l -> AppUtils.payStars(main, 1, 0, 0, null, l)).getData();
        // The server reports the same 20 stars and more than a day of free time left.
        assertEquals(20, balance.get("stars").getAsInt());
        assertTrue(balance.get("freeTime").getAsLong() > DAY - 60000);
    }

    private static NoAdsActivity open(MainActivity main) {
        main.findViewById(R.id.mainLlNoAds).performClick();
        return openNext(main, NoAdsActivity.class);
    }

    /**
     * Writes the balance into the cached user info, then saves it so later reads see it.
     */
    private static void setStars(MainActivity main, int stars) {
        PrefStore.getInstance(main).getUserInfo().setStars(stars);
        PrefStore.getInstance(main).saveUserInfo();
    }

    /**
     * Reads the balance from the same cached user info that setStars writes.
     */
    private static int stars(MainActivity main) {
        return PrefStore.getInstance(main).getUserInfo().getStars();
    }
}
