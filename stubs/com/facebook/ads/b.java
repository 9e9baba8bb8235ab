// Stand-in for the Facebook Audience Network ad type that its listeners receive (ProGuard name b).
// No ad is served here.
package com.facebook.ads;

public interface b {
}
