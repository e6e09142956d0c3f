// Stand-in for the Facebook Audience Network InterstitialAd: no ad server here, so a load reports
// an error to the listener, no ad is ever loaded and show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports at once, to the listener set at the time, that no ad could be loaded.
     */
    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError(AdError.NO_AD_SERVER));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Nothing is ever loaded, so nothing is shown and no listener is called.
     */
    public boolean show() {
        return false;
    }
}
