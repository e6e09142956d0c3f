/*
 * Callback contract for interstitial events: loaded with the ad, closed, and failed to load with
 * an integer error code.
 */
package com.talsanor.pdfviewer.appBase.utils;

import com.google.android.gms.ads.InterstitialAd;

public interface AdMobListener {

    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdClosed();

    void onAdFailedToLoad(int adError);
}
