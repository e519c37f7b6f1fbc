/*
 * Runnable that shows the points prize sent by a friend over the current activity's content view.
 */
package com.jaltaTix;

import android.view.ViewGroup;

import app.forms.ScratchCardHelper;

import com.paptap.pt257911.R;

import org.json.JSONException;
import org.json.JSONObject;

class PointsToastTask implements Runnable {
    final HomeActivity activity;
    final JSONObject message;

    PointsToastTask(HomeActivity homeActivity, JSONObject message) {
        this.activity = homeActivity;
        this.message = message;
    }

    public void run() {
        int i;
        try {
            // The "data" field is itself a JSON string, so it is parsed again. For example, a data
            // string holding {"amount":5} gives 5, and any parse failure gives 0, which is still
            // shown.
            i = new JSONObject(this.message.getString("data")).getInt("amount");
        } catch (JSONException e) {
            e.printStackTrace();
            i = 0;
        }
        ScratchCardHelper.addPointsPrize((ViewGroup) this.activity.findViewById(android.R.id.content), this.activity.getLayoutInflater(), i, this.activity.getString(R.string.points_from_friend_text));
    }
}
