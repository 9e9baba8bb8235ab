/*
 * Shows a paged list of matches filtered by status in a RecyclerView, and at creation also fetches
 * the clubs list into AppState. Page requests come from a spinner selection, reaching the end of
 * the list, the refresh menu item or a pull-to-refresh, and all of them go through loadNextPage.
 * The shared Paging object holds the next page number, a loading flag and the total page count.
 * loadNextPage sets the flag, and PageCallback appends rows, advances the page and clears the
 * flag. A filter change or a pull resets paging and empties the adapter before asking again, and
 * pageCallback lets only the latest request's answer change the screen. A long press on a row
 * opens one of two detail screens, chosen by whether the match has started.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.activities.MatchDetailActivity;
import tsd.football.worldcup.app.activities.MatchDetailNotPlayedActivity;

/**
 * Manages the cup tab content.
 */
@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class CupFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    // Set by newInstance; if that gave null, onCreateView takes the activity context instead. It
    // is later cast to Activity for the adapters, so it must be an Activity.
    private Context context;
    private View rootView;
    private Spinner filterSpinner;
    // The status sent with each page request; "0" matches the id of the first spinner entry.
    private String selectedFilter = "0";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MatchAdapter adapter;
    private ArrayList<Filter> filters;
    private TeamSpinnerAdapter filterAdapter;
    private RelativeLayout roundLayout;
    // Replaced with a new Paging when the view is created and on each pull-to-refresh; the scroll
    // listener and both callbacks read it.
    private Paging paging;
    private TextView noDataLabel;
    private LinearLayoutManager layoutManager;
    // The callback of the latest page request; an older request's answer is dropped.
    private PageCallback pageCallback;

    public static CupFragment newInstance(Context context) {
        CupFragment f = new CupFragment();
        // The context may be null here; onCreateView falls back to the activity context in that
        // case.
        f.context = context;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are not called for
        // this fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if(context == null)
            this.context = getActivityContext();

        rootView = inflater.inflate(R.layout.fragment_fa_english_cup, container, false);

        // Must exist before setupList adds the scroll listener and before any page request reads
        // paging.
        paging = new Paging(1, false, 1);

        // bindViews must run first, because setupList uses the recycler, the refresh layout and
        // the spinner that it looks up.
        bindViews();
        setupList();

        // Runs on its own, apart from the paged match list; its answer only fills AppState.
        loadCompetitions();

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // menu_main is inflated in onCreateOptionsMenu, so action_filter is there to hide.
        menu.findItem(R.id.action_filter).setVisible(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Removes items added by the host or by other fragments, so that only menu_main's items
        // show.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            // Asks for the next page, not page 1, and does nothing while a request is running.
            loadNextPage();
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_request);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        filterSpinner = (Spinner) rootView.findViewById(R.id.spin_duration);
        roundLayout = (RelativeLayout) rootView.findViewById(R.id.llRound);
        noDataLabel = (TextView) rootView.findViewById(R.id.lblNoData);

        initFilters();
    }

    private void setupList() {
        recyclerView.addItemDecoration(new ItemSpacingDecoration(10));
        recyclerView.setHasFixedSize(true);

        layoutManager =  new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets this list, and the long-press handler reads rows from it by position.
        final ArrayList<Match> matches = new ArrayList<>();
        adapter = new MatchAdapter((Activity) context, matches);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {
                Match match = matches.get(position);

                // A result of zero or more opens the played-match screen; a negative one opens the
                // not-played screen. Both get the match under the "matchObj" extra.
                if (LinkOpener.getTimeSinceStart(match) >= 0) {
                    Intent i = new Intent(context, MatchDetailActivity.class);
                    i.putExtra("matchObj", match);
                    startActivity(i);

                } else {
                    Intent i = new Intent(context, MatchDetailNotPlayedActivity.class);
                    i.putExtra("matchObj", match);
                    startActivity(i);
                }
            }

            // Short taps do nothing; only a long press opens a detail screen.
            @Override
            public void onItemClick(View view, int position) {

            }
        }));
        recyclerView.addOnScrollListener(new PagingScrollListener());

        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red,
                R.color.green, R.color.blue, R.color.yellow, R.color.colorAccent);
        // Pulls go to onRefresh below.
        refreshLayout.setOnRefreshListener(this);
        // Each spinner selection goes to FilterSelectedListener, which restarts the list at page 1
        // for the chosen status.
        filterSpinner.setOnItemSelectedListener(new FilterSelectedListener());
    }

    // Makes sure the list exists and is empty, then fills it; populateFilters repeats the same
    // check, so either method can be called on its own.
    private void initFilters() {
        if (filters == null) {
            filters = new ArrayList<>();
        } else {
            filters.clear();
        }

        populateFilters();
    }

    private void populateFilters() {
        if (filters == null) {
            filters = new ArrayList<>();
        } else {
            filters.clear();
        }

        // The id of each Filter is the status sent as selectedFilter.
        filters.add(new Filter("0", "Not Started", false));
        filters.add(new Filter("1", "Playing", false));
        filters.add(new Filter("2", "Finished", false));

        // A new spinner adapter is built each time the filter list is filled.
        filterAdapter = new TeamSpinnerAdapter((Activity) context, filters);
        filterSpinner.setAdapter(filterAdapter);
    }

    class FilterSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Changing the filter starts again at page 1 with an empty list, and clears the running
            // flag so that the new filter's request starts at once.
            selectedFilter = filters.get(position).getId();

            paging.setPage(1);
            paging.setLoading(false);
            adapter.clear();
            loadNextPage();
        }
    }

    // The loading flag is set true before the call and cleared in both callbacks of the latest
    // request, so only one page request runs at a time unless a filter change or a refresh starts
    // again.
    private void loadNextPage() {
        if (!paging.isLoading()) {
            paging.setLoading(true);

            // The callback is stored as it is created, so the previous request's callback no
            // longer equals pageCallback. The flag passed is false while a pull-to-refresh runs
            // and true otherwise.
            LeagueApi.getMatchListByLeague(context, selectedFilter, paging.getPage(),
                    !refreshLayout.isRefreshing(), pageCallback = new PageCallback());
        }
    }

    // Both methods return at once when this is not the latest request. They then leave the loading
    // flag and the spinner alone, because the newer request is in charge of them.
    class PageCallback implements ResponseCallback {
        @Override
        public void onEmpty() {
            if (this != pageCallback) {
                return;
            }
            adapter.notifyDataSetChanged();
            // The empty label shows only for a first page; an empty later page keeps the rows
            // already shown.
            if (paging.getPage() == 1) {
                noDataLabel.setVisibility(View.VISIBLE);
            }
            // The toast shows for an empty answer on any page.
            Toast.makeText(context, getString(R.string.no_data),
                    Toast.LENGTH_SHORT).show();

            paging.setLoading(false);
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(Object data) {
            if (this != pageCallback) {
                return;
            }
            // Uses toString, so any object the request layer hands back is accepted.
            String response = data.toString();

            noDataLabel.setVisibility(View.GONE);

            // Only a success answer appends rows and moves the page on; otherwise the page number
            // stays, so the next request asks for the same page.
            if (JsonParser.isSuccess(response)) {
                List<Match> matches = JsonParser.parseMatches(response);

                if(matches != null) {
                    adapter.addMatches(matches);

                    if (matches.size() == 0 && paging.getPage() == 1) {
                        noDataLabel.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                recyclerView.setVisibility(View.VISIBLE);
                // For example, after page 2 loads, the next request asks for page 3.
                paging.setPage(paging.getPage() + 1);
                // The scroll listener stops once the page number passes the total page count.
                paging.setTotalPages(JsonParser.parseTotalPages(response));
            } else {
                // A failed first page hides the list; on later pages the rows already loaded stay.
                if (paging.getPage() == 1) {
                    noDataLabel.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            // Clearing the flag here lets the scroll listener or the menu ask for the next page.
            paging.setLoading(false);
            refreshLayout.setRefreshing(false);

        }
    }

    class PagingScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The next page is asked for when the last row of the list is fully shown.
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

            // For example, with 20 rows the next page is wanted once row index 19 is fully
            // visible, since 19 >= 20 - 1.
            if (lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
                // For example, with 3 total pages, loading page 3 moves the page to 4, and 4 > 3
                // stops further requests.
                if (!paging.isLoading() && paging.getPage() <= paging.getTotalPages()) {
                    loadNextPage();
                }
            }
        }
    }

    private void loadCompetitions() {
        LeagueApi.getClubsByLeague(context, true, new TableCallback());
    }

    // Both callbacks leave the match list alone; only onSuccess acts.
    class TableCallback implements ResponseCallback {
        @Override
        public void onEmpty() {
        }

        @Override
        public void onSuccess(Object data) {
            String response = (String) data;

            ArrayList<MatchDetails> clubs = JsonParser.parseClubs(response);

            // A null or empty parse leaves the clubs already in AppState as they were.
            if(clubs != null && clubs.size() > 0)
                AppState.getInstance().setClubs(clubs);
        }
    }

    @Override
    public void onRefresh() {
        // Set before loadNextPage so that isRefreshing is true there, and the request is sent with
        // false as its flag.
        refreshLayout.setRefreshing(true);

        // The new Paging also clears the loading flag, so a pull starts a request even while an
        // older one runs; the older answer is then dropped by the pageCallback check.
        paging = new Paging(1, false, 1);

        adapter.clear();
        loadNextPage();
    }
}
