/*
 * Supplies a spinner with one row per MatchDetails entry. Each row is an inflated item_spinner
 * layout whose label shows the entry's name. Rows are recycled through a holder kept in the view
 * tag, so the label is looked up once per inflated view and later binds only change its text.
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
 * Spinner of clubs showing the club name.
 */
@SuppressLint("NewApi")
public class ClubSpinnerAdapter extends BaseAdapter {
	private ArrayList<MatchDetails> clubs;
	private Activity activity;
	private LayoutInflater inflater;

	public ClubSpinnerAdapter(Activity activity, ArrayList<MatchDetails> clubs) {
		this.clubs = clubs;
		this.activity = activity;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return clubs.size();
	}

	@Override
	public Object getItem(int position) {
		return clubs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every entry reports id 0, so ids cannot tell entries apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClubSpinnerViewHolder holder;
		
		if (convertView == null) {
			holder = new ClubSpinnerViewHolder();

			convertView = inflater.inflate(R.layout.item_spinner, null);

			holder.labelView = (TextView) convertView.findViewById(R.id.lbl_item_spinner);
			holder.labelView.setSelected(true);
			
			// Storing the holder in the tag lets a recycled convertView reach its label through
			// getTag in the else branch, with no second findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ClubSpinnerViewHolder) convertView.getTag();
		}

		MatchDetails club = (MatchDetails)getItem(position);
		// A null entry leaves the label showing whatever text the recycled view last held.
		if (club != null) {
			holder.labelView.setText(club.getName());
		}
		
		return convertView;
	}
	
	class ClubSpinnerViewHolder {
		private TextView labelView;
	}
}
