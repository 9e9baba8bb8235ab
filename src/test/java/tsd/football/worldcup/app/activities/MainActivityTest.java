/*
 * Drives the main screen under Robolectric at a fixed 400x720dp mdpi configuration, after
 * StandIn.start has run in setUp. start() builds the activity and then waits until the league
 * drawer holds nine rows, so each test that calls it depends on that many drawer entries. Drawer
 * choices go through pick(), which clicks a row and then pumps half a second so the pager swap
 * finishes before the pager, the title and AppState are read. Tests also simulate an offline
 * pull-to-refresh through pullOffline, and save frames through StartApp.save.
 */
package tsd.football.worldcup.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.StartApp;
import unnamed.AltMainPagerAdapter;
import unnamed.AppState;
import unnamed.DateFormatter;
import unnamed.MainPagerAdapter;
import unnamed.Match;
import unnamed.MatchesByDayAdapter;
import unnamed.PrefsManager;
import unnamed.ScheduleSettingsPagerAdapter;
import unnamed.StandIn;
import unnamed.UntabbedPagerAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-mdpi")
public class MainActivityTest {

    /**
     * Assigned only by start(); the offline-toast test builds its own activity and leaves this
     * null.
     */
    private MainActivity activity;
    private ListView drawerList;

    @Before
    public void setUp() {
        StandIn.start();
        // Empties the leagues held by the AppState singleton, so the drawer count awaited in
        // start() comes only from what this activity loads.
        AppState.getInstance().setLeagues(new java.util.ArrayList<>());
    }

