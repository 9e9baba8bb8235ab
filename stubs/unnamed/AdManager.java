// Stand-in for the Google Mobile Ads interstitial ad. No ad is served: loadAd ends in the
// listener's onAdFailedToLoad, posted to the main looper; isLoaded() is always false and show()
// does nothing.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdManager {

    private AdListener listener;

    public AdManager(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_NO_FILL);
                }
            }
        });
    }

    /**
     * Never true, unlike the real interstitial after a load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
