// Stand-in for the Facebook Audience Network AdListener: the callbacks of a banner load. No ad
// server here, so only onError is ever called.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
