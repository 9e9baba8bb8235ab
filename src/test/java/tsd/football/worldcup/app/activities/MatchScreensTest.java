/*
 * Exercises the match screens against fixed match data, with each test opening MatchDetailActivity
 * through open(). That method takes an intent carrying either a "matchId" to load or a parcelled
 * "matchObj". It waits until the match is loaded and, unless the live tracker hides the content,
 * until the first-team list has an adapter, and then pumps two more seconds. detailJson and answer
 * fetch raw response bodies through LeagueApi with a StandIn.Result callback, so tests can edit
 * the JSON text before parsing it into a Match, events or players. Those parsed values are then
 * fed back into a screen or straight into an adapter.
 */
package tsd.football.worldcup.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.StartApp;
import unnamed.DateFormatter;
import unnamed.JsonParser;
import unnamed.LeagueApi;
import unnamed.LineupFirstTeamAdapter;
import unnamed.Match;
import unnamed.MatchEvent;
import unnamed.MatchEventAdapter;
import unnamed.Player;
import unnamed.PrefsManager;
import unnamed.ResponseCallback;
import unnamed.StandIn;
import unnamed.TimelineFragment;

/** The match screens on the stand-in's matches: 1006 live, 3007 live with a tracker, 1001 finished, 1007 not started. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-mdpi")
public class MatchScreensTest {

    /**
     * Application context shared by the intents, string lookups and LeagueApi calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.start();
    }

    private String detailJson(String id) {
        return answer(callback -> LeagueApi.getMatchDetail(app, id, true, callback));
    }

    /** The body a LeagueApi call hands its callback. */
    private static String answer(Consumer<ResponseCallback> call) {
        StandIn.Result result = new StandIn.Result();
        // The LeagueApi call gets the result object as its callback; await blocks until it is
        // answered, then the body is returned.
        call.accept(result);
        return result.await().body;
    }

    private Intent detail(String id) {
        // The screen receives its match in one of two ways: by id, which it then fetches, or as a
        // ready Match object.
        return new Intent(app, MatchDetailActivity.class).putExtra("matchId", id);
    }

    private Intent detail(Match match) {
        return new Intent(app, MatchDetailActivity.class).putExtra("matchObj", match);
    }

    /** Starts the screen and lets its header, events and line-ups load. */
    private static ActivityController<MatchDetailActivity> open(Intent intent) {
        ActivityController<MatchDetailActivity> controller = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup();
        MatchDetailActivity a = controller.get();
        // the pages are made once the content is laid out, so not while the live tracker covers it
        StandIn.await(() -> a.getMatch() != null && (a.findViewById(R.id.layoutMainContent).getVisibility() != View.VISIBLE
                || a.findViewById(R.id.lv_firstteam) != null && ((ListView) a.findViewById(R.id.lv_firstteam)).getAdapter() != null));
        // Twenty rounds of 100 ms, letting the events and pages that load after the header finish.
        for (int i = 0; i < 20; i++) {
            StandIn.pump(100);
        }
        return controller;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsLiveFinishedAndNotStartedMatches() throws Exception {
        MatchDetailActivity live = open(detail("1006")).get();
        assertEquals("Liverpool", text(live, R.id.lbl_name_team2));
        assertEquals("1 : 1", text(live, R.id.lbl_scores_timeline));
        assertEquals(live.getMatch().getMinute() + "'", text(live, R.id.lbl_time_timeline));
        assertEquals(View.VISIBLE, live.findViewById(R.id.gif_live).getVisibility());
        // The right button is hidden for a live match without a tracker.
        assertEquals(View.GONE, live.findViewById(R.id.img_right).getVisibility());
        StartApp.save(live, "live");

        // The first "minute" value is rewritten to 93, so the header must show the stoppage form:
        // 93 gives "90+3'".
        Match stoppage = JsonParser.parseMatch(detailJson("1006").replaceFirst("\"minute\":\"\\d+\"", "\"minute\":\"93\""));
        assertEquals("90+3'", text(open(detail(stoppage)).get(), R.id.lbl_time_timeline));

        Match finished = JsonParser.parseMatch(detailJson("1001"));
        Parcel parcel = Parcel.obtain();                      // as an intent carries it between activities
        parcel.writeParcelable(finished, 0);
        // Rewinding to 0 makes readParcelable start at the object just written; otherwise it would
        // read past the end of the data.
        parcel.setDataPosition(0);
        MatchDetailActivity done = open(detail((Match) parcel.readParcelable(Match.class.getClassLoader()))).get();
        assertEquals("1 : 4", text(done, R.id.lbl_scores_timeline));
        assertEquals(app.getString(R.string.final_text), text(done, R.id.lbl_time_timeline));
        // The final label is drawn in the red colour resource.
        assertEquals(app.getColor(R.color.red), ((TextView) done.findViewById(R.id.lbl_time_timeline)).getCurrentTextColor());
        assertEquals(DateFormatter.formatTimestamp(finished.getTime(), "EEE, MMM dd, yyyy") + " - Emirates Stadium",
                text(done, R.id.lbl_date_timeline));
        StartApp.save(done, "finished");

        MatchDetailActivity notStarted = open(detail("1007")).get();
        assertEquals("- : -", text(notStarted, R.id.lbl_scores_timeline));
        assertEquals(DateFormatter.formatTimestamp(notStarted.getMatch().getTime(), "HH:mm"), text(notStarted, R.id.lbl_time_timeline));
        assertEquals(View.GONE, notStarted.findViewById(R.id.img_right).getVisibility());
        // A match that has not started shows the no-line-up label.
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.lbl_lineup_no).getVisibility());
    }

    @Test
    public void rightButtonTogglesTheLiveTracker() throws Exception {
        // This match has a tracker, so the screen opens showing the tracker page, which covers the
        // main content.
        MatchDetailActivity a = open(detail("3007")).get();
        WebView tracker = a.findViewById(R.id.webviewLiveTracker);
        assertEquals("http://api.example/leagues/backend/web/index.php/tracker/3007", shadowOf(tracker).getLastLoadedUrl());
        assertEquals(View.VISIBLE, tracker.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layoutMainContent).getVisibility());
        assertEquals("Live Tracker", text(a, R.id.lblTiTle));

        a.findViewById(R.id.img_right).performClick();
        // A second of pumping lets the switch between the tracker and the content finish before
        // visibility is read.
        StandIn.pump(1000);
        assertEquals(View.GONE, tracker.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutMainContent).getVisibility());
        assertEquals(app.getString(R.string.app_name), text(a, R.id.lblTiTle));
        StartApp.save(a, "tracker-off");

        a.findViewById(R.id.img_right).performClick();
        StandIn.pump(1000);
        assertEquals(View.VISIBLE, tracker.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layoutMainContent).getVisibility());
    }

    @Test
    public void timelineSortsEventsPairsSubstitutionsAndRefreshes() {
        MatchDetailActivity a = open(detail(JsonParser.parseMatch(detailJson("1001")))).get();
        ListView list = a.findViewById(R.id.lv_events);
        ListAdapter adapter = list.getAdapter();
        assertEquals(12, adapter.getCount());           // 14 events, the two "out" halves merged into their substitutions
        // Minutes are compared as integers, so 9 sorts before 68, which a text comparison would
        // not give.
        for (int i = 1; i < adapter.getCount(); i++) {
            assertTrue(Integer.parseInt(((MatchEvent) adapter.getItem(i - 1)).getMinute())
                    <= Integer.parseInt(((MatchEvent) adapter.getItem(i)).getMinute()));
        }
        MatchEvent sub = (MatchEvent) adapter.getItem(6);
        // Item 6 is a type "6" event that carries both the player coming on and the player going
        // off.
        assertEquals("68 6 B. Vance V. Stone", sub.getMinute() + " " + sub.getType() + " " + sub.getPlayer() + " " + sub.getPlayerOut());
        View subRow = adapter.getView(6, null, list);
        assertEquals(View.VISIBLE, subRow.findViewById(R.id.rl_events_away).getVisibility());
        assertEquals("B. Vance", text(subRow, R.id.lbl_event_away_top));
        assertEquals("V. Stone", text(subRow, R.id.lbl_event_away_bottom));
        assertEquals("D. Irwin", ((MatchEvent) adapter.getItem(10)).getPlayerOut());

        View ownGoal = adapter.getView(0, null, list);        // Arsenal's own goal, on the home side, with the score
        assertEquals(View.VISIBLE, ownGoal.findViewById(R.id.rl_events_home).getVisibility());
        assertEquals("M. Quinn", text(ownGoal, R.id.lbl_event_home_mid));
        assertEquals("(0-1)", text(ownGoal, R.id.lbl_event_scores));
        // The last event, at minute 92, is shown in stoppage form.
        assertEquals("90+2'", text(adapter.getView(11, null, list), R.id.lbl_event_minute));

        shadowOf(a).clickMenuItem(R.id.action_refresh);
        // Refreshing installs a new adapter instance, so waiting for a different adapter shows the
        // list was rebuilt.
        StandIn.await(() -> list.getAdapter() != adapter);

        // penalties: the score only for the one scored (32'), not for the one missed (38')
        MatchDetailActivity pens = open(detail("3004")).get();
        ListView penList = pens.findViewById(R.id.lv_events);
        View scored = penList.getAdapter().getView(2, null, penList);
        View missed = penList.getAdapter().getView(3, null, penList);
        assertEquals("32' (1-2) 0", text(scored, R.id.lbl_event_minute) + " " + text(scored, R.id.lbl_event_scores)
                + " " + scored.findViewById(R.id.lbl_event_scores).getVisibility());
        assertEquals("38'", text(missed, R.id.lbl_event_minute));
        assertEquals(View.GONE, missed.findViewById(R.id.lbl_event_scores).getVisibility());

        // a stoppage minute given as "90+2" sorts after 90 and shows as given
        ArrayList<MatchEvent> events = JsonParser.parseEvents(answer(callback -> LeagueApi.getEvents(app, "1001", true, callback))
                .replace("\"minute\":\"92\"", "\"minute\":\"90+2\""));
        // The adapter is built straight from the edited events, without going through the screen.
        MatchEventAdapter stoppage = new MatchEventAdapter(a, events, a.getMatch());
        assertEquals("90+2'", text(stoppage.getView(stoppage.getCount() - 1, null, list), R.id.lbl_event_minute));
    }

    @Test
    public void autoRefreshTimerRunsOnlyForALiveMatchWhileShown() throws Exception {
        // Auto refresh is switched on with a value of 1 before the screen opens, so its timeline
        // fragment sees these settings.
        PrefsManager.getInstance().putBoolean(app, "autoRefresh", true);
        PrefsManager.getInstance().putInt(app, "progressValue", 1);
        // refreshTimer is a static field, so it is read with get(null), without an instance.
        Field timer = TimelineFragment.class.getDeclaredField("refreshTimer");
        timer.setAccessible(true);

        ActivityController<MatchDetailActivity> live = open(detail("1006"));
        assertNotNull(timer.get(null));
        live.pause();
        // Pausing the screen clears the timer.
        assertNull(timer.get(null));
        live.stop().destroy();

        ActivityController<MatchDetailActivity> finished = open(detail("1001"));
        // A finished match never starts the timer, even with auto refresh on.
        assertNull(timer.get(null));
        finished.pause().stop().destroy();
    }

    @Test
    public void lineupsShowBothClubsSideBySide() {
        MatchDetailActivity a = open(detail("1001")).get();
        assertEquals("Arsenal", text(a, R.id.lbl_lineup_homename));
        assertEquals("Chelsea", text(a, R.id.lbl_lineup_awayname));
        ListView list = a.findViewById(R.id.lv_firstteam);
        // Each row holds one home starter and one away starter, so eleven rows cover both sides.
        assertEquals(11, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1 L. Irwin (GK)", text(row, R.id.lbl_player_number_firstteam_home) + " "
                + text(row, R.id.lbl_player_name_firstteam_home) + " " + text(row, R.id.lbl_player_pos_firstteam_home));
        assertEquals("K. Holt", text(row, R.id.lbl_player_name_firstteam_away));

        // a home side one player longer: its last row shows no away player, not a recycled one
        ArrayList<Player> home = new ArrayList<>(), away = new ArrayList<>();
        // Players are split by comparing their club id with the match's home id.
        for (Player p : JsonParser.parseLineups(answer(callback -> LeagueApi.getLineup(app, "1001", true, callback)))) {
            (p.getClubId().equals(a.getMatch().getHomeId()) ? home : away).add(p);
        }
        // Removing index 10 leaves ten away players against eleven home players.
        away.remove(10);
        LineupFirstTeamAdapter uneven = new LineupFirstTeamAdapter(a, home, away);
        // The row built for position 0 is passed in as convertView, so an away name left over from
        // it would show if the adapter did not clear it.
        View last = uneven.getView(10, uneven.getView(0, null, list), list);
        // The "|" separators make an empty away name visible in the joined string.
        assertEquals(home.get(10).getName() + "|", text(last, R.id.lbl_player_name_firstteam_home) + "|"
                + text(last, R.id.lbl_player_name_firstteam_away));
    }

    @Test
    public void notPlayedScreenShowsTheKickOff() throws Exception {
        Match match = JsonParser.parseMatch(detailJson("1007"));
        MatchDetailNotPlayedActivity a = Robolectric.buildActivity(MatchDetailNotPlayedActivity.class,
                new Intent(app, MatchDetailNotPlayedActivity.class).putExtra("matchObj", match)).setup().get();
        for (int i = 0; i < 20; i++) {
            StandIn.pump(100);
        }
        assertEquals("Chelsea", text(a, R.id.lbl_home_name));
        assertEquals("Arsenal", text(a, R.id.lbl_away_name));
        assertEquals(DateFormatter.formatTimestamp(match.getTime(), "HH:mm"), text(a, R.id.lbl_kickoff_time));
        assertEquals(DateFormatter.formatTimestamp(match.getTime(), "EEE, MMM dd, yyyy"), text(a, R.id.lbl_kickoff_date));
        assertEquals("Stamford Bridge", text(a, R.id.lbl_stadium));
        StartApp.save(a, "not-played");
        a.findViewById(R.id.btn_back).performClick();
        // The back button finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void mainActivityOpensTheMatchOfAMatchIdExtra() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("matchId", "1006")).setup();
        // A "matchId" extra makes the main activity start the detail screen with that same id.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1006", started.getStringExtra("matchId"));

        // A new intent sent to the running main activity is handled the same way as its first one.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("matchId", "1001"));
        started = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<MatchDetailActivity> screen = open(started);
        MatchDetailActivity detail = screen.get();
        assertEquals("Arsenal", text(detail, R.id.lbl_name_team1));
        assertEquals("1 : 4", text(detail, R.id.lbl_scores_timeline));

        // the same screen handed a match object alone shows that match, not the id before it
        screen.newIntent(detail(JsonParser.parseMatch(detailJson("1006"))));
        // One second of pumping lets the screen apply the new match.
        for (int i = 0; i < 10; i++) {
            StandIn.pump(100);
        }
        assertEquals("Liverpool", text(detail, R.id.lbl_name_team2));
    }
}
