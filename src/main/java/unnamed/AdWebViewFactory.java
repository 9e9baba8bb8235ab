/*
 * Builds an ad web view by handing an AdWebViewCallable to CallableRunner and casting its result;
 * any failure is reported and rethrown as one checked exception type.
 */
package unnamed;

import android.content.Context;

@AdsMarker
public final class AdWebViewFactory
{
	public static AdWebView newAdWebView(Context context, AdRequestParcel adRequestParcel, String basePath, boolean isRenderedInMultiProcess, boolean isPriority, AdConfigParcel adConfigParcel, AdListenerParcel adListenerParcel, AdSizeParcel adSizeParcel, AdParamsParcel adParamsParcel, AdTrackerParcel adTrackerParcel, AdSettingsParcel adSettingsParcel) throws WebViewInitException
	{
		try
		{
			return (AdWebView)CallableRunner.run(null, new AdWebViewCallable(context, adRequestParcel, basePath, isRenderedInMultiProcess, isPriority, adConfigParcel, adListenerParcel, adSizeParcel, adParamsParcel, adTrackerParcel, adSettingsParcel));
		} catch (Throwable th)
		{
			// Every Throwable, errors included, is reported with this tag before being wrapped;
			// the original is kept as the cause.
			AdsServices.getExceptionReporter().report(th, "AdWebViewFactory.newAdWebView2");
			throw new WebViewInitException("Webview initialization failed.", th);
		}
	}
}
