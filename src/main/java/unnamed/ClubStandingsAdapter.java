/*
 * Builds a league-table list. Each getView call sorts the shared clubs list in place, takes the
 * club at the requested position, and fills a recycled row with rank, name, match counts, goal
 * difference, points and logo. Because the sort runs before every lookup, position always indexes
 * the sorted order, and the shown rank is simply position + 1. The colour of the rank cell depends
 * on that rank and on the list size. Logos come from a cached file when CacheManager returns one,
 * and otherwise from the logo address through Picasso.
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

/**
 * Standings rows, sorted by points, then goal difference, then wins.
 */
public class ClubStandingsAdapter extends BaseAdapter {
	private ArrayList<MatchDetails> clubs;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * currentClub and rank are overwritten on every getView call and hold only the last row drawn.
	 */
	private MatchDetails currentClub;
	private int rank = 0;

	public ClubStandingsAdapter(Activity activity,
                                ArrayList<MatchDetails> clubs) {
		this.activity = activity;
		this.clubs = clubs;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return (clubs != null ? clubs.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// With no clubs this returns an Integer 0 instead of a club, so a caller that casts to
		// MatchDetails must check the count first.
		return (clubs != null && clubs.size() > 0 ? clubs.get(position)
				: new Integer(0));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		StandingsViewHolder holder;

		if (convertView == null) {
			holder = new StandingsViewHolder();
			convertView = inflater.inflate(R.layout.item_rank_clubs, null);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.ll_rank_club);
			holder.rankView = (TextView) convertView.findViewById(R.id.lbl_rank_clubs);
			holder.logoView = (ImageView) convertView.findViewById(R.id.img_logoClub);
			holder.nameView = (TextView) convertView.findViewById(R.id.lbl_name_clubs);
			holder.nameView.setSelected(true);
			holder.playedView = (TextView) convertView.findViewById(R.id.lbl_value_p);
			holder.wonView = (TextView) convertView.findViewById(R.id.lbl_value_w);
			holder.drawnView = (TextView) convertView.findViewById(R.id.lbl_value_d);
			holder.lostView = (TextView) convertView.findViewById(R.id.lbl_value_l);
			holder.goalDiffView = (TextView) convertView.findViewById(R.id.lbl_value_gd);
			holder.pointsView = (TextView) convertView.findViewById(R.id.lbl_value_pts);
			convertView.setTag(holder);
		} else {
			holder = (StandingsViewHolder) convertView.getTag();
		}

		//Sorting ArrayList
        Collections.sort(clubs, new Comparator() {
            public int compare(Object currentClub, Object previousClub) {
                // Both arguments are cast to MatchDetails, so the list must hold only that type.
                return compareClubs((MatchDetails)currentClub, (MatchDetails)previousClub);
            }

            // Points, then goal difference, then wins, all descending
            public int compareClubs(MatchDetails currentClub, MatchDetails previousClub) {

                Integer current = Integer.valueOf(currentClub.getPoints());
                Integer prev = Integer.valueOf(previousClub.getPoints());

                Integer goalDifferenceCurrent = Integer.valueOf(currentClub.getGoalDifference());
                Integer goalDifferencePrevious = Integer.valueOf(previousClub.getGoalDifference());

                // Comparing prev against current gives descending order. With 10 and 7 points,
                // comparing the 10-point club to the 7-point one yields 7.compareTo(10) = -1, so
                // the 10-point club sorts first. A points tie falls to goal difference and then to
                // wins, both descending, and a full tie returns 0, which keeps list order because
                // Collections.sort is stable.
                if(prev.compareTo(current) != 0)
                    return prev.compareTo(current);
                else
                    if(goalDifferencePrevious.compareTo(goalDifferenceCurrent)  != 0)
                        return goalDifferencePrevious.compareTo(goalDifferenceCurrent);
                    else
                        return Integer.valueOf(previousClub.getWon()).compareTo(Integer.valueOf(currentClub.getWon()));

            }
        });
        
		// Since the list was just sorted, index position is the standings order, and the caller's
		// list has been reordered as well.
		currentClub = clubs.get(position);
		this.rank = position + 1;
		if (currentClub != null) {
			// For 20 clubs: rank 1 gets bg_top1, ranks 2–4 get background_top_4, ranks 18–20 get
			// red, and the rest get background_tab_pressed. The top-four test runs before the
			// bottom-three test, so with 4 clubs ranks 2–4 take the top-four colour, not red.
			if(this.rank == 1){
				holder.rankView.setBackgroundColor(this.activity.getResources().getColor(R.color.bg_top1));
			}else if(this.rank == 2
					|| this.rank == 3
					|| this.rank == 4 ){
				holder.rankView.setBackgroundColor(this.activity.getResources().getColor(R.color.background_top_4));
			}else if(this.rank == clubs.size()
					|| this.rank == clubs.size() - 1
					|| this.rank == clubs.size() -2){
				holder.rankView.setBackgroundColor(this.activity.getResources().getColor(R.color.red));
			}else 
				holder.rankView.setBackgroundColor(this.activity.getResources().getColor(R.color.background_tab_pressed));
			
			// Appending "" turns the int into text; passing a bare int to setText would be read as
			// a string resource id.
			holder.rankView.setText(this.rank + "");	
			holder.nameView.setText(currentClub.getName());
			holder.playedView.setText(currentClub.getPlayed());			
			holder.wonView.setText(currentClub.getWon());
			holder.drawnView.setText(currentClub.getDrawn());			
			holder.lostView.setText(currentClub.getLost());

			holder.goalDiffView.setText(currentClub.getGoalDifference());			
			holder.pointsView.setText(currentClub.getPoints());	
			 
			File image = CacheManager.getCachedFile(activity, currentClub.getLogo());
			
			// With no cached file the logo address is loaded over Picasso, and the default team
			// drawable shows while loading and on error.
			if(image == null){
				Picasso.with(activity).load(currentClub.getLogo()).placeholder(R.drawable.teamdefaut).error(R.drawable.teamdefaut).into(holder.logoView);
			}else
				 Picasso.with(activity).load(image).into(holder.logoView);
		}
		
		return convertView;
	}

	class StandingsViewHolder {
        private LinearLayout rowLayout;
		private TextView rankView;
		private ImageView logoView;
		private TextView nameView;
		private TextView playedView;
		private TextView wonView;
		private TextView drawnView;
		private TextView lostView;
		private TextView goalDiffView;
		private TextView pointsView;
	}

}
