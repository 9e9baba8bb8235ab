// Stand-in for the Facebook Audience Network native ad (ProGuard name o); the project uses only
// its media-cache choice o.b.e, passed to s.a(...).
package com.facebook.ads;

public final class o {

    private o() {
    }

    public enum b {
        e
    }
}
