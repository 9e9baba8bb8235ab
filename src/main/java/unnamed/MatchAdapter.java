/*
 * Shows matches in a RecyclerView, one row per Match with both team logos and names, the score, a
 * status label, the date and the stadium. The list is kept sorted by match time: addMatches
 * appends and then re-sorts with MatchDateComparator. clear empties the list, and each of these
 * changes is followed by a refresh so the view follows the list. bindMatch picks what a row shows
 * from the match status string. Status "0" shows the kick-off time and a bell instead of scores,
 * "1" shows scores and a green live label, and "2" shows scores and a red final label.
 */
package unnamed;

import com.squareup.picasso.Picasso;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tsd.football.worldcup.app.R;

@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class MatchAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<Match> matches;
    private ImageCacheManager imageLoader;

    public MatchAdapter(Activity activity, List<Match> list) {
        this.activity = activity;
        this.matches = list;

        imageLoader = new ImageCacheManager(activity.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMatchHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindMatch((MatchHolder) holder, i);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a match's id changes whenever sorting moves it.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. addMatches, clear and sortMatches still need a
        // non-null, modifiable list because they change it in place.
        return this.matches == null ? 0 : this.matches.size();
    }

    // Appends the new matches after the current ones, then sorts the whole list, which can move
    // them to any position. sortMatches then refreshes every row.
    public void addMatches(List<Match> matches) {
        int insertAt = this.matches.size();
        this.matches.addAll(matches);
        notifyItemRangeInserted(insertAt, this.matches.size());
        sortMatches();
    }

    public void clear() {
        matches.clear();
        notifyDataSetChanged();
    }

    public void sortMatches() {
        // Orders by getTime() ascending. Every row is rebound because any position may have
        // changed.
        Collections.sort(this.matches, new MatchDateComparator());
        notifyDataSetChanged();
    }


    public MatchHolder createMatchHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_match, parent, false);
        return new MatchHolder(v);
    }

    public void bindMatch(MatchHolder holder, int i) {
        Match match = this.matches.get(i);
        if (match != null) {

            // Scores stay "-" unless the status is "1" or "2", so a match that has not started
            // shows "-" on both sides.
            String home = "-";
            String away = "-";
            int timeColor = activity.getResources().getColor(R.color.black);
            if (match.getStatus().equals("1") || match.getStatus().equals("2")) {
                home = match.getHomeScore();
                away = match.getAwayScore();
            }

            // A logo already in the local cache is loaded from that file. Otherwise Picasso
            // fetches the image address and shows the default team image while loading and if
            // loading fails.
            File fileImage = CacheManager.getCachedFile(activity, match.getHomeImage());
            if (fileImage == null) {
                Picasso.with(activity).load(match.getHomeImage()).placeholder(R.drawable.teamdefaut).error(R.drawable.teamdefaut).into(holder.homeLogo);
            } else {
                Picasso.with(activity).load(fileImage).into(holder.homeLogo);
            }

            // Same lookup for the away logo. fileImage is reused for the second result.
            fileImage = CacheManager.getCachedFile(activity, match.getAwayImage());
            if (fileImage == null) {
                Picasso.with(activity).load(match.getAwayImage()).placeholder(R.drawable.teamdefaut).error(R.drawable.teamdefaut).into(holder.awayLogo);
            } else {
                Picasso.with(activity).load(fileImage).into(holder.awayLogo);
            }

            holder.homeName.setText(match.getHomeName());
            holder.awayName.setText(match.getAwayName());
            holder.homeName.setSelected(true);
            holder.awayName.setSelected(true);

            holder.homeScore.setText(home);
            holder.awayScore.setText(away);
            String remark = "";
            // Each status branch sets bell and score visibility itself because rows are recycled
            // and would otherwise keep the previous match's layout. Any status other than "0", "1"
            // or "2" leaves the label empty and black.
            if (match.getStatus().equals("0")) {
                remark = DateFormatter.formatTimestamp(match.getTime(), "HH:mm");
                timeColor = activity.getResources().getColor(R.color.black);
                holder.bellIcon.setVisibility(View.VISIBLE);
                holder.scoresLayout.setVisibility(View.GONE);
            } else {
                if (match.getStatus().equals("1")) {
                    remark = activity.getString(R.string.live);
                    timeColor = activity.getResources().getColor(R.color.material_green_500);
                    holder.bellIcon.setVisibility(View.GONE);
                    holder.scoresLayout.setVisibility(View.VISIBLE);
                    // Live scores are coloured green to match the label; final scores below are
                    // red.
                    holder.homeScore.setTextColor(activity.getResources().getColor(R.color.material_green_500));
                    holder.awayScore.setTextColor(activity.getResources().getColor(R.color.material_green_500));
                } else if (match.getStatus().equals("2")) {
                    remark = activity.getString(R.string.final_text);
                    timeColor = activity.getResources().getColor(R.color.red);
                    holder.bellIcon.setVisibility(View.GONE);
                    holder.scoresLayout.setVisibility(View.VISIBLE);
                    holder.homeScore.setTextColor(activity.getResources().getColor(R.color.red));
                    holder.awayScore.setTextColor(activity.getResources().getColor(R.color.red));
                }
            }
            holder.timeText.setText(remark);
            holder.timeText.setTextColor(timeColor);
            // The date line is formatted from the match time for every status.
            holder.dateText.setText(DateFormatter.formatTimestamp(match.getTime(), "EEE, MMM dd, yyyy"));
            holder.vsText.setText(match.getStadium());
            holder.vsText.setSelected(true);
        }
    }

    // A raw Comparator whose compare casts both arguments to Match, so the list must hold only
    // Match objects.
    class MatchDateComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByDate((Match) lhs, (Match) rhs);
        }

        public int compareByDate(Match lhs, Match rhs) {
            // Uses the natural ordering of whatever getTime() returns. Equal times give 0, and
            // Collections.sort keeps such matches in their existing order.
            return lhs.getTime().compareTo(rhs.getTime());
        }
    }

    // Looks up every child view once per inflated row. dateText is made visible here, and
    // bindMatch never hides it.
    static class MatchHolder extends RecyclerView.ViewHolder {
        private ImageView homeLogo, awayLogo;
        private TextView homeScore, awayScore, dateText, homeName, awayName, timeText, vsText;
        private LinearLayout scoresLayout;
        private ImageView bellIcon;

        private MatchHolder(View view) {
            super(view);

            homeLogo = (ImageView) view.findViewById(R.id.img_logo_team1);
            awayLogo = (ImageView) view.findViewById(R.id.img_logo_team2);
            homeScore = (TextView) view.findViewById(R.id.lbl_home_score);
            awayScore = (TextView) view.findViewById(R.id.lbl_away_score);
            dateText = (TextView) view.findViewById(R.id.lbl_date_match);
            dateText.setVisibility(View.VISIBLE);
            homeName = (TextView) view.findViewById(R.id.lbl_name_team1);
            awayName = (TextView) view.findViewById(R.id.lbl_name_team2);
            timeText = (TextView) view.findViewById(R.id.lbl_time_match);
            vsText = (TextView) view.findViewById(R.id.lbl_vs);
            scoresLayout = (LinearLayout) view.findViewById(R.id.llScores);
            bellIcon = (ImageView) view.findViewById(R.id.img_bell);
        }
    }
}
