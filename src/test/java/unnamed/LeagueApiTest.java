/*
 * Calls each LeagueApi endpoint through call(), which fails the test unless the answer is
 * non-empty and JsonParser.isSuccess accepts its body. The bodies are then parsed with JsonParser.
 * Calls that take no league argument use the static AppState.leagueId, so tests set it before
 * those calls, and setUp resets it to "1". Other tests cover the dashboard record in ApiDao, a
 * device setting kept between calls, the RSS feed, and answers served from the cache when the
 * server fails or the device is offline. A last test checks parser defaults for missing keys and
 * bad input.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeagueApiTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.start();
        AppState.leagueId = "1";
    }

    private static String call(Consumer<ResponseCallback> request) {
        StandIn.Result result = new StandIn.Result();
        request.accept(result);
        assertFalse("answered empty", result.await().empty);
        // The body is used as the failure message, so a failed assertion shows what was answered.
        assertTrue(result.body, JsonParser.isSuccess(result.body));
        return result.body;
    }

    @Test
    public void leagueTablesClubsAndRounds() {
        ArrayList<LocalizedName> leagues = JsonParser.parseLeagues(call(c -> LeagueApi.getLeagueList(context, true, c)));
        // Eight leagues are served.
        assertEquals(8, leagues.size());
        assertEquals("Premier League", leagues.get(0).localizedName(context));

        ArrayList<MatchDetails> table = JsonParser.parseRankList(call(c -> LeagueApi.getLeagueStanding(context, true, c)));
        assertTrue(table.size() > 2);
        // The table must be ordered by points, highest first.
        for (int i = 1; i < table.size(); i++) {
            assertTrue(Integer.parseInt(table.get(i - 1).getPoints()) >= Integer.parseInt(table.get(i).getPoints()));
        }
        ArrayList<MatchDetails> clubs = JsonParser.parseClubs(call(c -> LeagueApi.getClubsByLeague(context, true, c)));
        // There is one club for each table row.
        assertEquals(table.size(), clubs.size());

        // parseRoundList needs an activity to look up the localized "all" label.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ArrayList<Filter> rounds = JsonParser.parseRoundList(activity, call(c -> LeagueApi.getRound(context, "0", true, c)));
        // The first round is the "all" entry, with id "0".
        assertEquals("0", rounds.get(0).getId());
        assertEquals(activity.getString(tsd.football.worldcup.app.R.string.text_all), rounds.get(0).getName());
        assertTrue(rounds.size() > 1);

        String club = clubs.get(0).getId();
        // Every match returned for the club has that club on one side.
        for (Match m : JsonParser.parseMatchList(call(c -> LeagueApi.getMatchListByClubAndRound(context, club, "0", true, c)))) {
            assertTrue(club.equals(m.getHomeId()) || club.equals(m.getAwayId()));
        }

        // League "8" answers with group standings ordered from Group A to Group B.
        AppState.leagueId = "8";
        ArrayList<MatchDetails> groups = JsonParser.parseGroupStandings(call(c -> LeagueApi.getGroupStanding(context, true, c)));
        assertEquals("Group A", groups.get(0).getGroup());
        assertEquals("1", groups.get(0).getRank());
        assertEquals("Group B", groups.get(groups.size() - 1).getGroup());

        ArrayList<MatchEvent> scorers = JsonParser.parseTopScores(call(c -> LeagueApi.getTopScores(context, true, c)));
        // The first scorer's player field parses as a positive integer.
        assertTrue(Integer.parseInt(scorers.get(0).getPlayer()) > 0);
    }

    @Test
    public void matchesPagesDetailEventsAndLineups() {
        AppState.leagueId = "6";
        // League "6", round "2", page 1 holds ten matches out of two pages, and page 2 holds
        // three.
        String page1 = call(c -> LeagueApi.getMatchListByLeague(context, "2", 1, true, c));
        assertEquals(10, JsonParser.parseMatches(page1).size());
        assertEquals(2, JsonParser.parseTotalPages(page1));
        ArrayList<Match> page2 = JsonParser.parseMatches(call(c -> LeagueApi.getMatchListByLeague(context, "2", 2, true, c)));
        assertEquals(3, page2.size());
        assertEquals("2", page2.get(0).getStatus());

        Match match = JsonParser.parseMatch(call(c -> LeagueApi.getMatchDetail(context, "1001", true, c)));
        assertEquals("Arsenal", match.getHomeName());
        assertEquals("2", match.getStatus());
        ArrayList<MatchEvent> events = JsonParser.parseEvents(call(c -> LeagueApi.getEvents(context, "1001", true, c)));
        assertFalse(events.isEmpty());
        assertNotEquals("", events.get(0).getType());
        ArrayList<Player> lineup = JsonParser.parseLineups(call(c -> LeagueApi.getLineup(context, "1001", true, c)));
        // Twenty-two players: two sides of eleven, as the line-up test splits them.
        assertEquals(22, lineup.size());
    }

    @Test
    public void dashboardIsRecordedInApiDao() {
        String today = DateFormatter.getDayStartTimestamp(String.valueOf(System.currentTimeMillis()));
        String body = call(c -> LeagueApi.getDashboard(context, today, "1", "", true, c));
        assertFalse(JsonParser.parseDashboardMatches(body).isEmpty());
        String key = "http://api.example/leagues/backend/web/index.php/api/showDashboard?leagueID=";
        assertTrue(ApiDao.hasApi(context, key));
        CacheRecord stored = (CacheRecord) new SqlHelper(context).select(ApiColumns.apiTable, "*", "1=1", new ApiRowMapper()).get(0);
        // The stored payload equals the body with each apostrophe replaced by "N´".
        assertEquals(body.replace("'", "N´"), stored.getPayload());
    }

    @Test
    public void deviceSettingIsStoredByTheServer() {
        AppState.leagueId = "4"; // the settings tab's tests start from league 1's setting
        TagGroup before = JsonParser.parseDeviceSetting(call(c -> LeagueApi.getDeviceSetting(context, c)));
        assertTrue(before.getTeams().isEmpty());
        // The update stores flag "1" and the two team ids, kept in the order they were sent.
        TagGroup after = JsonParser.parseDeviceSetting(call(c -> LeagueApi.updateDeviceSetting(context, "1", "101,104", c)));
        assertEquals("1", after.getNotificationFlag());
        assertEquals("104", after.getTeams().get(1));
        // A fresh read returns what the update stored.
        assertEquals("101", JsonParser.parseDeviceSetting(call(c -> LeagueApi.getDeviceSetting(context, c))).getTeams().get(0));
    }

    @Test
    public void newsFeedIsParsedFromTheServedRss() {
        // The league call gives the feed's address; getFromUrl then fetches it and RssParser reads
        // its items.
        String feedUrl = JsonParser.parseRssUrl(call(c -> LeagueApi.getRssByLeague(context, true, c)));
        StandIn.Result feed = new StandIn.Result();
        LeagueApi.getFromUrl(context, feedUrl, true, feed);
        ArrayList<NewsItem> items = RssParser.parseItems(feed.await().body);
        assertFalse(items.isEmpty());
        assertFalse(items.get(0).getTitle().isEmpty());
        assertTrue(items.get(0).getLink().startsWith("http"));
        assertTrue(items.get(0).getImageUrl().startsWith("http"));
    }

    @Test
    public void failingOrOfflineCallsAnswerFromTheCache() throws Exception {
        String fresh = call(c -> LeagueApi.getLeagueList(context, true, c));
        // Port 0 lets the system choose a free port; every request gets a 500 status with no body.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        try {
            StandIn.proxyTo(broken.getAddress().getPort());
            // When the server fails, the answer is the body cached by the earlier successful call.
            assertEquals(fresh, call(c -> LeagueApi.getLeagueList(context, true, c)));

            CacheManager.clearCache(context);
            StandIn.Result nothing = new StandIn.Result();
            LeagueApi.getLeagueList(context, true, nothing);
            // With the cache cleared, a failing call answers empty and with a null body.
            assertTrue(nothing.await().empty);
            assertNull(nothing.body);
        } finally {
            broken.stop(0);
        }

        // Restarting restores normal answers after the proxy to the failing server.
        StandIn.start();
        call(c -> LeagueApi.getClubsByLeague(context, true, c));
        AppState.leagueId = "8"; // two calls started together keep their answers apart
        StandIn.Result groups = new StandIn.Result();
        StandIn.Result scorers = new StandIn.Result();
        LeagueApi.getGroupStanding(context, true, groups);
        LeagueApi.getTopScores(context, true, scorers);
        // Both requests are in flight at once; each body is cached under its own request.
        StandIn.await(() -> groups.body != null && scorers.body != null);
        StandIn.offline();
        // Offline, each call gets back its own earlier body, so the two cached answers did not
        // overwrite each other.
        assertEquals(groups.body, call(c -> LeagueApi.getGroupStanding(context, true, c)));
        assertEquals(scorers.body, call(c -> LeagueApi.getTopScores(context, true, c)));
        AppState.leagueId = "1";
        StandIn.Result offline = new StandIn.Result();
        LeagueApi.getClubsByLeague(context, true, offline);
        assertNotNull(offline.body);
        // League "1"'s clubs come from the cache filled at the start of this block, and they
        // number four.
        assertEquals(4, JsonParser.parseClubs(offline.body).size());
    }

    @Test
    public void parsersGiveEmptyValuesForMissingKeys() {
        // One record that carries only an id.
        String json = "{\"success\":1,\"data\":[{\"id\":\"5\"}]}";
        Match match = JsonParser.parseMatches(json).get(0);
        assertEquals("5", match.getMatchId());
        assertEquals("", match.getHomeName());
        // Missing text fields parse as "", and missing numbers parse as 0.
        assertEquals(0, match.getLeagueId());
        MatchDetails row = JsonParser.parseRankList(json).get(0);
        assertEquals("", row.getPoints());
        assertEquals("", JsonParser.parseEvents(json).get(0).getScore());
        assertEquals(0, JsonParser.parseTotalPages(json));
        // Text that is not JSON gives an empty list.
        assertTrue(JsonParser.parseMatches("not json").isEmpty());
        assertFalse(JsonParser.isSuccess("{\"success\":0}"));
        // An unsuccessful answer parses to a null match.
        assertNull(JsonParser.parseMatch("{\"success\":0}"));
        // An empty teams string gives an empty team list.
        assertTrue(JsonParser.parseDeviceSetting("{\"success\":1,\"data\":{\"notification\":\"1\",\"teams\":\"\"}}").getTeams().isEmpty());
    }
}
