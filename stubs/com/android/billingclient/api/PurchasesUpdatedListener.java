// Stand-in for the Play Billing Library 1.x PurchasesUpdatedListener: told about new purchases.
// There is no store here, so it is never called.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
