/*
 * Converts backend JSON text into model objects and lists. Most list parsers share readRows, which
 * walks the "data" array and applies a per-row lambda. Single-value parsers read the "data" object
 * or a top-level key and return null, "" or 0 when the text cannot be read. Rows are built with
 * optString, so absent keys turn into "".
 */
package unnamed;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import tsd.football.worldcup.app.R;

/**
 * Turns the backend's answers ({"success":1,"data":...}) into the model objects. A list that
 * cannot be read comes back empty; a missing key reads as "".
 */
public class JsonParser {

    /**
     * optInt yields 0 for a missing key, so an answer without "success" counts as a failure, the
     * same as text that is not JSON.
     */
    public static boolean isSuccess(String json) {
        try {
            return new JSONObject(json).optInt("success") == 1;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Lets the one loop in readRows build any model type. A reader may throw, and readRows catches
     * that.
     */
    private interface RowReader<T> {
        T read(JSONObject row) throws JSONException;
    }

    /**
     * Reads each object of the answer's "data" array; an answer that cannot be read gives an
     * empty list.
     */
    private static <T> ArrayList<T> readRows(String json, RowReader<T> reader) {
        ArrayList<T> rows = new ArrayList<>();
        try {
            // A missing or non-array "data" gives null here, and the loop condition then produces
            // an empty list.
            JSONArray data = new JSONObject(json).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                // If an element is not an object, getJSONObject throws and the loop stops. Rows
                // read before that point are still returned.
                rows.add(reader.read(data.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rows;
    }

    public static ArrayList<LocalizedName> parseLeagues(String json) {
        // Each league row keeps its names in several languages, plus its logo and type, all as
        // strings.
        return readRows(json, o -> new LocalizedName(o.optString("id"), o.optString("code"), o.optString("name"),
                o.optString("name_zh"), o.optString("name_de"), o.optString("name_es"),
                o.optString("name_fr"), o.optString("name_it"), o.optString("logo"), o.optString("type")));
    }

    public static Match parseMatch(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            // Null when "data" is absent or is not an object.
            return data != null ? new Match(data) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public static ArrayList<Match> parseMatches(String json) {
        return readRows(json, o -> new Match(o));
    }

    /**
     * This and parseDashboardMatches are the same parse under other names.
     */
    public static ArrayList<Match> parseMatchList(String json) {
        return parseMatches(json);
    }

    public static ArrayList<Match> parseDashboardMatches(String json) {
        return parseMatches(json);
    }

    public static int parseTotalPages(String json) {
        try {
            // A missing "total_page" reads as 0, so callers see no further pages.
            return new JSONObject(json).optInt("total_page");
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * The rounds of the league, after an "all" entry; a round the server marks current is
     * selected.
     */
    public static ArrayList<Filter> parseRoundList(Activity activity, String json) {
        ArrayList<Filter> rounds = new ArrayList<>();
        // The "all" entry with id "0" always comes first and is never selected, even when the rows
        // fail to parse.
        rounds.add(new Filter("0", activity.getString(R.string.text_all), false));
        // Only the exact string "1" in "current" selects a round; a missing key gives "" and
        // false.
        rounds.addAll(readRows(json, o -> new Filter(o.optString("id"), o.optString("name"), o.optString("current").equals("1"))));
        return rounds;
    }

    /**
     * Clubs as MatchDetails with their id, logo and name.
     */
    public static ArrayList<MatchDetails> parseClubs(String json) {
        // Only id, logo and name are filled; every standings field stays null.
        return readRows(json, o -> new MatchDetails(o.optString("id"), o.optString("logo"), o.optString("name"),
                null, null, null, null, null, null, null, null, null, null, null));
    }

    /**
     * With grouped false, group and rank are null. With grouped true, they are read like the other
     * fields.
     */
    private static MatchDetails rankRow(JSONObject o, boolean grouped) {
        return new MatchDetails(o.optString("id"), o.optString("logo"), o.optString("name"), o.optString("played"),
                o.optString("won"), o.optString("drawn"), o.optString("lost"), o.optString("goal_difference"),
                o.optString("points"), o.optString("established"), o.optString("manager"), o.optString("nickname"),
                o.optString("stadium"), o.optString("link"), grouped ? o.optString("group") : null,
                grouped ? o.optString("rank") : null);
    }

    public static ArrayList<MatchDetails> parseRankList(String json) {
        return readRows(json, o -> rankRow(o, false));
    }

    public static ArrayList<MatchDetails> parseGroupStandings(String json) {
        return readRows(json, o -> rankRow(o, true));
    }

    public static ArrayList<MatchEvent> parseEvents(String json) {
        return readRows(json, o -> new MatchEvent(o.optString("type"), o.optString("minute"),
                o.optString("player"), o.optString("team"), o.optString("score"), o.optString("penalty")));
    }

    /**
     * Top scorers as TopScorersAdapter reads them: minute holds the player, player the goals and
     * team the club logo.
     */
    public static ArrayList<MatchEvent> parseTopScores(String json) {
        // The type is fixed as "1", and the remaining values shift into minute, player and team as
        // the class comment describes.
        return readRows(json, o -> new MatchEvent("1", o.optString("player"), o.optString("goals"), o.optString("logo")));
    }

    public static ArrayList<Player> parseLineups(String json) {
        return readRows(json, o -> new Player(o));
    }

    public static String parseRssUrl(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            // An empty string when "data" is absent or has no "url".
            return data != null ? data.optString("url") : "";
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The device's setting: the notification flag and the favourite team ids.
     */
    public static TagGroup parseDeviceSetting(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data == null) {
                return null;
            }
            ArrayList<String> teams = new ArrayList<>();
            // The ids come as one comma-separated string. For example, " 12, ,7" splits into "
            // 12", " ", "7", and the blank one is dropped, giving ["12","7"]. A missing "teams"
            // reads as "", which yields an empty list.
            for (String id : data.optString("teams").split(",")) {
                if (!id.trim().isEmpty()) {
                    teams.add(id.trim());
                }
            }
            // The notification flag is passed on as the raw string.
            return new TagGroup(data.optString("notification"), teams);
        } catch (JSONException e) {
            return null;
        }
    }
}
