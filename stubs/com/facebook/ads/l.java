// Stand-in for the Facebook Audience Network interstitial listener (ProGuard name l): the ad
// listener e plus d(ad) and e(ad), the shown and dismissed events.
package com.facebook.ads;

public interface l extends e {

    void d(b ad);

    void e(b ad);
}
