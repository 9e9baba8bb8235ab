/*
 * Shows the match schedule filtered by club and round, using a club spinner, a round spinner and a
 * match list. Creating the view requests the rounds and starts polling each second for the shared
 * club list. Once the rounds arrive, showRounds attaches both spinner listeners, and their
 * selection events call loadMatches with the chosen club and round ids. loadMatches is guarded by
 * the loading flag and gives each request a fresh MatchesCallback, so only the newest answer fills
 * the list. Tapping a match opens one of two detail screens, chosen by whether its time since
 * start is negative.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.activities.MatchDetailActivity;
import tsd.football.worldcup.app.activities.MatchDetailNotPlayedActivity;

/**
 * Fragment to show schedule of matches by club and round
 *
 */
@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class ScheduleFragment extends BaseFragment {
    // Set by newInstance or, failing that, from getActivity() in onCreateView. The adapters cast
    // it to Activity, so it must be one.
    private Context context;

    private View rootView;
    private ListView matchList;
    private Spinner teamSpinner;
    private Spinner roundSpinner;
    private TextView emptyView;
    private SwipeRefreshLayout swipeRefresh;

    // Club spinner entries: index 0 is the "all" entry with id "0", followed by the shared clubs
    // once the poll finds them.
    private ArrayList<MatchDetails> clubs;
    // Null until the first match answer. After that the same list object stays inside the adapter
    // and is refilled in place.
    private ArrayList<Match> matches;
    // Starts at "0", the id of the "all" club entry. Each club selection event overwrites it.
    private String selectedClubId = "0";
    private MatchListAdapter matchAdapter;
    private ClubSpinnerAdapter clubAdapter;
    // Set while a match request is in flight. A refresh made meanwhile is dropped until a callback
    // clears it; a club or round change clears it and starts its own request at once.
    private boolean loading = false;
    // The callback of the latest match request; an older request's answer is dropped.
    private MatchesCallback matchesCallback;
    // Created with the fragment, so the runnables it posts run on the thread that created the
    // fragment.
    private final Handler clubsHandler = new Handler();

    AdapterView.OnItemClickListener matchClickListener = new MatchClickListener();
    AdapterView.OnItemSelectedListener clubSelectedListener = new ClubSelectedListener();
    AdapterView.OnItemSelectedListener roundSelectedListener = new RoundSelectedListener();
    // Starts at "0". Each round selection event overwrites it.
    private String selectedRoundId = "0";
    private TeamSpinnerAdapter roundAdapter;
    // Round spinner entries. The rounds callbacks replace this list with a new one.
    private ArrayList<Filter> roundList;

    public static ScheduleFragment newInstance(Context context) {
        ScheduleFragment fragment = new ScheduleFragment();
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
        rootView = inflater.inflate(R.layout.fragment_schedule, container, false);

        bindViews();

        // No match request is made here. The selection-driven loads come from the spinner
        // listeners set in showRounds.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the wait for the shared club list along with the view it fills.
        clubsHandler.removeCallbacksAndMessages(null);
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
            Log.e("ScheduleFragment", "Schedule list - call in Refresh button");
            // The menu refresh asks with forceRefresh true, unlike the swipe gesture. It is
            // ignored while another request is in flight.
            loadMatches(selectedClubId, selectedRoundId, true);
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        matchList = (ListView) rootView.findViewById(R.id.lv_matchs);
        teamSpinner = (Spinner) rootView.findViewById(R.id.spin_teams);
        roundSpinner = (Spinner) rootView.findViewById(R.id.spin_duration);
        emptyView = (TextView) rootView.findViewById(R.id.lblNoData);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // The rounds answer is what attaches both spinner listeners, so no selection starts a load
        // before it arrives.
        resetRoundList();
        setupClubs();

        setListeners();
    }

    private void setListeners() {
        matchList.setOnItemClickListener(matchClickListener);
        swipeRefresh.setOnRefreshListener(new RefreshListener());
    }

    private void setupClubs() {
        clubs = new ArrayList<>();
        // Adds the entry with id "0" and the localized "all" label; its other fields stay empty.
        clubs.add(new MatchDetails("0", "", context.getString(R.string.text_all), "", "", "", "", "", "", "", "", "", "", ""));
        this.clubAdapter = new ClubSpinnerAdapter((Activity) context, clubs);
        teamSpinner.setAdapter(clubAdapter);
        // Retry every second until the shared club list is available, or the view is destroyed
        clubsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both null and empty count as not yet available.
                if (AppState.getInstance().getClubs() != null && AppState.getInstance().getClubs().size() > 0) {
                    // Appends after the "all" entry. This runs once, because finding the list ends
                    // the polling.
                    clubs.addAll(AppState.getInstance().getClubs());
                    clubAdapter.notifyDataSetChanged();
                }
                else {
                    // Reposting the same runnable keeps the loop going in one-second steps.
                    clubsHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void resetRoundList() {
        if (roundList == null) {
            roundList = new ArrayList<>();
        }
        else
            roundList.clear();
        // The rounds callbacks replace roundList with a new list.
        requestRounds();
    }

    private void requestRounds() {
        // RoundsCallback fills the round spinner from this answer.
        LeagueApi.getRound(context, "0", false, new RoundsCallback());
    }

    private void loadMatches(String clubId, String roundId, Boolean forceRefresh) {
        // Requests made while another is running are ignored, not queued, unless a filter change
        // cleared the flag.
        if (!loading) {
            loading = true;
            // A fresh callback per request is stored before any answer can arrive. This lets the
            // callbacks tell the newest request apart from older ones.
            LeagueApi.getMatchListByClubAndRound(context, clubId, roundId, forceRefresh, matchesCallback = new MatchesCallback());
        }
    }

    private void showMatches(String response) {
        if (matches == null) {
            // On the first answer, the parsed list itself becomes the adapter's data. It may be
            // null, which updateEmptyState treats as no matches.
            matches = JsonParser.parseMatchList(response);
            matchAdapter = new MatchListAdapter((Activity) context, matches);
            matchList.setAdapter(matchAdapter);
        }
        else {
            // Later answers are copied into the existing list so the adapter keeps its reference.
            // A null parse leaves the previous matches showing.
            ArrayList<Match> filterMatches = JsonParser.parseMatchList(response);
            if (filterMatches != null) {
                matches.clear();
                matches.addAll(filterMatches);
                matchAdapter.notifyDataSetChanged();

                // Clearing the parsed list leaves matches untouched, as addAll already copied its
                // items.
                filterMatches.clear();
            }
        }

        updateEmptyState();
    }

    private void updateEmptyState() {
        // Example: if the first answer parses to null, the no-data label shows and the list is
        // hidden.
        if (matches == null || matches.size() <= 0)
        {
            emptyView.setVisibility(View.VISIBLE);
            matchList.setVisibility(View.GONE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
            matchList.setVisibility(View.VISIBLE);
        }
    }

    class MatchClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The position indexes matches, the same list object the adapter shows, so rows and
            // entries stay aligned.
            Match match = matches.get(i);
            // Started matches open the full detail screen
            if (LinkOpener.getTimeSinceStart(match) >= 0) {
                Intent intent = new Intent(context, MatchDetailActivity.class);
                intent.putExtra("matchObj", match);
                startActivity(intent);
            }
            else {
                Intent intent = new Intent(context, MatchDetailNotPlayedActivity.class);
                intent.putExtra("matchObj", match);
                startActivity(intent);
            }
        }
    }

    class ClubSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The club id comes from getId() of the selected entry. For the "all" entry that is
            // "0".
            selectedClubId = clubs.get(i).getId();
            Log.e("ScheduleFragment", "Schedule list - call in ClubItemSelected");
            // Clearing the flag lets this filter's request start even if one is running. The older
            // request's answer is then dropped by MatchesCallback.
            loading = false;
            loadMatches(selectedClubId, selectedRoundId, true);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    class MatchesCallback implements ResponseCallback {

        @Override
        public void onSuccess(Object response) {
            // An answer to a replaced request leaves the loading flag, the spinner and the list
            // alone.
            if (this != matchesCallback) {
                return;
            }
            loading = false;
            showMatches((String) response);
            swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onEmpty() {
            if (this != matchesCallback) {
                return;
            }
            loading = false;
            swipeRefresh.setRefreshing(false);
            // The list keeps its previous matches; only the visibility is recomputed from them.
            updateEmptyState();
        }
    }

    class RoundsCallback implements ResponseCallback {

        @Override
        public void onSuccess(Object response) {
            // Replaces the list object, so the round adapter and the round listener use the new
            // entries from showRounds on.
            roundList = JsonParser.parseRoundList((Activity) context, (String) response);
            showRounds();
        }

        @Override
        public void onEmpty() {
            // resetRoundList leaves an empty list, so the fallback runs while no rounds are listed.
            if (roundList == null || roundList.isEmpty()) {
                roundList = new ArrayList<>();
                // Example: with no rounds answer, the spinner gets a single entry with id "0" and
                // the "all" label, marked selected.
                roundList.add(new Filter("0", context.getString(R.string.text_all), true));
                showRounds();
            }
        }
    }

    private void showRounds() {
        // Builds a new adapter on each call and attaches the round listener before moving the
        // selection.
        roundAdapter = new TeamSpinnerAdapter((Activity) context, roundList);
        roundSpinner.setAdapter(roundAdapter);
        roundSpinner.setOnItemSelectedListener(roundSelectedListener);
        // The search starts at 1, so index 0 stays the default, and the first selected entry after
        // it wins. Example: for entries all, A and B, with B selected, the spinner moves to 2.
        for (int i = 1; i < roundList.size(); i++) {
            if(roundList.get(i).isSelected()) {
                roundSpinner.setSelection(i);
                break;
            }
        }
        // The club listener is attached only here, so a club choice made before the rounds arrive
        // starts no request at that time.
        teamSpinner.setOnItemSelectedListener(clubSelectedListener);
    }

    class RoundSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The round id comes from getId() of the chosen entry.
            selectedRoundId = roundList.get(i).getId();
            Log.e("ScheduleFragment", "Schedule list - call in RoundItemSelected");
            // A round change clears the flag just as a club change does, and also asks with
            // forceRefresh true.
            loading = false;
            loadMatches(selectedClubId, selectedRoundId, true);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            Log.e("ScheduleFragment", "Schedule list - call in swipeRefreshLayout");
            // A swipe passes forceRefresh false. While a request is in flight this call is
            // dropped, and the spinner keeps turning until that request's callback stops it.
            loadMatches(selectedClubId, selectedRoundId, false);
        }
    }
}
