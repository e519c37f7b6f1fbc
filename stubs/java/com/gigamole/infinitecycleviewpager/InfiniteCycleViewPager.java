// Stand-in for the InfiniteCycleViewPager library (com.gigamole.infinitecycleviewpager), which is
// not served by Maven Central: lets the app's code run. A plain ViewPager whose pages are scaled
// between the min and max page scale; getRealItem() gives the adapter index of the current page.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class InfiniteCycleViewPager extends ViewPager {

    private float minPageScale = 0.55f;
    private float maxPageScale = 0.8f;
    private float minPageScaleOffset = 30.0f;

    public InfiniteCycleViewPager(Context context) {
        super(context);
        init();
    }

    public InfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float distance = Math.min(1.0f, Math.abs(position));
                float scale = maxPageScale - (maxPageScale - minPageScale) * distance;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    public void setMinPageScale(float minPageScale) {
        this.minPageScale = minPageScale;
    }

    public void setMaxPageScale(float maxPageScale) {
        this.maxPageScale = maxPageScale;
    }

    public void setMinPageScaleOffset(float minPageScaleOffset) {
        this.minPageScaleOffset = minPageScaleOffset;
    }

    public int getRealItem() {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        return count == 0 ? 0 : getCurrentItem() % count;
    }
}
