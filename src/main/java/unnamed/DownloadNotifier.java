/*
 * Shows one ongoing status-bar notification for a download and updates it in place. show must run
 * first, because it obtains the notification manager and content intent that updateProgress and
 * cancel reuse. All three use the same id, so each update replaces the one before it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class DownloadNotifier {
	
	private CharSequence contentText;

	private Notification notification;
	private PendingIntent contentIntent;
	
	private int notificationId = 1;
	private NotificationManager notificationManager;
	
	NotificationCompat.Builder builder;
	private Context context;
	

	public DownloadNotifier(Context context)
	{
		this.context = context;
		builder = new NotificationCompat.Builder(this.context);
	}


	
	public void show(String title)
	{
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		long when = System.currentTimeMillis();
		contentText = "Downloading : " + title;
		
		contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0); 
		
		notification = builder.setContentIntent(contentIntent)
				              .setSmallIcon(android.R.drawable.stat_sys_download)
				              .setTicker("Download Song")
				              .setWhen(when)
				              .setOngoing(true)
				              .setContentTitle(contentText)
				              .setContentText(title)
				              .build();
		
		// The ongoing flag stops the user from swiping the notification away while the download
		// runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notificationManager.notify(notificationId, notification);
		
		
	}
	
	
	
	public void updateProgress(int progress)
	{
		
		// Only the intent, title and text are set again; icon, ticker and time keep what show set
		// on the shared builder.
		notification = builder.setContentIntent(contentIntent)
				             .setOngoing(true)
		                     .setContentTitle(contentText)
		                     .setContentText(progress + "% complete")
		                     .build();
		
		notificationManager.notify(notificationId, notification);
		
	}

	public void cancel()
	{
		// Before show has run, notificationManager is still null.
		notificationManager.cancel(notificationId);
	}
}
