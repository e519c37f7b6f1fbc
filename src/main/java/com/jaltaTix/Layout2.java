/*
 * Home activity for template 2, whose side menu is an overlay that slides in from the left.
 * onCreate sets biz_template2, shows a progress dialog and starts a LastLanguageSaver thread.
 * updateLayoutState puts a FrameButtonsMenu2Fragment into the menuLayout2 overlay and dismisses
 * the dialog. btn_list_click slides the overlay and its shadow in, and applyHeaderTheme slides the
 * overlay out when it is visible. A weakly bound MessageHandler turns message codes 0, 1 and 2
 * into error-and-finish, layout build and restart.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;
import com.sromku.simple.fb.SimpleFacebook;

import devTools.AppUtils;

import java.lang.ref.WeakReference;

public class Layout2 extends HomeActivity {


    /**
     * Does nothing unless menuLayout2 exists and is visible. The slide_out_left animation reports
     * to an OverlayHideListener that is given the overlay; starting the animation alone leaves the
     * view visible.
     */
    public void applyHeaderTheme(){



        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.menuLayout2);
        if( frameLayout!=null&&frameLayout.getVisibility()==View.VISIBLE) {

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
            animation.setAnimationListener(new OverlayHideListener(this,frameLayout));

            frameLayout.startAnimation(animation);
        }
    }

    /**
     * Click handler that shows the shadow and the overlay, then plays slide_in_left. Neither
     * lookup is null-checked, so both views must be in the layout.
     */
    public void btn_list_click(View view){

        LinearLayout shadow=(LinearLayout) findViewById(R.id.layout2Shadow);
        shadow.setVisibility(View.VISIBLE);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.menuLayout2);

        frameLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        frameLayout.startAnimation(animation);


    }

    /**
     * Built during construction on the activity's thread, so messages are handled there.
     */
    final MessageHandler handler=new MessageHandler(this);

    @Override
    @SuppressLint("CommitTransaction")
    protected void updateLayoutState(){
        super.updateLayoutState();

        // A new menu fragment is created on every call, including when message code 1 rebuilds the
        // layout.
        final FrameButtonsMenu2Fragment fragment=new FrameButtonsMenu2Fragment();
        this.initLayout(fragment,R.id.menuLayout2);


        this.showBackToAdminBar();

        this.hideProgressDialog();
        showCredentialsIfNeeded();


    }


    /**
     * Holds only a weak reference, so queued messages cannot keep a destroyed activity alive;
     * messages arriving after collection are ignored.
     */
    static class MessageHandler extends Handler
    {
        private final WeakReference<Layout2> layoutRef;
        public MessageHandler(Layout2 layout)
        {
            layoutRef = new WeakReference<Layout2>(layout);

        }
        @Override
        public void handleMessage(Message msg)
        {
            Layout2 layout = layoutRef.get();
            if (layout != null)
            {
                layout.hideProgressDialog();
                // Code 0 toasts errorMessage and finishes, 1 reruns updateLayoutState, and 2
                // restarts with intentExtras; other codes only hide the dialog.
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
        // Forwards the result to the SimpleFacebook singleton for requests it started.
        SimpleFacebook.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerPushService();
        // "2" names this template when reading the extras, which happens before the content view
        // is set.
        readIntentExtras("2");
        setContentView(R.layout.biz_template2);

        this.showProgressDialog("");
        // LastLanguageSaver runs on a separate thread with this activity. The dialog stays up
        // until updateLayoutState or a handler message hides it.
        Thread thread = new Thread(new LastLanguageSaver(this));
        thread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // goBack(true) runs, and the key event still reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

}
