/*
 * Shows MatchEvent entries as ranked scorer rows. The value of getPlayer is parsed as an integer
 * for ordering and also shown in the scores field, getMinute fills the name field, and getTeam is
 * used as the logo URL. Each getView call re-sorts the shared entries list in place by descending
 * getPlayer before reading the row, so position p shows the (p+1)-th highest value. The rank shown
 * is position+1, and its background colour falls into one of three bands.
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
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tsd.football.worldcup.app.R;

/**
 * Lists the top scorers, highest score first.
 */
public class TopScorersAdapter extends BaseAdapter {

    class TopScorerViewHolder {
        private ImageView logo;
        private TextView rankText;
        private TextView playerName;
        private TextView scoresText;
        private TableLayout tableLayout;
    }

    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<MatchEvent> entries;
    /**
     * Overwritten on every getView with position+1; the value carries no meaning between calls.
     */
    private int currentRank = 0;
    private ImageCacheManager imageLoader;

    public TopScorersAdapter(Activity activity, ArrayList<MatchEvent> entries) {
        this.activity = activity;
        this.entries = entries;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageCacheManager(activity);
    }

    @Override
    public int getCount() {
        // The entries list must not be null.
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopScorerViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new TopScorerViewHolder();
            convertView = inflater.inflate(R.layout.item_top_score, null);
            mViewHolder.tableLayout = (TableLayout) convertView.findViewById(R.id.tbl_top_scorer);
            mViewHolder.rankText = (TextView) convertView.findViewById(R.id.lbl_rank_player);
            mViewHolder.playerName = (TextView) convertView.findViewById(R.id.lbl_player_name);
            mViewHolder.scoresText = (TextView) convertView.findViewById(R.id.lbl_scores);
            // Set only when the row is first created; recycled rows keep the selected state they
            // already have.
            mViewHolder.playerName.setSelected(true);
            mViewHolder.logo = (ImageView) convertView.findViewById(R.id.img_logo);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (TopScorerViewHolder) convertView.getTag();
        }

        // Sorts the whole list again each time a row is bound, before the entry is read, so the
        // position always follows the descending order even if the list changed since the previous
        // bind.
        Collections.sort(entries, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                MatchEvent e1 = (MatchEvent) o1;
                MatchEvent e2 = (MatchEvent) o2;
                return compareByScoreDesc(e1, e2);
            }

            public int compareByScoreDesc(MatchEvent e1, MatchEvent e2) {
                // Integer.valueOf throws NumberFormatException if any getPlayer text is not a
                // whole number, so "12" sorts but "12 goals" fails the whole sort.
                Integer s1 = Integer.valueOf(e1.getPlayer());
                Integer s2 = Integer.valueOf(e2.getPlayer());
                // Comparing s2 to s1 gives descending order, so 5 against 3 puts 5 first. Equal
                // values keep their earlier order because the sort is stable.
                return s2.compareTo(s1);
            }
        });
        MatchEvent item = entries.get(position);
        currentRank = position + 1;
        if (item != null) {
            // Rank 1 gets its own colour, ranks 2–4 share a second, and rank 5 onward a third. For
            // example, position 3 gives rank 4 and the second colour.
            if (currentRank == 1) {
                mViewHolder.rankText.setBackgroundColor(activity.getResources().getColor(R.color.bg_top1));
            } else if (currentRank == 2 || currentRank == 3 || currentRank == 4) {
                mViewHolder.rankText.setBackgroundColor(activity.getResources().getColor(R.color.background_top_4));
            } else {
                mViewHolder.rankText.setBackgroundColor(activity.getResources().getColor(R.color.background_tab_pressed));
            }

            mViewHolder.rankText.setText("" + currentRank);
            mViewHolder.playerName.setText(item.getMinute());
            mViewHolder.scoresText.setText(item.getPlayer());
            // On a cache miss the logo loads from the URL with the default team image, and
            // getCachedFile starts a download of that URL.
            File file1 = CacheManager.getCachedFile(activity, item.getTeam());
            if (file1 == null)
                Picasso.with(activity).load(item.getTeam()).placeholder(R.drawable.teamdefaut).error(R.drawable.teamdefaut).into(mViewHolder.logo);
            else
                Picasso.with(activity).load(file1).into(mViewHolder.logo);
        }
        return convertView;
    }

}
