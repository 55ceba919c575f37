/*
 * Handles the store's reply to acknowledging a subscription purchase on SubsPayActivity. On OK it
 * turns pro on, stores the order id and token, reports the purchase to the server, then shows a
 * toast and closes the screen. Any other code shows an error dialog instead. Closing the screen
 * does not depend on the report's outcome; a failed report only saves the order under the cache
 * keys.
 */
package base;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SubsPayActivity;

import app.network.callback.RequestListener;
import app.spin.helper.PrefStore;
import core.lib.media.source.extractor.AppUtils;

/**
 * A subscription acknowledged by the store turns pro on and is reported to the server as a
 * payment is (the order is cached for a later report when that fails).
 */
public class PurchaseCallback implements AcknowledgePurchaseResponseListener {
    public final SubsPayActivity activity;
    public final Purchase purchase;

    public PurchaseCallback(SubsPayActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // The UI work is posted through runOnUiThread, since this callback is not assumed to
            // run on the main thread.
            activity.runOnUiThread(() -> activity.showErrorDialog(activity.getString(R.string.payment_error)));
            return;
        }
        String orderId = purchase.getOrderId();
        String token = purchase.getPurchaseToken();
        // Pro is granted before the server report, so a failed report does not take it back.
        PrefStore.getInstance(activity).setProVersion(true);
        AppUtils.savePref(activity, "pk_suc_payid", orderId);
        AppUtils.savePref(activity, "pk_suc_paytoken", token);
        // Only the first sku is reported, and the purchase time is sent as its millisecond value
        // in text.
        AppUtils.reportPurchase(activity, orderId, purchase.getSkus().get(0), String.valueOf(purchase.getPurchaseTime()), token, new RequestListener() {
            @Override
            public void onFailure() {
                // The order is kept under separate cache keys so it remains available for a later
                // report.
                AppUtils.savePref(activity, "pk_cache_payid", orderId);
                AppUtils.savePref(activity, "pk_cache_paytoken", token);
            }

            @Override
            public void onSuccess(BaseRes res) {
            }
        });
        activity.runOnUiThread(() -> {
            AppUtils.showToast(activity, activity.getString(R.string.subs_done));
            activity.finish();
        });
    }
}
