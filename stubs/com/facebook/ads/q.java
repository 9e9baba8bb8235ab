// Stand-in for the Facebook Audience Network native ad view (ProGuard name q); the project uses
// only its layout type q.a.HEIGHT_120, passed to p.
package com.facebook.ads;

public final class q {

    private q() {
    }

    public enum a {
        HEIGHT_120
    }
}
