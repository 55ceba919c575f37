package app.service.call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One record of the purchase history, with the signature the service sent with it.
 */
public final class PurchaseItem {
    public final JSONObject json;
    public final String signature;

    public PurchaseItem(String json, String signature) throws JSONException {
        this.json = new JSONObject(json);
        this.signature = signature;
    }
}
