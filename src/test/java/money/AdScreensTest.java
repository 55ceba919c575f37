/*
 * Tests the ads other than the interstitial: the app-open ad that ends the splash early, the
 * splash's own countdown when that ad fails, and the native ads in the exit and unsaved-changes
 * dialogs and on the coin-toss and truth-or-dare screens. Splash tests build SplashActivity
 * directly with Robolectric, and the rest start from MainActivity. Setting MobileAds.failLoads
 * makes later loads fail, which lets one test check both a filled ad slot and an empty one.
 */
package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SplashActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TossCoinActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TruthOrDareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.dialog.ExitAppDialog;
import app.ui.dialog.UnsavedDialog;
import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

/** The app-open ad at the splash and the native ads of the dialogs and game screens. */
public class AdScreensTest extends AppTestBase {

    @Test
    public void appOpenAdCutsTheSplashShort() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Within one second the app-open ad has shown and closed, and main is already started.
        idle(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        MyApplication.AppOpenAdManager holder = ((MyApplication) splash.getApplication()).appOpenAdManager;
        // After showing, the manager keeps no ad and is no longer in the showing state.
        assertNull(holder.appOpenAd);
        assertFalse(holder.isShowingAd);
    }

    @Test
    public void withoutAppOpenAdTheSplashCountsDown() {
        MobileAds.failLoads = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 5 s nothing has started yet, and by 11 s the countdown has opened main, so the
        // splash's timeout lies between the two.
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(6000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeAdsShowInDialogsAndGames() {
        MainActivity main = startApp();
        // just watched an interstitial: the gate opens the screens at once
        AppUtils.savePref(main, "pk_watch_ad_time", System.currentTimeMillis());

        // Pressing back on the main screen raises the exit dialog. After 500 ms its native ad is
        // shown and its loading view is hidden.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
        ExitAppDialog exit = (ExitAppDialog) dialog();
        assertTrue(exit.adTemplate.isShown());
        assertFalse(exit.loadingView.isShown());
        exit.dismiss();

        // The empty-wheel view opens the wheel editor. Pressing back there raises the
        // unsaved-changes dialog, with the ad shown instead of the placeholder.
        main.findViewById(R.id.w_empty).performClick();
        NewWheelActivity editor = openNext(main, NewWheelActivity.class);
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
        UnsavedDialog unsaved = (UnsavedDialog) dialog();
        assertTrue(unsaved.adTemplate.isShown());
        assertFalse(unsaved.placeholderView.isShown());

        // The coin-toss screen opens directly because of the fresh watch time set above, and its
        // native ad is shown after 500 ms.
        main.thirdFragment.tossCoinButton.performClick();
        TossCoinActivity toss = openNext(main, TossCoinActivity.class);
        idle(500);
        assertTrue(toss.nativeAdView.isShown());

        // the shown ad is used up: the next one fails to load
        MobileAds.failLoads = true;
        // Truth or dare is built directly, with mode 0 and a one-element category array as extras.
        // Its native template view is still shown after failLoads is set.
        Intent td = new Intent(main, TruthOrDareActivity.class).putExtra("mode", 0).putExtra("ext_tdcate", new int[]{1});
        TruthOrDareActivity truth = Robolectric.buildActivity(TruthOrDareActivity.class, td).setup().get();
        idle(500);
        assertTrue(truth.nativeTemplateView.isShown());

        // A second coin toss finds no ad: the ad view is hidden, and the placeholder is INVISIBLE
        // rather than GONE, so it keeps its layout space.
        main.thirdFragment.tossCoinButton.performClick();
        toss = openNext(main, TossCoinActivity.class);
        idle(500);
        assertFalse(toss.nativeAdView.isShown());
        assertEquals(View.INVISIBLE, toss.adPlaceholder.getVisibility());
    }
}
