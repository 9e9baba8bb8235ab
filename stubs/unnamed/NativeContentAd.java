// Stand-in for the Google Mobile Ads native content ad and its loaded listener. No ad is served,
// so none is ever made; its content getters answer null or empty.
package unnamed;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {

    NativeContentAd() {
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

    public CharSequence getAdvertiser() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public NativeAd.Image getLogo() {
        return null;
    }

    public interface OnContentAdLoadedListener {

        void onContentAdLoaded(NativeContentAd ad);
    }
}
