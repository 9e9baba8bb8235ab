// Stand-in for the app's JSON backend (http://api.example/leagues/backend/web/index.php/api/...) and
// for the ad-config endpoints, on the JDK's HttpServer. The app reaches it as an HTTP proxy, so
// requests carry absolute URIs; only the path and query count. It loads backend-data.json from the
// classpath and does the work the real backend did: match status, minute and score from the clock
// and the goal events, filters, paging, standings, top scorers, per-device settings and RSS feeds.
// Written against Android's org.json (checked JSONException), so it also runs under Robolectric.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves every request from data loaded once at construction: load fills the league, club, match
 * and news collections, which nothing changes afterwards, and each request rebuilds match states
 * from the current clock through State. handle routes each request by path to the ad endpoints,
 * api, rss, the tracker page or the placeholder image, and turns any exception into a 500. The
 * only state that changes is the per-device settings map, the download post counter, and the
 * static ad fields, which every instance in the JVM shares.
 */
public class BackendServer {

    /**
     * Used only to build URLs handed back in responses: tracker links, the RSS feed URL and the
     * feed's channel link.
     */
    private static final String BASE = "http://api.example/leagues/backend/web/index.php/";
    private static final int PAGE_SIZE = 10;
    /**
     * With minute = elapsed minutes + 1, a live match reports minutes 1 to 105, so 91 to 105 are
     * stoppage time.
     */
    private static final int LIVE_MINUTES = 105;
    /**
     * The fields copied into each league's showLeagueList entry; load reads each with getString,
     * so each must be present in the data.
     */
    private static final String[] LEAGUE_KEYS = {"id", "code", "name", "name_zh", "name_de", "name_es", "name_fr", "name_it", "logo", "type"};

    // Ad configuration answered by getalladswithadid.php; null means "no ad data".
    private static volatile JSONObject adData;
    /**
     * Sent as is_ad_screen_active, but only while adData is non-null.
     */
    private static volatile String adScreenActive = "NO";

    // ---- the data, read once from backend-data.json ------------------------------------------

    static class League {
        JSONObject json;                                  // the showLeagueList keys
        String id;
        /**
         * Kept in data order; showRound lists rounds and picks the current one in this order.
         */
        List<String[]> rounds = new ArrayList<>();        // id, name, knockout "0"/"1"
    }

    static class Club {
        String id, name, logo, established, manager, nickname, stadium, link;
        /**
         * A club belongs to a league only if it has a key here; showClubByLeague, stats and the
         * group tables all test this map.
         */
        Map<String, String> groups = new HashMap<>();     // league id -> group ("" = none)
        /**
         * Events and lineup pick players by their position in this list.
         */
        List<String> squad = new ArrayList<>();           // 11 starters, then substitutes
    }

    static class Match {
        String id, league, round, venue;
        Club home, away;
        long kickoff;                                     // epoch seconds
        boolean tracker, knockout;
        /**
         * Types the code acts on: 1 goal, 4 own goal, 5 penalty (a goal only when its last field
         * is 1); other types are listed by showEvents but never change the score.
         */
        List<int[]> events = new ArrayList<>();           // type, minute, side (0 home, 1 away), player index, penalty scored
    }

    static class News {
        String league, title, link, image;
        int hours;                                        // published this many hours before the start
    }

    private final Map<String, League> leagues = new LinkedHashMap<>();
    private final Map<String, Club> clubs = new LinkedHashMap<>();
    private final Map<String, Match> matches = new LinkedHashMap<>();
    private final List<News> news = new ArrayList<>();
    private final Map<String, String[]> settings = new ConcurrentHashMap<>();   // ime|league -> notification, teams
    /**
     * Counts POST requests only; other methods on that endpoint still answer success 1.
     */
    private final AtomicInteger downloadPosts = new AtomicInteger();
    /**
     * Epoch seconds at construction, set before load runs because load anchors matches given in
     * minutes to it; RSS dates count back from it too.
     */
    private final long startSec;
    private final HttpServer server;
    private final ExecutorService pool;

