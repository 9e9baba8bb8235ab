// Stand-in for the Facebook Audience Network view that shows the native ads of an s (ProGuard name
// p). Since no ad is served it is never filled; it is an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class p extends FrameLayout {

    public p(Context context, s ads, q.a type) {
        super(context);
    }
}
