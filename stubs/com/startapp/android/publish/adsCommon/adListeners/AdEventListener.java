// Stand-in for the StartApp ad listener: one call when ads arrive, one when the request fails.
// Here only onFailedToReceiveAd is ever called.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdEventListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
