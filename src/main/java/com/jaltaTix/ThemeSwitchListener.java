/*
 * Reacts to a switch. When it is checked, the background takes the current theme's color5 and the
 * label gets the owner's submit click listener. When it is unchecked, the same color is applied
 * through AppUtils.parseColorSafe and the label's click handler is removed.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;

class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final HomeActivity owner;
    final GradientDrawable background;
    final TextView label;

    ThemeSwitchListener(HomeActivity owner, GradientDrawable background, TextView label)
    {
        this.owner = owner;
        this.background = background;
        this.label = label;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked)
        {
            // Color.parseColor throws IllegalArgumentException on a malformed color string.
            background.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
            label.setOnClickListener(owner.submitClickListener);
        }

        else
        {
            background.setColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
            label.setOnClickListener(null);
        }
    }
}
