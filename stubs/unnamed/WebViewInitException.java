// Stand-in for the ad SDK's checked exception that AdWebViewFactory throws when building the ad
// web view fails, with the failure as its cause.
package unnamed;

public class WebViewInitException extends Exception {

    private static final long serialVersionUID = 1L;

    public WebViewInitException(String message, Throwable cause) {
        super(message, cause);
    }
}
