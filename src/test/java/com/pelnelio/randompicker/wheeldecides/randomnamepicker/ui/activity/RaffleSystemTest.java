package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import core.lib.media.source.extractor.AppUtils;
import server.SpinServer;

/**
 * The system raffle (its rounds shortened here, yet long enough for a slow machine to join in
 * time; the tests then wait for the round's end) and the redeem of a win for ad-free days.
 */
public class RaffleSystemTest extends RaffleTestBase {
    static final long DAY = 24 * 3600 * 1000L;

    @After
    public void dayLongRounds() {
        SpinServer.sysRoundMillis = DAY;
    }

    static SysRaffleInfoActivity loaded(SysRaffleInfoActivity screen) {
        waitUntil(() -> screen.loadingView.getVisibility() == View.GONE);
        return screen;
    }

    /** The redeemed win's 7 ad-free days are kept as the end of the ad-free time. */
    static void assertSevenAdFreeDays(Activity app) {
        long left = (long) AppUtils.getPref(app, "pk_noad_start", 0L) - System.currentTimeMillis();
        assertTrue(String.valueOf(left), Math.abs(left - 7 * DAY) < 60000);
    }

    /** What the server keeps as reports of the raffle of code (it serves them to no one). */
    @SuppressWarnings("unchecked")
    static List<String> reports(String code) {
        try {
            Field raffles = SpinServer.class.getDeclaredField("raffles");
            raffles.setAccessible(true);
            for (Object raffle : (List<Object>) raffles.get(server)) {
                Field f = raffle.getClass().getDeclaredField("code");
                f.setAccessible(true);
                if (code.equals(f.get(raffle))) {
                    f = raffle.getClass().getDeclaredField("reports");
                    f.setAccessible(true);
                    return (List<String>) f.get(raffle);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /**
     * Job 8: the settings tab's system raffle, joined behind a rewarded ad; once drawn, its result
     * and the redeem; ad-free then, the more tab's raffle button still opens the hub.
     */
    @Test
    public void joinBehindRewardedAdThenResultAndRedeem() throws Exception {
        SpinServer.sysRoundMillis = 8000;
        MainActivity main = startApp();
        main.bottomBar.getChildAt(3).performClick();
        main.fourthFragment.loginButton.performClick();
        LoginActivity login = openNext(main, LoginActivity.class);
        login.loginWithServer("google-id-sys");
        waitUntil(login::isFinishing);
        main.fourthFragment.sysRaffleButton.performClick();
        SysRaffleInfoActivity sys = loaded(openNext(main, SysRaffleInfoActivity.class));
        assertEquals(sys.getString(R.string.sys_raffle_title), text(sys.titleText));
        long drawAt = System.currentTimeMillis() + sys.raffleInfo.getRaffleTime();

        sys.joinButton.performClick();
        assertEquals(sys.getString(R.string.raffle_join), text(dialog().findViewById(R.id.app_dialog_title)));
        clickInDialog(R.id.app_dialog_positive);
        passForResult(sys, null);
        waitUntil(() -> sys.raffleInfo.getJoined() == 1);
        assertEquals(sys.getString(R.string.raffle_state_3), text(dialog().findViewById(R.id.app_dialog_title)));

        Thread.sleep(Math.max(0, drawAt - System.currentTimeMillis()));
        sys.listButton.performClick();
        RaffleListActivity joined = openNext(sys, RaffleListActivity.class);
        waitUntil(() -> joined.joinRecyclerView.getAdapter() != null);
        joined.winTab.performClick();
        row(joined.joinRecyclerView, 0).performClick();
        SysRaffleInfoActivity drawn = loaded(openNext(joined, SysRaffleInfoActivity.class));
        assertEquals(sys.getString(R.string.sys_raffle_prize_1) + " x 1", text(drawn.prizeNameText));
        assertTrue(shown(drawn.prizeNameText) && shown(drawn.redeemButtonText) && drawn.redeemButtonText.isEnabled());
        assertTrue(shown(drawn.awardsLayout) && shown(drawn.winnersLayout)); // what the round gives, and who won

        drawn.redeemButtonText.performClick();
        clickInDialog(R.id.app_dialog_positive);
        passForResult(drawn, null);
        waitUntil(() -> drawn.raffleInfo.getRedeemState() == 1);
        assertFalse(drawn.redeemButtonText.isEnabled());
        assertSevenAdFreeDays(drawn);

        main.bottomBar.getChildAt(2).performClick();
        main.thirdFragment.raffleButton.performClick();
        passForResult(main, null);
        openNext(main, RaffleActivity.class);
    }

    /**
     * Job 7: a won system-raffle round, opened by its code in the hub, is redeemed for ad-free
     * time; then the raffle is reported through the input screen.
     */
    @Test
    public void redeemWinThenReportRaffle() throws Exception {
        RaffleActivity hub = openHub();
        login(hub);
        SpinServer.sysRoundMillis = 2000;
        JsonObject round = api("/spin/raffle-info", "{\"code\":\"system_raffle_code\",\"type\":1}", "x").getAsJsonObject();
        long drawAt = System.currentTimeMillis() + round.get("raffleTime").getAsLong();
        String code = round.get("shareCode").getAsString();
        join(me(hub), code);
        Thread.sleep(Math.max(0, drawAt - System.currentTimeMillis()));

        RaffleInfoActivity info = joinTyped(hub, code);
        assertEquals(info.getString(R.string.sys_raffle_prize_1) + " x 1", text(info.prizeText));
        assertTrue(shown(info.redeemButton));
        info.redeemButton.performClick();
        waitUntil(() -> info.raffleResp.getRedeemState() == 1);
        assertEquals(info.getString(R.string.share_success_desc), text(dialog().findViewById(R.id.app_dialog_body)));
        assertEquals(info.getString(R.string.exchanged), text(info.redeemButton));
        assertFalse(info.redeemButton.isEnabled());
        assertSevenAdFreeDays(info);

        info.navActionButton.performClick();
        passForResult(info, (InputActivity input) -> {
            input.editText.setText("The sponsor never answers");
            input.confirmView.performClick();
        });
        assertEquals(info.getString(R.string.update_success), toastText());
        waitUntil(() -> !reports(code).isEmpty());
        assertEquals("The sponsor never answers", reports(code).get(0));
    }
}
