/*
 * Asks the billing service, at API version 3, to consume the token in params.sku and turns the
 * returned code into a BillingResult. It posts that result, with the token, to the listener
 * through the client's main handler. call returns null, so the outcome reaches the caller only
 * through the listener.
 */
package app.service.call;

import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Callable;

/**
 * Consumes the purchase whose token the holder carries, then reports to the listener on the main
 * thread.
 */
public final class ConsumeCall implements Callable {
    public final BillingClientImpl client;
    public final SkuHolder params;
    public final PurchaseListener listener;

    public ConsumeCall(BillingClientImpl client, SkuHolder params, PurchaseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        String token = this.params.sku;
        BillingResult result;
        try {
            zza.zzj("BillingClient", "Consuming purchase with token: " + token);
            result = new BillingResult();
            // Any nonzero code is passed on unchanged; only 0 counts as consumed.
            result.responseCode = this.client.billingService.zza(3, this.client.context.getPackageName(), token);
            result.debugMessage = "";
            if (result.responseCode == 0) {
                zza.zzj("BillingClient", "Successfully consumed purchase.");
            } else {
                zza.zzk("BillingClient", "Error consuming purchase with token. Response code: " + result.responseCode);
            }
        } catch (Exception e) {
            zza.zzk("BillingClient", "Error consuming purchase; ex: " + e);
            // Any exception, including one from a null billingService, is reported as
            // disconnected.
            result = BillingResponseCode.SERVICE_DISCONNECTED;
        }
        // Copied to an effectively final local so the lambda can capture it.
        BillingResult consumeResult = result;
        this.client.mainHandler.post(() -> this.listener.onConsumeResponse(consumeResult, token));
        return null;
    }
}
