// Stand-in for the Play Billing Library 1.x Purchase: the callers only name the type. There is no
// store here, so no purchase is ever made.
package com.android.billingclient.api;

public final class Purchase {

    private Purchase() {
    }
}
