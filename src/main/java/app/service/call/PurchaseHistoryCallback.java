package app.service.call;

import java.util.List;

/**
 * Gets the purchase history (null list when the query failed).
 */
public interface PurchaseHistoryCallback {
    void queryPurchases(BillingResult billingResult, List<PurchaseItem> purchases);
}
