package unnamed;

import com.android.volley.VolleyError;

/**
 * Interface to listen for error responses from remote data fetches
 */
public interface ErrorListener {
    /**
     * Called when error response received
     *
     * @param error
     *         the request error
     */
    void onError(VolleyError error);
}
