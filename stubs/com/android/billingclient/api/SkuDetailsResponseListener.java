// Stand-in for the Play Billing Library 1.x SkuDetailsResponseListener: the answer to a product
// query. There is no store here, so it always gets BILLING_UNAVAILABLE and no details.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
