package app.service.call;

import java.util.List;

/**
 * Gets the answer of a product details query.
 */
public interface BillingTask {
    void onSkuDetailsResponse(BillingResult billingResult, List<RequestBuilder2> list);
}
