/*
 * Wraps one product's JSON from the billing service, keeping both the raw text and a parsed
 * object, so a malformed string throws at construction. When a key is missing, the getters return
 * an empty string.
 */
package app.service.call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The details of one product as the billing service sends them.
 */
public final class RequestBuilder2 {
    public final String json;
    public final JSONObject jsonObject;

    public RequestBuilder2(String json) throws JSONException {
        this.json = json;
        this.jsonObject = new JSONObject(json);
    }

    public String getSku() {
        return jsonObject.optString("productId");
    }

    public String getType() {
        return jsonObject.optString("type");
    }

    public String getPackageName() {
        return jsonObject.optString("packageName");
    }
}
