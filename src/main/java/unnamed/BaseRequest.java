/*
 * Holds the shared state of a Volley request for subclasses. A subclass builds the concrete
 * Request into request and then calls enqueue, which sends it through the application-wide queue.
 * The onPreExecute and onPostExecute hooks are empty here.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;

import java.util.Map;

import tsd.football.worldcup.app.volley.MyApplication;

public abstract class BaseRequest {

    protected String url;
    protected Map<String, String> params;
    protected int method;
    protected ErrorListener errorListener;
    protected SuccessListener successListener;
    protected boolean shouldCache = true;

    protected Request request;

    private Context context;
    private RetryPolicy retryPolicy = null;

    public BaseRequest(Context context, int method, String url, boolean shouldCache, SuccessListener successListener, ErrorListener errorListener) {
        this.context = context;
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.method = method;
        this.url = url;
        this.shouldCache = shouldCache;

        // The policy has a 3000 ms timeout and zero retries, so a timed-out request fails once
        // instead of being sent again.
        retryPolicy = new DefaultRetryPolicy(3000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * request must be assigned before this call, because the retry policy is set on it here.
     */
    protected void enqueue() {
        request.setRetryPolicy(retryPolicy);
        MyApplication.getInstance().addToRequestQueue(request);
    }

    // hooks for subclasses
    protected void onPreExecute() {

    }

    protected void onPostExecute() {

    }
}
