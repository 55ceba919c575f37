package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.After;
import org.junit.Test;

import core.lib.media.source.extractor.AppUtils;
import server.SpinServer;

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

    /** Job 8: the settings tab's system raffle, joined behind a rewarded ad; once drawn, its result and the redeem. */
    @Test
    public void joinBehindRewardedAdThenResultAndRedeem() throws Exception {
        SpinServer.sysRoundMillis = 5000;
        MainActivity main = startApp();
        main.bottomBar.getChildAt(3).performClick();
        main.fourthFragment.loginButton.performClick();
        LoginActivity login = openNext(main, LoginActivity.class);
        login.loginWithServer("google-id-sys");
        waitUntil(login::isFinishing);
        main.fourthFragment.sysRaffleButton.performClick();
        SysRaffleInfoActivity sys = loaded(openNext(main, SysRaffleInfoActivity.class));
        assertEquals(sys.getString(R.string.sys_raffle_title), text(sys.titleText));
        long start = System.currentTimeMillis();

        sys.joinButton.performClick();
        assertEquals(sys.getString(R.string.raffle_join), text(dialog().findViewById(R.id.app_dialog_title)));
        click(R.id.app_dialog_positive);
        followForResult(sys);
        waitUntil(() -> sys.raffleInfo.getJoined() == 1);
        assertEquals(sys.getString(R.string.raffle_state_3), text(dialog().findViewById(R.id.app_dialog_title)));

        Thread.sleep(Math.max(0, 5100 - (System.currentTimeMillis() - start)));
        sys.listButton.performClick();
        RaffleListActivity joined = openNext(sys, RaffleListActivity.class);
        waitUntil(() -> joined.joinRecyclerView.getAdapter() != null);
        joined.winTab.performClick();
        row(joined.joinRecyclerView, 0).performClick();
        SysRaffleInfoActivity drawn = loaded(openNext(joined, SysRaffleInfoActivity.class));
        assertEquals(sys.getString(R.string.sys_raffle_prize_1) + " x 1", text(drawn.prizeNameText));
        assertTrue(shown(drawn.prizeNameText) && shown(drawn.redeemButtonText) && drawn.redeemButtonText.isEnabled());

        drawn.redeemButtonText.performClick();
        click(R.id.app_dialog_positive);
        followForResult(drawn);
        waitUntil(() -> drawn.raffleInfo.getRedeemState() == 1);
        assertFalse(drawn.redeemButtonText.isEnabled());
        long adFreeLeft = (long) AppUtils.getPref(drawn, "pk_noad_start", 0L) - System.currentTimeMillis();
        assertTrue(String.valueOf(adFreeLeft), Math.abs(adFreeLeft - 7 * DAY) < 60000);
    }
}
