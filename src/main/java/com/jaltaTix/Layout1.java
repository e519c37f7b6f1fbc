/*
 * Home activity for template 1. onCreate sets the biz_template1 layout, shows a progress dialog
 * and starts a LastLanguageSaver thread. updateLayoutState then places a FrameButtonsMenu1Fragment
 * in the side menu, hides that menu for the WelcomeX view type and dismisses the dialog. A
 * MessageHandler tied to the activity maps message codes 0, 1 and 2 to error-and-finish, layout
 * build and restart.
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

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;
import com.sromku.simple.fb.SimpleFacebook;

import devTools.AppUtils;

import java.lang.ref.WeakReference;

public class Layout1 extends HomeActivity {


	/**
	 * Created during construction, so the messages it receives are handled on the thread that
	 * created the activity.
	 */
	final MessageHandler handler=new MessageHandler(this);

    @Override
    @SuppressLint("CommitTransaction")
    protected void updateLayoutState(){
        super.updateLayoutState();

        // Both menu views are null-checked, so layouts without them are tolerated; only the
        // WelcomeX view type hides them.
        if(viewType.equals("WelcomeX"))
        {
            // Hide the side menu for the WelcomeX template

            final View menuLayoutShade = findViewById(R.id.menuLayoutShade);
            if (menuLayoutShade != null) {
                menuLayoutShade.setVisibility(View.GONE);
            }
            final View linearLayout = findViewById(R.id.menuLayout);
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
        }

        // This lookup is not null-checked, so the layout must contain menuLayoutTopLine; the
        // second theme color gets alpha "33" through AppUtils.getColorWithAlpha.
        findViewById(R.id.menuLayoutTopLine).setBackgroundColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(),"33"));

        final FrameButtonsMenu1Fragment fragment=new FrameButtonsMenu1Fragment();
        this.initLayout(fragment,R.id.menuLayout);


        // Closes the progress dialog opened in onCreate once the menu fragment is in place.
        this.hideProgressDialog();
        this.showBackToAdminBar();
        showCredentialsIfNeeded();
    }


    /**
     * Static and holding only a weak reference, so pending messages do not keep a destroyed
     * activity alive; if the activity was collected, the message is dropped.
     */
    static class MessageHandler extends Handler
	{
		private final WeakReference<Layout1> layoutRef;
		public MessageHandler(Layout1 layout)
		{
			layoutRef = new WeakReference<Layout1>(layout);

		}
		@Override
		public void handleMessage(Message msg)
		{
			Layout1 layout = layoutRef.get();
			if (layout != null)
			{
			    layout.hideProgressDialog();
                // Code 0 shows errorMessage as an error toast and finishes, 1 builds the layout,
                // and 2 restarts with the saved intent extras; any other code just hides the
                // dialog.
                if(msg.what == 0){
                	AppUtils.showToast(layout,(ViewGroup) layout.findViewById(R.id.custom_toast_layout_id),layout.errorMessage, "error");
                    layout.finish();
                }
			    if(msg.what == 1){
                	layout.updateLayoutState();
                }
			    if(msg.what == 2){
                	layout.restartLayout(layout.intentExtras);
                }
                super.handleMessage(msg);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the SimpleFacebook singleton receive the results of requests started through it.
		SimpleFacebook.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerPushService();
		// Template number "1" is passed when reading the extras, before the content view is set.
		readIntentExtras("1");
		setContentView(R.layout.biz_template1);


        this.showProgressDialog("");
        // LastLanguageSaver gets this activity and runs on its own thread, so onCreate returns
        // without waiting for it.
        Thread thread = new Thread(new LastLanguageSaver(this));
        thread.start();

    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back calls goBack(true), but the event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack(true);
		}
		return super.onKeyDown(keyCode, event);
	}


}
