// Stand-in for the ad SDK's AdListenerParcel, one of the values AdWebViewFactory passes unchanged to
// AdWebViewBuilder. Nothing reads it here, so it carries nothing.
package unnamed;

public final class AdListenerParcel {
}
