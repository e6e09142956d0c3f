// Stand-in for the Facebook Audience Network Ad: the type the ad listeners receive. No ad server
// here, so it carries nothing.
package com.facebook.ads;

public interface Ad {
}
