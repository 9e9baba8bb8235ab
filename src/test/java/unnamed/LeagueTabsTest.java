/*
 * Drives the main screen under Robolectric through each league tab: the rank table, the group
 * rank, the schedule, the cup list, the top scorers and the news. It checks what each tab shows
 * against data fetched again through LeagueApi, then what a tap, long press, pull or menu refresh
 * does. Every test calls open first, which starts StandIn, empties the club list held in AppState
 * and picks the drawer row and the tab. The page and view helpers then find the shown fragment and
 * its views, and next reads the activity the screen started last. Most tests also save a picture
 * of the screen once it has settled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.StartApp;
import tsd.football.worldcup.app.activities.ClubDetailActivity;
import tsd.football.worldcup.app.activities.MainActivity;
import tsd.football.worldcup.app.activities.MatchDetailActivity;
import tsd.football.worldcup.app.activities.MatchDetailNotPlayedActivity;

/** The league tabs, each reached by picking its league in the drawer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-mdpi")
public class LeagueTabsTest {

    /**
     * Set by open. Every instance helper below reads its fragments, resources or started
     * activities, so none of them works before open has run.
     */
    private MainActivity main;

    /** Starts the main screen, picks the drawer row (row n is league n) and shows the tab. */
    private void open(int league, int tab) {
        // StandIn is started before the activity is built, so it is running when the drawer loads
        // its leagues during setup.
        StandIn.start();
        // AppState is a shared instance, so clearing its clubs keeps a list stored by an earlier
        // test out of this one.
        AppState.getInstance().setClubs(null);
        main = Robolectric.setupActivity(MainActivity.class);
        ListView drawer = main.findViewById(R.id.lv_league);
        // The drawer fills after setup. More than 8 rows are needed so that every row a test
        // picks, up to row 8, exists.
        StandIn.await(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() > 8);
        // A null view is enough to fire the drawer's item listener at that position.
        drawer.performItemClick(null, league, 0);
        StandIn.pump(300);
        // Passing false skips the page scroll animation, so the tab is current at once. The pumps
        // then let its fragment start loading.
        main.viewPager.setCurrentItem(tab, false);
        StandIn.pump(300);
    }

    /**
     * Returns the first fragment of that class that has a view, so instances of the same class
     * without a view are skipped. If none is shown, the test fails.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(Class<? extends Fragment> type, int id) {
        // The unchecked cast lets a caller assign the result to any View type. A wrong type only
        // fails at the caller's assignment.
        return (V) page(type).getView().findViewById(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int colour(View row, int id) {
        // Expects a plain ColorDrawable background. Any other drawable throws ClassCastException.
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    private int res(int colour) {
        // Turns a colour resource into the ARGB int that colour() returns, so the two can be
        // compared.
        return main.getResources().getColor(colour);
    }

    /** The standing the server computes for the picked league. */
    private JSONArray standing() throws Exception {
        StandIn.Result r = new StandIn.Result();
        LeagueApi.getLeagueStanding(main, true, r);
        return new JSONObject(r.await().body).getJSONArray("data");
    }

    /**
     * Robolectric removes the intent it returns. Two calls in a row therefore give different
     * intents, and null once none is left.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private ListView rankTable() {
        ListView table = view(RankFragment.class, R.id.lv_rank_clubs);
        // The table is complete at exactly 4 rows, the clubs league 1 has here.
        StandIn.await(() -> table.getAdapter() != null && table.getAdapter().getCount() == 4);
        return table;
    }

    @Test
    public void rankTableFollowsTheComputedStandingsColoursTheTopAndRefreshes() throws Exception {
        open(1, 0);
        ListView table = rankTable();
        StartApp.save(main, "tab-rank");
        JSONArray standing = standing();
        for (int i = 0; i < 4; i++) {
            View row = table.getAdapter().getView(i, null, table);
            assertEquals(standing.getJSONObject(i).getString("name"), text(row, R.id.lbl_name_clubs));
            assertEquals(standing.getJSONObject(i).getString("points"), text(row, R.id.lbl_value_pts));
            assertEquals(String.valueOf(i + 1), text(row, R.id.lbl_rank_clubs));
            // Row 0 expects bg_top1 and rows 1 to 3 expect background_top_4. For example, i = 2
            // expects background_top_4.
            assertEquals(res(i == 0 ? R.color.bg_top1 : R.color.background_top_4), colour(row, R.id.lbl_rank_clubs));
        }

        // The top child is kept because the refresh empties the adapter, and the press below aims
        // at that row's old place.
        View top = table.getChildAt(0);
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        // The menu refresh empties the adapter at once, before any answer comes back.
        assertEquals(0, table.getAdapter().getCount());
        press(table, top, 0);                                   // a tap where the top row was lays the table out again
        StandIn.await(() -> table.getAdapter().getCount() == 4);

        SwipeRefreshLayout swipe = view(RankFragment.class, R.id.swipe_refresh_layout);
        // onRefresh is called as a pull would call it. The layout reports refreshing until the
        // reload ends, and then all 4 rows are back.
        page(RankFragment.class).onRefresh();
        assertTrue(swipe.isRefreshing());
        StandIn.await(() -> !swipe.isRefreshing());
        assertEquals(4, table.getAdapter().getCount());
    }

    @Test
    public void rankRowOpensClubDetailWithItsNumbersLabelsAdTextAndPage() throws Exception {
        open(1, 0);
        ListView table = rankTable();
        // The row is built before the shared list is reversed, so it shows the club at index 1 of
        // the first order. The detail screen must still show that club, not the one the reversed
        // list holds at index 1.
        View row = table.getAdapter().getView(1, null, table);
        // another tab replaces the shared list, as the group standings and the cup's clubs do
        ArrayList<MatchDetails> replaced = new ArrayList<>(AppState.getInstance().getClubs());
        Collections.reverse(replaced);
        AppState.getInstance().setClubs(replaced);
        table.performItemClick(row, 1, 0);
        Intent intent = next();
        assertEquals(ClubDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is replayed into a real ClubDetailActivity, so the test can read what
        // that screen shows.
        ClubDetailActivity detail = Robolectric.buildActivity(ClubDetailActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        // Facebook, Google and StartApp native ads all fail on the stand-ins: the last one's text shows
        StandIn.await(() -> text(screen, R.id.txtFreeApp).equals("Error while loading Native Ad"));
        StartApp.save(detail, "club-detail");
        // Index 1 of a fresh standing is the club of the tapped row, as the next assert confirms.
        JSONObject club = standing().getJSONObject(1);
        assertEquals(text(row, R.id.lbl_name_clubs), club.getString("name"));
        assertEquals(club.getString("name"), text(screen, R.id.lblTiTle));
        // keys and ids are paired by index. keys[i] is also the assertion message, so a failure
        // names the field.
        String[] keys = {"played", "won", "drawn", "lost", "goal_difference", "points"};
        int[] ids = {R.id.lbl_value_played, R.id.lbl_value_win, R.id.lbl_value_draw, R.id.lbl_value_lose,
                R.id.lbl_value_goal_difference, R.id.lbl_value_point};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], club.getString(keys[i]), text(screen, ids[i]));
        }
        assertEquals("Established: " + club.getString("established"), text(screen, R.id.lbl_established));
        assertEquals("Manager: " + club.getString("manager"), text(screen, R.id.lbl_manager));
        assertEquals("Nickname: " + club.getString("nickname"), text(screen, R.id.lbl_nick_name));
        assertEquals("Stadium: " + club.getString("stadium"), text(screen, R.id.lbl_stadium));

        // The first click starts a view intent for the club's link. Once checkActivities(true) is
        // set, Robolectric refuses intents that no activity resolves, so the second click fails
        // and the screen shows the toast instead.
        detail.findViewById(R.id.btn_view_club_detail).performClick();
        assertEquals(club.getString("link"), shadowOf(detail).getNextStartedActivity().getDataString());
        shadowOf(detail.getApplication()).checkActivities(true);
        detail.findViewById(R.id.btn_view_club_detail).performClick();
        assertEquals("The page is not available!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupRankHeadsEachGroupAndARowOpensItsClub() throws Exception {
        // League 8 is the grouped one. 10 positions are expected, all laid out as children, so
        // findViewHolderForAdapterPosition finds each of them.
        open(8, 0);
        RecyclerView list = view(RankGroupFragment.class, R.id.rcl_rank);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 && list.getChildCount() == 10);
        StartApp.save(main, "tab-group-rank");
        SectionedRecyclerAdapter adapter = (SectionedRecyclerAdapter) list.getAdapter();
        List<String> headers = new ArrayList<>();
        // Each header is recorded as its position plus its label. The expected list puts Group A
        // at 0 and Group B at 5, so the clubs of A sit at 1 to 4 and those of B at 6 to 9.
        for (int i = 0; i < 10; i++) {
            if (adapter.isSectionHeader(i)) {
                headers.add(i + " " + text(list.findViewHolderForAdapterPosition(i).itemView, R.id.lbl_section));
            }
        }
        assertEquals(Arrays.asList("0 Group A", "5 Group B"), headers);
        // Positions 6 and 9 are Group B's first and last club. The rank starts again at 1 within
        // the group, and fourth place here is red, whereas row 4 of the league table got
        // background_top_4.
        View first = list.findViewHolderForAdapterPosition(6).itemView, last = list.findViewHolderForAdapterPosition(9).itemView;
        assertEquals("1", text(first, R.id.lbl_rank_clubs));
        assertEquals(res(R.color.bg_top1), colour(first, R.id.lbl_rank_clubs));
        assertEquals("4", text(last, R.id.lbl_rank_clubs));
        assertEquals(res(R.color.red), colour(last, R.id.lbl_rank_clubs));

        last.findViewById(R.id.ll_rank_club).performClick();
        assertEquals(ClubDetailActivity.class.getName(), next().getComponent().getClassName());
        // ClubDetailActivity is not built here. The club is read from its static clubData, which
        // the click sets and which carries its section's group.
        assertEquals(text(last, R.id.lbl_name_clubs), ClubDetailActivity.clubData.getName());
        assertEquals("Group B", ClubDetailActivity.clubData.getGroup());
    }

    /** The home and away names of the schedule's rows. */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Match m = (Match) list.getAdapter().getItem(i);
            names.add(m.getHomeName() + "-" + m.getAwayName());
        }
        return names;
    }

    /**
     * Round and cup filter items are Filter and club items are MatchDetails, told apart with
     * instanceof. A missing label fails with the label as the message.
     */
    private static int position(Adapter adapter, String label) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (label.equals(item instanceof Filter ? ((Filter) item).getName() : ((MatchDetails) item).getName())) {
                return i;
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void scheduleFollowsTheRoundAndClubSpinnersAndATapOpensByKickOff() throws Exception {
        open(1, 1);
        Spinner clubs = view(ScheduleFragment.class, R.id.spin_teams), rounds = view(ScheduleFragment.class, R.id.spin_duration);
        ListView list = view(ScheduleFragment.class, R.id.lv_matchs);
        // 5 club entries are All plus the league's 4 clubs.
        StandIn.await(() -> clubs.getCount() == 5 && list.getAdapter() != null);
        StartApp.save(main, "tab-schedule");
        assertEquals(0, position(rounds.getAdapter(), "All"));
        assertEquals(5, rounds.getCount());
        // Of 5 round entries, All is at 0, yet the spinner opens on Matchday 3.
        assertEquals(position(rounds.getAdapter(), "Matchday 3"), rounds.getSelectedItemPosition());
        assertEquals(0, position(clubs.getAdapter(), "All"));
        // Matchday 3 with All clubs lists these two matches.
        assertEquals(Arrays.asList("Manchester City-Arsenal", "Chelsea-Liverpool"), rows(list));

        // Picking Liverpool narrows Matchday 3 to its one match. The extra 1500 ms pump checks
        // that no later answer changes it.
        clubs.setSelection(position(clubs.getAdapter(), "Liverpool"));
        StandIn.await(() -> rows(list).size() == 1);
        StandIn.pump(1500);
        assertEquals(Arrays.asList("Chelsea-Liverpool"), rows(list));
        // All rounds for Liverpool gives its four matches, in the order asserted.
        rounds.setSelection(position(rounds.getAdapter(), "All"));
        StandIn.await(() -> rows(list).size() == 4);
        assertEquals(Arrays.asList("Liverpool-Manchester City", "Arsenal-Liverpool", "Chelsea-Liverpool", "Manchester City-Liverpool"),
                rows(list));
        // A menu refresh keeps both picks, so four rows remain.
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        StandIn.pump(500);
        assertEquals(4, rows(list).size());

        // Row 0 opens the played-match screen. Row 3, Manchester City-Liverpool, opens the
        // not-played one and carries the Match as the "matchObj" extra with id 1008.
        list.performItemClick(null, 0, 0);
        assertEquals(MatchDetailActivity.class.getName(), next().getComponent().getClassName());
        list.performItemClick(null, 3, 0);
        Intent intent = next();
        assertEquals(MatchDetailNotPlayedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1008", ((Match) intent.getParcelableExtra("matchObj")).getMatchId());

        // a club and a round picked at once: the later pick's load is not dropped behind the first
        clubs.setSelection(0, false);
        rounds.setSelection(position(rounds.getAdapter(), "Matchday 3"), false);
        StandIn.await(() -> rows(list).size() == 2);
        StandIn.pump(1500);
        assertEquals(Arrays.asList("Manchester City-Arsenal", "Chelsea-Liverpool"), rows(list));
    }

    @Test
    public void scheduleOpenedOfflineWithNoRoundsListsAllRounds() {
        open(1, 1);
        // Called after league 1 has loaded. Picking league 8 offline leaves its rounds unloaded.
        StandIn.offline();
        ((ListView) main.findViewById(R.id.lv_league)).performItemClick(null, 8, 0);    // rounds never fetched
        StandIn.pump(300);
        main.viewPager.setCurrentItem(1, false);
        StandIn.pump(300);
        Spinner rounds = view(ScheduleFragment.class, R.id.spin_duration);
        // Only the All entry is left, labelled from the text_all string.
        assertEquals(1, rounds.getCount());
        assertEquals(main.getString(R.string.text_all), ((Filter) rounds.getSelectedItem()).getName());
    }

    /** Presses the middle of the row for the time given, then lifts the finger. */
    private static void press(View list, View row, long millis) {
        long down = SystemClock.uptimeMillis();
        // getX and getY are relative to the parent list, so x and y are the row's centre in the
        // coordinates of the list that gets the events.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A zero time sends the up straight after the down, which is a tap. A long time lets a
        // long press fire first.
        if (millis > 0) {
            StandIn.pump(millis);
        }
        // The up keeps the down's time, so both events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The 50 ms pump lets the click or long press handlers run.
        StandIn.pump(50);
    }

    @Test
    public void cupPagesByScrollRestartsOnPullStoresClubsAndOpensOnLongPress() throws Exception {
        open(6, 0);
        RecyclerView list = view(CupFragment.class, R.id.rcv_request);
        Spinner filter = view(CupFragment.class, R.id.spin_duration);
        // the not-started matches, and the league's 8 clubs in the shared list
        StandIn.await(() -> list.getAdapter().getItemCount() == 2 && AppState.getInstance().getClubs().size() == 8);
        List<String> clubs = new ArrayList<>();
        for (MatchDetails club : AppState.getInstance().getClubs()) {
            clubs.add(club.getName());
        }
        assertEquals(Arrays.asList("Arsenal", "Manchester City", "Bayern Munich", "Borussia Dortmund", "Inter",
                "Paris Saint-Germain", "Real Madrid", "FC Barcelona"), clubs);
        // The filter entries are Not Started, Playing and Finished at 0 to 2. The list opens on
        // Not Started with 2 matches.
        assertEquals(0, position(filter.getAdapter(), "Not Started"));
        assertEquals(1, position(filter.getAdapter(), "Playing"));
        assertEquals(2, position(filter.getAdapter(), "Finished"));

        // Finished shows a first page of 10. Scrolling 5000 px past the end starts the load of
        // page 2.
        filter.setSelection(2);
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);
        StandIn.pump(1000);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 5000);
        // a pull while page 2 loads starts again at page 1, and page 2's late answer is dropped
        page(CupFragment.class).onRefresh();
        // Waiting for 10 and then pumping 1000 ms checks that the count stays at 10, which would
        // not hold if page 2's answer were added.
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);
        StandIn.pump(1000);
        assertEquals(10, list.getAdapter().getItemCount());
        // With no pull in between, page 2 loads in full: 13 finished matches, 10 plus 3.
        list.scrollBy(0, 5000);
        StandIn.await(() -> list.getAdapter().getItemCount() == 13);
        StartApp.save(main, "tab-cup");

        // Back to page 1 and scrolled to the top, so child 0 is the first match.
        page(CupFragment.class).onRefresh();
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(0);
        StandIn.pump(300);
        View row = list.getChildAt(0);
        // A 50 ms press is a tap and starts nothing. A 1000 ms press is a long press and opens
        // MatchDetailActivity for that row's match.
        press(list, row, 50);
        assertNull(next());
        press(list, row, 1000);
        Intent intent = next();
        assertEquals(MatchDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(text(row, R.id.lbl_name_team1), ((Match) intent.getParcelableExtra("matchObj")).getHomeName());

        // "Playing" picked while page 2 of the finished matches loads: only the playing matches show
        StandIn.Result playing = new StandIn.Result();
        LeagueApi.getMatchListByLeague(main, "1", 1, true, playing);
        // The expected count is fetched with LeagueApi.getMatchListByLeague and counted with
        // JsonParser.parseMatches.
        int live = JsonParser.parseMatches(playing.await().body).size();
        // This scroll starts a page-2 load of finished matches before the filter changes.
        list.scrollBy(0, 5000);
        // The listener is called directly with position 1, Playing, so the switch lands while page
        // 2 is still loading.
        filter.getOnItemSelectedListener().onItemSelected(filter, null, 1, 1);
        StandIn.await(() -> list.getAdapter().getItemCount() == live);
        StandIn.pump(1000);
        assertEquals(live, list.getAdapter().getItemCount());
    }

    @Test
    public void topScorersAreOrderedByGoalsAndColouredByRank() throws Exception {
        open(1, 2);
        ListView list = view(TopScorersFragment.class, R.id.lv_top_scorers);
        // More than 5 rows, so the colour for rank 5 and below is checked too.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
        StartApp.save(main, "tab-top-scorers");
        // Starting at Integer.MAX_VALUE lets the first row pass the non-increasing goals check.
        int before = Integer.MAX_VALUE;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            int goals = Integer.parseInt(text(row, R.id.lbl_scores));
            assertTrue(goals <= before);
            before = goals;
            assertEquals(String.valueOf(i + 1), text(row, R.id.lbl_rank_player));
            // Rank 1 expects bg_top1, ranks 2 to 4 background_top_4, and the rest
            // background_tab_pressed. For example, i = 4, rank 5, expects background_tab_pressed.
            assertEquals(res(i == 0 ? R.color.bg_top1 : i < 4 ? R.color.background_top_4 : R.color.background_tab_pressed),
                    colour(row, R.id.lbl_rank_player));
        }
    }

    @Test
    public void newsListsTheFeedOfTheLeagueAndATapOpensTheLink() throws Exception {
        open(1, 3);
        ListView list = view(NewsFragment.class, R.id.lv_feeds);
        // The feed has 3 items for league 1.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        StandIn.pump(500);
        StartApp.save(main, "tab-news");
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Arsenal edge past Chelsea in the early kick-off", text(row, R.id.lbl_news_title));
        // The time label is shown with its +0000 offset.
        assertTrue(text(row, R.id.lbl_news_time).endsWith("+0000"));
        assertEquals("Title race: four clubs within three points", text(list.getAdapter().getView(2, null, list), R.id.lbl_news_title));

        // As on the club screen, the first tap starts a view intent for the article's link. With
        // checkActivities(true), the second tap finds no activity and shows the toast.
        list.performItemClick(row, 0, 0);
        assertEquals("https://news.example/football/1/arsenal-edge-past-chelsea-in-the-early-kick-off", next().getDataString());
        shadowOf(main.getApplication()).checkActivities(true);
        list.performItemClick(row, 0, 0);
        assertEquals("News is unavailable", ShadowToast.getTextOfLatestToast());
    }
}
