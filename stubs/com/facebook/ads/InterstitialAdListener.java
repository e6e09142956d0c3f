// Stand-in for the Facebook Audience Network InterstitialAdListener: the banner callbacks plus
// those of a full-screen ad. No ad server here, so only onError is ever called.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
