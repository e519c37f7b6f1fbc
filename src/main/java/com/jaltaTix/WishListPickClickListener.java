/*
 * Click listener that turns a picked wish list item into the extras of a business info screen. It
 * stores the item's level data in BizDataManager, returns the extras as RESULT_OK, and closes the
 * hosting activity.
 */
package com.jaltaTix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.forms.WishListUtils;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.WishListObject;

/**
 * Returns the business of a picked wish list item to the calling activity and closes it.
 */
class WishListPickClickListener implements View.OnClickListener {

    final WishListFragment host;
    final WishListObject item;

    WishListPickClickListener(WishListFragment host, WishListObject item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A fragment that is no longer attached ignores the click.
        if (host.getActivity() != null) {
            Bundle bd = new Bundle();
            // Every value is passed as a string, with a fixed level "2", module count "1" and view
            // type "Info"; only fromPersonalZone is a boolean.
            bd.putString("biz_id", String.valueOf(item.getBizId()));
            bd.putString("biz_num_mod", "1");
            bd.putString("modID", String.valueOf(item.getModId()));
            bd.putString("biz_mod_mod_name", String.valueOf(item.getTitle()));
            bd.putString("ms_level_no", "2");
            bd.putString("md_parent", String.valueOf(item.getLevel()));
            bd.putString("ms_view_type", "Info");
            bd.putBoolean("fromPersonalZone", false);

            // The level data is stored before the result is set and the activity finishes.
            BizDataManager.setBizLevelData(WishListUtils.toBizLevelData(item));

            Intent result = new Intent();
            result.putExtras(bd);
            // The result goes through host.activity, not the getActivity value checked above.
            host.activity.setResult(Activity.RESULT_OK, result);
            host.activity.finish();
        }
    }
}
