/*
 * Handles taps on the one-button fragment's main button by building a ContactActions for the
 * fragment's configuration and choosing what to run. When the action is available, an
 * "addAppointment" action selector opens the personal-zone calendar for a result (request code 2),
 * an "openModule" regular selector opens the configured entity, and any other regular selector is
 * passed to the handler. When it is not available, the action selector is performed instead.
 */
package com.jaltaTix;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.forms.LevelParser;

import com.biz.dataManagement.BizDataManager;
import com.global.ContactActions;
import com.paptap.pt257911.R;

class ActionClickListener2 implements View.OnClickListener {
    final OneButtonFragment fragment;

    ActionClickListener2(OneButtonFragment oneButtonFragment) {
        this.fragment = oneButtonFragment;
    }

    public void onClick(View view) {
        String regularSelector = this.fragment.config.getRegularSelector();
        // pendingAction and actionHandler are stored on the fragment so that
        // OneButtonFragment.onActivityResult can replay the same action after the calendar returns
        // with an OK result.
        this.fragment.pendingAction = this.fragment.config.getActionSeclector();
        this.fragment.actionHandler = new ContactActions(this.fragment.getActivity(), this.fragment.config);
        if (this.fragment.actionHandler.isActionAvailable()) {
            if (this.fragment.config.getActionSeclector().equals("addAppointment")) {
                Intent intent = new Intent(this.fragment.getActivity(), PersonalZonePopUpActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ms_view_type", "My_Calendar");
                bundle.putString("biz_mod_mod_name", LevelParser.getModuleName(BizDataManager.currentBiz, "appointments"));
                bundle.putString("imageName", "mod17.svg");
                intent.putExtra("extras", bundle);
                // From API 21 the fragment starts the activity with a scene transition. Below
                // that, the activity starts it and a slide-up animation is applied instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    this.fragment.startActivityForResult(intent, 2, ActivityOptions.makeSceneTransitionAnimation(this.fragment.getActivity()).toBundle());
                } else {
                    this.fragment.getActivity().startActivityForResult(intent, 2);
                    this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                }
            } else if (regularSelector.equals("openModule")) {
                this.fragment.openModule(this.fragment.config.getEntityId());
            } else {
                try {
                    this.fragment.actionHandler.performAction(regularSelector);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no available action, the action selector is performed rather than the regular
            // selector, and exceptions are printed and swallowed.
            try {
                this.fragment.actionHandler.performAction(this.fragment.pendingAction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
