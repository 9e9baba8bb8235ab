// Stand-in for the ad SDK's service lookup, as AdWebViewFactory and AdWebViewCallable use it: an
// exception reporter (here it logs) and a factory of the clients for an ad web view (here the
// platform's plain WebViewClient and WebChromeClient).
package unnamed;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public final class AdsServices {

    private static final ExceptionReporter EXCEPTION_REPORTER = new ExceptionReporter();
    private static final WebClientFactory WEB_CLIENT_FACTORY = new WebClientFactory();

    private AdsServices() {
    }

    public static ExceptionReporter getExceptionReporter() {
        return EXCEPTION_REPORTER;
    }

    public static WebClientFactory getWebClientFactory() {
        return WEB_CLIENT_FACTORY;
    }

    public static final class ExceptionReporter {

        ExceptionReporter() {
        }

        public void report(Throwable throwable, String where) {
            Log.w("AdsServices", where, throwable);
        }
    }

    public static final class WebClientFactory {

        WebClientFactory() {
        }

        public WebViewClient createWebViewClient(AdWebView view, boolean isPriority) {
            return new WebViewClient();
        }

        public WebChromeClient createWebChromeClient(AdWebView view) {
            return new WebChromeClient();
        }
    }
}
