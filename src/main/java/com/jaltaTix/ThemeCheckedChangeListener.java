/*
 * Ties a checkbox in ClientRegistrationActivity to a submit label. While the box is checked, the
 * label uses the activity's submitClickListener. When it is unchecked, the label's click listener
 * is removed, so taps on it do nothing.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;

class ThemeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ClientRegistrationActivity activity;
    final GradientDrawable background;
    final TextView label;

    ThemeCheckedChangeListener(
            ClientRegistrationActivity clientRegistrationActivity,
            GradientDrawable gradientDrawable,
            TextView textView
            ) {
        this.activity = clientRegistrationActivity;
        this.background = gradientDrawable;
        this.label = textView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked) {
            // Both branches paint the background with the business theme's color3, or with a fixed
            // fallback color string when no business is loaded. Only the parser differs.
            background.setColor(Color.parseColor(BizDataManager.currentBiz==null?"#00a8c4":BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            label.setOnClickListener(activity.submitClickListener);
        }else{
            background.setColor(AppUtils.parseColorSafe((BizDataManager.currentBiz==null?"#00a8c4":BizDataManager.currentBiz.getThemeObject().getTarget().getColor3())));
            label.setOnClickListener(null);
        }
    }
}
