/*
 * Turns a tapped news entry into a second-level detail screen. It copies string fields from the
 * entry's map into a new level object, packs that object with ids from the owning news fragment
 * into a Bundle, and asks the hosting HomeActivity to open it. The module id sent is always "3".
 */
package com.jaltaTix;

import android.os.Bundle;

import app.ui.NewsAdapter;

import com.biz.dataManagement.PTBizLevelData;

import java.util.HashMap;

class CouponFormCallback implements NewsAdapter.NewsClickListener {
    final NewsFragment owner;

    CouponFormCallback(NewsFragment newsFragment) {
        owner = newsFragment;
    }

    @Override // app.ui.NewsAdapter.NewsClickListener
    public void onNewsClick(HashMap<String, String> selectedNews) {
        try {
            PTBizLevelData parentLevel = new PTBizLevelData();
            parentLevel.setFlagOne(0);
            parentLevel.setLdPrice(selectedNews.get("md_price"));
            parentLevel.setExternalType(selectedNews.get("md_external_type"));
            // Integer.parseInt throws on a missing or non-numeric value; the catch below then
            // prints it and no screen opens.
            parentLevel.setExternalId(Integer.parseInt(selectedNews.get("md_external_id")));
            parentLevel.setLdRowId(Integer.parseInt(selectedNews.get("recordID")));
            parentLevel.setMdReviewScore(selectedNews.get("md_review_score"));
            parentLevel.setLdInt1(Integer.valueOf(selectedNews.get("md_int1")).intValue());
            Bundle args = new Bundle();
            args.putString("biz_id", owner.bizId);
            args.putString("biz_num_mod", owner.bizNumMod);
            args.putString("modID", "3");
            // Trims the headline and turns backslash-escaped quotes into plain ones, so a headline
            // \'Hi\' becomes 'Hi'.
            args.putString("biz_mod_mod_name", selectedNews.get("headLine").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
            args.putString("ms_level_no", "2");
            args.putString("md_parent", selectedNews.get("recordID"));
            args.putString("ms_view_type", selectedNews.get("ms_view_type"));
            args.putString("fromMenu", "0");
            args.putSerializable("parentData", parentLevel);
            ((HomeActivity) owner.getActivity()).openFragment(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
