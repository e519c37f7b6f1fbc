// Stand-in for the InfiniteCycleViewPager library (com.gigamole.infinitecycleviewpager), which is
// not served by Maven Central: lets the app's code run. The vertical pager (paged the same way as the horizontal one).
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalInfiniteCycleViewPager extends InfiniteCycleViewPager {

    public VerticalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public VerticalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
