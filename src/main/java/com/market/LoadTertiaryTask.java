/*
 * Fetches the rows for Main's subCategoryId into favoriteRows and sends message 10 to handler7;
 * any exception instead sets errorMessage to the communication error text and sends 0.
 */
package com.market;

import com.paptap.pt257911.R;

import devTools.ApiClient;

class LoadTertiaryTask implements Runnable {
	LoadTertiaryTask(Main activity) {this.activity = activity;}
	final Main activity;
	@Override
	public void run() {		
		try{
		    activity.favoriteRows = ApiClient.fetchTertiaryRows(activity.subCategoryId,activity); 
			activity.handler7.sendEmptyMessage(10);	
		}catch(Exception e) {
			activity.errorMessage = this.activity.getResources().getString(R.string.comunication_error);
			activity.handler7.sendEmptyMessage(0);
		}
	}
}
