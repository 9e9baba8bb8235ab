/*
 * Builds a new HashMap of query parameters for each LeagueApi call, using fixed key names held in
 * private static fields. A fresh map is returned on each call, so callers may change it. Several
 * builders read AppState.leagueId when called, and the device builders add the id from
 * DeviceIdProvider.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class RequestParams
{
    private static String dateKey = "date";
    private static String defaultKey = "default";
    private static String leagueIdKey = "leagueId";
    private static String clubIdKey = "clubId";
    private static String roundIdKey = "roundId";
    private static String idKey = "id";
    private static String imeKey = "ime";
    private static String typeKey = "type";
    private static String gcmIdKey = "gcm_id";
    private static String statusKey = "status";

    /**
     * Puts the three arguments under date, default and leagueId; null arguments are stored as null
     * values.
     */
    public static Map<String, String> mapForDate(String date, String defaults, String leagueIds)
    {
        Map<String, String> params = new HashMap<>();
        params.put(dateKey, date);
        params.put(defaultKey, defaults);
        params.put(leagueIdKey, leagueIds);
        return params;
    }

    public static Map<String, String> mapForClubRound(String clubId, String roundId)
    {
        Map<String, String> params = new HashMap<>();
        params.put(clubIdKey, clubId);
        params.put(roundIdKey, roundId);
        // League-scoped helpers read AppState.leagueId at call time, so they follow the current
        // league choice.
        params.put(leagueIdKey, AppState.leagueId);
        return params;
    }

    public static Map<String, String> mapForId(String id)
    {
        Map<String, String> params = new HashMap<>();
        params.put(idKey, id);
        return params;
    }

    public static Map<String, String> mapForLeague()
    {
        Map<String, String> params = new HashMap<>();
        params.put(leagueIdKey, AppState.leagueId);
        return params;
    }

    /**
     * isKnockOut is written as a literal key rather than through a field.
     */
    public static Map<String, String> mapForKnockOut(String isKnockOut)
    {
        Map<String, String> params = new HashMap<>();
        params.put(leagueIdKey, AppState.leagueId);
        params.put("isKnockOut", isKnockOut);
        return params;
    }

    public static Map<String, String> mapForDevice(Context context)
    {
        Map<String, String> params = new HashMap<>();
        params.put(imeKey, DeviceIdProvider.getDeviceId(context));
        params.put(leagueIdKey, AppState.leagueId);
        return params;
    }

    /**
     * type goes under the status key and data under clubId, so these are the names the server
     * receives for a setting change.
     */
    public static Map<String, String> mapForDeviceSetting(Context context, String type, String data)
    {
        Map<String, String> params = new HashMap<>();
        params.put(imeKey, DeviceIdProvider.getDeviceId(context));
        params.put(statusKey, type);
        params.put(clubIdKey, data);
        params.put(leagueIdKey, AppState.leagueId);
        return params;
    }

}
