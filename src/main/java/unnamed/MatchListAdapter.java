/*
 * Shows a fixture list. Each getView call sorts the shared matches list by time, takes the match
 * at the position, and fills a recycled row with both team logos and names, scores, date, kickoff
 * time or a status label, and the stadium. The status string sets the row's look: "0" shows the
 * kickoff time and the bell and hides the scores, "1" shows the scores and a live label in green,
 * and "2" shows the scores and a final label in red. Logos come from a cached file when
 * CacheManager returns one, and otherwise from the image address through Picasso.
 */
package unnamed;

import com.squareup.picasso.Picasso;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tsd.football.worldcup.app.R;

public class MatchListAdapter extends BaseAdapter {
	private ArrayList<Match> matches;
	private Activity activity;
	private LayoutInflater inflater;
	private ImageCacheManager imageCache;
	
	public MatchListAdapter(Activity activity, ArrayList<Match> matches) {
		this.matches = matches;
		imageCache = new ImageCacheManager(activity.getApplicationContext());
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return matches.size();
	}

	@Override
	public Object getItem(int position) {
		return matches.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The match id must be numeric text, or Long.parseLong throws NumberFormatException. The
		// id is read from the list in its current order, which getView re-sorts.
		return Long.parseLong(matches.get(position).getMatchId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MatchViewHolder holder;
		
		if (convertView == null) {
			holder = new MatchViewHolder();
			
			convertView = inflater.inflate(R.layout.item_match, null);
			holder.team1LogoView = (ImageView) convertView.findViewById(R.id.img_logo_team1);
			holder.team2LogoView = (ImageView) convertView.findViewById(R.id.img_logo_team2);
			holder.homeScoreView = (TextView) convertView.findViewById(R.id.lbl_home_score);
			holder.awayScoreView = (TextView) convertView.findViewById(R.id.lbl_away_score);
			holder.dateView = (TextView) convertView.findViewById(R.id.lbl_date_match);
            holder.dateView.setVisibility(View.VISIBLE);
			holder.team1NameView = (TextView) convertView.findViewById(R.id.lbl_name_team1);
			holder.team2NameView = (TextView) convertView.findViewById(R.id.lbl_name_team2);
			holder.timeView = (TextView) convertView.findViewById(R.id.lbl_time_match);
			holder.vsView = (TextView) convertView.findViewById(R.id.lbl_vs);
			holder.bellView = (ImageView) convertView.findViewById(R.id.img_bell);
            holder.scoresLayout = (LinearLayout) convertView.findViewById(R.id.llScores);
			convertView.setTag(holder);
		} else {
			holder = (MatchViewHolder) convertView.getTag();
		}

        //Sorting ArrayList
        Collections.sort(matches, new Comparator() {
            public int compare(Object currentMatch, Object previousMatch) {
                // Both arguments are cast to Match, so the list must hold only that type.
                return compareMatches((Match)currentMatch, (Match)previousMatch);
            }

            public int compareMatches(Match currentMatch, Match previousMatch) {

                // Sorts ascending by the value getTime returns, using that value's own compareTo,
                // so the earlier match comes first.
                return currentMatch.getTime().compareTo(previousMatch.getTime());

            }
        });

		// After the sort, position indexes time order, and the caller's list has been reordered as
		// well.
		Match currentMatch = matches.get(position);
		
		if (currentMatch != null) {
			// Both scores stay "-" unless the status is "1" or "2". The time text stays empty and
			// the colour stays black for any status outside "0" to "2".
			String homeScoreText = "-", awayScoreText = "-", timeText = "";
			int timeColor = activity.getResources().getColor(R.color.black);
			
			if (currentMatch.getStatus().equals("1") || currentMatch.getStatus().equals("2")) {
				homeScoreText = currentMatch.getHomeScore();
				awayScoreText = currentMatch.getAwayScore();
			}

            //Load homeImage
			File image = CacheManager.getCachedFile(activity, currentMatch.getHomeImage());

			// With no cached file the home logo address is loaded with the default team drawable
			// as placeholder and error image.
			if(image == null){
				Picasso.with(activity).load(currentMatch.getHomeImage()).placeholder(R.drawable.teamdefaut).error(R.drawable.teamdefaut).into(holder.team1LogoView);
			}else
				 Picasso.with(activity).load(image).into(holder.team1LogoView);

            //Load awayImage
			File image2 = CacheManager.getCachedFile(activity, currentMatch.getAwayImage());

			// The away logo follows the same cached-file-or-address rule as the home logo.
			if(image2 == null){
				Picasso.with(activity).load(currentMatch.getAwayImage()).placeholder(R.drawable.teamdefaut).error(R.drawable.teamdefaut).into(holder.team2LogoView);
			}else
				 Picasso.with(activity).load(image2).into(holder.team2LogoView);

			holder.team1NameView.setText(currentMatch.getHomeName());
			holder.team2NameView.setText(currentMatch.getAwayName());
			holder.team1NameView.setSelected(true);
			holder.team2NameView.setSelected(true);
			holder.homeScoreView.setText(homeScoreText);
			holder.awayScoreView.setText(awayScoreText);

			// 0: Not started, 1: Started, 2: Ended
			if (currentMatch.getStatus().equals("0")) {
				// Only a match that has not started shows a clock time; started and ended matches
				// show a label instead.
				timeText = DateFormatter.formatTimestamp(currentMatch.getTime(), "HH:mm");
                timeColor = activity.getResources().getColor(R.color.black);
                holder.bellView.setVisibility(View.VISIBLE);
                holder.scoresLayout.setVisibility(View.GONE);
			} else if (currentMatch.getStatus().equals("1")) {
                // The live and final labels come from string resources through the parent's
                // context.
                timeText = parent.getContext().getString(R.string.live);
                timeColor = activity.getResources().getColor(R.color.material_green_500);
				holder.bellView.setVisibility(View.GONE);
				holder.scoresLayout.setVisibility(View.VISIBLE);
				holder.homeScoreView.setTextColor(activity.getResources().getColor(R.color.material_green_500));
				holder.awayScoreView.setTextColor(activity.getResources().getColor(R.color.material_green_500));

			} else if (currentMatch.getStatus().equals("2")) {
                timeText = parent.getContext().getString(R.string.final_text);
                timeColor = activity.getResources().getColor(R.color.red);
				holder.bellView.setVisibility(View.GONE);
                holder.scoresLayout.setVisibility(View.VISIBLE);
                holder.homeScoreView.setTextColor(activity.getResources().getColor(R.color.red));
                holder.awayScoreView.setTextColor(activity.getResources().getColor(R.color.red));

			}

			holder.timeView.setText(timeText);
			holder.timeView.setTextColor(timeColor);
			// The date line is filled for every status, using the pattern "EEE, MMM dd, yyyy".
			holder.dateView.setText(DateFormatter.formatTimestamp(currentMatch.getTime(), "EEE, MMM dd, yyyy"));
			// vsView holds the stadium name.
			holder.vsView.setText(currentMatch.getStadium());
			holder.vsView.setSelected(true);
		}
		
		return convertView;
	}
	
	class MatchViewHolder {
		private TextView timeView;
		private ImageView team1LogoView;
		private TextView homeScoreView;
		private TextView vsView;
		private TextView awayScoreView;
		private ImageView team2LogoView;

        private TextView dateView;
		private TextView team1NameView;
		private TextView team2NameView;
		private ImageView bellView;
        private LinearLayout scoresLayout;
	}
}
