// Stand-in for the Google Mobile Ads ad listener: every event is an empty method, the project
// overrides the ones it needs. Here only onAdFailedToLoad is ever called.
package unnamed;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
