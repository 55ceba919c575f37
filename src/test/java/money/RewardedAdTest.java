/*
 * Tests the rewarded ad opened from the free-stars button on the main screen. watchAd plays the ad
 * screen and returns its result, which carries RESULT_OK and from=16 in both tests. Its flag tells
 * whether the reward was earned. When it is true, the watch count rises by one and 5 stars are
 * added and shown. When the load fails, nothing changes and a toast reports it.
 */
package money;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.MobileAds;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGRewardedAdActivity;

import org.junit.Test;

import app.spin.helper.PrefStore;
import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

/** The rewarded ad of the settings page: its "flag" goes back to the caller, which pays 5 stars. */
public class RewardedAdTest extends AppTestBase {

    @Test
    public void earnedRewardPaysStars() {
        MainActivity main = startApp();
        int stars = PrefStore.getInstance(main).getUserInfo().getStars();
        Intent result = watchAd(main, true);

        assertTrue(result.getBooleanExtra("flag", false));
        assertEquals(1, AppUtils.getPref(main, "pk_watch_read_times", 0));
        // Stars grow by exactly 5 over the balance read before, and the settings tab shows the new
        // number.
        assertEquals(stars + 5, PrefStore.getInstance(main).getUserInfo().getStars());
        assertTrue(main.fourthFragment.starsView.getText().toString().contains(String.valueOf(stars + 5)));
    }

    @Test
    public void failedLoadPaysNothing() {
        MainActivity main = startApp();
        int stars = PrefStore.getInstance(main).getUserInfo().getStars();
        // Making loads fail leads to a false flag.
        MobileAds.failLoads = true;
        Intent result = watchAd(main, false);

        // Reading with a default of true means this passes only if the flag is present and false.
        assertFalse(result.getBooleanExtra("flag", true));
        assertEquals(0, AppUtils.getPref(main, "pk_watch_read_times", 0));
        assertEquals(stars, PrefStore.getInstance(main).getUserInfo().getStars());
        assertEquals(main.getString(R.string.toast_ad_load_failed), toastText());
    }

    /** Taps "free stars", plays the ad screen and hands its result back to the main screen. */
    private static Intent watchAd(MainActivity main, boolean expectShown) {
        main.findViewById(R.id.mainLlFreeCoins).performClick();
        // Success and failure both return RESULT_OK and from=16, so callers learn the outcome only
        // from the flag.
        GGRewardedAdActivity ad = passForResult(main, null);
        assertEquals(RESULT_OK, shadowOf(ad).getResultCode());
        Intent result = shadowOf(ad).getResultIntent();
        assertEquals(16, result.getIntExtra("from", 0));
        return result;
    }
}
