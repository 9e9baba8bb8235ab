/*
 * Feeds a RecyclerView with one standings row per club, in the list's own order, inflating
 * item_rank_clubs into a holder that finds its views once. Binding writes the club's fields, loads
 * its logo from a cached file or by address, colours the rank cell from the parsed rank, and
 * attaches a click handler. A click hands the club to ClubDetailActivity through its static
 * clubData field before starting that activity, so the field is set ahead of startActivity.
 */
package unnamed;

import android.app.ActivityOptions;
import com.squareup.picasso.Picasso;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.activities.ClubDetailActivity;

/**
 * Unlike the list adapter, this shows the server-given rank and does not sort.
 */
public class ClubStandingsRecyclerAdapter extends RecyclerView.Adapter {
	private ArrayList<MatchDetails> clubs;
	private Activity activity;

	private ImageCacheManager imageCache;
	
	public ClubStandingsRecyclerAdapter(final Activity activity,
                                        ArrayList<MatchDetails> clubs) {
		this.activity = activity;
		this.clubs = clubs;
		imageCache = new ImageCacheManager(activity.getApplicationContext());
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createClubViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createClubViewHolder, the only holder factory here, always
        // returns a ClubStandingsViewHolder.
        this.bindClub((ClubStandingsViewHolder) viewHolder, i);
    }

    public ClubStandingsViewHolder createClubViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating with the parent and false takes layout params from the RecyclerView without
        // attaching the row, which RecyclerView does itself.
        View itemView = layoutInflater.inflate(R.layout.item_rank_clubs, parent,false) ;
        return new ClubStandingsViewHolder(itemView);
    }

    public void bindClub(final ClubStandingsViewHolder holder, final int i) {
        // getItemCount is 0 for a null or empty list, so this guard skips binding in both cases.
        if(getItemCount() > 0) {

            final MatchDetails currentClub = clubs.get(i);
            if (currentClub != null) {

                // The rank must be numeric text; parseInt below throws on anything else.
                holder.rankView.setText(currentClub.getRank());
                holder.nameView.setText(currentClub.getName());
                holder.playedView.setText(currentClub.getPlayed());
                holder.wonView.setText(currentClub.getWon());
                holder.drawnView.setText(currentClub.getDrawn());
                holder.lostView.setText(currentClub.getLost());
                holder.goalDiffView.setText(currentClub.getGoalDifference());
                holder.pointsView.setText(currentClub.getPoints());
                //Load logo image
                File image = CacheManager.getCachedFile(activity, currentClub.getLogo());

            // With no cached file the logo address is loaded with the default team drawable as
            // placeholder and error image; otherwise the cached file is loaded.
            if(image == null){
                Picasso.with(this.activity).load(currentClub.getLogo()).placeholder(R.drawable.teamdefaut).error(R.drawable.teamdefaut).into(holder.logoView);
            }else
                Picasso.with(this.activity).load(image).into(holder.logoView);


                // Rank 1 gets bg_top1, ranks 2 and 3 get background_top_4, and every other rank
                // gets red, so rank 4 is red here.
                if (Integer.parseInt(currentClub.getRank()) == 1) {
                    holder.rankView.setBackgroundColor(this.activity.getResources().getColor(R.color.bg_top1));
                } else if (Integer.parseInt(currentClub.getRank()) == 2
                        || Integer.parseInt(currentClub.getRank()) == 3) {
                    holder.rankView.setBackgroundColor(this.activity.getResources().getColor(R.color.background_top_4));
                } else
                    holder.rankView.setBackgroundColor(this.activity.getResources().getColor(R.color.red));


                // Each bind installs a new listener that replaces the old one, so a recycled row
                // opens the club it currently shows.
                holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The club is read from the list at click time using the bound index i.
                        ClubDetailActivity.clubData = clubs.get(i);
                        // The scale-up animation grows the new activity out of the clicked view's
                        // bounds, from (0,0) to that view's width and height.
                        Bundle options = ActivityOptions.makeScaleUpAnimation(
                                view,
                                0,0,view.getWidth(), view.getHeight()) .toBundle();
                        ClubStandingsRecyclerAdapter.this.activity.startActivity(new Intent(ClubStandingsRecyclerAdapter.this.activity, ClubDetailActivity.class), options);
                    }
                });
            }
        }
    }

    //ViewHolder Class
    public static class ClubStandingsViewHolder extends RecyclerView.ViewHolder{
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
        /**
         * Every row view is found once per inflated item, so binding only sets content.
         */
        public ClubStandingsViewHolder(View cardView){
            super(cardView);

            rowLayout = (LinearLayout) cardView.findViewById(R.id.ll_rank_club);
            rankView = (TextView) cardView.findViewById(R.id.lbl_rank_clubs);
            logoView = (ImageView) cardView.findViewById(R.id.img_logoClub);
            nameView = (TextView) cardView.findViewById(R.id.lbl_name_clubs);
            nameView.setSelected(true);
            playedView = (TextView) cardView.findViewById(R.id.lbl_value_p);
            wonView = (TextView) cardView.findViewById(R.id.lbl_value_w);
            drawnView = (TextView) cardView.findViewById(R.id.lbl_value_d);
            lostView = (TextView) cardView.findViewById(R.id.lbl_value_l);
            goalDiffView = (TextView) cardView.findViewById(R.id.lbl_value_gd);
            pointsView = (TextView) cardView.findViewById(R.id.lbl_value_pts);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list makes size() throw NullPointerException; it is caught and printed, and the
        // count stays 0.
        try {
            count =  clubs.size();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return count;
    }
}
