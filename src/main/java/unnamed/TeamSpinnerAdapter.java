/*
 * Supplies a spinner with one row per Filter entry. Each row is an inflated item_spinner layout
 * whose label shows the entry's name. Rows are recycled through a holder kept in the view tag, so
 * the label is looked up once per inflated view and later binds only change its text.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tsd.football.worldcup.app.R;

/**
 * Spinner of filter entries showing each entry's name.
 */
@SuppressLint("NewApi")
public class TeamSpinnerAdapter extends BaseAdapter {
	private ArrayList<Filter> items;
	private Activity activity;
	private LayoutInflater inflater;

	public TeamSpinnerAdapter(Activity activity, ArrayList<Filter> items) {
		this.items = items;
		this.activity = activity;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every entry reports id 0, so ids cannot tell entries apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeamSpinnerViewHolder holder;
		
		if (convertView == null) {
			holder = new TeamSpinnerViewHolder();

			convertView = inflater.inflate(R.layout.item_spinner, null);
			holder.labelView = (TextView) convertView.findViewById(R.id.lbl_item_spinner);
			holder.labelView.setSelected(true);
			
			// Storing the holder in the tag lets a recycled convertView reach its label through
			// getTag in the else branch, with no second findViewById.
			convertView.setTag(holder);
		} else {
			holder = (TeamSpinnerViewHolder) convertView.getTag();
		}

		Filter currentItem = (Filter)getItem(position);
		// A null entry leaves the label showing whatever text the recycled view last held.
		if (currentItem != null) {
			holder.labelView.setText(currentItem.getName());
		}
		
		return convertView;
	}
	
	class TeamSpinnerViewHolder {
		private TextView labelView;
	}
}
