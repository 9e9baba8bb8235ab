/*
 * Lists news items, each showing a title, a time text and an image, and reuses row views through a
 * holder kept in the view tag. The image is loaded with Picasso from the item's address when one
 * is given, and from the local img_notfound drawable when the address is null or empty.
 */
package unnamed;

import com.squareup.picasso.Picasso;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tsd.football.worldcup.app.R;

public class NewsAdapter extends BaseAdapter {
	private ArrayList<NewsItem> items;
	/**
	 * currentItem is overwritten on every getView call and holds only the last row drawn.
	 */
	private NewsItem currentItem;
	private Activity activity;
	private LayoutInflater inflater;
	
	@SuppressLint("WrongConstant")
	public NewsAdapter(Activity activity, ArrayList<NewsItem> items) {
		this.items = items;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		int count = 0;
		// A null list makes size() throw NullPointerException, which is swallowed so the list
		// shows zero rows.
		try {
			count = items.size();
		} catch (NullPointerException e) {
			
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		
		if (convertView == null) {
			holder = new NewsViewHolder();

			convertView = inflater.inflate(R.layout.item_news, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.lbl_news_title);
			holder.titleView.setSelected(true);
			holder.image = (ImageView) convertView.findViewById(R.id.img_news);
			holder.timeView = (TextView) convertView.findViewById(R.id.lbl_news_time);
			
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		
		currentItem = items.get(position);
		
		if (currentItem != null) {
			holder.titleView.setSelected(true);
			holder.titleView.setText(currentItem.getTitle());
			holder.timeView.setText(currentItem.getTime());
			// Null and "" both count as no image. The fallback also goes through Picasso, so a
			// recycled ImageView always gets a new load.
			if(currentItem.getImageUrl() != null && !currentItem.getImageUrl().isEmpty())
				Picasso.with(this.activity).load(currentItem.getImageUrl()).into(holder.image);
			else
				Picasso.with(this.activity).load(R.drawable.img_notfound).into(holder.image);
				
		}
		
		return convertView;
	}
	
	class NewsViewHolder {
		TextView titleView;
		TextView timeView;
		ImageView image;
	}
}
