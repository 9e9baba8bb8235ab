/*
 * Wraps backend endpoints in static methods that build query parameters, send them through
 * GetRequest and answer through a ResponseCallback. Most methods share one flow: appendQuery turns
 * the URL and parameters into a cache key; with a network, a non-null reply goes to onSuccess and
 * then to CacheManager.savePathIfEnabled under that key, while a null reply or a VolleyError falls
 * back to CacheManager.readSavedPath under the same key; offline the stored text is read directly.
 * Stored text counts only when non-null and non-empty, else onEmpty is called. getDashboard and
 * updateDeviceSetting skip the network check and the CacheManager fallback.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class LeagueApi {

    /**
     * Cache key of the league standing, shared by every call of getLeagueStanding. Each call
     * reassigns it, and that method's listeners read the field when they run rather than a copy
     * taken at call time, so they see the value last written.
     */
    private static String standingCacheKey;
    private static String logTag;

    /**
     * Loads the clubs of the league held in AppState.leagueId. With leagueId 7 the parameters are
     * {leagueId=7} and the cache key becomes the showClubByLeague URL followed by ?leagueId=7, so
     * each league keeps its own stored reply.
     */
    public static void getClubsByLeague(final Context context, boolean forceRefresh, final ResponseCallback callback)
    {

        String url = "http://api.example/leagues/backend/web/index.php/api/showClubByLeague";
        // mapForLeague reads AppState.leagueId now, so the key and the request both use the league
        // current at call time, not when the reply arrives.
        Map<String, String> params = RequestParams.mapForLeague();
        // The key is built from the same URL and map the request is sent with, so the entry
        // written after a good reply is the one read back after a null reply, an error or with no
        // network.
        final String cacheKey = appendQuery(url, params);

        // NetworkHelper only chooses the branch; if the request is later reported through the
        // ErrorListener, that listener gives the same cached fallback as the offline branch below.
        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            // The listener is an anonymous class, so context, cacheKey and callback must be final
            // to be captured; it reads them whenever GetRequest hands it the reply.
            SuccessListener sl = new SuccessListener()
            {
                @Override
                public void onSuccess(Object jsonResponse)
                {
                    // Only null is tested: a reply whose toString is empty still counts as success
                    // and is stored, and is then skipped by later cache reads because empty stored
                    // text counts as a miss.
                    if (jsonResponse != null)
                    {
                        callback.onSuccess(jsonResponse.toString());
                        // Storing happens after the callback, so the caller's handler runs first;
                        // the key is the one computed before the request, not one derived from the
                        // reply.
                        CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
                    }
                    else
                    {
                        // A null reply is handled like a failure: the last stored reply for this
                        // key, if any, is delivered in its place, and the caller receives a String
                        // through onSuccess either way.
                        String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                        if (cachedResponse != null && !cachedResponse.isEmpty())
                        {
                            callback.onSuccess(cachedResponse);
                        }
                        else
                        {
                            // onEmpty is the only signal for no data; here it is reached when the
                            // reply is null and nothing usable is stored.
                            callback.onEmpty();
                        }
                    }
                }
            };

            // The GetRequest object is not kept; results come back only through sl and the
            // ErrorListener, and forceRefresh is passed to it unchanged.
            new GetRequest(
                    context,
                    url,
                    params,
                    forceRefresh,
                    sl,
                    new ErrorListener()
                    {
                        @Override
                        public void onError(VolleyError error)
                        {
                            // The VolleyError is not inspected, so every error passed here takes
                            // the same cache-or-empty path.
                            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                            // The same non-null and non-empty test as the success path applies, so
                            // an empty stored string also ends in onEmpty.
                            if (cachedResponse != null && !cachedResponse.isEmpty())
                            {
                                callback.onSuccess(cachedResponse);

                            }
                            else
                            {
                                callback.onEmpty();
                            }
                        }
                    }
            );
        }
        else
        {
            // Offline no request is made; the stored reply alone decides between onSuccess and
            // onEmpty, and nothing is saved.
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();
            }
        }
    }

    /**
     * Loads the league standing through the same flow as getClubsByLeague, except that its cache
     * key is kept in the static standingCacheKey field instead of a final local.
     */
    public static void getLeagueStanding(final Context context, boolean forceRefresh, final ResponseCallback callback)
    {
        String url = "http://api.example/leagues/backend/web/index.php/api/showLeagueStanding";
        Map<String, String> params = RequestParams.mapForLeague();
        // Reassigns the shared key on every call; a listener from an earlier call that runs after
        // this line uses the new value for both saving and reading.
        standingCacheKey = appendQuery(url, params);

        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            SuccessListener sl = new SuccessListener()
            {
            @Override
                public void onSuccess(Object jsonResponse)
                {
                if (jsonResponse != null)
                {
                    callback.onSuccess(jsonResponse.toString());
                    // The key is read from the field at the moment the reply arrives.
                    CacheManager.savePathIfEnabled(context,standingCacheKey,jsonResponse.toString());
                }
                else
                {
                    String cachedResponse = CacheManager.readSavedPath(context, standingCacheKey);

                    if (cachedResponse != null && !cachedResponse.isEmpty())
                    {
                        callback.onSuccess(cachedResponse);

                    }
                    else
                    {
                        callback.onEmpty();
                    }
                }
                }
            };

            // The request URL is the full key, which already carries ?leagueId=, so null is passed
            // as the parameter map instead of params.
            new GetRequest(
                    context,
                    standingCacheKey,
                    null,
                    forceRefresh,
                    sl,
                    new ErrorListener()
                    {
                        @Override
                        public void onError(VolleyError error)
                        {
                            // The error fallback reads the same field as the success path, so both
                            // use one key.
                            String cachedResponse = CacheManager.readSavedPath(context, standingCacheKey);

                            if (cachedResponse != null && !cachedResponse.isEmpty())
                            {
                                callback.onSuccess(cachedResponse);

                            }
                            else
                            {
                                callback.onEmpty();
                            }
                        }
                    }
            );
        }
        else
        {
            standingCacheKey = CacheManager.readSavedPath(context, standingCacheKey);

            if (standingCacheKey != null && !standingCacheKey.isEmpty())
            {
                callback.onSuccess(standingCacheKey);

            }
            else
            {
                callback.onEmpty();
            }
        }

    }

    /**
     * Fetches the group standing, cached per league under its own key.
     */
    public static void getGroupStanding(final Context context, boolean forceRefresh, final ResponseCallback callback)
    {
        String url = "http://api.example/leagues/backend/web/index.php/api/showGroupStanding";
        Map<String, String> params = RequestParams.mapForLeague();
        // The key is the showGroupStanding URL plus ?leagueId= and the current league, since
        // mapForLeague yields a single entry; with leagueId 3 that ends in ?leagueId=3.
        final String cacheKey = appendQuery(url, params);

        // The network check, fallbacks and save order are the same as in getClubsByLeague.
        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            SuccessListener sl = new SuccessListener()
            {
                @Override
                public void onSuccess(Object jsonResponse)
                {
            if (jsonResponse != null)
            {
                // The callback gets the toString of the reply object, so whatever type GetRequest
                // delivers reaches the caller as a String.
                callback.onSuccess(jsonResponse.toString());
                // The save uses the final local cacheKey captured when the method ran, so a later
                // league change does not move where this reply is stored.
                CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
            }
            else
            {
                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                if (cachedResponse != null && !cachedResponse.isEmpty())
                {
                    callback.onSuccess(cachedResponse);

                }
                else
                {
                    callback.onEmpty();
                }
            }
                }
            };

            new GetRequest(
                    context,
                    url,
                    params,
                    forceRefresh,
                    sl,
    new ErrorListener()
    {
        @Override
        public void onError(VolleyError error) {
            // On error the same key is read; an empty stored string leads to onEmpty.
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();
            }
        }
    }
    );
        }
        else
        {
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();
            }
        }

    }

    /**
     * Loads the dashboard for date, defaults and leagueID. Unlike the cached methods it neither
     * checks the network nor reads CacheManager; its replies are passed to ApiDao instead, and any
     * error ends in onEmpty.
     */
    public static void getDashboard(final Context context, final String date, final String defaults, final String leagueID, boolean forceRefresh, final ResponseCallback callback)
    {

        // This URL, with leagueID in its query, is the ApiDao row key for both the insert below
        // and updateResult; the request itself goes to the bare endpoint with a parameter map.
        final String url = "http://api.example/leagues/backend/web/index.php/api/showDashboard?leagueID=" + leagueID;

        // A record is created only when ApiDao.hasApi returns false for this URL.
        if(!ApiDao.hasApi(context, url))
        {
            // Only the URL is set here; the payload is left null, and replies are later passed to
            // updateResult with the same URL.
            CacheRecord api = new CacheRecord();
            api.setUrl(url);
            // The insert result only decides whether a log line is written; the request below is
            // sent either way.
            if (ApiDao.insertApi(context, api))
            {
                Log.e(logTag,"INSERT successfully");
            }
        }

        Log.e("dateTimestamp", date + " == " + defaults);

        // The request map holds date, default and leagueId, so leagueID travels both in this map
        // and in the ApiDao URL above.
        Map<String, String> params = RequestParams.mapForDate(date, defaults, leagueID);
        Log.e("GET DASHBOARD", "http://api.example/leagues/backend/web/index.php/api/showDashboard" + params.toString());

        SuccessListener sl = new SuccessListener()
        {
            @Override
            public void onSuccess(Object jsonResponse)
            {
                // Any non-null response reaches onSuccess, and only a null one reaches onEmpty,
                // whether or not updateResult stores it.
                if (jsonResponse!= null)
                {
                    String response = jsonResponse.toString();
                    callback.onSuccess(response);
                    // updateResult runs after the callback and is keyed by the URL that includes
                    // leagueID; its boolean result only decides whether a log line is written.
                    if (ApiDao.updateResult(context, response, url))
                    {
                        Log.e(logTag,"Update successfully");
                    }
                    // The return stops a non-null reply from also reaching onEmpty below.
                    return;
                }

                callback.onEmpty();

            }
        };

        // Sent to the bare showDashboard endpoint with params; forceRefresh is passed through
        // unchanged.
        new GetRequest(context, "http://api.example/leagues/backend/web/index.php/api/showDashboard", params, forceRefresh, sl, new ErrorListener()
        {
            @Override
            public void onError(VolleyError error)
            {

                // No stored reply is tried on error; the caller sees onEmpty exactly as for a null
                // reply.
                callback.onEmpty();
            }
        });
    }

    /**
     * Loads the events of one match. mapForId gives the single entry id, so matchId 42 yields the
     * showEvents URL plus ?id=42 as cache key, and each match is stored under its own entry.
     */
    public static void getEvents(final Context context, final String matchId, boolean forceRefresh, final ResponseCallback callback)
    {
        String url = "http://api.example/leagues/backend/web/index.php/api/showEvents";
        Map<String, String> params = RequestParams.mapForId(matchId);
        // A null matchId is kept in the map and shows up in the key as id=null.
        final String cacheKey = appendQuery(url, params);

            // From here the flow is the shared one: request when online, cache-or-empty on a null
            // reply, an error, or no network.
            if (NetworkHelper.getInstance(context).isNetworkAvailable())
            {
                SuccessListener sl = new SuccessListener()
                {
                @Override
                public void onSuccess(Object jsonResponse)
                {
                if (jsonResponse != null)
                {
                    callback.onSuccess(jsonResponse.toString());
                    // Stored replies are per match; a reply for match 42 is not read back for
                    // match 43 because the keys differ.
                    CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
                }
                else
                {
                    String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                    if (cachedResponse != null && !cachedResponse.isEmpty())
                    {
                        callback.onSuccess(cachedResponse);

                    }
                    else
                    {
                        callback.onEmpty();
                    }
                }
                }
            };

                new GetRequest(
                        context,
                        url,
                        params,
                        forceRefresh,
                        sl,
                        new ErrorListener()
                        {
                            @Override
                            public void onError(VolleyError error)
                            {
                                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                                if (cachedResponse != null && !cachedResponse.isEmpty())
                                {
                                    callback.onSuccess(cachedResponse);

                                }
                                else
                                {
                                    callback.onEmpty();
                                }
                            }
                        }
                );
            }
            else
            {
                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                if (cachedResponse != null && !cachedResponse.isEmpty())
                {
                    callback.onSuccess(cachedResponse);

                }
                else
                {
                    callback.onEmpty();
                }
            }
    }

    /**
     * Fetches any caller-supplied URL with the shared cache fallback. The map is empty, so
     * appendQuery returns url unchanged and the cache key is exactly the given string, including
     * any query it already has.
     */
    public static void getFromUrl(final Context context, String url, boolean forceRefresh, final ResponseCallback callback)
    {

        // An empty map, not null, is passed to the request, so any parameter has to be part of url
        // itself.
        Map<String, String> params = new HashMap<>();
        final String cacheKey = appendQuery(url, params);

        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            SuccessListener sl = new SuccessListener()
            {
            @Override
            public void onSuccess(Object jsonResponse)
            {
            if (jsonResponse != null)
            {
                callback.onSuccess(jsonResponse.toString());
                // Two URLs that differ only in parameter order or encoding get separate entries,
                // since the key is the raw string.
                CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
            }
            else
            {
                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                if (cachedResponse != null && !cachedResponse.isEmpty())
                {
                    callback.onSuccess(cachedResponse);

                }
                else
                {
                    callback.onEmpty();
                }
            }
            }
        };

            new GetRequest(
                    context,
                    url,
                    params,
                    forceRefresh,
                    sl,
                    new ErrorListener()
                    {
                        @Override
                        public void onError(VolleyError error)
                        {
                            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                            if (cachedResponse != null && !cachedResponse.isEmpty())
                            {
                                callback.onSuccess(cachedResponse);

                            }
                            else
                            {
                                callback.onEmpty();
                            }
                        }
                    }
            );
        }
        else
        {
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();
            }
        }
    }

    /**
     * Fetches RSS items for the current league, cached per league under its own key.
     */
    public static void getRssByLeague(final Context context, boolean forceRefresh, final ResponseCallback callback)
    {
        String url = "http://api.example/leagues/backend/web/index.php/api/showRssByLeague";
        Map<String, String> params = RequestParams.mapForLeague();
        // With leagueId 7 the key is the showRssByLeague URL plus ?leagueId=7; changing
        // AppState.leagueId between calls switches to a different stored entry.
        final String cacheKey = appendQuery(url, params);

        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            SuccessListener sl = new SuccessListener()
            {
                @Override
                public void onSuccess(Object jsonResponse)
                {
            if (jsonResponse != null)
            {
                callback.onSuccess(jsonResponse.toString());
                // Saved under the key captured at call time, so the reply stays with the league
                // that was current when it was requested.
                CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
            }
            else
            {
                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                if (cachedResponse != null && !cachedResponse.isEmpty())
                {
                    callback.onSuccess(cachedResponse);

                }
                else
                {
                    callback.onEmpty();
                }
            }
                }
            };

            new GetRequest(
                    context,
                    url,
                    params,
                    forceRefresh,
                    sl,
                    new ErrorListener()
                    {
                        @Override
                        public void onError(VolleyError error)
                        {
                            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                            if (cachedResponse != null && !cachedResponse.isEmpty())
                            {
                                callback.onSuccess(cachedResponse);

                            }
                            else
                            {
                                callback.onEmpty();
                            }
                        }
                    }
            );
        }
        else
        {
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();
            }
        }
    }

    /**
     * Loads the list of leagues. No league or other parameter is added, so a single stored entry
     * serves every league choice.
     */
    public static void getLeagueList(final Context context, boolean forceRefresh, final ResponseCallback callback)
    {
        String url = "http://api.example/leagues/backend/web/index.php/api/showLeagueList";
        Map<String, String> params = new HashMap<>();
        // With the empty map appendQuery returns url unchanged, so the key is the plain
        // showLeagueList URL.
        final String cacheKey = appendQuery(url, params);

        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            SuccessListener sl = new SuccessListener()
            {
                @Override
                public void onSuccess(Object jsonResponse)
                {
            if (jsonResponse != null)
            {
                callback.onSuccess(jsonResponse.toString());
                CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
            }
            else
            {
                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                if (cachedResponse != null && !cachedResponse.isEmpty())
                {
                    callback.onSuccess(cachedResponse);

                }
                else
                {
                    callback.onEmpty();
                }
            }
                }
            };

            new GetRequest(
                    context,
                    url,
                    params,
                    forceRefresh,
                    sl,
                    new ErrorListener()
                    {
                        @Override
                        public void onError(VolleyError error)
                        {
                            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                            if (cachedResponse != null && !cachedResponse.isEmpty())
                            {
                                callback.onSuccess(cachedResponse);

                            }
                            else
                            {
                                callback.onEmpty();
                            }
                        }
                    }
            );
        }
        else
        {
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();
            }
        }
    }

    /**
     * Loads the lineup of a match. The key is the showLineup URL plus ?id= and matchId, the same
     * id parameter getEvents and getMatchDetail use, but each on its own endpoint, so their
     * entries do not collide.
     */
    public static void getLineup(final Context context, String matchId, boolean forceRefresh, final ResponseCallback callback)
    {
        String url = "http://api.example/leagues/backend/web/index.php/api/showLineup";
        Map<String, String> params = RequestParams.mapForId(matchId);
        // matchId need not be final here because only cacheKey, built from it, is captured by the
        // listeners.
        final String cacheKey = appendQuery(url, params);

        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            SuccessListener sl = new SuccessListener()
            {
                @Override
                public void onSuccess(Object jsonResponse)
                {
            if (jsonResponse != null)
            {
                callback.onSuccess(jsonResponse.toString());
                CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
            }
            else
            {
                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                if (cachedResponse != null && !cachedResponse.isEmpty())
                {
                    callback.onSuccess(cachedResponse);

                }
                else
                {
                    callback.onEmpty();
                }
            }
                }
            };
            new GetRequest(
                    context,
                    url,
                    params,
                    forceRefresh,
                    sl,
                    new ErrorListener()
                    {
                        @Override
                        public void onError(VolleyError error)
                        {
                            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                            if (cachedResponse != null && !cachedResponse.isEmpty())
                            {
                                callback.onSuccess(cachedResponse);

                            }
                            else
                            {
                                callback.onEmpty();
                            }
                        }
                    }
            );
        }
        else
        {
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();
            }
        }
    }

    /**
     * Loads the details of one match through the shared flow; matchId 42 gives the showMatchDetail
     * URL plus ?id=42 as key.
     */
    public static void getMatchDetail(final Context context, final String matchId, boolean forceRefresh, final ResponseCallback callback)
    {
        String url = "http://api.example/leagues/backend/web/index.php/api/showMatchDetail";
        Map<String, String> params = RequestParams.mapForId(matchId);
        final String cacheKey = appendQuery(url, params);

        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            SuccessListener sl = new SuccessListener()
            {
                @Override
                public void onSuccess(Object jsonResponse)
                {
            if (jsonResponse != null)
            {
                callback.onSuccess(jsonResponse.toString());
                CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
            }
            else
            {
                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                if (cachedResponse != null && !cachedResponse.isEmpty())
                {
                    callback.onSuccess(cachedResponse);

                }
                else
                {
                    callback.onEmpty();
                }
            }
                }
            };

            new GetRequest(
                    context,
                    url,
                    params,
                    forceRefresh,
                    sl,
                    new ErrorListener()
                    {
                        @Override
                        public void onError(VolleyError error)
                        {
                            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                            if (cachedResponse != null && !cachedResponse.isEmpty())
                            {
                                callback.onSuccess(cachedResponse);

                            }
                            else
                            {
                                callback.onEmpty();
                            }
                        }
                    }
            );
        }
        else
        {
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();
            }
        }
    }

    /**
     * Loads matches for a club in a round of the current league, using the shared cache flow.
     */
    public static void getMatchListByClubAndRound(final Context context, String clubId, String roundId, boolean forceRefresh, final ResponseCallback callback)
    {

        String url = "http://api.example/leagues/backend/web/index.php/api/showMatchListByClubAndRound";
        // The map has clubId, roundId and leagueId; with three HashMap entries their order in the
        // key follows the map's iteration order, not the order they were put.
        Map<String, String> params = RequestParams.mapForClubRound(clubId, roundId);
        final String cacheKey = appendQuery(url, params);


        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            SuccessListener sl = new SuccessListener()
            {
                @Override
                public void onSuccess(Object jsonResponse)
                {
            if (jsonResponse!= null)
            {
                    callback.onSuccess(jsonResponse.toString());
                CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
            }
            else
            {
                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                if (cachedResponse != null && !cachedResponse.isEmpty())
                {
                    callback.onSuccess(cachedResponse);

                }
                else
                {
                    callback.onEmpty();

                }
            }
                }
            };

            new GetRequest(
                    context,
                    url,
                    params,
                    forceRefresh,
                    sl,
                    new ErrorListener()
                    {
                        @Override
                        public void onError(VolleyError error)
                        {
                            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                            if (cachedResponse != null && !cachedResponse.isEmpty())
                            {
                                callback.onSuccess(cachedResponse);

                            }
                            else
                            {
                                callback.onEmpty();

                            }
                        }
                    }
            );
        }
        else
        {
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();

            }
        }
    }

    /**
     * Loads one page of matches with a given status for the current league. Unlike the other
     * methods, the query is built into the URL with Uri.Builder, which encodes each value and
     * keeps the order status, page, leagueId; page 2 appears as page=2.
     */
    public static void getMatchListByLeague(final Context context, String status, int page, boolean forceRefresh, final ResponseCallback callback)
    {
        // Uri.parse on the fixed string then buildUpon gives a builder to which
        // appendQueryParameter adds each pair in call order.
        Uri.Builder builder = Uri.parse("http://api.example/leagues/backend/web/index.php/api/showMatchListByLeague").buildUpon();
        builder.appendQueryParameter("status",status);
        builder.appendQueryParameter("page",String.valueOf(page));
        // The league comes from AppState.leagueId, not from an argument.
        builder.appendQueryParameter("leagueId",AppState.leagueId);

        Log.e("MATCHES BY LEAGUES", builder.toString());
        // The map stays empty, so appendQuery leaves the built URL unchanged and the cache key is
        // that full URL; every status and page combination is stored separately.
        final Map<String, String> params = new HashMap<>();
        final String cacheKey = appendQuery(builder.toString(), params);




        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            SuccessListener sl = new SuccessListener()
            {
                @Override
                public void onSuccess(Object jsonResponse)
                {
            if (jsonResponse!= null)
            {
                callback.onSuccess(jsonResponse.toString());
                CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
            }
            else
            {
                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                if (cachedResponse != null && !cachedResponse.isEmpty())
                {

                    callback.onSuccess(cachedResponse);

                }
                else
                {

                    callback.onEmpty();

                }
            }
                }
            };


            // The same built string is sent as the URL, with the empty map as parameters, so
            // request and cache key match.
            new GetRequest(
                    context,
                    builder.toString(),
                    params,
                    forceRefresh,
                    sl,
                    new ErrorListener()
                    {

                        @Override
                        public void onError(VolleyError error)

                        {
                            // The error and offline branches read the key built from the encoded
                            // URL, the same string the success path stored under.
                            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                            if (cachedResponse != null && !cachedResponse.isEmpty())
                            {
                                callback.onSuccess(cachedResponse);

                            }
                            else
                            {
                                callback.onEmpty();

                            }
                        }
                    }
            );

        }
        else
        {
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();

            }
        }
    }

    /**
     * Loads rounds of the current league; mapForKnockOut adds isKnockOut with the given value, so
     * each knockOut value gets its own cache entry.
     */
    public static void getRound(final Context context, String knockOut, boolean forceRefresh, final ResponseCallback callback)
    {
        String url = "http://api.example/leagues/backend/web/index.php/api/showRound";
        Map<String, String> params = RequestParams.mapForKnockOut(knockOut);
        // The two entries, leagueId and isKnockOut, appear in the key in HashMap iteration order,
        // so the key text need not start with leagueId.
        final String cacheKey = appendQuery(url, params);

        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            SuccessListener sl = new SuccessListener()
            {
                @Override
                public void onSuccess(Object jsonResponse)
                {
            if (jsonResponse != null)
            {
                callback.onSuccess(jsonResponse.toString());
                CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
            }
            else
            {
                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                if (cachedResponse != null && !cachedResponse.isEmpty())
                {
                    callback.onSuccess(cachedResponse);

                }
                else
                {
                    callback.onEmpty();
                }
            }
                }
            };

            new GetRequest(
                    context,
                    url,
                    params,
                    forceRefresh,
                    sl,
                    new ErrorListener()
                    {
                        @Override
                        public void onError(VolleyError error)
                        {
                            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                            if (cachedResponse != null && !cachedResponse.isEmpty())
                            {
                                callback.onSuccess(cachedResponse);

                            }
                            else
                            {
                                callback.onEmpty();
                            }
                        }
                    }
            );
        }
        else
        {
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();
            }
        }
    }

    /**
     * Loads this device's settings. It takes no forceRefresh argument and always passes true to
     * GetRequest, while still falling back to the stored reply on a null reply, an error or no
     * network.
     */
    public static void getDeviceSetting(final Context context, final ResponseCallback callback)
    {
        String url = "http://api.example/leagues/backend/web/index.php/api/showDeviceSetting";
        // The map holds ime from DeviceIdProvider and leagueId, so the key differs per device and
        // per league; switching league reads a different stored setting.
        Map<String, String> params = RequestParams.mapForDevice(context);
        final String cacheKey = appendQuery(url, params);

        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            SuccessListener sl = new SuccessListener()
            {
                @Override
                public void onSuccess(Object jsonResponse)
                {
            if (jsonResponse != null)
            {
                callback.onSuccess(jsonResponse.toString());
                CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
            }
            else
            {
                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                if (cachedResponse != null && !cachedResponse.isEmpty())
                {
                    callback.onSuccess(cachedResponse);

                }
                else
                {
                    callback.onEmpty();
                }
            }
                }
            };

            new GetRequest(
                    context,
                    url,
                    params,
                    true,
                    sl,
                    new ErrorListener()
                    {
                        @Override
                        public void onError(VolleyError error)
                        {
                            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                            if (cachedResponse != null && !cachedResponse.isEmpty())
                            {
                                callback.onSuccess(cachedResponse);

                            }
                            else
                            {
                                callback.onEmpty();
                            }
                        }
                    }
            );
        }
        else
        {
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();
            }
        }
    }

    /**
     * Fetches top scorers for the current league, cached per league under its own key.
     */
    public static void getTopScores(final Context context, boolean forceRefresh, final ResponseCallback callback)
    {
        String url = "http://api.example/leagues/backend/web/index.php/api/showTopScores";
        Map<String, String> params = RequestParams.mapForLeague();
        // The key is the showTopScores URL plus ?leagueId= and the league current at call time.
        final String cacheKey = appendQuery(url, params);

        if (NetworkHelper.getInstance(context).isNetworkAvailable())
        {
            SuccessListener sl = new SuccessListener()
            {
                @Override
                public void onSuccess(Object jsonResponse)
                {
            if (jsonResponse != null)
            {
                callback.onSuccess(jsonResponse.toString());
                CacheManager.savePathIfEnabled(context, cacheKey, jsonResponse.toString());
            }
            else
            {
                String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                if (cachedResponse != null && !cachedResponse.isEmpty())
                {
                    callback.onSuccess(cachedResponse);

                }
                else
                {
                    callback.onEmpty();
                }
            }
                }
            };

            new GetRequest(
                    context,
                    url,
                    params,
                    forceRefresh,
                    sl,
                    new ErrorListener()
                    {
                        @Override
                        public void onError(VolleyError error)
                        {
                            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

                            if (cachedResponse != null && !cachedResponse.isEmpty())
                            {
                                callback.onSuccess(cachedResponse);

                            }
                            else
                            {
                                callback.onEmpty();
                            }
                        }
                    }
            );
        }
        else
        {
            String cachedResponse = CacheManager.readSavedPath(context, cacheKey);

            if (cachedResponse != null && !cachedResponse.isEmpty())
            {
                callback.onSuccess(cachedResponse);

            }
            else
            {
                callback.onEmpty();
            }
        }
    }

    /**
     * Builds a cache key by appending params to baseUrl as a query string. For {id=42} the result
     * is baseUrl?id=42; for two entries a=1 and b=2 it is baseUrl?a=1&b=2, in the map's iteration
     * order. A null or empty map returns baseUrl unchanged. Keys and values are joined as given
     * without URL encoding, and a null value becomes the text null.
     */
    private static String appendQuery(String baseUrl, Map<String, String> params)
    {
        String result = baseUrl;

        if (params != null)
        {
            // count starts at 1 so that only the first entry is preceded by ?, every later one by
            // &.
            int count = 1;

            for (Map.Entry<String, String> entry : params.entrySet())
            {
                if (count == 1)
                {
                    result += "?" + entry.getKey() + "=" + entry.getValue();
                }
                else
                {
                    result += "&" + entry.getKey() + "=" + entry.getValue();
                }

                count++;
            }
        }

        return result;
    }

    /**
     * Sends a setting change for this device. There is no network check and no cache: the callback
     * gets the reply text on success, or onEmpty for a null reply or any error.
     */
    public static void updateDeviceSetting(final Context context, String type, String data, final ResponseCallback callback)
    {
        // mapForDeviceSetting puts type under status and data under clubId, next to the device id
        // and the current league.
        Map<String, String> params = RequestParams.mapForDeviceSetting(context, type, data);
        // Logs the endpoint followed by the map's toString, which is in {key=value} form rather
        // than a real query string.
        Log.e("UPDATE SETTING", "http://api.example/leagues/backend/web/index.php/api/updateDeviceSetting" + params.toString());


        SuccessListener sl = new SuccessListener()
        {
            @Override
            public void onSuccess(Object jsonResponse)
            {
            if (jsonResponse != null)
                {
                callback.onSuccess(jsonResponse.toString());
                }
            else
                {
                    callback.onEmpty();
                }
            }
        };

        // forceRefresh is fixed to false for this request, unlike getDeviceSetting which always
        // passes true.
        new GetRequest(context, "http://api.example/leagues/backend/web/index.php/api/updateDeviceSetting", params, false, sl, new ErrorListener()
        {
        @Override
        public void onError(VolleyError error)
            {
                // The error is not inspected; the caller cannot tell a failed update from a null
                // reply.
                callback.onEmpty();

            }
        }
        );

    }

}
