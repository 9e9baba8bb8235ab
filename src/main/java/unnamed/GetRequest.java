/*
 * Builds and sends a GET request as soon as it is constructed. The params map is turned into a
 * query string on the URL. enqueue then wraps the request in a Volley StringRequest whose
 * callbacks pass the raw response text to the success or error listener. When shouldCache is true,
 * the onPreExecute and onPostExecute hooks run around the call; here the flag gates only those
 * hooks.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Iterator;
import java.util.Map;

public class GetRequest extends BaseRequest {

    /**
     * Building and enqueueing happen in the constructor, so creating the object sends the request.
     */
    public GetRequest(Context context, String url, Map params, boolean shouldCache, SuccessListener successListener, ErrorListener errorListener) {
        super(context, Request.Method.GET, url, shouldCache, successListener, errorListener);
        this.params = params;
        // appendQueryParams empties the map, so the same params are not also sent as a body by
        // getParams().
        this.url = appendQueryParams(url, this.params);
        Log.e("HTTPGET", "url : " + this.url);

        enqueue();
    }

    /**
     * Called from enqueue, so onPreExecute runs when the request is queued, not when it reaches
     * the network.
     */
    private Request buildRequest() {

        if (this.shouldCache) {
            onPreExecute();
        }

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (shouldCache) {
                    onPostExecute();
                }

                successListener.onSuccess(response);
            }
        };

        Response.ErrorListener errorResponseListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (shouldCache) {
                    onPostExecute();
                }

                errorListener.onError(error);
            }
        };

        StringRequest request = new StringRequest(method, url, responseListener, errorResponseListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        return request;
    }
    
    /**
     * For example, "/list" with entries page=2 and q="a b" becomes "/list?page=2&q=a%20b", given
     * that iteration order. A null map returns url unchanged, and the map must support
     * Iterator.remove.
     */
    protected String appendQueryParams(String url, Map params) {
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();
            int cnt = 1;
            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry) iterator.next();

                // The first pair starts with "?", later ones with "&". Values are URL-encoded, keys
                // are not, and the order follows the map's iteration.
                if (cnt == 1) {
                    url += "?" + pair.getKey() + "=" + Uri.encode(String.valueOf(pair.getValue()));
                }
                else {
                    url += "&" + pair.getKey() + "=" + Uri.encode(String.valueOf(pair.getValue()));
                }

                iterator.remove();
                cnt++;
            }
        }

        return url;
    }


    @Override
    protected void enqueue() {
        // The Request is built here, capturing the URL and listeners current at this moment,
        // before the base class sets the retry policy and queues it.
        this.request = buildRequest();
        super.enqueue();
    }
}
