package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import core.lib.media.source.extractor.AppUtils;
import server.SpinServer;

public class RaffleRedeemTest extends RaffleTestBase {

    @After
    public void dayLongRounds() {
        SpinServer.sysRoundMillis = RaffleSystemTest.DAY;
    }

    /** What the server keeps as reports of the raffle of code (it serves them to no one). */
    @SuppressWarnings("unchecked")
    static List<String> reports(String code) {
        try {
            Field raffles = SpinServer.class.getDeclaredField("raffles");
            raffles.setAccessible(true);
            for (Object raffle : (List<Object>) raffles.get(server)) {
                if (code.equals(field(raffle, "code"))) {
                    return (List<String>) field(raffle, "reports");
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Job 7: a won system-raffle round, opened by its code, is redeemed for ad-free time; then the
     * raffle is reported through the input screen.
     */
    @Test
    public void redeemWinThenReportRaffle() throws Exception {
        RaffleActivity hub = openHub();
        login(hub);
        SpinServer.sysRoundMillis = 300;
        String code = api("/spin/raffle-info", "{\"code\":\"system_raffle_code\",\"type\":1}", "x")
                .getAsJsonObject().get("shareCode").getAsString();
        joinAsMe(hub, code);
        Thread.sleep(400);

        RaffleInfoActivity info = joinTyped(hub, code);
        assertEquals(info.getString(R.string.sys_raffle_prize_1) + " x 1", text(info.prizeText));
        assertEquals(View.VISIBLE, info.redeemButton.getVisibility());
        info.redeemButton.performClick();
        waitUntil(() -> info.raffleResp.getRedeemState() == 1);
        assertEquals(info.getString(R.string.share_success_desc), text(dialog().findViewById(R.id.app_dialog_body)));
        assertEquals(info.getString(R.string.exchanged), text(info.redeemButton));
        assertFalse(info.redeemButton.isEnabled());
        long adFreeLeft = (long) AppUtils.getPref(info, "pk_noad_start", 0L) - System.currentTimeMillis();
        assertTrue(String.valueOf(adFreeLeft), Math.abs(adFreeLeft - 7 * RaffleSystemTest.DAY) < 60000);

        info.navActionButton.performClick();
        followForResult(info, (InputActivity input) -> {
            input.editText.setText("The sponsor never answers");
            input.confirmView.performClick();
        });
        assertEquals(info.getString(R.string.update_success), toast());
        waitUntil(() -> !reports(code).isEmpty());
        assertEquals("The sponsor never answers", reports(code).get(0));
    }
}
