package com.market;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

class TopAppItemClickListener implements com.jess.ui.j.c_2
{
    final Main mainActivity;

    TopAppItemClickListener(Main activity)
    {
        this.mainActivity = activity;
    }

    @Override
    public void a(com.jess.ui.j parent, View v, int position,
                            long id) {
        JSONArray biz = new JSONArray();

        try {
            biz = this.mainActivity.homeData.getJSONArray("top_app");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If "top_app" is missing, startBiz still runs, with an empty array and the clicked
        // position.
        this.mainActivity.startBiz(biz, position);
    }
}
