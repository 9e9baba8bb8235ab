// Stand-in for the Google Mobile Ads video controller of a native ad: there is never video
// content, and the lifecycle callbacks are never called.
package unnamed;

public final class VideoController {

    VideoController() {
    }

    /**
     * Ignored, unlike the real controller.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
