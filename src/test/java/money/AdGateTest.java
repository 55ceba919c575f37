/*
 * Tests the gate that decides whether an interstitial runs first when a screen is opened from the
 * main screen, or whether that screen opens at once. Each test starts the app, clicks a button on
 * the third tab and reads the activity main starts next from its Robolectric shadow. The gate's
 * inputs are two stored preferences (the last watch time and the watch count), RetryConfig's
 * limits, the shadowed network state and whether a loaded ad is still at hand.
 */
package money;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGInterstitialAdActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NumberActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RockPaperScissorsActivity;

import org.junit.Test;

import app.spin.helper.RetryConfig;
import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

/** The interstitial between screens and the gate (coreAU.startForResult) that chooses it. */
public class AdGateTest extends AppTestBase {

    @Test
    public void interstitialShowsThenOpensTheScreen() {
        MainActivity main = startApp();
        main.thirdFragment.rpsButton.performClick();
        // The interstitial is played through, and its result is then read from the ad screen's
        // shadow.
        GGInterstitialAdActivity ad = passForResult(main, null);

        assertEquals(RESULT_OK, shadowOf(ad).getResultCode());
        // The result names its origin as 2, and the screen main starts next is the one the click
        // asked for.
        assertEquals(2, shadowOf(ad).getResultIntent().getIntExtra("from", 0));
        // One view is counted, and its time stamp is less than 10 seconds old.
        assertEquals(1, AppUtils.getPref(main, "pk_watch_ad_times", 0));
        long watched = (long) AppUtils.getPref(main, "pk_watch_ad_time", 0L);
        assertTrue(System.currentTimeMillis() - watched < 10000);
        assertEquals(RockPaperScissorsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gateWeighsCooldownCountNetworkAndLoadedAd() {
        MainActivity main = startApp();
        long now = System.currentTimeMillis();
        // The cooldown is twice RetryConfig.timeoutMillis. The first stamp below sits 30 s inside
        // it, so no ad is shown. The second sits 1 s past it, so the interstitial is shown.
        long cooldown = 2L * RetryConfig.timeoutMillis;

        AppUtils.savePref(main, "pk_watch_ad_time", now - cooldown + 30000);
        assertEquals(NumberActivity.class, openNumber(main));
        AppUtils.savePref(main, "pk_watch_ad_time", now - cooldown - 1000);
        assertEquals(GGInterstitialAdActivity.class, openNumber(main));

        // With the count equal to maxRetries the ad still shows, and one more view makes the gate
        // skip it, so the limit is inclusive.
        AppUtils.savePref(main, "pk_watch_ad_times", RetryConfig.maxRetries);
        assertEquals(GGInterstitialAdActivity.class, openNumber(main));
        AppUtils.savePref(main, "pk_watch_ad_times", RetryConfig.maxRetries + 1);
        assertEquals(NumberActivity.class, openNumber(main));
        // The count is reset so that the network check below decides on its own.
        AppUtils.savePref(main, "pk_watch_ad_times", 0);

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both Wi-Fi and mobile info cleared there is no network, and the gate opens the
        // screen directly.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(NumberActivity.class, openNumber(main));
    }

    /** A shown ad is used up; with no new fill the next screen opens at once. */
    @Test
    public void usedAdWithoutRefillOpensDirectly() {
        MainActivity main = startApp();
        main.thirdFragment.numberButton.performClick();
        openNext(main, GGInterstitialAdActivity.class);
        // The interstitial above used up the loaded ad, and failLoads keeps a new one from
        // loading. A watch time of 0 puts the cooldown far in the past, so only the missing ad
        // makes the gate skip.
        com.google.android.gms.ads.MobileAds.failLoads = true;
        idle(500);
        AppUtils.savePref(main, "pk_watch_ad_time", 0L);
        assertEquals(NumberActivity.class, openNumber(main));
    }

    /**
     * Clicks the number button and returns the class of the activity main starts. A class that
     * cannot be loaded fails the test.
     */
    private static Class<?> openNumber(MainActivity main) {
        main.thirdFragment.numberButton.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        try {
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
