/*
 * Exercises MainActivity end to end: the bottom tabs and the games they open, the once-a-day
 * reset, the draft and clipboard prompts, import by share code, search, the back key, the offline
 * dialog, config sync after a reinstall and the upgrade prompt. Each test seeds preferences with
 * put and opens the screen with openMain or startApp. It then reads dialogs through shownDialog
 * and toasts through toastText. Work that reaches the server is awaited with waitUntil or idle
 * before anything is asserted.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.DiceActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGInterstitialAdActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleInfoActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinCoinsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.picker.adapter.WheelListAdapter;
import app.ui.dialog.ExitAppDialog;
import app.ui.dialog.InputDialog;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.MessageDialog2;
import core.lib.media.source.extractor.AppUtils;

public class ShellMainTest extends ShellTestBase {

    /**
     * Returns the wheels field of the home list's adapter, so assertions see the same list the
     * screen shows.
     */
    private static List<WheelBean> homeWheels(MainActivity main) {
        return ((WheelListAdapter) main.firstFragment.wheelList.getAdapter()).wheels;
    }

    /**
     * The four tabs; the games of the middle two open behind the interstitial when one is due
     * (the splash preloaded it), else at once.
     */
    @Test
    public void bottomBarTabsAndTheirGames() {
        MainActivity main = startApp();
        // Stepping from tab 3 down to 0, each click must move the pager to that index. The search
        // and import buttons show on tab 0 only.
        for (int tab = 3; tab >= 0; tab--) {
            main.bottomBar.getChildAt(tab).performClick();
            assertEquals(tab, main.viewPager.getCurrentItem());
            assertEquals(tab == 0 ? View.VISIBLE : View.GONE, main.searchButton.getVisibility());
            assertEquals(tab == 0 ? View.VISIBLE : View.GONE, main.inputButton.getVisibility());
        }
        main.bottomBar.getChildAt(2).performClick();
        main.thirdFragment.diceButton.performClick();
        // The dice button first starts GGInterstitialAdActivity for a result. Once passForResult
        // returns it with a null answer, DiceActivity follows. The raffle button opens
        // RaffleActivity with no ad in between.
        assertTrue(passForResult(main, null) instanceof GGInterstitialAdActivity);
        openNext(main, DiceActivity.class);
        main.thirdFragment.raffleButton.performClick();
        openNext(main, RaffleActivity.class);
        main.bottomBar.getChildAt(1).performClick();
        main.secondFragment.coupleButton.performClick();
        // The couple button on tab 1 passes mode 1 to TDAddPlayerActivity.
        assertEquals(1, openNext(main, TDAddPlayerActivity.class).getIntent().getIntExtra("mode", 0));
    }

    /** The daily counters are reset on the first resume of a day only; the banner follows pk_get_spin_times. */
    @Test
    public void dailyResetRunsOncePerDay() {
        // A past reset date makes this first resume a new day. The watch-ad count and time drop to
        // 0, and the stored date becomes today in yyyy-MM-dd form.
        put("pk_reset_time", "2020-01-01");
        put("pk_watch_ad_times", 4);
        put("pk_watch_ad_time", 123L);
        put("pk_get_spin_times", true);
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), get("pk_reset_time", ""));
        assertEquals(0, get("pk_watch_ad_times", -1));
        assertEquals(0L, get("pk_watch_ad_time", -1L));
        assertEquals(View.VISIBLE, main.adBannerView.getVisibility());

        // A second resume on the same day leaves the count at 3. With pk_get_spin_times true, the
        // banner is now INVISIBLE.
        put("pk_watch_ad_times", 3);
        put("pk_get_spin_times", true);
        controller.pause().resume();
        assertEquals(3, get("pk_watch_ad_times", -1));
        assertEquals(View.INVISIBLE, main.adBannerView.getVisibility());
    }

    @Test
    public void draftPromptReopensOrDiscardsTheDraft() {
        // A stored draft makes the main screen open with the draft prompt. Its start button opens
        // NewWheelActivity with flag 1 and the draft wheel as the wheelBean extra.
        put("pk_newwheel_draf", new Gson().toJson(wheel("Lunch", "Pizza", "Soup")));
        MainActivity main = openMain().get();
        MessageDialog dialog = (MessageDialog) shownDialog();
        assertEquals(main.getString(R.string.draf_wheel_title), dialog.titleView.getText().toString());
        dialog.startButton.performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(NewWheelActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("flag", 0));
        assertEquals("Lunch", ((WheelBean) editor.getSerializableExtra("wheelBean")).getTitle());

        // Opening the main screen again brings the prompt back. Its draft button empties the
        // stored draft, which then reads as an empty string rather than the ? default.
        openMain();
        ((MessageDialog) shownDialog()).draftButton.performClick();
        assertEquals("", get("pk_newwheel_draf", "?"));
    }

    @Test
    public void giftOpensSpinCoins() {
        MainActivity main = openMain().get();
        main.giftView.performClick();
        openNext(main, SpinCoinsActivity.class);
    }

    @Test
    public void raffleCodeOnTheClipboardOpensTheRaffle() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The code sits among other text. The prompt's message must contain it. Accepting the
        // prompt empties the clipboard and opens RaffleInfoActivity with the code as raffle_code.
        clipboard.setPrimaryClip(ClipData.newPlainText("label", "Join my raffle #\u00c0\u00c0 K7P2QX \u0160\u0160# now"));
        MainActivity main = openMain().get();
        MessageDialog2 dialog = (MessageDialog2) shownDialog();
        assertTrue(dialog.messageView.getText().toString().contains("K7P2QX"));
        dialog.positiveButton.performClick();
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("K7P2QX", openNext(main, RaffleInfoActivity.class).getIntent().getStringExtra("raffle_code"));
    }

    @Test
    public void importsAWheelByShareCode() {
        // share returns a code for the wheel. Importing that code puts the wheel first on the home
        // list, which then holds four wheels.
        String code = share(wheel("Movie night", "Comedy", "Drama", "Horror"));
        MainActivity main = openMain().get();
        main.inputButton.performClick();
        InputDialog dialog = (InputDialog) shownDialog();
        dialog.input.setText(code);
        dialog.positiveButton.performClick();
        waitUntil(() -> homeWheels(main).size() == 4);
        assertEquals("Movie night", homeWheels(main).get(0).getTitle());
        assertEquals(main.getString(R.string.import_success), toastText());

        main.inputButton.performClick();
        dialog = (InputDialog) shownDialog();
        // The code 1 fails: the failure toast appears and the list stays at four wheels.
        dialog.input.setText("1");
        dialog.positiveButton.performClick();
        waitUntil(() -> main.getString(R.string.import_failed).equals(toastText()));
        assertEquals(4, homeWheels(main).size());
    }

    @Test
    public void searchFindsWheelsByTitleOrSlice() {
        MainActivity main = openMain().get();
        main.searchButton.performClick();
        assertEquals(View.VISIBLE, main.searchPanel.getVisibility());
        // The keyboard's search action finds two wheels for Who. Clicking searchBackButton also
        // reruns the search with the new text, which finds one wheel for the chef text.
        main.searchEditText.setText("Who");
        main.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(2, main.searchResultList.getAdapter().getItemCount());
        main.searchEditText.setText(main.getString(R.string.wheel_chef_text));
        main.searchBackButton.performClick();
        assertEquals(1, main.searchResultList.getAdapter().getItemCount());
        main.searchEditText.setText("no such wheel");
        main.searchBackButton.performClick();
        // With no match, the empty view replaces the result list. The clear button then hides the
        // whole panel.
        assertEquals(View.VISIBLE, main.emptySearchView.getVisibility());
        assertEquals(View.GONE, main.searchResultList.getVisibility());
        main.searchClearButton.performClick();
        assertEquals(View.GONE, main.searchPanel.getVisibility());
    }

    @Test
    public void backClosesSearchThenAsksBeforeLeaving() {
        MainActivity main = openMain().get();
        main.searchButton.performClick();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only closes the open search panel and shows no dialog. The next back asks
        // before leaving.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, main.searchPanel.getVisibility());
        assertNull(shownDialog());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ExitAppDialog dialog = (ExitAppDialog) shownDialog();
        assertEquals(main.getString(R.string.dialog_exit_app), dialog.messageView.getText().toString());
        // okButton closes the exit dialog and keeps the activity running; cancelButton finishes
        // it.
        dialog.okButton.performClick();
        assertFalse(dialog.isShowing() || main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ((ExitAppDialog) shownDialog()).cancelButton.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkTheMainScreenSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the mobile network info removed, the main screen opens with the network-failure
        // dialog, and its positive button closes it.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        MainActivity main = openMain().get();
        MessageDialog2 dialog = (MessageDialog2) shownDialog();
        assertEquals(main.getString(R.string.dialog_net_failure_title), dialog.titleView.getText().toString());
        dialog.positiveButton.performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * A reinstall: pro was bought and a wheel shared under the old install; the purchase token
     * (from the store's history) brings back pro and the wheel through /spin/cfg and /spin/list-wheels.
     */
    @Test
    public void configSyncRestoresProAndMyWheels() {
        // The old uuid shares a wheel and reports purchase token tok-12. Then the uuid is blanked
        // and only the token is kept, as after a reinstall.
        put("pk_uuid", "old-install");
        share(wheel("My team", "Ann", "Bob"));
        answer(l -> AppUtils.reportPurchase(RuntimeEnvironment.getApplication(), "GPA.12", "pro_0001", "", "tok-12", l));
        put("pk_uuid", "");
        put("pk_suc_paytoken", "tok-12");
        MainActivity main = openMain().get();
        // The restored wheel comes first and has getMyselfCreate 1. The purchase id GPA.12 is
        // stored again from the token alone.
        waitUntil(() -> homeWheels(main).size() == 4);
        assertEquals("My team", homeWheels(main).get(0).getTitle());
        assertEquals(1, homeWheels(main).get(0).getMyselfCreate());
        assertEquals("GPA.12", get("pk_suc_payid", ""));
        assertTrue(((String) get("pk_base_cfg", "")).contains("newVersion"));
        // Idling 1200 ms lets the delayed config check run. After it, the VIP badge shows, while
        // the gift and the fourth tab's pro button are hidden.
        idle(1200);
        assertEquals(View.VISIBLE, main.vipBadgeView.getVisibility());
        assertEquals(View.GONE, main.giftView.getVisibility());
        assertEquals(View.GONE, main.fourthFragment.proButton.getVisibility());
    }

    /** The server's version (1) is this build's: no prompt; a newer one that the server reports offers the store. */
    @Test
    public void upgradePromptForANewerVersion() {
        MainActivity main = openMain().get();
        // the answer to /spin/cfg is kept and its callback done (it has the config looked at a second later)
        waitUntil(() -> !"".equals(get("pk_base_cfg", "")) && AppUtils.httpClient.dispatcher().runningCallsCount() == 0);
        // Another 1500 ms covers the delayed check. With the server at version 1, no message 0 is
        // pending and no dialog is set.
        idle(1500);
        assertFalse(main.handler.hasMessages(0));
        assertNull(main.currentDialog);

        // The server's version and description are raised only for this fetch. They are restored
        // in finally so that later tests see version 1 again.
        Intent store = installStore();
        server.latestVersion = 2;
        server.latestDescription = "Faster wheels";
        try {
            main.requestSpinConfig(""); // the config fetch of the next start
            waitUntil(() -> main.currentDialog != null && main.currentDialog.isShowing());
        } finally {
            server.latestVersion = 1;
            server.latestDescription = "";
        }
        MessageDialog2 dialog = (MessageDialog2) shownDialog();
        // The prompt's message ends with the server's description. Its positive button closes the
        // prompt and starts an activity with the data of the intent that installStore returned.
        assertTrue(dialog.messageView.getText().toString().endsWith("Faster wheels"));
        dialog.positiveButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(store.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }
}
