/*
 * Robolectric tests that drive secondary screens by clicking their views, then check which
 * activity each click starts, what the screen shows and whether it finishes. The screens covered
 * are the web page, the standalone settings screen, the guide, the no-network screen and the usage
 * report. A screen is either built directly with open or reached from MainActivity through the
 * shared base class. The toolbar back arrow is found by clickNavigation, because a Toolbar exposes
 * its navigation button only as an ImageButton child. Some tests seed stored counters with put
 * before opening a screen, so its display can be checked against known numbers.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GuideActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.LoginActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NoAdsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NoNetworkActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SetLanguageActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SplashActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SettingsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SubsTipsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.UsedReportActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ui.dialog.MessageDialog2;

public class ShellScreensTest extends ShellTestBase {

    /**
     * Builds the activity from an explicit Intent naming itself and runs setup, which takes it
     * through create, start and resume. Its views are therefore laid out and clickable as soon as
     * this returns.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Clicks the first ImageButton among the toolbar's direct children, which is where Toolbar
     * places its navigation button. Throwing instead of returning keeps a screen without a back
     * arrow from passing silently.
     */
    private static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("the toolbar shows no navigation button");
    }

    /** The privacy page as the settings tab opens it. */
    @Test
    public void webViewShowsThePage() {
        MainActivity main = openMain().get();
        // Clicking the fourth bottom-bar child (index 3) selects the settings tab, whose fragment
        // holds the privacy button.
        main.bottomBar.getChildAt(3).performClick();
        main.fourthFragment.privacyButton.performClick();
        WebViewActivity web = openNext(main, WebViewActivity.class);
        assertEquals(main.getString(R.string.privacy_title), web.titleView.getText().toString());
        // Robolectric's WebView shadow records the last URL handed to the view, so this checks the
        // page requested rather than anything rendered.
        assertEquals("https://www.appmaker.example/privacy.html", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        // Leaving through the back arrow must finish the web screen.
        clickNavigation(web.findViewById(R.id.toolBar));
        assertTrue(web.isFinishing());
    }

    @Test
    public void settingsScreenOfTheOtherVersion() {
        SettingsActivity settings = open(SettingsActivity.class);
        settings.findViewById(R.id.mainLlNoAds).performClick();
        assertEquals(NoAdsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The bind row first shows a MessageDialog2, and only its positive button starts
        // LoginActivity, so the intent is read after that second click.
        settings.bindLayout.performClick();
        ((MessageDialog2) shownDialog()).positiveButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.languageLayout.performClick();
        Intent language = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetLanguageActivity.class.getName(), language.getComponent().getClassName());
        // The extra is read with a default of true, so assertFalse proves the screen put false
        // explicitly rather than leaving the extra out.
        assertFalse(language.getBooleanExtra("from", true));
        clickNavigation(settings.findViewById(R.id.toolbar));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void guidePagesThenOffersTheSubscription() {
        GuideActivity guide = open(GuideActivity.class);
        // Three clicks on next: the first two move the pager from page 0 to page 2, and the third,
        // on the last page, leaves the guide.
        guide.nextButton.performClick();
        guide.nextButton.performClick();
        assertEquals(2, guide.viewPager.getCurrentItem());
        guide.nextButton.performClick();
        // The value is compared with a boxed true because get returns the stored value as an
        // Object.
        assertEquals(true, get("pk_cache_frist_open", false));
        assertNotNull(openNext(guide, SubsTipsActivity.class));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void noNetworkScreenWaitsForTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile NetworkInfo is saved before it is cleared, so the network can be put back
        // later in the same test.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        NoNetworkActivity screen = open(NoNetworkActivity.class);
        // With no mobile info, a retry must neither finish the screen nor dismiss its dialog.
        screen.networkDialog.positiveButton.performClick();
        assertFalse(screen.isFinishing());
        assertTrue(screen.networkDialog.isShowing());
        // Restoring the saved info brings the network back, so the same button now finishes the
        // screen.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        screen.networkDialog.positiveButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void usedReportShowsTheCounters() {
        // The stored start count is 2, and opening the splash counts one more start, so the report
        // must show 3.
        put("pk_cache_startapp_times", 2);
        open(SplashActivity.class); // a third start
        // One click on the share row should give a share count of 1.
        open(SettingsActivity.class).shareLayout.performClick(); // a share of the app
        put("pk_cache_spinwheel_times", 9);
        UsedReportActivity report = open(UsedReportActivity.class);
        assertEquals("3", report.startAppTimesView.getText().toString());
        assertEquals("B", report.rankView.getText().toString());
        assertEquals("9", report.spinWheelTimesView.getText().toString());
        assertEquals("1", report.shareTimesView.getText().toString());
        ((TextView) report.findViewById(R.id.ivClose)).performClick();
        // Closing the report must finish it.
        assertTrue(report.isFinishing());
    }
}
