/*
 * Fills a list of business modules. ArrayAdapter inflates or reuses each row, and then its text
 * and icon are overwritten from the module at the same position in the fragment's packs list. Both
 * are tinted with the current business theme's second color.
 */
package com.jaltaTix;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;

import java.util.List;

class BizModAdapter extends ArrayAdapter<PTBizModData> {
    final PackMenuFragment2 fragment;

    BizModAdapter(PackMenuFragment2 fragment, Context context, int resource, int textViewResourceId, List list) {
        super(context, resource, textViewResourceId, list);
        this.fragment = fragment;
    }

    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The row's data comes from fragment.packs, not from the adapter's own list, so packs has
        // to hold an entry for every position the adapter reports.
        PTBizModData modData = (PTBizModData) this.fragment.packs.get(position);
        View v = super.getView(position, convertView, parent);
        TextView text = (TextView) v.findViewById(android.R.id.text1);
        text.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        text.setText(modData.getBizModName());
        ImageView icon = (ImageView) v.findViewById(R.id.actionImage);
        // If the lookup, load or tint fails, the error is logged and the row is still returned,
        // keeping whatever icon the view already had.
        try {
            // Module icons are drawables named "mod<id>"
            int identifier = this.fragment.getResources().getIdentifier(String.format("mod%s", modData.getBizModId()), "drawable", this.fragment.activity.getPackageName());
            Picasso.with(this.fragment.activity).load(identifier).into(icon);
            AppUtils.tintImage(icon, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return v;
    }
}
