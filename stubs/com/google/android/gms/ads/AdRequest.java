// Stand-in for the Google Mobile Ads AdRequest: the callers only name the type, and no ad server
// is here to send one to.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }
}
