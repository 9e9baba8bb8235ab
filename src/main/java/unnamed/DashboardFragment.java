/*
 * Shows one day's matches grouped by league in a sticky-header list, fetched through
 * LeagueApi.getDashboard for the day held in dateFilter. Fetches happen on view creation, from the
 * refresh menu item, on a pull, after a date is picked and every 60 seconds while the fragment is
 * resumed. With no network, no request is made and the empty label is shown. Each successful
 * answer replaces the match list and builds a new adapter. A tap opens one of two detail screens,
 * chosen by the match status.
 */
package unnamed;

import android.app.ActivityOptions;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.activities.MatchDetailActivity;
import tsd.football.worldcup.app.activities.MatchDetailNotPlayedActivity;

/**
 * Dashboard screen.
 */
@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class DashboardFragment extends BaseFragment {

    private View rootView;
    private StickyListHeadersListView listView;
    private TextView noDataLabel;
    private SwipeRefreshLayout refreshLayout;
    private MatchesByLeagueAdapter adapter;
    // Replaced by each successful answer; MatchClickListener reads the tapped match from it by
    // position.
    private ArrayList<Match> matches;
    // Empty until the first load fills it from the current time; after that only a picked date
    // changes it, and the periodic refresh keeps using the same day.
    private String dateFilter = "";
    // Holds the last picked date, so that the picker opens on it.
    private Calendar calendar;
    // Set in newInstance, then in onAttach, then again from the inflated view's context in
    // onCreateView.
    private Activity activity;

    // Bound to the looper of the thread that creates the fragment, so the task runs on that
    // thread.
    private Handler handler = new Handler(Looper.myLooper());
    private Runnable refreshTask = new RefreshTask();

    // Each run loads live matches, not from cache, and posts itself again 60000 ms (one minute)
    // later. This repeats until onPause removes it.
    class RefreshTask implements Runnable {
        @Override
        public void run() {
            loadMatches("1", false);
            handler.postDelayed(this, 60000);
        }
    }

    public static DashboardFragment newInstance(Activity activity) {
        DashboardFragment f = new DashboardFragment();
        f.activity = activity;
        return f;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (Activity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        calendar = Calendar.getInstance();
        // The inflated view's context is cast to Activity, so the inflater must come from an
        // Activity.
        activity = (Activity) rootView.getContext();

        bindViews();

        // The first load asks for live matches and allows the cache.
        loadMatches("1", true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // One run is posted per resume, and onPause removes it, so the loop runs only while the
        // fragment is resumed.
        if (handler != null)
            handler.postDelayed(refreshTask, 60000);
    }

    @Override
    public void onPause() {
        super.onPause();

        handler.removeCallbacks(refreshTask);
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
            // The refresh menu item allows the cache, while a pull (RefreshListener) asks with
            // fromCache false.
            loadMatches("1", true);
        } else if (id == R.id.action_filter) {
            showDatePicker();
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        listView = (StickyListHeadersListView) rootView.findViewById(R.id.lv_matchs);
        noDataLabel = (TextView) rootView.findViewById(R.id.lbl_no_data);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        setListeners();
    }

    class MatchClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Match match = matches.get(position);

            // Status "0" opens the not-played screen with a scale-up animation that starts from
            // the tapped row's bounds. Any other status opens the played screen with no animation.
            if (match.getStatus().equals("0")) {
                Intent intent = new Intent(getActivityContext(), MatchDetailNotPlayedActivity.class);
                Bundle b = ActivityOptions.makeScaleUpAnimation(view, 0, 0,
                        view.getWidth(), view.getHeight()).toBundle();
                intent.putExtra("matchObj", match);

                startActivity(intent, b);
            } else {
                Intent intent = new Intent(getActivityContext(), MatchDetailActivity.class);
                intent.putExtra("matchObj", match);

                startActivity(intent);
            }
        }
    }

    private void setListeners() {
        listView.setOnItemClickListener(new MatchClickListener());
        refreshLayout.setOnRefreshListener(new RefreshListener());
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadMatches("1", false);
        }
    }

    private void loadMatches(String live, Boolean fromCache) {
        // Fills the day the first time only; an empty dateFilter means no date has been set yet.
        if (dateFilter.equals(""))
            dateFilter = DateFormatter.getDayStartTimestamp(Calendar.getInstance().getTimeInMillis() + "");

        // NetworkHelper is asked before every request; without a network the request is skipped.
        if (NetworkHelper.getInstance(activity).isNetworkAvailable()) {
            requestMatches(live, fromCache);
        } else {
            // With no network the old list is hidden, the empty label is shown and a pull's spinner
            // stops.
            noDataLabel.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestMatches(String live, Boolean fromCache) {
        // Sends the current dateFilter and live value together with the fromCache flag.
        LeagueApi.getDashboard(activity, dateFilter, live, "", fromCache,
                new DashboardCallback());
    }

    class DashboardCallback implements ResponseCallback {
        @Override
        public void onSuccess(Object result) {
            String response = (String) result;

            // Logs the whole response at error level.
            Log.e("DashboardFragment", response);

            matches = JsonParser.parseDashboardMatches(response);

            // The parse result is used without a null check, so parseDashboardMatches must return
            // a list.
            if (matches.size() > 0) {
                noDataLabel.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                // A new adapter is built on each answer, not updated in place.
                adapter = new MatchesByLeagueAdapter(activity, matches);
                listView.setAdapter(adapter);
            } else {
                noDataLabel.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onEmpty() {
            // An empty answer only stops the spinner, so the list shown before stays.
            refreshLayout.setRefreshing(false);
        }
    }

    private void showDatePicker() {
        new DatePickerDialog(activity, new DateSetListener(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }

    class DateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only acts when the picker's view is on screen.
            if (view.isShown()) {
                calendar.set(year, monthOfYear, dayOfMonth);
                // The picked day's millisecond time is passed as a string to DateFormatter, and
                // the result becomes the day sent with later requests.
                dateFilter = DateFormatter.getDayStartTimestamp(calendar.getTimeInMillis() + "");
                // A picked date loads with live "0" and allows the cache; the next periodic run
                // asks for the same day with live "1".
                loadMatches("0", true);
            }
        }
    }
}
