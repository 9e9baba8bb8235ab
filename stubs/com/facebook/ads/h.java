// Stand-in for the Facebook Audience Network banner view (ProGuard name h). No ad is served: a()
// (load) ends in the listener's failure callback a(ad, error), posted to the main looper, so a
// listener set just after a() still gets it. The view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class h extends FrameLayout implements b {

    private e listener;

    public h(Context context, String placementId, g size) {
        super(context);
    }

    public void setAdListener(e listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(h.this, new d());
                }
            }
        });
    }
}
