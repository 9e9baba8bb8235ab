/*
 * Sorts the given list in place by league id in the constructor, then groups runs of equal ids
 * into sections for the SectionIndexer and the sticky headers. The adapter keeps the caller's list
 * reference, so that same list object is reordered. sectionIndices holds the first position of
 * each league and sectionLabels the league id there. getHeaderId returns the league id itself, so
 * the header library groups the same runs. getView fills a match row with texts and colours that
 * depend on status, and getHeaderView looks up the league's localized name in AppState.
 */
package unnamed;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.squareup.picasso.Picasso;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tsd.football.worldcup.app.R;

/**
 * List adapter that shows matches under league headers.
 */
@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class MatchesByLeagueAdapter extends BaseAdapter implements SectionIndexer,
        StickyListHeadersAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<Match> matches;

    // League id of each section, parallel to sectionIndices.
    private Integer[] sectionLabels;
    // First position of each league run; element 0 is always 0.
    private int[] sectionIndices;

    public MatchesByLeagueAdapter(Activity activity, ArrayList<Match> matches) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.matches = matches;
        // Sections are computed after the sort below, so they follow the same order as the sticky
        // headers.
        Collections.sort(matches, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Match m1 = (Match) o1;
                Match m2 = (Match) o2;
                return compareByLeagueId(m1, m2);
            }

            public int compareByLeagueId(Match m1, Match m2) {
                // Subtraction gives ascending id order: 3 against 7 yields -4, so league 3 comes
                // first. Collections.sort is stable, so matches within a league keep the order
                // they arrived in.
                return m1.getLeagueId() - m2.getLeagueId();
            }
        });
        // Requires a non-empty list, because computeSectionIndices reads position 0.
        // computeSectionLabels must run second, since it reads sectionIndices.
        sectionIndices = computeSectionIndices();
        sectionLabels = computeSectionLabels();
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            // A null list throws inside the try, which is caught, so the count becomes zero.
            count = matches.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Match.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchRowHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new MatchRowHolder();
            convertView = inflater.inflate(R.layout.item_match, null);
            mViewHolder.homeLogo = (ImageView) convertView.findViewById(R.id.img_logo_team1);
            mViewHolder.awayLogo = (ImageView) convertView.findViewById(R.id.img_logo_team2);
            mViewHolder.homeScore = (TextView) convertView.findViewById(R.id.lbl_home_score);
            mViewHolder.awayScore = (TextView) convertView.findViewById(R.id.lbl_away_score);
            mViewHolder.dateText = (TextView) convertView.findViewById(R.id.lbl_date_match);
            mViewHolder.homeName = (TextView) convertView.findViewById(R.id.lbl_name_team1);
            mViewHolder.awayName = (TextView) convertView.findViewById(R.id.lbl_name_team2);
            mViewHolder.timeText = (TextView) convertView.findViewById(R.id.lbl_time_match);
            mViewHolder.bellIcon = (ImageView) convertView.findViewById(R.id.img_bell);
            mViewHolder.vsText = (TextView) convertView.findViewById(R.id.lbl_vs);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MatchRowHolder) convertView.getTag();
        }
        Match item = matches.get(position);
        if (item != null) {
            String homeScore = "-";
            String awayScore = "-";
            int colorTime = activity.getResources().getColor(R.color.black);
            // colorData colours dateText and colorTime colours timeText; both are chosen by status
            // below.
            int colorData = activity.getResources().getColor(R.color.blue);

            // Scores show as "-" unless the status is "1" or "2". Score colours are never set in
            // this adapter.
            if (item.getStatus().equals("1") || item.getStatus().equals("2")) {
                homeScore = item.getHomeScore();
                awayScore = item.getAwayScore();
            }
            mViewHolder.homeName.setText(item.getHomeName());
            mViewHolder.awayName.setText(item.getAwayName());
            File file1 = CacheManager.getCachedFile(activity, item.getHomeImage());
            if (file1 == null)
                Picasso.with(activity).load(item.getHomeImage()).placeholder(R.drawable.teamdefaut).error(R.drawable.teamdefaut).into(mViewHolder.homeLogo);
            else
                Picasso.with(activity).load(file1).into(mViewHolder.homeLogo);

            File file2 = CacheManager.getCachedFile(activity, item.getAwayImage());
            if (file2 == null)
                Picasso.with(activity).load(item.getAwayImage()).placeholder(R.drawable.teamdefaut).error(R.drawable.teamdefaut).into(mViewHolder.awayLogo);
            else
                Picasso.with(activity).load(file2).into(mViewHolder.awayLogo);

            mViewHolder.homeName.setSelected(true);
            mViewHolder.awayName.setSelected(true);
            mViewHolder.homeScore.setText(homeScore);
            mViewHolder.awayScore.setText(awayScore);

            String dateStr = "";
            String timeStr = "";
            // Status "0" shows date and time with the bell. "1" puts the stadium in place of the
            // date and the live label in green. "2" shows the date with the final label in red.
            // Any other status leaves both texts empty and the bell as the recycled row had it.
            if (item.getStatus().equals("0")) {
                dateStr = DateFormatter.formatTimestamp(item.getTime(), "EEE, MMM dd, yyyy");
                timeStr = DateFormatter.formatTimestamp(item.getTime(), "HH:mm");
                colorTime = activity.getResources().getColor(R.color.black);
                colorData = activity.getResources().getColor(R.color.blue);
                mViewHolder.bellIcon.setVisibility(View.VISIBLE);
            } else if (item.getStatus().equals("1")) {
                dateStr = item.getStadium();
                timeStr = parent.getContext().getString(R.string.live);
                colorData = activity.getResources().getColor(R.color.black);
                colorTime = activity.getResources().getColor(R.color.material_green_500);
                mViewHolder.bellIcon.setVisibility(View.GONE);
            } else if (item.getStatus().equals("2")) {
                dateStr = DateFormatter.formatTimestamp(item.getTime(), "EEE, MMM dd, yyyy");
                timeStr = parent.getContext().getString(R.string.final_text);
                colorTime = activity.getResources().getColor(R.color.red);
                colorData = activity.getResources().getColor(R.color.blue);
                mViewHolder.bellIcon.setVisibility(View.GONE);
            }
            mViewHolder.dateText.setText(dateStr);
            mViewHolder.dateText.setTextColor(colorData);
            mViewHolder.timeText.setText(timeStr);
            mViewHolder.timeText.setTextColor(colorTime);
            mViewHolder.vsText.setText(item.getStadium());
            mViewHolder.vsText.setSelected(true);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // With no sections, every section maps to position 0.
        if (sectionIndices.length == 0)
            return 0;
        // Out-of-range indices are clamped. With sectionIndices {0,2,3}, index 7 gives 3 and index
        // -2 gives 0.
        if (sectionIndex >= sectionIndices.length) {
            sectionIndex = sectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return sectionIndices[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {

        // Returns the last section that starts at or before position. With {0,2,3}, position 1
        // stops at i=1 and returns 0, and position 4 returns 2.
        for (int i = 0; i < sectionIndices.length; i++) {
            if (position < sectionIndices[i]) {
                return i - 1;
            }
        }
        return sectionIndices.length - 1;
    }

    @Override
    public long getHeaderId(int position) {
        // The league id serves as the header id. Because the constructor's sort keeps each league
        // contiguous, each league gets one header.
        return matches.get(position).getLeagueId();
    }

    // The header label is the localized name of the league whose getId equals the numeric league
    // id as text. With no match the recycled header text stays as it was.
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LeagueHeaderHolder holder;
        if (convertView == null) {
            holder = new LeagueHeaderHolder();
            convertView = inflater.inflate(R.layout.item_league_header, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.lblHeader);
            convertView.setTag(holder);
        } else {
            holder = (LeagueHeaderHolder) convertView.getTag();
        }
        String leagueId = matches.get(position).getLeagueId() + "";
        String headerText = "";
        // Scans AppState's league list on every header bind and stops at the first id that
        // matches.
        for (int i = 0; i < AppState.getInstance().getLeagues().size(); i++) {
            String league_id = AppState.getInstance().getLeagues().get(i).getId();
            if (leagueId.equals(league_id)) {
                headerText = AppState.getInstance().getLeagues().get(i).localizedName(activity);
                holder.headerText.setText(headerText);
                break;
            }
        }

        return convertView;
    }

    private int[] computeSectionIndices() {
        // Records i wherever the league id changes from the previous row. For example, ids
        // [2,2,5,9,9] give {0,2,3}.
        int prevLeagueId = matches.get(0).getLeagueId();
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();

        sectionIndices.add(0);

        for (int i = 1; i < matches.size(); i++) {
            if (matches.get(i).getLeagueId() == prevLeagueId)
                continue;

            prevLeagueId = matches.get(i).getLeagueId();
            sectionIndices.add(i);
        }

        int[] sIndices = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++)
            sIndices[i] = sectionIndices.get(i);

        return sIndices;
    }

    class LeagueHeaderHolder {
        TextView headerText;
    }

    private Integer[] computeSectionLabels() {
        // Label i is the league id at the start of section i, such as {2,5,9} for the ids above.
        Integer[] sLabels = new Integer[sectionIndices.length];
        for (int i = 0; i < sectionIndices.length; i++)
            sLabels[i] = matches.get(sectionIndices[i]).getLeagueId();

        return sLabels;
    }

    /**
     * Holds the views of one match row.
     */
    public class MatchRowHolder {
        private ImageView homeLogo;
        private ImageView awayLogo;
        private TextView homeScore;
        private TextView awayScore;
        private TextView dateText;
        private TextView homeName;
        private TextView awayName;
        private TextView timeText;
        private TextView vsText;
        private ImageView bellIcon;
    }

}
