/*
 * Fetches the market rows into Main's favoriteRows and sends message 8 to handler7; any exception
 * instead sets errorMessage to the communication error text and sends 0.
 */
package com.market;

import com.paptap.pt257911.R;

import devTools.ApiClient;

class LoadMarketTask implements Runnable {
	LoadMarketTask(Main activity) {this.activity = activity;}
	final Main activity;
	@Override
	public void run() {		
		try{
			this.activity.favoriteRows = ApiClient.fetchMarketRows(activity); 
			this.activity.handler7.sendEmptyMessage(8);	
		}catch(Exception e) {
			this.activity.errorMessage = this.activity.getResources().getString(R.string.comunication_error);
			this.activity.handler7.sendEmptyMessage(0);
		}
	}
}
