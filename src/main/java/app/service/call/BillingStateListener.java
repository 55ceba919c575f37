package app.service.call;

import java.util.List;

/**
 * Gets the result of a purchase flow and the purchases it delivered (null when none).
 */
public interface BillingStateListener {
    void onPurchasesUpdated(BillingResult billingResult, List<PurchaseData> purchases);
}
