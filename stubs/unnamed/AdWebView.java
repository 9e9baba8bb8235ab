// Stand-in for the ad SDK's ad web view type, as AdWebViewFactory and AdWebViewCallable use it:
// something that takes a web view client and a chrome client. AdWebViewBuilder makes a platform
// WebView of this type; AdWebViewWrapper is one too.
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public interface AdWebView {

    void setWebViewClient(WebViewClient client);

    void setWebChromeClient(WebChromeClient client);
}
