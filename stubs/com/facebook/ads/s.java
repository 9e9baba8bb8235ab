// Stand-in for the Facebook Audience Network native ads loader (ProGuard name s): built with a
// placement id and a number of ads, a(s.a) sets the listener, a(o.b) loads. No ad is served: the
// load ends in the listener's a(error), posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class s {

    private a listener;

    public s(Context context, String placementId, int count) {
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void a(o.b cacheFlag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new d());
                }
            }
        });
    }

    /** The listener: a() when the ads have loaded, a(error) when they failed. */
    public interface a {

        void a();

        void a(d error);
    }
}
