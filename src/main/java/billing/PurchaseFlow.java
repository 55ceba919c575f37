package billing;

import android.content.Context;

import com.google.gson.JsonObject;

import app.network.callback.RequestListener;
import app.spin.helper.DebugLog;
import core.lib.media.source.extractor.AppUtils;

/**
 * Server side of a restore: the config request with the purchase's token answers the order the
 * server holds for it ("oid", empty when it knows none).
 */
public class PurchaseFlow {
    public static void postRestore(Context context, String productId, String purchaseToken, RequestListener listener) {
        DebugLog.log("PurchaseFlow postRestore productId=" + productId);
        JsonObject body = new JsonObject();
        body.addProperty("type", 0);
        body.addProperty("ptoken", purchaseToken);
        AppUtils.postRequest(context, "/spin/cfg", body.toString(), listener);
    }
}
