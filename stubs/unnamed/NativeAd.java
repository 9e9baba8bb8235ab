// Stand-in for the Google Mobile Ads native ad base type and its image asset. No ad is served, so
// none is ever made; an image gives no drawable.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    NativeAd() {
    }

    public static class Image {

        Image() {
        }

        public Drawable getDrawable() {
            return null;
        }
    }
}
