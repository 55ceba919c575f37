// Stand-in for Play Billing 5's QueryPurchasesParams, which billing 4.0.0 lacks: the product type of a
// purchases query ("inapp" or "subs").
package com.android.billingclient.api;

public class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getProductType() {
        return productType;
    }

    public static class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
