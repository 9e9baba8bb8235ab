/*
 * Defers building an ad web view into a Callable: the constructor only stores the eleven inputs,
 * and call() later builds the view from them, attaches a web view client and a chrome client from
 * the shared client factory, and returns the result inside an AdWebViewWrapper.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

final class AdWebViewCallable
implements Callable
{
	private final Context context;
	private final AdRequestParcel adRequestParcel;
	private final String basePath;
	private final boolean isRenderedInMultiProcess;
	/**
	 * Used twice in call(): passed to the builder and again when creating the web view client.
	 */
	private final boolean isPriority;
	private final AdConfigParcel adConfigParcel;
	private final AdListenerParcel adListenerParcel;
	private final AdSizeParcel adSizeParcel;
	private final AdParamsParcel adParamsParcel;
	private final AdTrackerParcel adTrackerParcel;
	private final AdSettingsParcel adSettingsParcel;
  
	AdWebViewCallable(Context context, AdRequestParcel adRequestParcel, String basePath, boolean isRenderedInMultiProcess, boolean isPriority, AdConfigParcel adConfigParcel, AdListenerParcel adListenerParcel, AdSizeParcel adSizeParcel, AdParamsParcel adParamsParcel, AdTrackerParcel adTrackerParcel, AdSettingsParcel adSettingsParcel) 
	{
		this.context = context;
		this.adRequestParcel = adRequestParcel;
		this.basePath = basePath;
		this.isRenderedInMultiProcess = isRenderedInMultiProcess;
		this.isPriority = isPriority;
		this.adConfigParcel = adConfigParcel;
		this.adListenerParcel = adListenerParcel;
		this.adSizeParcel = adSizeParcel;
		this.adParamsParcel = adParamsParcel;
		this.adTrackerParcel = adTrackerParcel;
		this.adSettingsParcel = adSettingsParcel;
	}
  
	@Override
	public final Object call()
	{
		AdWebView adWebView = AdWebViewBuilder.build(context, adRequestParcel, basePath, isRenderedInMultiProcess, isPriority, adConfigParcel, adListenerParcel, adSizeParcel, adParamsParcel, adTrackerParcel, adSettingsParcel);
		// The clients are created from the built view, so they must be set after building; each
		// getWebClientFactory() call fetches the factory afresh.
		adWebView.setWebViewClient(AdsServices.getWebClientFactory().createWebViewClient(adWebView, isPriority));
		adWebView.setWebChromeClient(AdsServices.getWebClientFactory().createWebChromeClient(adWebView));
		
		// The caller receives the wrapper typed as Object, not the bare AdWebView.
		return new AdWebViewWrapper(adWebView);
	}
}
