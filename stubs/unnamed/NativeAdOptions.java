// Stand-in for the Google Mobile Ads native ad options and their builder; nothing is loaded here,
// so they carry nothing.
package unnamed;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
