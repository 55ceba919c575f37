/*
 * Handles the server's answer to a restore request by reading the order id "oid" from the response
 * data. It either stores the restored subscription locally or reports that none was found, and a
 * request failure reports result 2. The purchase, order id and token are fixed at construction;
 * only purchaseToken and the answered oid are written to preferences.
 */
package base;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SubsDetailActivity;

import app.network.callback.RequestListener;
import app.spin.helper.DebugLog;
import app.spin.helper.PrefStore;
import core.lib.media.source.extractor.AppUtils;

/**
 * The purchase is restored when the server holds an order for its token: pro is turned on and the
 * order and token are kept as after a payment. Result: 1 restored, 0 none, 2 failed.
 */
public class RestorePurchaseCallback implements RequestListener {
    public final SubsDetailActivity activity;
    public final Purchase purchase;
    public final String orderId;
    public final String purchaseToken;

    public RestorePurchaseCallback(SubsDetailActivity activity, Purchase purchase, String orderId, String purchaseToken) {
        this.activity = activity;
        this.purchase = purchase;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void onFailure() {
        SubsDetailActivity.showRestoreResult(activity, 2);
    }

    @Override
    public void onSuccess(BaseRes res) {
        // Data that is null or an array becomes an empty object, so the lookup below gives an
        // empty oid and result 0 rather than a cast error.
        JsonObject data = res.getData() instanceof JsonObject ? (JsonObject) res.getData() : new JsonObject();
        String oid = data.has("oid") ? data.get("oid").getAsString() : "";
        DebugLog.log("RestorePurchaseCallback orderId=" + orderId + ";oid:" + oid);
        if (TextUtils.isEmpty(oid)) {
            SubsDetailActivity.showRestoreResult(activity, 0);
            return;
        }
        // The oid from the server, not the orderId passed in, is saved as the kept order id;
        // orderId is only logged.
        PrefStore.getInstance(activity).setProVersion(true);
        AppUtils.savePref(activity, "pk_suc_payid", oid);
        AppUtils.savePref(activity, "pk_suc_paytoken", purchaseToken);
        SubsDetailActivity.showRestoreResult(activity, 1);
    }
}
