// Stand-in for the Facebook Audience Network AdSize: the banner size a caller asks for. No ad
// server here, so the size changes nothing.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
