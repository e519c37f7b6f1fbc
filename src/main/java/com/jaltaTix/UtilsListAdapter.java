/*
 * Renders each utility row of a PackMenuFragment menu. The base ArrayAdapter inflates or reuses
 * the row, then its label and icon are set from the BBUtilsObject at the same position in utils,
 * colored with the current theme's second color. The icon is an SVG whose URL is built from the
 * themeUrl preference and the theme name, loaded through the fragment's imageLoader.
 */
package com.jaltaTix;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.dataManagement.BBUtilsObject;
import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.ArrayList;
import java.util.List;

class UtilsListAdapter extends ArrayAdapter<BBUtilsObject> {
    
    final ArrayList utils;
    final PackMenuFragment fragment;
    
    UtilsListAdapter(final PackMenuFragment fragment, final Context context, final int resource, final int textViewResourceId, final List list, final ArrayList utils) {
        super(context, resource, textViewResourceId, list);
        this.fragment = fragment;
        this.utils = utils;
    }
    
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Items are read from utils, not from the list given to super, so both must share order
        // and utils must have at least as many entries as the adapter's count.
        final BBUtilsObject bbUtilsObject = (BBUtilsObject)this.utils.get(position);
        final View view = super.getView(position, convertView, parent);
        final TextView textView = (TextView)view.findViewById(android.R.id.text1);
        // parseColor throws IllegalArgumentException when getColor2 is not a color string it
        // accepts, such as #RRGGBB.
        textView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        textView.setText(bbUtilsObject.getFuLabel().trim());
        final ImageView imageView = (ImageView)view.findViewById(R.id.actionImage);
        final String iconName = String.format("%s.svg", bbUtilsObject.getFuIcon());
        // For icon "cart" and theme "t1" this gives <themeUrl>/templates/t1/cart.svg.
        final String iconUrl = String.format("%s/templates/%s/%s", AppUtils.getPreference("themeUrl", this.fragment.activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName(), iconName);
        this.fragment.imageLoader.loadSvg(iconUrl, iconName, imageView, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), 27, 27);
        return view;
    }
}
