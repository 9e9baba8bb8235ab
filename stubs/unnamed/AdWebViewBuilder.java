// Stand-in for the ad SDK's ad web view builder: build(...) makes a plain platform WebView on the
// context. The other arguments are accepted and not used.
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public final class AdWebViewBuilder {

    private AdWebViewBuilder() {
    }

    public static AdWebView build(Context context, AdRequestParcel adRequestParcel, String basePath, boolean isRenderedInMultiProcess, boolean isPriority, AdConfigParcel adConfigParcel, AdListenerParcel adListenerParcel, AdSizeParcel adSizeParcel, AdParamsParcel adParamsParcel, AdTrackerParcel adTrackerParcel, AdSettingsParcel adSettingsParcel) {
        return new PlainAdWebView(context);
    }

    /** A platform WebView, which already has both AdWebView methods. */
    static final class PlainAdWebView extends WebView implements AdWebView {

        PlainAdWebView(Context context) {
            super(context);
        }
    }
}
