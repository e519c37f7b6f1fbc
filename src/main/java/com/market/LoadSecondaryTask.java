/*
 * Fetches the rows for Main's categoryId into favoriteRows and sends message 9 to handler7; any
 * exception instead sets errorMessage to the communication error text and sends 0.
 */
package com.market;

import com.paptap.pt257911.R;

import devTools.ApiClient;

class LoadSecondaryTask implements Runnable {
	LoadSecondaryTask(Main activity) {this.activity = activity;}
	final Main activity;
	@Override
	public void run() {		
		try{
		    activity.favoriteRows = ApiClient.fetchSecondaryRows(activity.categoryId,activity); 
			activity.handler7.sendEmptyMessage(9);	
		}catch(Exception e) {
			activity.errorMessage = this.activity.getResources().getString(R.string.comunication_error);
			activity.handler7.sendEmptyMessage(0);
		}
	}
}
