/*
 * Turns the store's answer to a purchases query into one of three outcomes for SubsDetailActivity:
 * a failed query reports result 2, a null or empty list reports 0, and otherwise the first
 * purchase is passed to restorePurchase, which carries the restore on.
 */
package base;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SubsDetailActivity;

import java.util.List;

/**
 * The store's subscriptions of this account: the first one is sent to the server to restore.
 */
public class QueryPurchasesListener implements PurchasesResponseListener {
    public final SubsDetailActivity activity;

    public QueryPurchasesListener(SubsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Any code other than OK counts as failure before the list is even looked at, so a list
        // that came with an error code is ignored.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            SubsDetailActivity.showRestoreResult(activity, 2);
        } else if (purchases == null || purchases.isEmpty()) {
            SubsDetailActivity.showRestoreResult(activity, 0);
        } else {
            SubsDetailActivity.restorePurchase(activity, purchases.get(0));
        }
    }
}
