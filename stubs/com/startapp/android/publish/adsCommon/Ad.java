// Stand-in for the StartApp ad base type that its ad listeners receive.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
