/*
 * Submits the search bar when the keyboard's search action fires. It hides the keyboard and opens
 * Main in the "searchlist" layout with the typed text and the market data. It then clears and
 * hides the search bar.
 */
package com.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final EditText searchText;
    final LinearLayout searchLayout;
    final BaseActivity activity;

    SearchEditorActionListener(BaseActivity activity, EditText searchText, LinearLayout searchLayout) {
        this.activity = activity;
        this.searchText = searchText;
        this.searchLayout = searchLayout;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            Intent mainIntent = new Intent(activity, Main.class);
            Bundle bundle = new Bundle();
            // The query is read before the field is cleared below, and an empty query is sent as
            // is.
            bundle.putString("search_string", searchText.getText().toString());
            bundle.putString("layout", "searchlist");
            bundle.putSerializable("market_data", activity.marketData);
            mainIntent.putExtras(bundle);
            activity.startActivityForResult(mainIntent, 1);
            searchText.setText("");
            searchLayout.setVisibility(View.GONE);
            // On a search list screen, this one finishes so the new results replace the old ones
            // rather than stacking on them; other screens stay underneath.
            if (activity.layout.equals("searchlist")) {
                activity.finish();
            }
            return true;
        }
        // Other editor actions return false, so default handling still applies.
        return false;
    }
}
