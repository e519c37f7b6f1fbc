/*
 * Searches businesses for Main's searchText and stores the rows in favoriteRows, then sends
 * message 13 to handler7; any exception sets errorMessage to the communication error and sends 0.
 */
package com.market;

import com.paptap.pt257911.R;

import devTools.ApiClient;

class LoadFavoritesTask implements Runnable {
	LoadFavoritesTask(Main activity) {this.activity = activity;}
	final Main activity;
	@Override
	public void run() {		
		try{
		    activity.favoriteRows = ApiClient.searchBizRows(this.activity.searchText, this.activity);
			activity.handler7.sendEmptyMessage(13);	
		}catch(Exception e) {
			activity.errorMessage = this.activity.getResources().getString(R.string.comunication_error);
			activity.handler7.sendEmptyMessage(0);
		}
	}
}
