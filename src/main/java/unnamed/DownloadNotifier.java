package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class DownloadNotifier {
	
	private CharSequence contentText;

	private Notification notification;
	private PendingIntent contentIntent;
	
	private int notificationId = 1;
	private NotificationManager notificationManager;
	
	ec.d builder;
	private Context context;
	

	public DownloadNotifier(Context context)
	{
		this.context = context;
		builder = new ec.d(this.context);
	}


	
	public void show(String title)
	{
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		long when = System.currentTimeMillis();
		contentText = "Downloading : " + title;
		
		contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0); 
		
		notification = builder.a(contentIntent)
				              .a(android.R.drawable.stat_sys_download)
				              .c("Download Song")
				              .a(when)
				              .b(true)
				              .a(contentText)
				              .b(title)
				              .a();
		
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notificationManager.notify(notificationId, notification);
		
		
	}
	
	
	
	public void updateProgress(int progress)
	{
		
		notification = builder.a(contentIntent)
				             .b(true)
		                     .a(contentText)
		                     .b(progress + "% complete")
		                     .a();
		
		notificationManager.notify(notificationId, notification);
		
	}

	public void cancel()
	{
		notificationManager.cancel(notificationId);
	}
}
