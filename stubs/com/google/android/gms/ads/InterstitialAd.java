// Stand-in for the Google Mobile Ads InterstitialAd: the callers only name the type, and no ad
// server is here to make one.
package com.google.android.gms.ads;

public final class InterstitialAd {

    private InterstitialAd() {
    }
}
