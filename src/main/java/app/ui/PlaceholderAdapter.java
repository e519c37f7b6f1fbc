/*
 * A BaseAdapter that reports zero items, so a list bound to it stays empty. getItem returns null,
 * getItemId returns -1 and getView returns null for any position.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

@SuppressLint({"ParserError", "ParserError"})
public class PlaceholderAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return null;
    }
}
