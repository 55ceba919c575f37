/*
 * Tests for the wheel market screen. They cover loading its lists, switching between the all and
 * trending tabs, and taking a wheel. A wheel can be taken for a star, with no-ad days, or after a
 * rewarded ad. Taking a wheel twice opens the stored copy. When the list fails to load, the empty
 * view offers a retry. The stored wheel table is checked after each take.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;

import org.junit.Test;

import java.util.List;

import app.spin.helper.PrefStore;
import app.ui.dialog.SpinWheelDialog;
import core.lib.media.source.extractor.AppUtils;

public class WheelMarketTest extends WheelTestBase {

    /**
     * The wait stops either when the all adapter exists or when the empty view shows a message.
     * Because of this the failed-load test also returns.
     */
    private static WheelMarketActivity openMarket(MainActivity main) {
        click(main.firstFragment.marketButton);
        WheelMarketActivity market = openThroughAd(main, WheelMarketActivity.class);
        waitUntil(() -> market.allAdapter != null || market.allEmptyView.messageText.length() > 0);
        return market;
    }

    /**
     * A tap on the row shows a SpinWheelDialog, and a tap on its spin button takes the wheel. The
     * dialog is returned so its hint text can be checked.
     */
    private static SpinWheelDialog take(WheelMarketActivity market, int position) {
        click(row(market.allRecycler, position));
        SpinWheelDialog dialog = (SpinWheelDialog) dialog();
        click(dialog.spinButton);
        return dialog;
    }

    @Test
    public void theMarketShowsTheCategoriesAndAWheelIsTakenForAStarOrWithNoAds() {
        MainActivity main = startApp();
        // Exactly one star is given and saved, so the market can charge it once.
        UserInfo user = PrefStore.getInstance(main).getUserInfo();
        user.setStars(1);
        PrefStore.getInstance(main).saveUserInfo();
        WheelMarketActivity market = openMarket(main);
        assertEquals(3, market.allAdapter.getItemCount());
        assertEquals(3, market.trendingAdapter.getItemCount());
        // The tab switch toggles which container is visible. The test goes back to the all tab
        // because take reads allRecycler.
        click(market.trendingTab);
        assertEquals(View.VISIBLE, market.trendingContainer.getVisibility());
        assertEquals(View.GONE, market.allContainer.getVisibility());
        click(market.allTab);

        SpinWheelDialog dialog = take(market, 0);
        assertEquals(market.getString(R.string.mix_wheel_add_msg2), dialog.hintView.getText().toString());
        assertEquals(market.getString(R.string.mix_wheel_add_msg), toastText());
        // The star paid for the wheel, so the count goes from 1 to 0.
        assertEquals(0, PrefStore.getInstance(market).getUserInfo().getStars());
        List<WheelBean> stored = storedWheels(market);
        // The taken wheel is added after the three already stored, at index 3.
        assertEquals(4, stored.size());
        assertEquals("Yes or No", stored.get(3).getTitle());
        assertEquals(1, stored.get(3).getSeqorder());

        // taken already: the stored copy opens on the spin screen
        take(market, 0);
        SpinWheelActivity spin = openNext(market, SpinWheelActivity.class);
        // Id 4 is the copy stored above. No new row was added.
        assertEquals(4, spin.wheelBean.getId());

        // One no-ad day lets row 1 be taken with no stars left, which makes five stored wheels.
        PrefStore.getInstance(market).addNoadDays(1);
        take(market, 1);
        assertEquals(5, storedWheels(market).size());
    }

    @Test
    public void withoutStarsARewardedAdTakesTheWheelAndAFailedListCanBeRetried() {
        MainActivity main = startApp();
        // The server base is saved, then pointed at port 1 on loopback so the list request fails.
        // It is put back before the retry.
        String serverUrl = MyApplication.baseUrl;
        MyApplication.baseUrl = "http://127.0.0.1:1";
        WheelMarketActivity market = openMarket(main);
        assertEquals(View.VISIBLE, market.allEmptyView.getVisibility());
        assertEquals(market.getString(R.string.list_empty), market.allEmptyView.messageText.getText().toString());
        // Both the message and the retry button must be on screen.
        assertTrue(market.allEmptyView.messageText.isShown() && market.allEmptyView.retryButton.isShown());
        MyApplication.baseUrl = serverUrl;
        click(market.allEmptyView.retryButton);
        waitUntil(() -> market.allAdapter != null);
        assertEquals(View.VISIBLE, market.allRecycler.getVisibility());

        // This install has no stars, so the hint offers the rewarded ad.
        SpinWheelDialog dialog = take(market, 2);
        assertEquals(market.getString(R.string.mix_wheel_add_msg3), dialog.hintView.getText().toString());
        // Ends the rewarded ad activity with no result data and returns it so its start intent can
        // be checked.
        GGRewardedAdActivity ad = passForResult(market, null);
        assertEquals(15, ad.getIntent().getIntExtra("from", 0));
        assertEquals(market.getString(R.string.get_wheel_success), toastText());
        List<WheelBean> stored = storedWheels(market);
        assertEquals(4, stored.size());
        assertEquals("Pick a number", stored.get(3).getTitle());
        // Watching the ad stores a non-zero time under pk_watch_ad_time.
        assertNotEquals(0L, (long) AppUtils.getPref(market, "pk_watch_ad_time", 0L));
    }
}
