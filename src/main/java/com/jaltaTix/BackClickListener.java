package com.jaltaTix;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.forms.BizDataHelper;

import com.biz.dataManagement.BizDataManager;

import devTools.WebSocketManager;

class BackClickListener implements View.OnClickListener{

    final HomeActivity home;
    final RelativeLayout layout;
    final TextView labelView;

    BackClickListener(HomeActivity home, RelativeLayout layout, TextView labelView) {
        this.home = home;
        this.layout = layout;
        this.labelView = labelView;
    }

    @Override
    public void onClick(View view) {

        // When resetVerifyStage lowers verifyStage, as ClientRegistrationActivity's does, the
        // stage-3 block below is skipped on this tap.
        if (home.verifyStage == 2) {
            home.resetVerifyStage();
        }

        if (home.verifyStage == 3) {
            home.credentialsParent.removeView(home.credentialsView);
            home.credentialsShown = false;

            // A visible layout slides out to the left over 500 ms and AnimationEndListener takes
            // over. Otherwise the client is forgotten right away.
            if (layout != null && layout.getVisibility() == View.VISIBLE) {
                layout.animate().translationX(-layout.getWidth()).setDuration(500).setListener(new AnimationEndListener(BackClickListener.this));
            } else {

                // The progress dialog is shown before the forget-me and the customer reload. Its
                // callback result goes to home.onResult.
                home.showProgressDialog("");
                WebSocketManager.sendForgetMe();
                BizDataHelper.loadCustomer(((errCode, errMsg) -> home.onResult(errCode,errMsg)),
                        BizDataManager.currentBiz.getBizid(), BackClickListener.class.getSimpleName(), false);

                if(labelView != null)
                    labelView.setVisibility(View.VISIBLE);
                home.notifyFragments(83,null);
            }
        }
    }
}
