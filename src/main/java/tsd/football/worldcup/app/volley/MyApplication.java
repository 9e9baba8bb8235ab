/*
 * Keeps the running Application in a static field and owns one Volley queue. Requests go through
 * that queue once a caller gets the instance.
 */
package tsd.football.worldcup.app.volley;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley request queue every request goes through.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only when the platform creates the application, so getInstance returns null before
        // that.
        instance = this;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is made on the first request and reused afterwards. It is built on the
        // application context, so it does not hold on to any activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
