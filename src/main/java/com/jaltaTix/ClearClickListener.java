/*
 * Handles a tap on a type option of an attribute: the tapped view's AttributeTag names the element
 * and the index of its ValueObject in items. The tap clears the highlight in the option layout,
 * selects the option's value, highlights it and recomputes the price. It also tints the shared
 * clear button with the theme colour and gives it a one-shot handler that refreshes the attribute
 * views, reapplies the same selection, then removes itself and restores the button's saved colour.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.ValueObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.ArrayList;

class ClearClickListener implements View.OnClickListener{

    final BizInfoFragment owner;
    final View rootView;
    final ArrayList items;
    final TextView titleView;
    final LinearLayout layout;

    ClearClickListener(BizInfoFragment owner, View rootView, ArrayList items, TextView titleView, LinearLayout layout) {
        this.owner = owner;
        this.rootView = rootView;
        this.items = items;
        this.titleView = titleView;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        // elementId must parse as an int, and position must be a valid index into items, whose
        // entries are cast to ValueObject.
        final BizInfoFragment.AttributeTag tag = (BizInfoFragment.AttributeTag) v.getTag();
        final TextView clearView = (TextView) rootView.findViewById(R.id.elementsClear);
        // The clear button's own colour is kept once under its id as tag key, so repeated taps
        // never overwrite it with the theme colour restored later.
        if (clearView.getTag(R.id.elementsClear) == null) {
            clearView.setTag(R.id.elementsClear, clearView.getCurrentTextColor());
        }
        clearView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        clearView.setOnClickListener(view -> {
            owner.refreshAttributeViews(view);
            owner.selectAttribute(Integer.parseInt(tag.elementId), String.valueOf(((ValueObject) items.get(tag.position)).getValId()));
            owner.highlightTypeOption(tag.elementId, String.valueOf(((ValueObject) items.get(tag.position)).getValId()), titleView);
            owner.updatePriceFromAttributes();
            clearView.setOnClickListener(null);
            clearView.setTextColor((Integer) clearView.getTag(R.id.elementsClear));
        });

        // Clears the old highlight in the option layout before the new value is selected, so only
        // the tapped option stays highlighted.
        owner.clearTypeSelection(layout);

        owner.selectAttribute(Integer.parseInt(tag.elementId), String.valueOf(((ValueObject) items.get(tag.position)).getValId()));
        owner.highlightTypeOption(tag.elementId, String.valueOf(((ValueObject) items.get(tag.position)).getValId()), titleView);
        owner.updatePriceFromAttributes();
    }
}
