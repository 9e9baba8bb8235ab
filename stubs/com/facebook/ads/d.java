// Stand-in for the Facebook Audience Network ad error (ProGuard name d), handed to the failure
// callbacks. The project only passes it along, so it carries nothing.
package com.facebook.ads;

public final class d {

    d() {
    }
}
