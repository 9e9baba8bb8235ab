// Stand-in for the ad SDK's wrapper that AdWebViewCallable returns around the built web view. It
// is itself an AdWebView (AdWebViewFactory casts it so) and passes both calls to the wrapped view.
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public final class AdWebViewWrapper implements AdWebView {

    private final AdWebView wrapped;

    public AdWebViewWrapper(AdWebView wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        wrapped.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        wrapped.setWebChromeClient(client);
    }
}
