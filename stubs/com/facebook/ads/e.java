// Stand-in for the Facebook Audience Network ad listener (ProGuard name e), as the project's
// anonymous listeners override it: a(ad) loaded, a(ad, error) failed, b(ad) and c(ad) the other
// two events. Here only a(ad, error) is ever called.
package com.facebook.ads;

public interface e {

    void a(b ad);

    void a(b ad, d error);

    void b(b ad);

    void c(b ad);
}
