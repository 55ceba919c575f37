/*
 * Pairs a BillingResult with a list of purchase items that may be null.
 */
package app.service.call;

import androidx.annotation.Nullable;

import java.util.List;

public final class ListResponse {
    public final List<PurchaseItem> items;
    public final BillingResult source;

    public ListResponse(BillingResult billingResult, @Nullable List<PurchaseItem> list) {
        this.items = list;
        this.source = billingResult;
    }
}
