// Stand-in for the Play Billing Library 1.x BillingClientStateListener: told how the connection
// to the store went. There is no store here, so setup always finishes with BILLING_UNAVAILABLE.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
