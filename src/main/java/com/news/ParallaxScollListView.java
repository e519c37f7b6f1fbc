package com.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List of the feed story screen whose header image stretches when the list is pulled down past its
 * top (up to the bounds ratio of its height) and springs back on release; while scrolling, the
 * header's icon, name and shade fade out as the header leaves the screen.
 */
public class ParallaxScollListView extends ListView implements AbsListView.OnScrollListener {
    private ImageView imageView;
    private int imageViewHeight = -1;
    private double zoomRatio = 1.0;
    private ImageView headerIcon;
    private TextView headerName;
    private LinearLayout headerShade;

    public ParallaxScollListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public ParallaxScollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    /** How far the header image may stretch, as a multiple of its normal height. */
    public void setViewsBounds(double ratio) {
        zoomRatio = ratio;
    }

    public void setParallaxImageView(ImageView image) {
        imageView = image;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setHeaderViews(ImageView icon, TextView name, LinearLayout shade) {
        headerIcon = icon;
        headerName = name;
        headerShade = shade;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (imageView != null && isTouchEvent && deltaY < 0) {
            if (imageViewHeight < 0) {
                imageViewHeight = imageView.getHeight();
            }
            int height = imageView.getHeight() - deltaY / 2;
            if (height <= imageViewHeight * zoomRatio) {
                imageView.getLayoutParams().height = height;
                imageView.requestLayout();
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && imageView != null && imageViewHeight > 0
                && imageView.getHeight() > imageViewHeight) {
            imageView.getLayoutParams().height = imageViewHeight;
            imageView.requestLayout();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View header = getChildAt(0);
        if (header == null || firstVisibleItem != 0 || header.getHeight() == 0) {
            return;
        }
        float alpha = Math.max(0f, 1f + (float) header.getTop() / header.getHeight());
        if (headerIcon != null) headerIcon.setAlpha(alpha);
        if (headerName != null) headerName.setAlpha(alpha);
        if (headerShade != null) headerShade.setAlpha(alpha);
    }
}
