// Stand-in for the Facebook Audience Network banner size (ProGuard name g); the project uses only
// the constant c.
package com.facebook.ads;

public final class g {

    public static final g c = new g();

    private g() {
    }
}
