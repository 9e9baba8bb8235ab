// Stand-in for the Google Mobile Ads ad request and its builder. Nothing is requested here, so it
// carries nothing.
package unnamed;

public final class AdRequest {

    /** The error code the stand-in ad loaders report: no ad to fill the request. */
    static final int ERROR_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * Ignored, unlike the real builder.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
