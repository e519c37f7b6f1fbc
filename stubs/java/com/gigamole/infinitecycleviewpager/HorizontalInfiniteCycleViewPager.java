// Stand-in for the InfiniteCycleViewPager library (com.gigamole.infinitecycleviewpager), which is
// not served by Maven Central: lets the app's code run. The horizontal pager.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalInfiniteCycleViewPager extends InfiniteCycleViewPager {

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
