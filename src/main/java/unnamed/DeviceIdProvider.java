package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifies this device to the backend by its ANDROID_ID.
 */
public class DeviceIdProvider
{
	public static String getDeviceId(Context context)
	{
		// ANDROID_ID survives reinstalling the app but changes after a factory reset.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
