// Stand-in for the Facebook Audience Network AdView: no ad server here, so a load reports an
// error to the listener and the banner stays an empty view that takes no space.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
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

    public void destroy() {
        adListener = null;
    }
}
