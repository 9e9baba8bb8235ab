/*
 * Shows the event list for the match held by the hosting MatchDetailActivity and can reload it on
 * a timer. onAttach keeps the activity and onCreate takes its match. onResume fetches the events
 * and, when the autoRefresh preference is on and the match status is "1", schedules a Timer whose
 * task moves to the UI thread to fetch again. onPause cancels the timer. Each response replaces
 * eventList and the adapter, or shows the empty label when the list is empty.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.activities.MatchDetailActivity;

@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class TimelineFragment extends BaseFragment {

    // The timer is static, so one timer is shared by all instances. startAutoRefresh cancels any
    // previous timer before replacing it, and onPause clears it.
    private static Timer refreshTimer;
    private static ArrayList<MatchEvent> eventList;
    private View rootView;
    private Match match;

    private ListView eventsView;
    private TextView emptyLabel;
    private MatchEventAdapter eventsAdapter;

    private MatchDetailActivity matchActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MatchDetailActivity, because onCreate reads the match from it.
        matchActivity = (MatchDetailActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        match = matchActivity.getMatch();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_timeline, container, false);

        bindViews();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Calling onResume directly fetches the events now and restarts the timer.
            onResume();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshEvents();
        startAutoRefresh(PrefsManager.getInstance().getBoolean(getActivity(), "autoRefresh"));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void bindViews() {
        emptyLabel = (TextView) rootView.findViewById(R.id.lbl_events_no);
        eventsView = (ListView) rootView.findViewById(R.id.lv_events);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            eventsView.setNestedScrollingEnabled(true);
    }

    private void refreshEvents() {
        fetchEvents(false);
    }

    // Each call in this file passes false for background. Nothing is requested while match is
    // null.
    private void fetchEvents(boolean background) {
        if (match != null) {
            LeagueApi.getEvents(getActivity(), match.getMatchId(), background, new EventsCallback());
        }
    }

    private void startAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            // Only status "1" starts a timer. The delay and the period are both progressValue
            // minutes in milliseconds: a value of 5 gives 5*60*1000 = 300000 ms. A value of 0
            // makes scheduleAtFixedRate throw; the exception is logged and no task is scheduled.
            if (match.getStatus().equalsIgnoreCase("1")) {
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                refreshTimer = new Timer();
                try {
                    refreshTimer.scheduleAtFixedRate(new RefreshTask(), PrefsManager.getInstance().getInt(getActivity(),
                            "progressValue") * 60 * 1000, PrefsManager.getInstance().getInt(getActivity(),
                            "progressValue") * 60 * 1000);
                } catch (Exception ex) {
                    Log.e("Error refresh", ex.toString());
                }
            }
        }
    }

    class EventsCallback implements ResponseCallback {

        @Override
        public void onSuccess(Object result) {
            String data = (String) result;
            eventList = JsonParser.parseEvents(data);
            // A non-empty list gets a new adapter on every response; an empty one hides the list
            // and shows the label.
            if (eventList.size() > 0) {
                eventsView.setVisibility(View.VISIBLE);
                emptyLabel.setVisibility(View.GONE);
                eventsAdapter = new MatchEventAdapter(getActivity(), eventList, match);
                eventsView.setAdapter(eventsAdapter);
            } else {
                eventsView.setVisibility(View.GONE);
                emptyLabel.setVisibility(View.VISIBLE);

            }
        }


        @Override
        public void onEmpty() {

        }
    }

    // run is called on the Timer's own thread, so it posts the fetch to the UI thread through the
    // activity.
    class RefreshTask extends TimerTask {

        private RefreshTask() {
        }

        @Override
        public void run() {
            getActivity().runOnUiThread(new UiRefreshRunnable());
        }

        class UiRefreshRunnable implements Runnable {

            @Override
            public void run() {
                fetchEvents(false);
            }
        }
    }
}
