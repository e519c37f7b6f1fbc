/*
 * Sends the removal request for ConfirmClickListener's input and reports to Main's handler7:
 * message 11 when the reply is ok, otherwise message 0 with errorMessage set.
 */
package com.market;

import com.paptap.pt257911.R;

import devTools.ApiClient;

import org.json.JSONException;

class SubmitTask implements Runnable {
	SubmitTask(ConfirmClickListener adapter) {this.adapter = adapter;}
	final ConfirmClickListener adapter;
	public void run() {
		
		try{   
            
			String res="";
		
			try{
				// A JSONException keeps its own message as the error text; any other exception
				// falls to the outer catch with the communication error string.
				res=ApiClient.removeBiz(this.adapter.input, this.adapter.activity);
			}catch(JSONException err){this.adapter.activity.errorMessage = err.getMessage(); this.adapter.activity.handler7.sendEmptyMessage(0); return;}
			
			// Any reply other than exactly ok becomes the error text itself.
			if(res.equals("ok"))
				this.adapter.activity.handler7.sendEmptyMessage(11);		
			else
			{
				this.adapter.activity.errorMessage = res;
				this.adapter.activity.handler7.sendEmptyMessage(0);
			}
				
		}catch(Exception e) {
		
			this.adapter.activity.errorMessage = this.adapter.activity.getResources().getString(R.string.comunication_error);
			this.adapter.activity.handler7.sendEmptyMessage(0);
		}
	}
}