    private BackendServer(int port) throws Exception {
        startSec = System.currentTimeMillis() / 1000;
        load();
        // Bound to the loopback address only; port 0 lets the system pick a free port, which
        // port() reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        // One context for every path, since proxied requests arrive with absolute URIs and handle
        // itself dispatches on the path.
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 = any free port) and returns it running. */
    public static BackendServer start(int port) {
        try {
            // Any failure, a missing data file, malformed data or a port already in use, becomes
            // an IllegalStateException.
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        // Stops at once without waiting for open exchanges; shutdownNow interrupts running handler
        // threads.
        server.stop(0);
        pool.shutdownNow();
    }

    /** Makes getalladswithadid.php answer success 1 with this ad data; null goes back to success 0. */
    public static void setAdData(JSONObject data, String isAdScreenActive) {
        // Static, so this affects every running instance.
        adData = data;
        adScreenActive = isAdScreenActive;
    }

    /** Number of posts received on updatedownloadcount.php. */
    public int downloadCountPosts() {
        return downloadPosts.get();
    }

    public static void main(String[] args) {
        // Defaults to port 8099 when no argument is given.
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("backend stand-in listening on 127.0.0.1:" + s.port());
    }

    /**
     * Order matters: clubs need the league ids, and matches need both the clubs and the league
     * rounds. A missing key throws and fails construction.
     */
    private void load() throws IOException, JSONException {
        JSONObject data;
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            if (in == null) throw new IOException("backend-data.json not on the classpath");
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray a = data.getJSONArray("leagues");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            League l = new League();
            l.id = o.getString("id");
            l.json = new JSONObject();
            // Only these keys are kept; rounds and any other field stay out of the league list.
            for (String k : LEAGUE_KEYS) l.json.put(k, o.getString(k));
            JSONArray r = o.getJSONArray("rounds");
            for (int j = 0; j < r.length(); j++) {
                l.rounds.add(new String[]{r.getJSONArray(j).getString(0), r.getJSONArray(j).getString(1), r.getJSONArray(j).getString(2)});
            }
            leagues.put(l.id, l);
        }
        a = data.getJSONArray("clubs");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Club c = new Club();
            c.id = o.getString("id");
            c.name = o.getString("name");
            c.logo = o.getString("logo");
            c.established = o.getString("established");
            c.manager = o.getString("manager");
            c.nickname = o.getString("nickname");
            c.stadium = o.getString("stadium");
            c.link = o.getString("link");
            // Only known league ids are checked, so an "in" entry for an unknown league is
            // ignored; a value of "" means in the league but in no group.
            for (String l : leagues.keySet()) {
                if (o.getJSONObject("in").has(l)) c.groups.put(l, o.getJSONObject("in").getString(l));
            }
            JSONArray sq = o.getJSONArray("squad");
            for (int j = 0; j < sq.length(); j++) c.squad.add(sq.getString(j));
            clubs.put(c.id, c);
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        a = data.getJSONArray("matches");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Match m = new Match();
            m.id = o.getString("id");
            m.league = o.getString("league");
            m.round = o.getString("round");
            m.home = clubs.get(o.getString("home"));
            m.away = clubs.get(o.getString("away"));
            // Without a venue of its own, a match is played at the home club's stadium.
            m.venue = o.has("venue") ? o.getString("venue") : m.home.stadium;
            // Only the key's presence matters; its value is never read.
            m.tracker = o.has("tracker");
            // "min" is minutes from server start: min -30 gives a kickoff 1800 s before startSec,
            // so at start the match is live in minute 31. Otherwise "day" counts days from today
            // and "at" is the local time, so day 1 at 20:00 is tomorrow at 20:00 in the system
            // zone.
            m.kickoff = o.has("min") ? startSec + o.getInt("min") * 60L
                    : today.plusDays(o.getInt("day")).atTime(LocalTime.parse(o.getString("at"))).atZone(zone).toEpochSecond();
            // A round id not found leaves knockout false; if the id appeared twice, the last match
            // would decide.
            for (String[] r : leagues.get(m.league).rounds) {
                if (r[0].equals(m.round)) m.knockout = r[2].equals("1");
            }
            JSONArray ev = o.getJSONArray("events");
            for (int j = 0; j < ev.length(); j++) {
                JSONArray e = ev.getJSONArray(j);
                // Side "h" is home and any other value away; a missing fifth field becomes 1, so a
                // penalty without it counts as scored.
                m.events.add(new int[]{e.getInt(0), e.getInt(1), e.getString(2).equals("h") ? 0 : 1, e.getInt(3), e.optInt(4, 1)});
            }
            // Sorted by minute so State builds the running score in match order; the sort is
            // stable, so events in the same minute keep their data order.
            m.events.sort(Comparator.comparingInt(e -> e[1]));
            matches.put(m.id, m);
        }
        a = data.getJSONArray("news");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            News n = new News();
            n.league = o.getString("league");
            n.title = o.getString("title");
            n.link = o.getString("link");
            n.image = o.getString("image");
            n.hours = o.getInt("hours");
            news.add(n);
        }
    }

    // ---- a match as seen at a given time ------------------------------------------------------

    /** Status "0" before kick-off, "1" for 105 minutes, then "2"; events and score up to the minute played. */
    static class State {
        final Match m;
        final String status;
        final int minute;                                 // minute being played; 0 before, MAX once finished
        final List<int[]> events = new ArrayList<>();     // the events that have happened
        final List<String> scores = new ArrayList<>();    // score after each of them, "h-a"
        int home, away;

        /**
         * E.g. kickoff at 1000: now 999 gives status "0"; now 1150 gives status "1", minute 3
         * (150/60 + 1); now 7300 (1000 + 6300) gives status "2".
         */
        State(Match m, long now) {
            this.m = m;
            if (now < m.kickoff) {
                status = "0";
                minute = 0;
            } else if (now < m.kickoff + LIVE_MINUTES * 60L) {
                status = "1";
                minute = (int) ((now - m.kickoff) / 60) + 1;
            } else {
                status = "2";
                // Every event then has a minute no greater than this, so a finished match counts
                // them all.
                minute = Integer.MAX_VALUE;
            }
            for (int[] e : m.events) {
                // An event counts once its minute is reached: minute 3 includes events at minute
                // 3.
                if (e[1] > minute) continue;
                if (isGoal(e)) {
                    if (e[2] == 0) home++; else away++;
                } else if (e[0] == 4) {                   // own goal: counts for the other side
                    if (e[2] == 0) away++; else home++;
                }
                events.add(e);
                // scores runs parallel to events; a non-scoring event gets an entry repeating the
                // current score.
                scores.add(home + "-" + away);
            }
        }

        static boolean isGoal(int[] e) {
            // A penalty with scored flag 0 is still listed as an event but adds no goal.
            return e[0] == 1 || (e[0] == 5 && e[4] == 1);
        }

        /**
         * The event's own side, i.e. the player's club; for an own goal that is not the side the
         * goal is credited to.
         */
        Club club(int[] e) {
            return e[2] == 0 ? m.home : m.away;
        }

        /**
         * Every value is a string; both scores read "-" before kick-off, while a live or finished
         * match shows the goals counted so far.
         */
        JSONObject json() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("id", m.id);
            o.put("leagueId", m.league);
            o.put("round", m.round);
            o.put("stadium", m.venue);
            o.put("time", String.valueOf(m.kickoff));
            o.put("home", m.home.id);
            o.put("homeName", m.home.name);
            o.put("homeImage", m.home.logo);
            o.put("homeScore", status.equals("0") ? "-" : String.valueOf(home));
            o.put("away", m.away.id);
            o.put("awayName", m.away.name);
            o.put("awayImage", m.away.logo);
            o.put("awayScore", status.equals("0") ? "-" : String.valueOf(away));
            o.put("status", status);
            // live: minutes played, over 90 is stoppage time ("93" shows as 90+3'); finished: "FT"
            o.put("minute", status.equals("0") ? "" : status.equals("1") ? String.valueOf(minute) : "FT");
            o.put("url_live_stream", "");
            // This link is answered by handle's /tracker/ branch.
            o.put("link_tracker", m.tracker ? BASE + "tracker/" + m.id : "");
            return o;
        }

        JSONArray eventsJson() throws JSONException {
            JSONArray a = new JSONArray();
            for (int i = 0; i < events.size(); i++) {
                int[] e = events.get(i);
                // The player is looked up by squad index, so an index past the squad throws and
                // handle answers 500; penalty is the scored flag for type 5 and "0" for every
                // other type.
                a.put(new JSONObject().put("type", String.valueOf(e[0])).put("minute", String.valueOf(e[1]))
                        .put("player", club(e).squad.get(e[3])).put("team", club(e).id).put("score", scores.get(i))
                        .put("penalty", e[0] == 5 ? String.valueOf(e[4]) : "0"));
            }
            return a;
        }
    }

    /** The matches of a league (null = all) as they are now, by kick-off. */
    private List<State> states(String league) {
        // A fresh snapshot on each call, built from the clock at that moment.
        long now = System.currentTimeMillis() / 1000;
        List<State> out = new ArrayList<>();
        for (Match m : matches.values()) {
            if (league == null || m.league.equals(league)) out.add(new State(m, now));
        }
        // The sort is stable, so matches with the same kickoff keep their data order.
        out.sort(Comparator.comparingLong(s -> s.m.kickoff));
        return out;
    }

    private static JSONArray array(List<State> list) throws JSONException {
        JSONArray a = new JSONArray();
        for (State s : list) a.put(s.json());
        return a;
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Parameters come only from the query string; the body is drained and ignored, so POST
            // form fields have no effect.
            ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            // The first occurrence of each segment counts; after "/api/" comes the call name, e.g.
            // ".../index.php/api/showDashboard" gives "showDashboard". A trailing slash on that
            // name matches no call and yields 404.
            int api = path.indexOf("/api/"), rss = path.indexOf("/rss/"), tracker = path.indexOf("/tracker/");
            String json = "application/json; charset=utf-8";
            // The ad and download endpoints are matched by suffix first, so they win even on a
            // path containing one of the segments above.
            if (path.endsWith("getalladswithadid.php")) {
                JSONObject ad = adData;
                send(ex, 200, json, ad == null ? fail().toString()
                        : new JSONObject().put("success", 1).put("ad_data", ad).put("is_ad_screen_active", adScreenActive).toString());
            } else if (path.endsWith("updatedownloadcount.php")) {
                if (ex.getRequestMethod().equalsIgnoreCase("POST")) downloadPosts.incrementAndGet();
                send(ex, 200, json, new JSONObject().put("success", 1).toString());
            } else if (api >= 0) {
                JSONObject o = api(path.substring(api + 5), q);
                // api returns null only for an unknown call name.
                if (o == null) send(ex, 404, "text/plain", "not found: " + path);
                else send(ex, 200, json, o.toString());
            } else if (rss >= 0 && leagues.containsKey(strip(path.substring(rss + 5)))) {
                send(ex, 200, "application/rss+xml; charset=utf-8", rss(leagues.get(strip(path.substring(rss + 5)))));
            } else if (tracker >= 0 && matches.containsKey(strip(path.substring(tracker + 9)))) {
                JSONObject j = new State(matches.get(strip(path.substring(tracker + 9))), System.currentTimeMillis() / 1000).json();
                send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>" + xml(j.getString("homeName")) + " "
                        + j.getString("homeScore") + " - " + j.getString("awayScore") + " " + xml(j.getString("awayName"))
                        + "</h1><p>" + j.getString("minute") + "</p></body></html>");
            } else if (path.contains("/uploads/")) {
                // every logo and news image is the same plain placeholder
                try (InputStream logo = BackendServer.class.getResourceAsStream("logo.png")) {
                    // If logo.png is not on the classpath, this throws and the catch answers 500.
                    send(ex, 200, "image/png", logo.readAllBytes());
                }
            } else {
                send(ex, 404, "text/plain", "not found: " + path);
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON data or a bad index, ends as a plain-text 500
            // carrying the exception text.
            send(ex, 500, "text/plain", "error: " + e);
        }
    }

    private static String strip(String s) {
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * A repeated key keeps its last value and a key without '=' maps to "". URLDecoder also turns
     * '+' into a space.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            q.put(decode(i < 0 ? pair : pair.substring(0, i)), decode(i < 0 ? "" : pair.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            // A malformed escape such as "%zz" makes URLDecoder throw, so the text is returned
            // undecoded.
            return s;
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is the exact byte count; for HttpServer a length of 0 means chunked, so an
        // empty body is still sent, just chunked.
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        // The envelope of every successful API answer; some calls add fields beside data, e.g.
        // total_page.
        return new JSONObject().put("success", 1).put("data", data);
    }

    private static JSONObject fail() throws JSONException {
        return new JSONObject().put("success", 0);
    }

    /** An absent, empty or "0" filter means no filter. */
    private static boolean all(String v) {
        return v == null || v.isEmpty() || v.equals("0");
    }

    // ---- the API calls ------------------------------------------------------------------------

    private JSONObject api(String name, Map<String, String> q) throws JSONException {
        // Each call reads leagueId differently: some pass it through all(), others use it as
        // given.
        String league = q.getOrDefault("leagueId", "");
        switch (name) {
            case "showLeagueList": {
                JSONArray a = new JSONArray();
                for (League l : leagues.values()) a.put(l.json);
                return ok(a);
            }
            // Example: date=1700000000 selects kickoffs in [1700000000, 1700086400). A missing or
            // non-numeric date means the start of today in the system zone.
            case "showDashboard": {
                // matches kicking off in [date, date + 1 day), plus the live ones when default is "1"
                long day;
                try {
                    day = Long.parseLong(q.getOrDefault("date", ""));
                } catch (NumberFormatException e) {
                    day = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
                }
                boolean live = "1".equals(q.get("default"));
                List<State> out = new ArrayList<>();
                // An empty or "0" leagueId covers every league.
                for (State s : states(all(league) ? null : league)) {
                    if ((s.m.kickoff >= day && s.m.kickoff < day + 86400) || (live && s.status.equals("1"))) out.add(s);
                }
                return ok(array(out));
            }
            case "showMatchListByLeague": {
                // leagueId is used as given here, so an empty or "0" id matches no match unless
                // some league has that id. An empty status keeps every status.
                String status = q.getOrDefault("status", "");
                int page;
                try {
                    // A page below 1 becomes 1, and a non-number is read as 1.
                    page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
                } catch (NumberFormatException e) {
                    page = 1;
                }
                List<State> list = new ArrayList<>();
                for (State s : states(league)) {
                    if (status.isEmpty() || s.status.equals(status)) list.add(s);
                }
                // states is in ascending kickoff order, so reversing puts the most recent finished
                // match first.
                if (status.equals("2")) Collections.reverse(list);   // latest results first
                // Example: 23 matches, page 3 gives items 20 to 22 and total_page (23 + 9) / 10 =
                // 3; page 5 starts at min(23, 40) = 23 and returns an empty data array.
                int from = Math.min(list.size(), (page - 1) * PAGE_SIZE), to = Math.min(list.size(), from + PAGE_SIZE);
                // total_page is a number, not a string, and sits beside data rather than inside
                // it.
                return ok(array(list.subList(from, to))).put("total_page", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            }
            case "showMatchListByClubAndRound": {
                String club = q.get("clubId"), round = q.get("roundId");
                List<State> out = new ArrayList<>();
                for (State s : states(all(league) ? null : league)) {
                    // Club and round filters combine, and each treats an empty or "0" value as no
                    // filter.
                    if (!all(club) && !s.m.home.id.equals(club) && !s.m.away.id.equals(club)) continue;
                    if (!all(round) && !s.m.round.equals(round)) continue;
                    out.add(s);
                }
                return ok(array(out));
            }
            case "showRound": {
                // isKnockOut "1" keeps the knockout rounds only; current = first round not yet finished
                JSONArray a = new JSONArray();
                League l = leagues.get(league);
                // An unknown league gives an empty list, not success 0.
                if (l == null) return ok(a);
                boolean onlyKnockOut = "1".equals(q.get("isKnockOut"));
                List<State> list = states(league);
                List<String[]> rounds = new ArrayList<>();
                String current = null;
                for (String[] r : l.rounds) {
                    // The knockout filter runs before the current round is chosen, so only listed
                    // rounds can be current.
                    if (onlyKnockOut && !r[2].equals("1")) continue;
                    rounds.add(r);
                    for (State s : list) {
                        if (current == null && s.m.round.equals(r[0]) && !s.status.equals("2")) current = r[0];
                    }
                }
                // When every listed round is finished or has no matches, the last one listed
                // becomes current.
                if (current == null && !rounds.isEmpty()) current = rounds.get(rounds.size() - 1)[0];
                for (String[] r : rounds) {
                    a.put(new JSONObject().put("id", r[0]).put("name", r[1]).put("current", r[0].equals(current) ? "1" : "0"));
                }
                return ok(a);
            }
            case "showMatchDetail":
            case "showEvents":
            case "showLineup": {
                Match m = matches.get(q.getOrDefault("id", ""));
                // Unknown match ids answer success 0 for all three calls.
                if (m == null) return fail();
                State s = new State(m, System.currentTimeMillis() / 1000);
                if (name.equals("showMatchDetail")) return ok(s.json());
                if (name.equals("showEvents")) return ok(s.eventsJson());
                // Lineups are empty before kick-off and built from the squads afterwards.
                return ok(s.status.equals("0") ? new JSONArray() : lineup(m));
            }
            case "showClubByLeague": {
                JSONArray a = new JSONArray();
                for (Club c : clubs.values()) {
                    // A club counts whether or not it has a group in that league.
                    if (c.groups.containsKey(league)) a.put(new JSONObject().put("id", c.id).put("name", c.name).put("logo", c.logo));
                }
                return ok(a);
            }
            case "showLeagueStanding": {
                JSONArray a = new JSONArray();
                // Covers every club in the league and every finished match, knockout rounds
                // included; these rows carry no rank.
                Map<String, int[]> st = stats(league, null);
                for (Club c : table(league, null)) a.put(row(c, st.get(c.id)));
                return ok(a);
            }
            case "showGroupStanding": {
                // The TreeSet gives groups in sorted order and skips clubs without a group; all
                // groups go into one flat array, with rank restarting at 1 in each.
                TreeSet<String> groups = new TreeSet<>();
                for (Club c : clubs.values()) {
                    String g = c.groups.get(league);
                    if (g != null && !g.isEmpty()) groups.add(g);
                }
                JSONArray a = new JSONArray();
                for (String g : groups) {
                    Map<String, int[]> st = stats(league, g);
                    int rank = 1;
                    for (Club c : table(league, g)) a.put(row(c, st.get(c.id)).put("group", g).put("rank", String.valueOf(rank++)));
                }
                return ok(a);
            }
            case "showTopScores":
                return ok(topScorers(league));
            case "showRssByLeague":
                return ok(new JSONObject().put("url", BASE + "rss/" + league));
            case "showDeviceSetting":
                // Reading a setting also creates the default entry for that device and league.
                return ok(settingJson(setting(q.getOrDefault("ime", ""), league)));
            case "updateDeviceSetting": {
                // status "notification": clubId is the flag; "teams": clubId is the id list; "0"/"1"
                // (as SettingsFragment sends it): status is the flag and clubId the id list
                String[] st = setting(q.getOrDefault("ime", ""), league);
                String status = q.getOrDefault("status", ""), value = q.getOrDefault("clubId", "");
                // Locking the array keeps the two fields consistent between concurrent updates and
                // settingJson reads of the same entry.
                synchronized (st) {
                    if (status.equals("notification")) {
                        st[0] = value.equals("1") ? "1" : "0";
                    } else {
                        if (status.equals("0") || status.equals("1")) st[0] = status;
                        st[1] = teams(value);
                    }
                    return ok(settingJson(st));
                }
            }
            default:
                // Unknown call names fall through to null, which handle answers with 404.
                return null;
        }
    }

    /** Setting of a device for a league: {notification, teams}; a new one has neither. */
    private String[] setting(String ime, String league) {
        // computeIfAbsent is atomic per key on a ConcurrentHashMap, so concurrent first requests
        // for e.g. "abc|3" share one array.
        return settings.computeIfAbsent(ime + "|" + league, k -> new String[]{"0", ""});
    }

    private static JSONObject settingJson(String[] st) throws JSONException {
        synchronized (st) {
            return new JSONObject().put("notification", st[0]).put("teams", st[1]);
        }
    }

    /**
     * Example: " 4, null,,7 " gives "4,7"; blanks and the text "null" are dropped, duplicates are
     * kept.
     */
    private static String teams(String list) {
        StringBuilder b = new StringBuilder();
        for (String t : list.split(",")) {
            t = t.trim();
            if (t.isEmpty() || t.equals("null")) continue;
            b.append(b.length() > 0 ? "," : "").append(t);
        }
        return b.toString();
    }

    /** Starting elevens of both clubs in a 4-4-2: numbers, positions and pitch places by squad order. */
    private static JSONArray lineup(Match m) throws JSONException {
        // Needs at least 11 squad entries; the first 11 start, and position i takes pos[i], num[i]
        // and xy[i].
        String[] pos = {"GK", "DF", "DF", "DF", "DF", "MF", "MF", "MF", "MF", "FW", "FW"};
        int[] num = {1, 2, 4, 5, 3, 7, 6, 8, 11, 9, 10};
        int[][] xy = {{50, 5}, {15, 25}, {38, 20}, {62, 20}, {85, 25}, {15, 55}, {38, 50}, {62, 50}, {85, 55}, {35, 80}, {65, 80}};
        JSONArray a = new JSONArray();
        for (Club c : new Club[]{m.home, m.away}) {
            for (int i = 0; i < 11; i++) {
                // Ids join the club id and the two-digit position, e.g. club "12" gives "1201" to
                // "1211"; posx and posy go out as numbers, not strings.
                a.put(new JSONObject().put("id", c.id + String.format("%02d", i + 1)).put("matchId", m.id).put("clubId", c.id)
                        .put("name", c.squad.get(i)).put("number", String.valueOf(num[i])).put("position", pos[i])
                        .put("posx", xy[i][0]).put("posy", xy[i][1]));
            }
        }
        return a;
    }

    /** Per club of the league (or of one group, counting group matches only): played, won, drawn, lost, for, against, points. */
    private Map<String, int[]> stats(String league, String group) {
        Map<String, int[]> t = new LinkedHashMap<>();
        for (Club c : clubs.values()) {
            String g = c.groups.get(league);
            if (g != null && (group == null || g.equals(group))) t.put(c.id, new int[7]);
        }
        for (State s : states(league)) {
            int[] h = t.get(s.m.home.id), a = t.get(s.m.away.id);
            if (!s.status.equals("2") || h == null || a == null || (group != null && s.m.knockout)) continue;
            result(h, s.home, s.away);
            result(a, s.away, s.home);
        }
        return t;
    }

    /**
     * Example: a 2-1 win adds 1 played, 1 won, 2 for, 1 against and 3 points; a draw adds 1 point.
     */
    private static void result(int[] row, int scored, int conceded) {
        row[0]++;
        row[4] += scored;
        row[5] += conceded;
        if (scored > conceded) {
            row[1]++;
            row[6] += 3;
        } else if (scored == conceded) {
            row[2]++;
            row[6] += 1;
        } else {
            row[3]++;
        }
    }

    /** Clubs in standing order: points, then goal difference, then wins, then name. */
    private List<Club> table(String league, String group) {
        // The stats are rebuilt here, so callers that also call stats read the clock twice.
        Map<String, int[]> t = stats(league, group);
        List<Club> list = new ArrayList<>();
        for (String id : t.keySet()) list.add(clubs.get(id));
        // Example: two clubs on 10 points with goal differences +3 and +1 put the +3 club first;
        // equal on all three counts falls back to name order.
        list.sort((x, y) -> {
            int[] p = t.get(x.id), r = t.get(y.id);
            if (p[6] != r[6]) return r[6] - p[6];
            if (p[4] - p[5] != r[4] - r[5]) return (r[4] - r[5]) - (p[4] - p[5]);
            if (p[1] != r[1]) return r[1] - p[1];
            return x.name.compareTo(y.name);
        });
        return list;
    }

    private static JSONObject row(Club c, int[] p) throws JSONException {
        // goal_difference is for minus against; every count goes out as a string.
        return new JSONObject().put("id", c.id).put("name", c.name).put("logo", c.logo)
                .put("played", String.valueOf(p[0])).put("won", String.valueOf(p[1])).put("drawn", String.valueOf(p[2]))
                .put("lost", String.valueOf(p[3])).put("goal_difference", String.valueOf(p[4] - p[5]))
                .put("points", String.valueOf(p[6])).put("established", c.established).put("manager", c.manager)
                .put("nickname", c.nickname).put("stadium", c.stadium).put("link", c.link);
    }

    /** Goals per player over the events played so far in the league: types 1 and scored 5; own goals (4) do not count. */
    private JSONArray topScorers(String league) throws JSONException {
        Map<String, int[]> goals = new HashMap<>();
        Map<String, Club> team = new HashMap<>();
        for (State s : states(league)) {
            for (int[] e : s.events) {
                if (!State.isGoal(e)) continue;
                String player = s.club(e).squad.get(e[3]);
                goals.computeIfAbsent(player, k -> new int[1])[0]++;
                team.put(player, s.club(e));
            }
        }
        List<String> players = new ArrayList<>(goals.keySet());
        players.sort((x, y) -> goals.get(x)[0] != goals.get(y)[0] ? goals.get(y)[0] - goals.get(x)[0] : x.compareTo(y));
        JSONArray a = new JSONArray();
        for (String p : players) {
            a.put(new JSONObject().put("player", p).put("goals", String.valueOf(goals.get(p)[0])).put("logo", team.get(p).logo));
        }
        return a;
    }

    /** RSS 2.0 feed of the league's news, newest first; dates are hours before the server start. */
    private String rss(League l) throws JSONException {
        // Built on each call because SimpleDateFormat is not thread-safe and handlers run
        // concurrently.
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        rfc822.setTimeZone(TimeZone.getTimeZone("GMT"));
        List<News> items = new ArrayList<>();
        for (News n : news) if (n.league.equals(l.id)) items.add(n);
        // Fewer hours ago means newer, so ascending hours puts the newest item first.
        items.sort(Comparator.comparingInt(n -> n.hours));
        String name = xml(l.json.getString("name"));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n");
        b.append("<title>").append(name).append(" news</title>\n<link>").append(BASE).append("rss/").append(l.id)
                .append("</link>\n<description>Latest ").append(name).append(" news</description>\n");
        for (News n : items) {
            b.append("<item>\n<title>").append(xml(n.title)).append("</title>\n<link>").append(xml(n.link)).append("</link>\n")
                    .append("<guid>").append(xml(n.link)).append("</guid>\n<pubDate>")
                    .append(rfc822.format(new Date((startSec - n.hours * 3600L) * 1000))).append("</pubDate>\n")
                    .append("<enclosure url=\"").append(xml(n.image)).append("\" type=\"image/jpeg\" length=\"0\"/>\n</item>\n");
        }
        return b.append("</channel>\n</rss>\n").toString();
    }

    private static String xml(String s) {
        // "&" is replaced first so the entities added by the later replacements are not escaped
        // again; apostrophes are left as they are.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
