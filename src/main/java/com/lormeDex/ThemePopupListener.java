/*
 * Opens a popup previewing a tapped theme: its preview images are shown in a ViewPager in reverse
 * order, and the popup's OK button gets a ThemeSelectClickListener for the same theme.
 */
package com.lormeDex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.ui.ImagePagerAdapter;
import app.ui.ThemeAdapter;
import com.biz.dataManagement.PTBizThemeObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import org.json.JSONArray;

class ThemePopupListener implements ThemeAdapter.ThemeClickCallback {

    final ThemeStyleFragment fragment;

    ThemePopupListener(ThemeStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThemeClick(PTBizThemeObject themeObject) {
        ((MyApp) fragment.getActivity()).openPopup("", true);
        LinearLayout popData = fragment.getActivity().findViewById(R.id.popupData);
        // With attachToRoot true, inflate returns popData itself, so the pager is looked up in the
        // whole popup container.
        View content = LayoutInflater.from(fragment.getContext()).inflate(R.layout.admin_popup_theme, popData, true);
        ViewPager pager = (ViewPager) content.findViewById(R.id.pager);
        pager.setPageMargin(30);

        // Preview images in reverse order
        JSONArray paths = new JSONArray();
        // Walks from last to first; for images a, b, c the pager gets c, b, a.
        for (int i = themeObject.getPreviewImages().size() - 1; i >= 0; i--) {
            try {
                paths.put(themeObject.getPreviewImages().get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        pager.setAdapter(new ImagePagerAdapter(fragment.getActivity(), paths, R.layout.featuread_category_item, ""));
        // This margin replaces the 30 pixels set above; with clipChildren off, neighbouring pages
        // can draw outside the pager's bounds.
        pager.setPageMargin(AppUtils.dpToPx(27));
        pager.setClipChildren(false);
        fragment.getActivity().findViewById(R.id.btnOkPopUp).setOnClickListener(new ThemeSelectClickListener(this, themeObject));
    }
}
