// Stand-in for the Google Mobile Ads video options and their builder; they carry nothing.
package unnamed;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
