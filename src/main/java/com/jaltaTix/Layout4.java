/*
 * Home screen variant whose actions panel opens by shrinking the main container to 80% and sliding
 * it right by half the screen width while the actions list fades in. expandActions opens it,
 * applyHeaderTheme closes it, and the expanded flag picks between them when the list button is
 * pressed. While open, a shadow view is shown whose click closes the panel through
 * ShadowClickListener. Startup shows a progress dialog and starts a LanguageSaveRunnable thread,
 * and MainHandler maps codes 0, 1 and 2 to error and finish, layout build, and restart.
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
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import com.paptap.pt257911.R;
import com.sromku.simple.fb.SimpleFacebook;

import devTools.AppUtils;

import java.lang.ref.WeakReference;
import AppConfig.JsonUtils;

public class Layout4 extends HomeActivity {

	/**
	 * True while the actions panel is open; set by expandActions and cleared by applyHeaderTheme.
	 */
	private boolean expanded = false;
	final MainHandler handler = new MainHandler(this);
	
	private ScrollView actionsScroll;
	private LinearLayout shadowView;
	/**
	 * Rightward shift of the main container when open, set in updateLayoutState to half the screen
	 * width, e.g. 540 px on a 1080 px screen; until then it is 0, so an early expand only scales.
	 */
	private float actionsOffset;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerPushService();
		readIntentExtras("4");
			
		setContentView(R.layout.biz_template4);	
		showProgressDialog("");
		new Thread(new LanguageSaveRunnable(this)).start();
	}
	
	@Override
	@SuppressLint("CommitTransaction")
	protected void updateLayoutState(){

		super.updateLayoutState();
		
		initLayout(new ButtonsMenu4Fragment(), R.id.menuLayout4);
		showBackToAdminBar();
		
		hideProgressDialog();
		actionsOffset = JsonUtils.screenWidth * 0.5f;
		
		showCredentialsIfNeeded(); 
	}
	
		
	public void applyHeaderTheme(){
	
		// Views are looked up on each call, so closing works even if expandActions has never run.
		actionsScroll = (ScrollView) findViewById(R.id.actionsVerticalScroll);
		shadowView = (LinearLayout) findViewById(R.id.shadow);
		shadowView.setVisibility(View.GONE);
		expanded = false;

		
		// Returns scale to 1 and translation to 0 while the actions list fades out; the fade joins
		// the same set so both start together.
		AnimatorSet set = createScaleAnimator(containerMain, 1.0f, 1.0f, 0.0f);
		set.playTogether(new Animator[]{createAlphaAnimator(actionsScroll, 0.0f)});

		set.start();
		
		// Drops the click listener so the hidden shadow no longer closes anything.
		shadowView.setOnClickListener(null);

	}
	
	public void btn_list_click(View view){
		
		if(expanded)
			applyHeaderTheme();
		else
			expandActions();
	}
	
	public void expandActions(){
		actionsScroll = (ScrollView) findViewById(R.id.actionsVerticalScroll);
		shadowView = (LinearLayout) findViewById(R.id.shadow);
		shadowView.setVisibility(View.VISIBLE);
		expanded = true;
		
		// Shrinks to 0.8 and shifts right by actionsOffset, e.g. 540 px, while the actions list
		// fades to fully opaque.
		AnimatorSet set = createScaleAnimator(containerMain, 0.8f, 0.8f, actionsOffset);
		set.playTogether(new Animator[]{createAlphaAnimator(actionsScroll, 1.0f)});

		set.start();
		shadowView.setOnClickListener(new ShadowClickListener(this));
	}
	
	/**
	 * Builds a 250 ms decelerating set that animates the view's scaleX, scaleY and translationX
	 * from their current values to the given end values.
	 */
	private AnimatorSet createScaleAnimator(View view, float scaleX, float scaleY, float offset){
		AnimatorSet scale = new AnimatorSet();
		
		scale.playTogether(
				ObjectAnimator.ofFloat(view, "scaleX", scaleX),
				ObjectAnimator.ofFloat(view, "scaleY", scaleY),
				ObjectAnimator.ofFloat(view, "translationX", offset)
				);
		Interpolator interpolator = AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator);
		scale.setInterpolator(interpolator);
		scale.setDuration(250);
		
		return scale;
		
	}
	
	/**
	 * Builds a 250 ms fade of the view's alpha from its current value to the given one.
	 */
	private AnimatorSet createAlphaAnimator(View view, float alpha){
		
		AnimatorSet alphaAnim = new AnimatorSet();
		
		alphaAnim.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", alpha)});
		alphaAnim.setDuration(250);
		
		return alphaAnim;
		
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		SimpleFacebook.getInstance(this).onActivityResult(requestCode, responseCode, intent);
	}

	/**
	 * Weak reference keeps queued messages from holding a finished activity; messages arriving
	 * after collection are dropped, and the dialog is hidden for any code.
	 */
	static class MainHandler extends Handler {


		private final WeakReference<Layout4> layoutRef;

		public MainHandler(Layout4 biz) {
			layoutRef = new WeakReference<Layout4>(biz);
		}

		@Override
		public void handleMessage(Message msg) {

			Layout4 biz = layoutRef.get();

			if(biz == null){
			
				return;
			}
			
			biz.hideProgressDialog();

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
