/*
 * Runs on each Timer tick and posts the given runnable to the handler's thread. When the main
 * activity's menuOpen flag is set, that tick is skipped, not queued for later.
 */
package com.market;

import android.os.Handler;

import java.util.TimerTask;

class PostingTimerTask extends TimerTask {

    final Runnable runnable;
    final Handler handler;
    final Main mainActivity;

    PostingTimerTask(Main activity, Handler handler, Runnable runnable)
    {
        this.mainActivity = activity;
        this.handler = handler;
        this.runnable = runnable;
    }

 	public void run(){
        if (!this.mainActivity.menuOpen){
            this.handler.post(this.runnable);
	}
	}
}
