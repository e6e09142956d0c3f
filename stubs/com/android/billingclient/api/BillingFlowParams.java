// Stand-in for the Play Billing Library 1.x BillingFlowParams: what a purchase flow would buy.
// There is no store here, so no flow is ever started with it.
package com.android.billingclient.api;

public class BillingFlowParams {

    public static class Builder {

        private String sku;
        private String type;

        private Builder() {
        }

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku, type);
        }
    }

    private final String sku;
    private final String type;

    private BillingFlowParams(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
