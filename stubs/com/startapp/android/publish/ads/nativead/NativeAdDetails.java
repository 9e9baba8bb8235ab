// Stand-in for one StartApp native ad. No ad is served, so none is ever made; its content getters
// answer null and the reports do nothing.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public class NativeAdDetails {

    NativeAdDetails() {
    }

    public String getTitle() {
        return null;
    }

    public Bitmap getImageBitmap() {
        return null;
    }

    public void sendImpression(Context context) {
    }

    public void sendClick(Context context) {
    }
}
