// Stand-in for the com.gxz fork of PagerSlidingTabStrip, which is not served: the served
// com.astuetz PagerSlidingTabStrip already has every member the project calls (setViewPager,
// and the View ones), so this only renames it.
package com.gxz;

import android.content.Context;
import android.util.AttributeSet;

public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
