/*
 * Handles the result of consuming a purchase for PayActivity. It logs consume success or failure,
 * marks the app as pro and shows a payment-success dialog, then reads the order id, token, first
 * product id and purchase time from the purchase JSON and reports them through AppUtils. The order
 * id and token are saved at once under one pair of keys, and under a second pair of cache keys
 * that the report callback fills on failure and empties on success.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.PayActivity;

import java.util.ArrayList;

import org.json.JSONArray;

import app.network.callback.RequestListener;
import app.service.call.BillingResult;
import app.service.call.PurchaseData;
import app.service.call.PurchaseListener;
import app.spin.helper.DebugLog;
import app.spin.helper.PrefStore;
import core.lib.media.source.extractor.AppUtils;

public class ConsumeResponseListener implements PurchaseListener {

    public final PurchaseData purchaseData;
    public final PayActivity activity;

    public ConsumeResponseListener(PayActivity activity, PurchaseData purchaseData) {
        this.activity = activity;
        this.purchaseData = purchaseData;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        DebugLog.log("PayActivity onConsumeResponse code = " + billingResult.responseCode + " ,  msg = " + purchaseData.json + " , purchaseToken = " + purchaseToken);
        // A response code of 0 counts as success and any other code is logged as a failure, but
        // everything after this branch runs in both cases.
        if (billingResult.responseCode == 0) {
            activity.logEvent("googlepay_consume_suc_" + activity.fromSource);
            DebugLog.log("PayActivity onConsumeResponse consumeAsync success!!!");
        } else {
            activity.logEvent("googlepay_consume_fail_" + activity.fromSource);
            DebugLog.log("PayActivity onConsumeResponse consumeAsync Fail!!!");
        }
        PrefStore.getInstance(activity).setProVersion(true);
        PayActivity.postDialogMessage(activity, activity.getString(R.string.pay_success));

        String orderId = purchaseData.jsonObject.optString("orderId");
        // Prefers a "token" field and falls back to "purchaseToken"; optString gives an empty
        // string when neither is present.
        String token = purchaseData.jsonObject.optString("token", purchaseData.jsonObject.optString("purchaseToken"));
        // Product ids come either as a "productIds" array or a single "productId"
        ArrayList<String> productIds = new ArrayList<>();
        if (purchaseData.jsonObject.has("productIds")) {
            JSONArray array = purchaseData.jsonObject.optJSONArray("productIds");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    productIds.add(array.optString(i));
                }
            }
        } else if (purchaseData.jsonObject.has("productId")) {
            productIds.add(purchaseData.jsonObject.optString("productId"));
        }
        // Only the first product id is reported; if the JSON has neither key, or an empty or null
        // "productIds" array, the list is empty and get(0) throws IndexOutOfBoundsException.
        String skuId = productIds.get(0);
        // optLong gives 0 when purchaseTime is absent, so the reported time is then "0".
        String purchaseTime = String.valueOf(purchaseData.jsonObject.optLong("purchaseTime"));
        AppUtils.savePref(activity, "pk_suc_payid", orderId);
        AppUtils.savePref(activity, "pk_suc_paytoken", token);
        AppUtils.reportPurchase(activity, orderId, skuId, purchaseTime, token, new RequestListener() {
            @Override
            public void onFailure() {
                activity.logEvent("googlepay_report_fail_" + activity.fromSource);
                // On failure the order id and token stay stored under the cache keys; onSuccess
                // below overwrites both with empty strings.
                AppUtils.savePref(activity, "pk_cache_payid", orderId);
                AppUtils.savePref(activity, "pk_cache_paytoken", token);
            }

            @Override
            public void onSuccess(BaseRes ski) {
                activity.logEvent("googlepay_report_succ_" + activity.fromSource);
                AppUtils.savePref(activity, "pk_cache_payid", "");
                AppUtils.savePref(activity, "pk_cache_paytoken", "");
            }
        });
    }
}
