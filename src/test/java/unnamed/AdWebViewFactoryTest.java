/*
 * Checks AdWebViewFactory.newAdWebView both ways. With an application context it returns an
 * AdWebViewWrapper whose private "wrapped" WebView has both a WebViewClient and a WebChromeClient
 * set. With a null context it throws a WebViewInitException carrying a cause, and logs that same
 * cause under the "AdsServices" tag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewFactoryTest {

    @Test
    public void newAdWebViewWrapsTheBuiltViewWithBothClients() throws Exception {
        AdWebView view = AdWebViewFactory.newAdWebView(RuntimeEnvironment.getApplication(), null, "", false, true,
                null, null, null, null, null, null);
        assertTrue(view instanceof AdWebViewWrapper);
        // The built view is read through reflection because the test has no accessor for it.
        Field wrapped = AdWebViewWrapper.class.getDeclaredField("wrapped");
        wrapped.setAccessible(true);
        WebView built = (WebView) wrapped.get(view);
        assertNotNull(shadowOf(built).getWebViewClient());
        assertNotNull(shadowOf(built).getWebChromeClient());
    }

    @Test
    public void aFailingBuildIsReportedAndRethrownWithItsCause() {
        try {
            // A null context makes the build fail.
            AdWebViewFactory.newAdWebView(null, null, "", false, false, null, null, null, null, null, null);
            fail("no exception");
        } catch (WebViewInitException e) {
            assertNotNull(e.getCause());
            assertFalse(ShadowLog.getLogsForTag("AdsServices").isEmpty());
            // The first logged throwable is the exception's cause, so the failure is logged before
            // it is thrown again.
            assertEquals(e.getCause(), ShadowLog.getLogsForTag("AdsServices").get(0).throwable);
        }
    }
}
