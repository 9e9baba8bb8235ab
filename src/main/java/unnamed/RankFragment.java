/*
 * Shows the league standings table from the shared club list kept in the app state. Creating the
 * view binds the list, the no-data label and the pull-to-refresh layout, then requests the
 * standings. RankCallback parses the answer, stores a non-empty result as the shared club list and
 * rebuilds the adapter from a copy of it. The menu refresh action and the swipe gesture both end
 * in that same request. Tapping a row puts that club in a static field of the club detail screen
 * and then starts it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.activities.ClubDetailActivity;

/**
 * Fragment to show table rank
 *
 */
@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class RankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    private TextView emptyView;
    private SwipeRefreshLayout swipeRefresh;

    private ClubStandingsAdapter adapter;
    private View rootView;
    // Used for the request, the adapter and the detail intent. The adapter casts it to Activity,
    // so it must be one. It comes from newInstance or, failing that, from getActivity() in
    // onCreateView.
    private Context context;

    // The given context is used until the view is created. If it is null, the view creation step
    // falls back to getActivity().
    public static RankFragment newInstance(Context context) {
        RankFragment fragment = new RankFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that this fragment's menu callbacks below are called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (context == null) {
            context = getActivity();
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_rank, container, false);

        bindViews();

        // Runs on every view creation, so recreating this view asks for the standings again.
        reload();

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The filter action from menu_main does not apply to the table, so it is hidden each time
        // the menu is prepared.
        menu.findItem(R.id.action_filter).setVisible(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added elsewhere, so the menu holds only menu_main's items.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            // The shared list and the table are emptied before reloading. If the request then fails
            // or returns nothing, the table stays empty and shows the no-data label.
            AppState.getInstance().getClubs().clear();
            updateClubAdapter();
            reload();
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_rank_clubs);
        emptyView = (TextView) rootView.findViewById(R.id.lblNoData);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // Pulling down calls onRefresh on this fragment.
        swipeRefresh.setOnRefreshListener(this);

        setListeners();
    }

    private void setListeners() {
        listView.setOnItemClickListener(new ClubClickListener());
    }

    private void updateClubAdapter() {
        // The adapter keeps a copy of the shared list, which other tabs replace, so the table and
        // its taps change only with a new adapter.
        adapter = new ClubStandingsAdapter((Activity) context, new ArrayList<>(AppState.getInstance().getClubs()));
        listView.setAdapter(adapter);
    }

    public void reload() {
        requestRankings();
    }

    private void requestRankings() {
        // The second flag is true unless the swipe spinner is already showing. A pull-to-refresh
        // passes false because onRefresh sets the spinner first, while the first load usually
        // passes true.
        LeagueApi.getLeagueStanding(context, !swipeRefresh.isRefreshing(), new RankCallback());
    }

    @Override
    public void onRefresh() {
        // Set before reload so that requestRankings reads isRefreshing() as true.
        swipeRefresh.setRefreshing(true);
        reload();
    }

    class ClubClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The row position indexes the list the adapter shows.
            ClubDetailActivity.clubData = (MatchDetails) adapter.getItem(i);
            startActivity(new Intent(context, ClubDetailActivity.class));
        }
    }

    class RankCallback implements ResponseCallback {

        @Override
        public void onSuccess(Object response) {
            ArrayList<MatchDetails> rankItems = JsonParser.parseRankList((String) response);
            // A null or empty parse leaves both the shared list and the table as they were.
            if (rankItems != null && rankItems.size() > 0) {
                AppState.getInstance().setClubs(rankItems);
                updateClubAdapter();
            }

            swipeRefresh.setRefreshing(false);
            // Visibility follows the shared list, not this answer. An empty answer after earlier
            // data keeps the old table showing.
            if (AppState.getInstance().getClubs().size() > 0) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onEmpty() {
            // Only stops the spinner. The list and the no-data label keep their current
            // visibility.
            swipeRefresh.setRefreshing(false);
        }
    }
}
