/*
 * Home screen variant with a slide-out menu. onCreate shows a progress dialog and starts a
 * LanguageSaveTask on its own thread; MainHandler, held in the handler field, maps message codes
 * to work on the main thread, and code 1 runs updateLayoutState, which places ButtonsMenu3Fragment
 * in the menu container, hides the dialog and hooks the slide holder's listener.
 */
package com.jaltaTix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;
import com.sromku.simple.fb.SimpleFacebook;

import devTools.AppUtils;

import java.lang.ref.WeakReference;

public class Layout3 extends HomeActivity {

	final MainHandler handler = new MainHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerPushService();
		readIntentExtras("3");

		setContentView(R.layout.biz_template3);
		showProgressDialog("");
		new Thread(new LanguageSaveTask(this)).start();
	}
	
	@Override
	@SuppressLint("CommitTransaction")
	protected void updateLayoutState(){

		super.updateLayoutState();
		
		
		initLayout(new ButtonsMenu3Fragment(), R.id.menuLayout3);
		showBackToAdminBar();
		
		hideProgressDialog();	
			
		showCredentialsIfNeeded();

		slideHolder.setOnSlideListener(new ShadowVisibilityListener(this));

	}
	
	/**
	 * Closes the slide-out menu, but only once the slide holder exists.
	 */
	public void applyHeaderTheme(){
	
		if(slideHolder != null)
			slideHolder.close();

	}
	
	public void btn_list_click(View view){
	
		slideHolder.toggle();
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		SimpleFacebook.getInstance(this).onActivityResult(requestCode, responseCode, intent);
	}
	
	/**
	 * Holds the activity only weakly so a queued message doesn't keep a finished activity alive;
	 * if it has been collected the message is dropped.
	 */
	static class MainHandler extends Handler {


		private final WeakReference<Layout3> layoutRef;

		public MainHandler(Layout3 biz) {
			layoutRef = new WeakReference<Layout3>(biz);
		}

		@Override
		public void handleMessage(Message msg) {

			Layout3 biz = layoutRef.get();

			if(biz == null){
			
				return;
			}
			
			// The dialog is hidden for every code, including codes not handled below.
			biz.hideProgressDialog();

			// Code 0 shows errorMessage as an error toast and closes the screen; 1 builds the
			// layout; 2 restarts it with the saved intent extras.
			if(msg.what == 0){
				AppUtils.showToast(biz, (ViewGroup) biz.findViewById(R.id.custom_toast_layout_id), biz.errorMessage, "error");
				biz.finish();
			}

			if(msg.what == 1){

				biz.updateLayoutState();
			}
			
			
			if(msg.what == 2){
				
				biz.restartLayout(biz.intentExtras);
			}
			
			
			super.handleMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses run goBack(true) and then still reach the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			goBack(true);
		return  super.onKeyDown(keyCode, event);
	}
}
