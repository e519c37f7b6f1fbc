// Stand-in for the SlideHolder side-menu widget (com.agimind.widget), which is not served by Maven
// Central: lets the app's code run. Holds two children, the menu first and the content second;
// opening slides the content aside by the menu's width.
package com.agimind.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlideHolder extends FrameLayout {

    public interface OnSlideListener {
        void onSlideCompleted(boolean opened);
    }

    private OnSlideListener listener;
    private boolean opened = false;
    private boolean allowInterceptTouch = true;
    private float speed = 1.0f;

    public SlideHolder(Context context) {
        super(context);
    }

    public SlideHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public void setAllowInterceptTouch(boolean allow) {
        this.allowInterceptTouch = allow;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle() {
        if (opened) {
            close();
        } else {
            open();
        }
    }

    public void open() {
        slide(true);
    }

    public void close() {
        slide(false);
    }

    private void slide(boolean open) {
        opened = open;
        View menu = getChildCount() > 1 ? getChildAt(0) : null;
        View content = getChildCount() > 1 ? getChildAt(1) : (getChildCount() > 0 ? getChildAt(0) : null);
        if (menu != null) {
            menu.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
        }
        if (content != null) {
            float offset = open && menu != null ? menu.getWidth() : 0;
            content.animate().translationX(offset).setDuration((long) (250 / Math.max(speed, 0.1f)));
        }
        if (listener != null) {
            listener.onSlideCompleted(open);
        }
    }
}
