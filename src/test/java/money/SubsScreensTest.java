/*
 * Tests the subscription screens opened directly by intent. Product data parsed from JSON is put
 * into BillingManager's two maps: one in-app product at $9.99 and one weekly subscription at $1.99
 * with a free trial. The test checks that the screens show those prices, that both purchase paths
 * end in a not-supported dialog on SubsPayActivity, and that restore asks for a login while Pro
 * stays off.
 */
package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SubsDetailActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SubsPayActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SubsTipsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.spin.helper.PrefStore;
import app.ui.dialog.MessageDialog2;
import billing.BillingManager;
import testsupport.AppTestBase;

/** The subscription screens reached by intent: the store's products shown; subscribe and restore unpaid. */
public class SubsScreensTest extends AppTestBase {

    @Test
    public void productsShownAndEverythingEndsUnpaid() throws Exception {
        MainActivity main = startApp();
        SubsTipsActivity tips = Robolectric.buildActivity(SubsTipsActivity.class, new Intent(main, SubsTipsActivity.class)).setup().get();
        // Before any product is known, the tips screen shows its no-details view.
        assertEquals(View.VISIBLE, tips.noDetailsView.getVisibility());

        // what the store would answer to the product queries
        BillingManager billing = BillingManager.getInstance(main.getApplication());
        offer(billing, "{\"productId\":\"pro_0001\",\"type\":\"inapp\",\"price\":\"$9.99\"}");
        offer(billing, "{\"productId\":\"pelnelio_sub_week_1\",\"type\":\"subs\",\"price\":\"$1.99\",\"freeTrialPeriod\":\"P3D\"}");

        // Rebuilt after the products are stored, the screen shows the price area, and its subtitle
        // carries the subscription's $1.99.
        tips = Robolectric.buildActivity(SubsTipsActivity.class, new Intent(main, SubsTipsActivity.class)).setup().get();
        assertEquals(View.VISIBLE, tips.priceContainer.getVisibility());
        assertTrue(tips.subtitleView.getText().toString().contains("$1.99"));
        tips.buyProView.performClick();
        assertNotSupported(openNext(tips, SubsPayActivity.class));

        SubsDetailActivity detail = Robolectric.buildActivity(SubsDetailActivity.class, new Intent(main, SubsDetailActivity.class)).setup().get();
        // The detail screen shows the in-app price and the subscription price separately.
        assertEquals("$9.99", detail.priceText.getText().toString());
        assertEquals("$1.99", detail.subscriptionStatusText.getText().toString());
        // The trial description is shown, and the subscription is the only product given a
        // freeTrialPeriod.
        assertEquals(View.VISIBLE, detail.trialDescription.getVisibility());
        detail.restoreButton.performClick();
        // Restore answers with a toast asking for a login.
        assertEquals(main.getString(R.string.tips_warn_google_login), toastText());
        // The second plan is chosen before buying, and that purchase also ends unsupported with
        // Pro still off.
        detail.secondPlanOption.performClick();
        detail.buyButton.performClick();
        assertNotSupported(openNext(detail, SubsPayActivity.class));
        assertFalse(PrefStore.getInstance(main).isProVersion());
    }

    /**
     * Stores the product under its id in both maps, once as SkuDetails and once converted by
     * toProductDetails.
     */
    private static void offer(BillingManager billing, String json) throws Exception {
        SkuDetails details = new SkuDetails(json);
        billing.skuDetailsMap.put(details.getSku(), details);
        billing.productDetailsMap.put(details.getSku(), BillingManager.toProductDetails(details));
    }

    private static void assertNotSupported(SubsPayActivity pay) {
        // Waits 1.5 s for the billing attempt to fail, then expects the not-supported dialog, with
        // the screen now able to exit.
        idle(1500);
        MessageDialog2 dialog = (MessageDialog2) dialog();
        assertTrue(dialog.isShowing());
        assertEquals(pay.getString(R.string.old_seamount_google_play_not_support), dialog.titleText);
        assertTrue(pay.canExit);
    }
}
