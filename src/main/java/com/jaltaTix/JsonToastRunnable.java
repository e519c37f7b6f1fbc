/*
 * Shows a points prize over the activity's content: the payload's data field is itself a JSON
 * string, parsed for an amount and a text that both go to ScratchCardHelper.addPointsPrize.
 */
package com.jaltaTix;

import android.view.ViewGroup;

import app.forms.ScratchCardHelper;

import org.json.JSONException;
import org.json.JSONObject;

class JsonToastRunnable implements Runnable{
	
	final HomeActivity activity;
	final JSONObject json;
	
	JsonToastRunnable(HomeActivity activity, JSONObject json){
		this.activity = activity;
		this.json = json;
	}
	
	@Override
	public void run() {
		
		String text = "";
		int amount = 0;
		
		// On a parse error the prize is still added with empty text; amount stays 0 unless it was
		// read before the text lookup failed.
		try {
			JSONObject mDataJsonObject = new JSONObject(this.json.getString("data"));
			amount = mDataJsonObject.getInt("amount");
			text = mDataJsonObject.getString("text");
		} catch( JSONException je) {
			je.printStackTrace();
			text = "";
		}
		
		ViewGroup containerView = (ViewGroup) activity.findViewById(android.R.id.content);
		
		ScratchCardHelper.addPointsPrize(containerView, activity.getLayoutInflater(), amount, text);
		
	}
	
}
