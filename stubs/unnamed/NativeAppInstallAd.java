// Stand-in for the Google Mobile Ads native app-install ad and its loaded listener. No ad is
// served, so none is ever made; its content getters answer null or empty.
package unnamed;

import java.util.Collections;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {

    NativeAppInstallAd() {
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    public CharSequence getHeadline() {
        return null;
    }

    public CharSequence getBody() {
        return null;
    }

    public CharSequence getCallToAction() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public CharSequence getPrice() {
        return null;
    }

    public CharSequence getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public interface OnAppInstallAdLoadedListener {

        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
