/*
 * Shows group standings as a list with one header per group. StandingsCallback stores the parsed
 * clubs in AppState, clears or creates the standings and section lists, and then populateList
 * copies the clubs into standings. populateList then wraps a ClubStandingsRecyclerAdapter in a
 * SectionedRecyclerAdapter, with a section starting wherever the group name changes. Standings are
 * fetched when the view is created, from the refresh menu item and on a pull.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsd.football.worldcup.app.R;

@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class RankGroupFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ClubStandingsRecyclerAdapter standingsAdapter;
    private TextView noDataLabel;
    // Cleared and refilled on each non-empty answer; the same list object is handed to each new
    // ClubStandingsRecyclerAdapter.
    private ArrayList<MatchDetails> standings;
    // Holds one section per run of clubs that share a group; it is rebuilt on each answer.
    private List<SectionedRecyclerAdapter.Section> sectionList;
    private SectionedRecyclerAdapter.Section[] sections;
    private SectionedRecyclerAdapter headerAdapter;

    public static RankGroupFragment newInstance(Context context) {
        RankGroupFragment f = new RankGroupFragment();
        f.context = context;
        return f;
    }

    private void setupPlaceholder() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Falls back to the activity context when newInstance was given none; it is later cast to
        // Activity.
        if (context == null)
            this.context = getActivityContext();

        rootView = inflater.inflate(R.layout.fragment_rank_group, container, false);

        bindViews();
        setupPlaceholder();
        loadStandings();

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        menu.findItem(R.id.action_filter).setVisible(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            loadStandings();
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        noDataLabel = (TextView) rootView.findViewById(R.id.lblNoData);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcl_rank);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
    }

    public void loadStandings() {
        fetchStandings();
    }

    private void populateList() {
        // Needs standings and sectionList created and emptied first, which StandingsCallback does
        // before calling this method.
        standings.addAll(AppState.getInstance().getClubs());

        standingsAdapter = new ClubStandingsRecyclerAdapter((Activity) context, standings);

        // sectionList is still empty here, so this array has length 0, and toArray below returns a
        // new array of the right size.
        sections = new SectionedRecyclerAdapter.Section[sectionList.size()];
        headerAdapter = new SectionedRecyclerAdapter((Activity) context,
                R.layout.layout_rank_header, R.id.lbl_section, standingsAdapter);

        recyclerView.setAdapter(headerAdapter);

        String group = "";

        // Start a new section whenever the group name changes
        for (int i = 0; i < standings.size(); i++) {
            // The comparison ignores case and expects clubs of one group to be next to each other.
            // For example, groups A, A, B, B give sections at positions 0 (A) and 2 (B), while A,
            // B, A would give three sections.
            if (!group.equalsIgnoreCase(standings.get(i).getGroup())) {
                group = standings.get(i).getGroup();

                sectionList.add(new SectionedRecyclerAdapter.Section(i, group));
            }
        }

        headerAdapter.setSections(sectionList.toArray(sections));
        headerAdapter.notifyDataSetChanged();
    }

    private void fetchStandings() {
        // The flag is false while a pull-to-refresh runs and true otherwise.
        LeagueApi.getGroupStanding(context, !refreshLayout.isRefreshing(), new StandingsCallback());
    }

    class StandingsCallback implements ResponseCallback {
        @Override
        public void onSuccess(Object data) {
            String response = (String) data;

            // This replaces the shared clubs, which also hold the ones stored by CupFragment.
            AppState.getInstance().setClubs(JsonParser.parseGroupStandings(response));

            // Reads the list just stored in AppState, so an empty parse shows the empty label.
            if (AppState.getInstance().getClubs().size() > 0) {
                noDataLabel.setVisibility(View.GONE);

                if (sectionList == null) {
                    sectionList = new ArrayList<>();
                } else {
                    sectionList.clear();
                }

                if (standings == null) {
                    standings = new ArrayList<>();
                } else {
                    standings.clear();
                }

                populateList();
            } else {
                // The adapter shown before stays in place; only the label is shown.
                noDataLabel.setVisibility(View.VISIBLE);
            }

            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onEmpty() {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Set before loading so that isRefreshing is true in fetchStandings, and the request is
        // sent with false as its flag.
        refreshLayout.setRefreshing(true);
        loadStandings();
    }
}
