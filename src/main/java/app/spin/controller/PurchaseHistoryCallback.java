/*
 * Reads the purchase history, and for purchases of the two listed products caches the purchase
 * token and logs an event with its tail. Then it always asks the activity for the spin config with
 * the cached token, even when there are no purchases. Because the token is kept in preferences,
 * one cached by an earlier call is still sent.
 */
package app.spin.controller;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.lib.media.source.extractor.AppUtils;
import app.service.call.BillingResult;
import app.service.call.PurchaseItem;
import app.spin.helper.DebugLog;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Purchase history callback
 */
public class PurchaseHistoryCallback implements app.service.call.PurchaseHistoryCallback {
    public final MainActivity activity;

    public PurchaseHistoryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void queryPurchases(@NonNull BillingResult billingResult, @Nullable List<PurchaseItem> purchases) {
        // Null entries are skipped. A record with a "productIds" array gives every id in it, and
        // one with a single "productId" gives just that id.
        if (purchases != null && purchases.size() > 0) {
            for (int k = 0; k < purchases.size(); k++) {
                PurchaseItem item = purchases.get(k);
                if (item != null) {
                    ArrayList<String> productIdList = new ArrayList<>();
                    if (item.json.has("productIds")) {
                        JSONArray jaProductIds = item.json.optJSONArray("productIds");
                        if (jaProductIds != null) {
                            for (int i = 0; i < jaProductIds.length(); i++) {
                                String productId = jaProductIds.optString(i);
                                productIdList.add(productId);
                            }
                        }
                    } else if (item.json.has("productId")) {
                        String productId = item.json.optString("productId");
                        productIdList.add(productId);
                    }
                    // "token" is used when present, else "purchaseToken"; with neither, the token
                    // is empty and the purchase is skipped.
                    String token = item.json.optString("token", item.json.optString("purchaseToken"));
                    // 有指定产品且有订单绑定序列号
                    if ((productIdList.contains("pro_0001")
                            || productIdList.contains("pro_0002"))
                            && !TextUtils.isEmpty(token)) {
                        // 将支付token缓存
                        AppUtils.savePref(activity, "pk_suc_paytoken", token);
                        // token超过20字时只取尾部20字符
                        String newToken = token;
                        // A 30-character token gives substring(10, 30), its last 20 characters;
                        // tokens of 20 or fewer are logged whole.
                        if (token.length() > 20) {
                            newToken = token.substring(token.length() - 20, token.length());
                        }
                        DebugLog.log("MainActivity queryPurchaseHistoryAsync newToken:" + newToken);
                        MainActivity.logRaffleEvent(activity, "main_ui_bill_" + newToken);
                    }
                }
            }
        }
        // 获取缓存的支付token
        String latestPaytoken = (String) AppUtils.getPref(activity, "pk_suc_paytoken", "");
        activity.logEvent("main_ui_spindataapi");
        // Only "***" or an empty string is logged, never the token itself.
        DebugLog.log("MainActivity queryPurchaseHistoryAsync paytoken="
                + (TextUtils.isEmpty(latestPaytoken) ? "" : "***"));
        activity.requestSpinConfig(latestPaytoken);
    }
}
