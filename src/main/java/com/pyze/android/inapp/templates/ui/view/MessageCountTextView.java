package com.pyze.android.inapp.templates.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows which page of the in-app messages is on screen, as "page/total". */
public class MessageCountTextView extends TextView {
    public MessageCountTextView(Context context) {
        super(context);
    }

    public MessageCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPage(int page, int total) {
        setText(page + "/" + total);
    }
}
