/*
 * Queries the billing service for the given product ids of one sku type and parses each returned
 * JSON string into a RequestBuilder2. It posts the result and the list to the listener through the
 * client's main handler. call returns null, so the outcome travels only through the listener.
 */
package app.service.call;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Asks the billing service for the details of the given products, then reports them to the
 * listener on the main thread.
 */
public final class SkuDetailsCall implements Callable {
    public final BillingClientImpl client;
    public final String skuType;
    public final List<StringWrapper> skus;
    public final BillingTask listener;

    public SkuDetailsCall(BillingClientImpl client, String skuType, List<StringWrapper> skus, BillingTask listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        ArrayList<String> ids = new ArrayList<>();
        for (StringWrapper sku : this.skus) {
            ids.add(sku.value);
        }
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", ids);
        // The client's extraString is sent under the library-version key.
        query.putString("playBillingLibraryVersion", this.client.extraString);
        // Starts as ERROR, so a null answer, or an answer with no list and code 0, ends as ERROR
        // with a null list.
        BillingResult result = BillingResponseCode.ERROR;
        List<RequestBuilder2> details = null;
        try {
            Bundle answer = this.client.billingService.zzk(3, this.client.context.getPackageName(), this.skuType, query);
            if (answer == null) {
                zza.zzk("BillingClient", "querySkuDetailsAsync got null sku details list");
            } else if (!answer.containsKey("DETAILS_LIST")) {
                int responseCode = zza.zza(answer, "BillingClient");
                // A nonzero code replaces ERROR with the service's own code and message.
                if (responseCode != 0) {
                    result = new BillingResult();
                    result.responseCode = responseCode;
                    result.debugMessage = zza.zzh(answer, "BillingClient");
                }
            } else {
                details = new ArrayList<>();
                ArrayList<String> list = answer.getStringArrayList("DETAILS_LIST");
                // If the key is present but its list is null, the result is still OK, with an
                // empty list.
                if (list != null) {
                    for (String json : list) {
                        details.add(new RequestBuilder2(json));
                    }
                }
                result = BillingResponseCode.OK;
            }
        } catch (Exception e) {
            zza.zzk("BillingClient", "querySkuDetailsAsync got a remote exception (try to reconnect)." + e);
            // Any exception, including a JSONException from one bad entry, discards every parsed
            // detail and reports disconnected.
            result = BillingResponseCode.SERVICE_DISCONNECTED;
            details = null;
        }
        // Effectively final copies for the posted lambda.
        BillingResult detailsResult = result;
        List<RequestBuilder2> detailsList = details;
        this.client.mainHandler.post(() -> this.listener.onSkuDetailsResponse(detailsResult, detailsList));
        return null;
    }
}
