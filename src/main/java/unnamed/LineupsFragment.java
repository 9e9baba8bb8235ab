/*
 * Shows the two teams' line-ups for the match held by the host MatchDetailActivity. It fetches
 * players with LeagueApi.getLineup, splits them into home and away lists by club id, and hands
 * both lists to LineupFirstTeamAdapter. The host must be a MatchDetailActivity: onAttach casts it,
 * and onCreate reads the match from it before onCreateView uses the match. The refresh menu item
 * fetches again with the refresh flag set.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.activities.MatchDetailActivity;

/**
 * Lists and manages match line ups.
 */
public class LineupsFragment extends BaseFragment {

    private View rootView;
    private TextView noDataLabel;
    /**
     * Static, so one list is shared by every instance, and the latest answer of any instance
     * replaces it.
     */
    private static ArrayList<Player> lineups;
    private ListView listView;

    private TextView homeName;
    private TextView awayName;

    private LineupFirstTeamAdapter lineupAdapter;
    private MatchDetailActivity activity;
    private Match match;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Any other host type makes this cast throw ClassCastException.
        this.activity = (MatchDetailActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs before onCreate, so activity is already set here.
        match = this.activity.getMatch();
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_lineups, container, false);

        bindViews();
        loadLineups(false);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The refresh menu is added to any items already present, since the menu is not cleared
        // here.
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            loadLineups(true);
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_firstteam);
        homeName = (TextView) rootView.findViewById(R.id.lbl_lineup_homename);
        awayName = (TextView) rootView.findViewById(R.id.lbl_lineup_awayname);
        noDataLabel = (TextView) rootView.findViewById(R.id.lbl_lineup_no);

        awayName.setSelected(true);
        homeName.setSelected(true);
        // The team names come from the match taken from the host in onCreate.
        homeName.setText(match.getHomeName());
        awayName.setText(match.getAwayName());

        // setNestedScrollingEnabled exists from API 21 (Lollipop), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.setNestedScrollingEnabled(true);
        }
    }

    private void loadLineups(boolean refresh) {
        fetchLineups(refresh);
    }

    private void fetchLineups(boolean refresh) {
        // New lists on each fetch, so a refresh does not add the same players twice.
        final ArrayList<Player> listHome = new ArrayList<>();
        final ArrayList<Player> listAway = new ArrayList<>();

        LeagueApi.getLineup(getActivityContext(), match.getMatchId(), refresh, new ResponseCallback() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onSuccess(Object data) {
                String response = (String) data;

                lineups = JsonParser.parseLineups(response);

                // A player whose club id matches neither team is left out of both lists.
                for (int i = 0; i < lineups.size(); i++) {
                    if (lineups.get(i).getClubId().equals(match.getHomeId())) {
                        listHome.add(lineups.get(i));
                    } else if (lineups.get(i).getClubId().equals(match.getAwayId())) {
                        listAway.add(lineups.get(i));
                    }
                }

                // A new adapter is set on each answer.
                lineupAdapter = new LineupFirstTeamAdapter(getActivityContext(), listHome, listAway);
                listView.setAdapter(lineupAdapter);

                // The empty state follows the players kept for the two teams.
                if (listHome.size() > 0 || listAway.size() > 0) {
                    noDataLabel.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    noDataLabel.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        });
    }
}
