// Stand-in for the Facebook Audience Network AdError: the error an ad load reports. No ad server
// here, so every load ends in one of these.
package com.facebook.ads;

public class AdError {

    /**
     * The code the stand-in ads report: there is no ad server to load from.
     */
    static final int NO_AD_SERVER = 1000;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
