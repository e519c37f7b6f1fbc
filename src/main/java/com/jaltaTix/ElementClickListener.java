/*
 * Handles a tap on a colour option of an attribute: the tapped view's AttributeTag gives the
 * element id and the index of its ValueObject in items. The tap clears the highlight in the footer
 * layout, selects the option's value, highlights it through highlightColorOption with the top,
 * title and content views, and recomputes the price. It also tints the shared clear button with
 * the theme colour and gives it a one-shot handler that refreshes the attribute views and
 * reapplies the same selection before removing itself and restoring the button's saved colour.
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

class ElementClickListener implements View.OnClickListener{

    final BizInfoFragment owner;
    final View rootView;
    final ArrayList items;
    final LinearLayout topLayout;
    final TextView titleView;
    final LinearLayout contentLayout;
    final LinearLayout footerLayout;

    ElementClickListener(BizInfoFragment buyNowFragment, View rootView, ArrayList items, LinearLayout topLayout, TextView titleView, LinearLayout contentLayout, LinearLayout footerLayout) {
        this.owner = buyNowFragment;
        this.rootView = rootView;
        this.items = items;
        this.topLayout = topLayout;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    public void onClick(View v) {

        // The tag fields are copied into final locals so the clear handler below can capture them.
        BizInfoFragment.AttributeTag tag = (BizInfoFragment.AttributeTag) v.getTag();

        final String elementId = tag.elementId;
        final int position = tag.position;

        final TextView clearView = (TextView) rootView.findViewById(R.id.elementsClear);

        // The clear button's own colour is kept once, before an option first colours it.
        if (clearView.getTag(R.id.elementsClear) == null) {
            clearView.setTag(R.id.elementsClear, clearView.getCurrentTextColor());
        }
        // The clear button takes the theme's third colour each tap; the colour saved above is what
        // the clear handler restores.
        clearView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        // One-shot handler: after it runs, the button loses its listener and gets its saved colour
        // back until another option is tapped.
        clearView.setOnClickListener(view -> {
            owner.refreshAttributeViews(view);
            owner.selectAttribute(Integer.parseInt(elementId),String.format("%s",((ValueObject) items.get(position)).getValId()));
            // Passes the option's value data along with its id so the top, title and content views
            // can show that colour option.
            owner.highlightColorOption(elementId,String.format("%s",((ValueObject) items.get(position)).getValId()),((ValueObject) items.get(position)).getValData(), topLayout, titleView, contentLayout);
            owner.updatePriceFromAttributes();
            clearView.setOnClickListener(null);
            clearView.setTextColor((Integer) clearView.getTag(R.id.elementsClear));
        });
        // Clears the old colour highlight in the footer before the new one is applied, so only the
        // tapped option stays highlighted.
        owner.clearColorSelection(footerLayout);
        owner.selectAttribute(Integer.parseInt(elementId),String.format("%s",((ValueObject) items.get(position)).getValId()));
        owner.highlightColorOption(elementId,String.format("%s",((ValueObject) items.get(position)).getValId()),((ValueObject) items.get(position)).getValData(), topLayout, titleView, contentLayout);
        owner.updatePriceFromAttributes();

    }
}
