// Stand-in for the Google Mobile Ads banner size; the project uses only STANDARD_BANNER.
package unnamed;

public final class AdSize {

    public static final AdSize STANDARD_BANNER = new AdSize();

    private AdSize() {
    }
}
