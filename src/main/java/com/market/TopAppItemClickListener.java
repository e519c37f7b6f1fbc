/*
 * Opens the business info for the tapped item of the top_app array in the main activity's
 * homeData, passing the array and the tapped position to Main.openBizInfoFor.
 */
package com.market;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

class TopAppItemClickListener implements com.jess.ui.TwoWayAdapterView.OnItemClickListener
{
    final Main mainActivity;

    TopAppItemClickListener(Main activity)
    {
        this.mainActivity = activity;
    }

    @Override
    public void onItemClick(com.jess.ui.TwoWayAdapterView<?> parent, View v, int position,
                            long id) {
        JSONArray biz = new JSONArray();

        // If the key is missing, the error is only logged and the empty array is passed on.
        try {
            biz = this.mainActivity.homeData.getJSONArray("top_app");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Main.openBizInfoFor(this.mainActivity, biz, position);
    }
}
