/*
 * Feeds a sticky-header list of matches grouped by day. The constructor scans the list once to
 * build sectionIndices (the first position of each same-day run) and sectionDates (the day key of
 * that run), and these back the SectionIndexer methods. getHeaderId and getHeaderView work out
 * each row's day when asked, so the list must already be ordered by time for the headers and the
 * sections to agree. getView fills a recycled row from a Match, choosing the scores, the label,
 * the colours and whether the bell shows from its status string, and loads team logos from the
 * disk cache or the network.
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
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import tsd.football.worldcup.app.R;

@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class MatchesByDayAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private LayoutInflater inflater;
    private ArrayList<Match> matches;
    private Activity activity;
    // Ascending start positions of each run of same-day matches; the first element is always 0.
    private int[] sectionIndices;
    // Day key of each section, parallel to sectionIndices.
    private Long[] sectionDates;

    private ImageCacheManager imageLoader;

    public MatchesByDayAdapter(Activity activity, ArrayList<Match> items) {
        this.activity = activity;
        matches = items;
        imageLoader = new ImageCacheManager(activity.getApplicationContext());
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list must hold at least one match, because computeSectionIndices reads position 0.
        // Order matters too: computeSectionDates reads sectionIndices, so it has to come second.
        sectionIndices = computeSectionIndices();
        sectionDates = computeSectionDates();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list throws inside the try, which is caught, so the adapter reports zero rows.
        int count = 0;
        try {
            count = matches.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Match at that position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchViewHolder mViewHolder;
        // Child views are looked up once and stored in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            mViewHolder = new MatchViewHolder();
            convertView = inflater.inflate(R.layout.item_match, null);
            mViewHolder.homeLogo = (ImageView) convertView.findViewById(R.id.img_logo_team1);
            mViewHolder.awayLogo = (ImageView) convertView.findViewById(R.id.img_logo_team2);
            mViewHolder.homeScore = (TextView) convertView.findViewById(R.id.lbl_home_score);
            mViewHolder.awayScore = (TextView) convertView.findViewById(R.id.lbl_away_score);
            mViewHolder.dateText = (TextView) convertView.findViewById(R.id.lbl_date_match);
            mViewHolder.homeName = (TextView) convertView.findViewById(R.id.lbl_name_team1);
            mViewHolder.awayName = (TextView) convertView.findViewById(R.id.lbl_name_team2);
            mViewHolder.timeText = (TextView) convertView.findViewById(R.id.lbl_time_match);
            mViewHolder.vsText = (TextView) convertView.findViewById(R.id.lbl_vs);
            mViewHolder.bellIcon = (ImageView) convertView.findViewById(R.id.img_bell);
            mViewHolder.scoresLayout = (LinearLayout) convertView.findViewById(R.id.llScores);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MatchViewHolder) convertView.getTag();
        }
        Match item = matches.get(position);
        if (item != null) {
            // Scores show as "-" unless the status is "1" or "2".
            String homeScore = "-";
            String awayScore = "-";
            int colorTime = activity.getResources().getColor(R.color.black);
            if (item.getStatus().equals("1") || item.getStatus().equals("2")) {
                homeScore = item.getHomeScore();
                awayScore = item.getAwayScore();
            }
            mViewHolder.homeName.setText(item.getHomeName());
            mViewHolder.awayName.setText(item.getAwayName());
            // getCachedFile returning null also starts a download for the URL. Meanwhile Picasso
            // loads from the URL, showing the default team image while loading and on error.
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

            String timeStr = "";
            // Status "0" shows the kick-off time and the bell and hides the scores. "1" shows the
            // live label and scores in green, and "2" shows the final label and scores in red. Any
            // other status leaves the time empty, and the visibility and score colours stay as the
            // recycled row last had them.
            if (item.getStatus().equals("0")) {
                timeStr = DateFormatter.formatTimestamp(item.getTime(), "HH:mm");
                colorTime = activity.getResources().getColor(R.color.black);
                mViewHolder.bellIcon.setVisibility(View.VISIBLE);
                mViewHolder.scoresLayout.setVisibility(View.GONE);
            } else if (item.getStatus().equals("1")) {
                timeStr = parent.getContext().getString(R.string.live);
                colorTime = activity.getResources().getColor(R.color.material_green_500);
                mViewHolder.bellIcon.setVisibility(View.GONE);
                mViewHolder.scoresLayout.setVisibility(View.VISIBLE);
                mViewHolder.homeScore.setTextColor(activity.getResources().getColor(R.color.material_green_500));
                mViewHolder.awayScore.setTextColor(activity.getResources().getColor(R.color.material_green_500));
            } else if (item.getStatus().equals("2")) {
                timeStr = parent.getContext().getString(R.string.final_text);
                colorTime = activity.getResources().getColor(R.color.red);
                mViewHolder.bellIcon.setVisibility(View.GONE);
                mViewHolder.scoresLayout.setVisibility(View.VISIBLE);
                mViewHolder.homeScore.setTextColor(activity.getResources().getColor(R.color.red));
                mViewHolder.awayScore.setTextColor(activity.getResources().getColor(R.color.red));
            }

            mViewHolder.timeText.setText(timeStr);
            mViewHolder.timeText.setTextColor(colorTime);

            int leagueId = item.getLeagueId();
            // The league is looked up by its id as text. With no match, dateText keeps whatever
            // the recycled row showed before.
            LocalizedName l = AppState.getInstance().findLeague("" + leagueId);
            if (l != null)
                mViewHolder.dateText.setText(l.localizedName(activity));
            // The vs label holds the stadium name.
            mViewHolder.vsText.setText(item.getStadium());
            mViewHolder.vsText.setSelected(true);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sectionDates;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // With no sections, every section maps to position 0.
        if (sectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range indices are clamped. With sectionIndices {0,3,7}, index 5 gives 7 and index
        // -1 gives 0.
        if (sectionIndex >= sectionIndices.length) {
            sectionIndex = sectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        return sectionIndices[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section that starts at or before position. With {0,3,7}, position 4
        // stops at i=2 and returns 1, position 9 passes every start and returns 2, and a negative
        // position returns -1.
        for (int i = 0; i < sectionIndices.length; i++) {
            if (position < sectionIndices[i]) {
                return i - 1;
            }
        }
        return sectionIndices.length - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, final ViewGroup parent) {
        HeaderViewHolder holder;

        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.item_league_header, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.lblHeader);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // set time header for the match
        String headerStringTime = DateFormatter.formatTimestamp(matches.get(position).getTime(),
                "EEE, MMM dd, yyyy");
        // The header shows the day of the match at this position, in the same format for every
        // header.
        holder.headerText.setText(headerStringTime);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the same day key as computeSectionIndices, so adjacent rows on the same day share
        // one sticky header.
        return DateFormatter.parseDayTimestamp(matches.get(position).getTime());
    }

    class HeaderViewHolder {
        TextView headerText;

    }

    private int[] computeSectionIndices() {
        // Records i each time the day key differs from the previous row's. For example, days
        // [A,A,B,B,B,C] give {0,2,5}, and a day that shows up again later starts a new section.
        long prevDay = DateFormatter.parseDayTimestamp(matches.get(0).getTime());
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();

        sectionIndices.add(0);

        for (int i = 1; i < matches.size(); i++) {
            if (DateFormatter.parseDayTimestamp(matches.get(i).getTime()) == prevDay)
                continue;

            prevDay = DateFormatter.parseDayTimestamp(matches.get(i).getTime());
            sectionIndices.add(i);
        }

        int[] sIndices = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sIndices[i] = sectionIndices.get(i);
        }

        return sIndices;
    }

    private Long[] computeSectionDates() {
        // sDates[i] is the day key of the first match in section i.
        Long[] sDates = new Long[sectionIndices.length];
        for (int i = 0; i < sectionIndices.length; i++) {
            sDates[i] = DateFormatter.parseDayTimestamp(matches.get(sectionIndices[i]).getTime());
        }

        return sDates;
    }

    /**
     * Holds the views of one match row.
     */
    public class MatchViewHolder {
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
        private LinearLayout scoresLayout;
    }
}
