package app.service.call;

/**
 * Gets the result of consuming a purchase.
 */
public interface PurchaseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
