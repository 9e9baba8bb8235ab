package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

public class GetRequest extends BaseRequest {

    /**
     * Method 0 is used for GET. Building and enqueueing happen in the constructor, so creating the
     * object sends the request.
     */
    public GetRequest(Context context, String url, Map params, boolean shouldCache, SuccessListener successListener, ErrorListener errorListener) {
        super(context, 0, url, shouldCache, successListener, errorListener);
        this.params = params;
        // appendQueryParams empties the map, so the same params are not also sent as a body by
        // n().
        this.url = appendQueryParams(url, this.params);
        Log.e("HTTPGET", "url : " + this.url);

        enqueue();
    }

    private vd buildRequest() {

        if (this.shouldCache) {
            onPreExecute();
        }

        // The post hook runs before the success callback, and only when shouldCache is true.
        vf.b<String> responseListener = new vf.b<String>() {
            @Override
            public void a(String response) {
                if (shouldCache) {
                    onPostExecute();
                }

                successListener.onSuccess(response);
            }
        };

        // Mirrors the success path; errorListener must not be null.
        vf.a errorResponseListener = new vf.a() {
            @Override
            public void a(vk error) {

                if (shouldCache) {
                    onPostExecute();
                }

                errorListener.onError(error);
            }
        };

        vu request = new vu(method, url, responseListener, errorResponseListener) {
            @Override
            protected Map<String, String> n() throws ur {
                return params;
            }
        };
        return request;
    }
    
    protected String appendQueryParams(String url, Map params) {
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();
            int cnt = 1;
            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry) iterator.next();

                // The first pair starts with "?", later ones with "&". Keys and values are not
                // URL-encoded, and the order follows the map's iteration.
                if (cnt == 1) {
                    url += "?" + pair.getKey() + "=" + pair.getValue();
                }
                else {
                    url += "&" + pair.getKey() + "=" + pair.getValue();
                }

                // Removing while iterating clears the caller's map; an unmodifiable map throws
                // here.
                iterator.remove();
                cnt++;
            }
        }

        return url;
    }


    @Override
    protected void enqueue() {
        this.request = buildRequest();
        super.enqueue();
    }
}
