package app.service.call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase the Play Store reports (orderId, productId(s), purchaseToken, purchaseTime,
 * purchaseState, acknowledged).
 */
public final class PurchaseData {
    public final String json;
    public final JSONObject jsonObject;

    public PurchaseData(String json) throws JSONException {
        this.json = json;
        this.jsonObject = new JSONObject(json);
    }
}