    private void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        drawerList = (ListView) activity.findViewById(R.id.lv_league);
        // Position 0 is the close-matches entry, as the first test asserts, so nine rows means
        // eight further league rows.
        StandIn.await(() -> drawerList.getAdapter().getCount() == 9);
    }

    private String drawerText(int position) {
        // Passing a null convertView makes the adapter inflate a fresh row, so the text comes from
        // the adapter and not from a row the ListView is already showing.
        View row = drawerList.getAdapter().getView(position, null, drawerList);
        return ((TextView) row.findViewById(R.id.lbl_league)).getText().toString();
    }

    /** The drawer slides as it is drawn: draw frames until it has settled. */
    private void settleDrawer(String name) throws Exception {
        // Ten rounds of 100 ms each, one second in total, with a frame saved under the same name
        // after every round.
        for (int i = 0; i < 10; i++) {
            StandIn.pump(100);
            StartApp.save(activity, name);
        }
    }

    /** A pull on the list with no network: the layout shows its spinner and calls its listener. */
    private static void pullOffline(SwipeRefreshLayout swipe) throws Exception {
        StandIn.offline();
        // The listener sits in a private field, so reflection lets the test call it directly
        // instead of faking a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, as a real pull would do, so the later assertion that it
        // is off shows the app cleared it.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private void pick(int position) {
        // With a null view and id 0, performItemClick hands the position straight to the list's
        // item-click listener.
        drawerList.performItemClick(null, position, 0);
        StandIn.pump(500);
    }

    @Test
    public void drawerListsCloseMatchesThenTheServedLeaguesInTheStoredLanguage() throws Exception {
        // Stored before start() so the activity reads the language as it is created.
        PrefsManager.getInstance().putString(RuntimeEnvironment.getApplication(), "language", "zh");
        start();
        assertEquals(activity.getString(R.string.close_matches), drawerText(0));
        assertEquals("英超", drawerText(1));
        View row = drawerList.getAdapter().getView(6, null, drawerList);
        assertEquals(activity.getDrawable(R.drawable.champion_league).getConstantState(),
                ((ImageView) row.findViewById(R.id.logo_league)).getDrawable().getConstantState());

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_league);
        // The menu image opens the drawer; settleDrawer then lets the slide finish, because
        // isDrawerOpen reports false while the drawer is still moving.
        activity.findViewById(R.id.img_menu).performClick();
        settleDrawer("drawer-open");
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        pick(1);
        settleDrawer("drawer-picked");
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The row built for position 2 is then passed as convertView for position 1, so the
        // assertion also checks that getView sets the selected colour on a reused row.
        View unselected = drawerList.getAdapter().getView(2, null, drawerList);   // recycled for the picked row
        assertEquals(activity.getColor(R.color.item_selected), ((ColorDrawable) drawerList.getAdapter()
                .getView(1, unselected, drawerList).findViewById(R.id.llItemMenu).getBackground()).getColor());
    }

    @Test
    public void eachPickShowsThePagerItsLeagueRoutesTo() {
        start();
        // Each route gives a drawer position, the pager adapter class it must show, the expected
        // AppState.leagueId, and the comma-joined tab titles. The close-matches row comes last and
        // expects "8", so it depends on the leagueId left by the pick before it.
        Object[][] routes = {{1, MainPagerAdapter.class, "1", "Rank,Schedule,Top scorers,News,Settings"},
                {6, ScheduleSettingsPagerAdapter.class, "6", "Schedule,Settings"},
                {8, AltMainPagerAdapter.class, "8", "Rank,Schedule,Top scorers,News,Settings"},
                {0, UntabbedPagerAdapter.class, "8", ""}};
        for (Object[] route : routes) {
            pick((Integer) route[0]);
            PagerAdapter adapter = activity.viewPager.getAdapter();
            assertEquals(route[1], adapter.getClass());
            assertEquals(route[2], AppState.leagueId);
            assertEquals(drawerText((Integer) route[0]), ((TextView) activity.findViewById(R.id.lblTiTle)).getText().toString());
            StringBuilder titles = new StringBuilder();
            // The count guard leaves the titles empty for a single-page adapter, which is what the
            // close-matches route expects.
            for (int i = 0; i < adapter.getCount() && adapter.getCount() > 1; i++) {
                titles.append(i > 0 ? "," : "").append(adapter.getPageTitle(i));
            }
            assertEquals(route[3], titles.toString());
        }
        pick(1);
        // The tabs view's first child is the strip that holds one view per tab, so child 2 is the
        // third tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("Top scorers", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        // After league 1 is picked, AppState.leagueCode is expected to hold "11".
        assertEquals("11", AppState.leagueCode);
    }

    @Test
    public void offlineStartShowsTheToast() {
        // Going offline before the activity is built makes its first load fail.
        StandIn.offline();
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.msg_using_offline_data)));
    }

    @Test
    public void closeMatchesListTodaysMatchesUnderLeagueHeadersAndOpenTheirScreens() throws Exception {
        start();
        StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.lv_matchs);
        // The rows arrive asynchronously, so the test waits for a non-empty adapter before reading
        // them.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        StartApp.save(activity, "close-matches");
        se.emilsjolander.stickylistheaders.StickyListHeadersAdapter adapter = list.getAdapter();
        String today = DateFormatter.formatTimestamp(String.valueOf(System.currentTimeMillis() / 1000), "EEE, MMM dd, yyyy");
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            String label = ((TextView) row.findViewById(R.id.lbl_time_match)).getText().toString();
            String home = ((TextView) row.findViewById(R.id.lbl_name_team1)).getText().toString();
            // The sticky-headers view wraps a plain ListView, and the click is sent to that inner
            // list.
            list.getWrappedList().performItemClick(row, i, 0);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            Match match = opened.getParcelableExtra("matchObj");
            assertEquals(home, match.getHomeName());
            // Status "0" opens the not-played screen; any other status opens the full detail
            // screen.
            assertEquals(match.getStatus().equals("0") ? MatchDetailNotPlayedActivity.class.getName() : MatchDetailActivity.class.getName(),
                    opened.getComponent().getClassName());
            // Label rule: status "1" shows "Live", status "2" shows "Final", and any other status
            // shows the kick-off time as HH:mm.
            assertEquals(match.getStatus().equals("1") ? "Live" : match.getStatus().equals("2") ? "Final"
                    : DateFormatter.formatTimestamp(match.getTime(), "HH:mm"), label);
            // A live match may have kicked off on another day, so only non-live matches must fall
            // on today.
            assertTrue(match.getStatus().equals("1") || DateFormatter.formatTimestamp(match.getTime(), "EEE, MMM dd, yyyy").equals(today));
            TextView header = (TextView) adapter.getHeaderView(i, null, list).findViewById(R.id.lblHeader);
            // Each header shows the localized name of the league that owns the row's match.
            assertEquals(AppState.getInstance().findLeague("" + match.getLeagueId()).localizedName(activity), header.getText().toString());
        }

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
        pullOffline(swipe);
        assertFalse(swipe.isRefreshing());
        // After an offline pull the spinner is cleared and the no-data label is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lbl_no_data).getVisibility());
    }

    @Test
    public void leagueMatchListGroupsItsMatchesByDay() throws Exception {
        start();
        // a pager of its own: the main pager's page 0 is already the close matches
        ViewPager pager = new ViewPager(activity);
        // A pager that hosts fragments needs a view id to add them under, so one is generated
        // before the adapter is set.
        pager.setId(View.generateViewId());
        activity.addContentView(pager, new ViewGroup.LayoutParams(400, 600));
        pager.setAdapter(new UntabbedPagerAdapter(activity, activity.getSupportFragmentManager(), "1"));
        // A one-element array lets the lambda store the found list, because a local captured by a
        // lambda must be effectively final.
        StickyListHeadersListView[] list = new StickyListHeadersListView[1];
        StandIn.await(() -> pager.getChildCount() > 0
                && (list[0] = (StickyListHeadersListView) pager.getChildAt(0).findViewById(R.id.lv_matchs)).getAdapter() instanceof MatchesByDayAdapter);
        se.emilsjolander.stickylistheaders.StickyListHeadersAdapter adapter = list[0].getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list[0]);
            // Every row's date label is expected to show the league's name.
            assertEquals("Premier League", ((TextView) row.findViewById(R.id.lbl_date_match)).getText().toString());
        }
        TextView header = (TextView) adapter.getHeaderView(0, null, list[0]).findViewById(R.id.lblHeader);
        assertNotNull(header.getText());
        // A header id is a timestamp in seconds, so formatting it must give the header's text.
        assertEquals(DateFormatter.formatTimestamp(String.valueOf(adapter.getHeaderId(0)), "EEE, MMM dd, yyyy"), header.getText().toString());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) pager.getChildAt(0).findViewById(R.id.swipe_refresh_layout);
        pullOffline(swipe);
        assertFalse(swipe.isRefreshing());
    }
}
