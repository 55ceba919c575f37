/*
 * Robolectric tests of the settings tab inside MainActivity. Each row's click is checked by the
 * Intent it starts, the free-coins flow by the stars it adds, and the language choice by the
 * restart it causes. settingsTab selects the tab through the bottom bar first, so its fragment is
 * on screen before any row is touched. click pairs one row click with reading the next started
 * Intent, so each intent is consumed before the next click.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGRewardedAdActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.LoginActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NoAdsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SetLanguageActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinCoinsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SysRaffleInfoActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

import app.spin.helper.PrefStore;
import app.ui.dialog.LanguageDialog;
import app.ui.dialog.ProPromptDialog;
import app.ui.listener.SettingsFragment;

public class ShellSettingsTest extends ShellTestBase {

    private static SettingsFragment settingsTab(MainActivity main) {
        // Index 3 of the bottom bar is the settings tab, and its fragment is read from
        // MainActivity only after the click.
        main.bottomBar.getChildAt(3).performClick();
        return main.fourthFragment;
    }

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue and returns null when
     * none is left. Each call therefore sees what the preceding click started, provided no earlier
     * start went unread.
     */
    private static Intent click(MainActivity main, View row) {
        row.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Class names are compared because the started Intent carries only a component name.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = openMain().get();
        SettingsFragment tab = settingsTab(main);
        assertOpens(LoginActivity.class, click(main, tab.loginButton));
        assertOpens(NoAdsActivity.class, click(main, tab.noAdsButton));
        assertOpens(SpinCoinsActivity.class, click(main, tab.spinCoinsButton));
        Intent raffle = click(main, tab.sysRaffleButton);
        assertOpens(SysRaffleInfoActivity.class, raffle);
        // The raffle screen also needs its code, which is passed as a string extra.
        assertEquals("system_raffle_code", raffle.getStringExtra("raffle_code"));
        Intent privacy = click(main, tab.privacyButton);
        assertOpens(WebViewActivity.class, privacy);
        assertEquals(main.getString(R.string.privacy_title), privacy.getStringExtra("title"));
        // The started Intent carries the real share Intent under EXTRA_INTENT, as a chooser does,
        // so the text is read from the inner one.
        Intent share = click(main, tab.shareButton).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.app_share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        // The email body is checked by containment only, since it holds more than the version
        // line.
        Intent email = click(main, tab.emailButton).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Version: 1.0"));
        Intent store = installStore();
        assertEquals(store.getData(), click(main, tab.rateButton).getData());
        // The pro row opens a dialog instead of an activity.
        tab.proButton.performClick();
        assertTrue(shownDialog() instanceof ProPromptDialog);
        Intent coins = click(main, tab.freeCoinsButton);
        assertOpens(GGRewardedAdActivity.class, coins);
        // The rewarded-ad start is also recorded in the for-result queue, where its request code
        // must be 16.
        assertEquals(16, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    /** Free coins: a watched rewarded ad adds 5 stars; one not watched adds none. */
    @Test
    public void freeCoinsRewardFiveStarsForAWatchedAd() {
        MainActivity main = openMain().get();
        SettingsFragment tab = settingsTab(main);
        // A fresh app starts with 0 stars.
        assertEquals("0 stars", tab.starsView.getText().toString());
        tab.freeCoinsButton.performClick();
        watchRewardedAd(main);
        assertEquals(5, PrefStore.getInstance(main).getUserInfo().getStars());
        assertEquals("5 stars", tab.starsView.getText().toString());
        // The watch time is stored as a Long, and any positive value shows that a watch was
        // recorded.
        assertTrue((Long) get("pk_watch_ad_time", 0L) > 0);

        // With failLoads set, the second attempt must leave the stars at 5 and show the
        // load-failed toast.
        MobileAds.failLoads = true;
        tab.freeCoinsButton.performClick();
        watchRewardedAd(main);
        assertEquals(5, PrefStore.getInstance(main).getUserInfo().getStars());
        assertEquals(main.getString(R.string.toast_ad_load_failed), toastText());
    }

    private static void watchRewardedAd(MainActivity main) {
        // Hands passForResult a step that idles 21000 ms on the rewarded-ad screen, the span these
        // tests allow for the ad to count as watched.
        passForResult(main, (GGRewardedAdActivity ad) -> idle(21000));
    }

    /**
     * The language dialog writes the choice that BaseActivity applies on the restarted screen,
     * and that both language screens read back (zh with its country).
     */
    @Test
    public void languageChoiceRestartsInThatLanguage() {
        MainActivity main = openMain().get();
        settingsTab(main).languageButton.performClick();
        LanguageDialog dialog = (LanguageDialog) shownDialog();
        // English is the checked option in a fresh app.
        assertEquals(R.id.radio_en, dialog.languageGroup.getCheckedRadioButtonId());
        // The check alone makes the dialog act: with no confirm button, it closes itself and
        // finishes MainActivity.
        dialog.languageGroup.check(R.id.radio_zh_TW);
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        MainActivity restarted = openNext(main, MainActivity.class);
        // Locale.TRADITIONAL_CHINESE is zh_TW, so the country must survive along with the
        // language.
        assertEquals(Locale.TRADITIONAL_CHINESE, restarted.getResources().getConfiguration().locale);
        settingsTab(restarted).languageButton.performClick();
        assertEquals(R.id.radio_zh_TW, ((LanguageDialog) shownDialog()).languageGroup.getCheckedRadioButtonId());

        // A separately built SetLanguageActivity must read the same stored zh_TW choice. Picking
        // its zh-CN row and saving restarts MainActivity in zh_CN.
        SetLanguageActivity setLanguage = Robolectric.buildActivity(SetLanguageActivity.class).setup().get();
        assertTrue(setLanguage.zhTwRadio.isChecked());
        setLanguage.zhCnRow.performClick();
        setLanguage.findViewById(R.id.saveChange).performClick();
        MainActivity again = openNext(setLanguage, MainActivity.class);
        assertEquals(Locale.SIMPLIFIED_CHINESE, again.getResources().getConfiguration().locale);
        settingsTab(again).languageButton.performClick();
        assertEquals(R.id.radio_zh_CN, ((LanguageDialog) shownDialog()).languageGroup.getCheckedRadioButtonId());
    }

    /** A language chosen on the Me tab reaches the texts of the restarted screen. */
    @Test
    public void aChosenLanguageShowsItsTexts() {
        MainActivity main = openMain().get();
        settingsTab(main).languageButton.performClick();
        ((LanguageDialog) shownDialog()).languageGroup.check(R.id.radio_de);
        MainActivity restarted = openNext(main, MainActivity.class);
        // The search hint is a string resource, so the German text shows only if the restarted
        // screen's configuration carries the chosen locale.
        assertEquals("Suchen", ((TextView) restarted.findViewById(R.id.main_edit_search)).getHint().toString());
    }
}
