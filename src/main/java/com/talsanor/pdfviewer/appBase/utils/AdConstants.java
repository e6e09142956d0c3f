/*
 * Loads and shows full-screen and banner ads through the com.facebook.ads SDK, and does nothing at
 * all when AppPref reports the app as ad-free. requestNewFullScreenAd keeps each new interstitial
 * in a static field so its own load callback can show it, and passes display-independent events on
 * to the caller's listener. loadBannerAd places a fixed-height banner in a caller's container and
 * keeps it in a static field, so that removeaddbanner can later destroy and hide it.
 */
package com.talsanor.pdfviewer.appBase.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.talsanor.pdfviewer.appBase.appPref.AppPref;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdConstants {


    //set count var
    public static int ADD_COUNT = -1;

    /**
     * Placement id passed to the InterstitialAd constructor; the next field plays the same role
     * for the banner.
     */
    private static String Fb_AD_Full = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    private static String Fb_AD_Banner = "YOUR_FB_BANNER_PLACEMENT_ID";

    private static boolean IS_NPA_ADS = false;

    /**
     * Set to true when an interstitial is shown on load and again when one is dismissed; nothing
     * in this class sets it back to false.
     */
    public static boolean IS_ADD_SHOW = false;

    //  Banner Var
    static AdView addMobBannerView;

    //  FB Interstitial Var
    public static InterstitialAd interstitialAd;


    /**
     * Each call builds a fresh interstitial and overwrites the static field. With isShow true the
     * ad is shown as soon as it loads; with false the caller must show it after onAdLoaded. The
     * caller's listener is used directly in the callbacks, so it must not be null.
     */
    public static void requestNewFullScreenAd(final Context context, final boolean isShow, final InterstitialAdListener interstitialAdListener) {
        if (AppPref.getIsAdfree(context))
            return;

        interstitialAd = new InterstitialAd(context, Fb_AD_Full);

        interstitialAd.setAdListener(new InterstitialAdListener() {


            @Override
            public void onInterstitialDisplayed(Ad ad) {

                Log.d("interstitialAd", "displayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                Log.d("interstitialAd", "dismiss");
                // Marks an ad as seen before the caller hears of the dismissal, so the caller
                // already sees the flag set.
                IS_ADD_SHOW = true;

                interstitialAdListener.onInterstitialDismissed(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.d("interstitialAd", "onError:" + adError.getErrorCode());
                // Errors are passed on once with no retry; the caller decides whether to request
                // again.
                interstitialAdListener.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The flag is set before show() so it is already true while the ad is on screen.
                if (isShow) {
                    IS_ADD_SHOW = true;
                    interstitialAd.show();
                }
                Log.d("interstitialAd", "adLoaded");

                // The caller is told the ad loaded in both cases, after any automatic show.
                interstitialAdListener.onAdLoaded(ad);


            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    private static void requestNewAndShowFullScreenAd(final boolean isShow, final Context context, final AdMobListener adMobListener) {


    }

    public static void loadBannerAd(final Context context, final ViewGroup adaptiveView) {

        if (AppPref.getIsAdfree(context))
            return;

        // BANNER_HEIGHT_50 gives a 50dp-tall banner. It is added to the container before loading,
        // and a second call adds another banner while the field keeps only the newest one.
        addMobBannerView = new AdView(context, Fb_AD_Banner, AdSize.BANNER_HEIGHT_50);
        // Add the ad view to the given container
        adaptiveView.addView(addMobBannerView);
        addMobBannerView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                Log.d("interstitialAd:", "onError:" + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {


            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Request an ad
        addMobBannerView.loadAd();
    }

    /**
     * Destroys and hides the banner last made by loadBannerAd; it is a no-op when none was loaded,
     * and any exception is printed rather than thrown.
     */
    public static void removeaddbanner() {
        try {


            if (addMobBannerView != null) {
                addMobBannerView.destroy();
                // GONE also frees the banner's layout space, so the container collapses once the
                // ad is gone.
                addMobBannerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
