/*
 * Feeds a drawer list with league rows. Each row shows a logo picked by its position and the name
 * returned by localizedName(activity). One row can be highlighted through setSelectedIndex.
 * getView reuses rows through a LeagueHolder stored in the view's tag, so child views are looked
 * up only when a row is first inflated.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tsd.football.worldcup.app.R;

/*
    This class hold the adapter for League
 */
public class LeagueAdapter extends BaseAdapter {
    private ArrayList<LocalizedName> leagues;
    private LayoutInflater inflater;
    private ImageCacheManager imageLoader;
    private Activity activity;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    /**
     * Logos are indexed by list position: row n gets entry n. The list may hold at most these nine
     * entries; a tenth row would throw ArrayIndexOutOfBoundsException in getView.
     */
    private Integer[] leagueLogos = {R.drawable.live_match,
            R.drawable.premier, R.drawable.bundesliga_new, R.drawable.serie_a,
            R.drawable.ligue, R.drawable.la_liga,
            R.drawable.champion_league, R.drawable.europa,
            R.drawable.world};


    public LeagueAdapter(Activity activity, ArrayList<LocalizedName> leagues) {
        this.leagues = leagues;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageCacheManager(activity);
        this.activity = activity;
    }

    /**
     * Only stores the index. The new highlight appears when rows are next drawn, such as after the
     * adapter is notified of a change.
     */
    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows by catching the NullPointerException from size().
        try {
            return leagues.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }


    @Override
    public Object getItem(int position) {
        return leagues.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeagueHolder holder = null;
        // A new row is inflated and its children looked up once, then kept in the tag. A recycled
        // row gets its holder back from the tag instead.
        if (convertView == null) {
            holder = new LeagueHolder();
            convertView = inflater.inflate(R.layout.item_drawer_league, null);

            holder.logoView = (ImageView) convertView.findViewById(R.id.logo_league);
            holder.nameText = (TextView) convertView.findViewById(R.id.lbl_league);
            holder.nameText.setSelected(true);
            holder.divider = convertView.findViewById(R.id.vw_separate);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.llItemMenu);
            convertView.setTag(holder);
        } else {
            holder = (LeagueHolder) convertView.getTag();
        }

        // A null league leaves the recycled row's logo, name and background unchanged.
        LocalizedName league = leagues.get(position);
        if (league != null) {
            holder.logoView.setImageResource(leagueLogos[position]);
            holder.nameText.setText(league.localizedName(activity));
            // Rows that are not selected get a transparent background and the selected row the
            // highlight, also on a recycled row.
            if (selectedIndex != position) {
                holder.itemLayout.setBackgroundResource(R.color.transparent);
            } else {
                holder.itemLayout.setBackgroundResource(R.color.item_selected);
            }
        }
        return convertView;
    }


    /**
     * Caches the row's child views so getView does not search the layout on each call.
     */
    class LeagueHolder {
        ImageView logoView;
        TextView nameText;
        LinearLayout itemLayout;
        View divider;
    }

}
