/*
 * Downloads one URL on a background thread into a timestamped file in a given directory,
 * optionally mirroring progress in a notification. onPreExecute creates the directory and shows
 * the notifier. doInBackground streams the body in 1 KB chunks and publishes whole-percent steps.
 * onPostExecute records the saved path on success or reports failure to the callback. The url and
 * filePath fields carry values from the background step to the result step.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader extends AsyncTask<String, String, Boolean>
{

	private int percent = 0;
	private String title = "";
	private String directory = "";
	private String filePath = "";
	private boolean showNotification = false;
	private int lastPercent = 0;
	private String url = "";
	private Context context;
	private DownloadCallback listener;
	private DownloadNotifier notifier;
	private int totalBytes;

	public FileDownloader(Context context, String directory)
	{
		this.context = context;
		this.directory = directory;
		notifier = new DownloadNotifier(context);
	}

	@Override
	protected void onPreExecute()
	{
		
		super.onPreExecute();
		File cacheDir = new File(directory); 
		if(!cacheDir.exists()){
			cacheDir.mkdirs();
		}
		if(showNotification)
			notifier.show(title);
	}
	
	
	protected Boolean doInBackground(String... params)
	{
		
		url = params[0];
		boolean result = false;
		URL url1 = null;
		URLConnection conexion = null;
		int count = 0;
		try
		{
			url1 = new URL(url);
			conexion = url1.openConnection();
			
		}	
		catch (IOException ex)
		{
			ex.printStackTrace();
			// A malformed address or a connection that cannot be opened ends the download as failed.
			return result;
		}

		// URLConnection reports -1 when the server sends no content length.
		totalBytes = conexion.getContentLength();
		
		InputStream is = null;
		try
		{
			is = conexion.getInputStream();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}

		// The last path segment, with spaces encoded as %20, gets a timestamp and underscore
		// prefix to form the file name.
		String[] parts = url.trim().replace(" ", "%20").split("/");
		String temp = parts[parts.length-1];
		String fileName = TimeUtils.getCurrentTimestamp("second") + "_" + temp;
		filePath = directory + File.separator + fileName;
		File f = new File(filePath);
		f.deleteOnExit();

		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(filePath);
		}
		catch (FileNotFoundException ex)
		{
			ex.printStackTrace();
		}

		byte data[] = new byte[1024];
		long total = 0;
	
		try
		{
			while ((count = is.read(data)) != -1)
			{
				total = total + count;
				// Example: 51,200 of 204,800 bytes gives 25, which is published only if it exceeds
				// the last value sent, so each percent goes out at most once.
				percent = (int) (total * 100 / totalBytes);
				if (percent > lastPercent)
				{
					publishProgress("" + percent);
					lastPercent = percent;
				}
				fos.write(data, 0, count);
			}
			fos.flush();
			fos.close();
			is.close();
			// result turns true only after every chunk is written and both streams close without
			// error.
			result = true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// A failed read or write closes the streams as well.
			try
			{
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return result;
	}


	protected void onProgressUpdate(String... values)
	{
		if(showNotification)
			notifier.updateProgress(Integer.parseInt(values[0]));
	}


	protected void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
		
		if(showNotification)
			notifier.cancel();

		if (result)
		{
			// On success the URL and saved path go to CacheManager.savePath before the listener
			// hears of it.
			CacheManager.savePath(context, url, filePath);
			Log.e("DownloadUtil","Download success :" + filePath );
			if (listener != null)
			{
				listener.onSuccess();
			}
		}
		else
		{
			File f = new File(filePath);
			f.deleteOnExit();
			Log.e("DownloadUtil","Download failed :" + url );
			if (listener != null)
			{
				listener.onFailure();
			}
		}

	}


	public interface DownloadCallback
	{
		public void onSuccess();
		public void onFailure();
	}

}
