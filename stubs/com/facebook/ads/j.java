// Stand-in for the Facebook Audience Network interstitial (ProGuard name j): a() loads, a(l) sets
// the listener, b() says whether an ad is loaded, c() shows it. No ad is served: a() ends in the
// listener's a(ad, error), posted to the main looper (the project sets the listener after a());
// b() is always false and c() does nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class j implements b {

    private l listener;

    public j(Context context, String placementId) {
    }

    public void a(l listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(j.this, new d());
                }
            }
        });
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
