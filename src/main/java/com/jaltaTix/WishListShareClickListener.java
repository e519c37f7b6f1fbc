/*
 * Opens a wish list item's info page from the personal zone. The item's business, module, title
 * and level go into a Bundle with fixed values for the rest, plus level data converted by
 * WishListUtils. The Bundle is handed to the host PersonalZonePopUpActivity, which opens it with
 * this fragment as the target.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.View;

import app.forms.WishListUtils;

import com.biz.dataManagement.WishListObject;

class WishListShareClickListener implements View.OnClickListener {
    final WishListFragment owner;
    final WishListObject wishItem;

    WishListShareClickListener(
            WishListFragment wishListFragment,
            WishListObject wishListObject) {
        this.owner = wishListFragment;
        this.wishItem = wishListObject;
    }

    @Override
    public void onClick(View view) {
        // A fragment not attached to an activity ignores the click.
        if(((owner.getActivity())!=null)) {
            String b_id = String.valueOf(wishItem.getBizId());
            String m_id = String.valueOf(wishItem.getModId());
            String mod_name = String.valueOf(wishItem.getTitle());
            // Always level "2", with the item's level as parent. For example, an item at level 5
            // gives parent "5".
            String level_no = "2";
            String md_id = String.valueOf(wishItem.getLevel());
            Bundle data = new Bundle();
            data.putString("biz_id",b_id);
            data.putString("biz_num_mod","1");
            data.putString("modID",m_id);
            data.putString("biz_mod_mod_name",mod_name);
            data.putString("ms_level_no",level_no);
            data.putString("md_parent",md_id);
            data.putString("ms_view_type","Info");
            data.putString("fromMenu","1");
            data.putString("row_id","0");
            data.putBoolean("fromPersonalZone",true);
            data.putSerializable("parentData",WishListUtils.toLevelDataForSync(wishItem));

            ((PersonalZonePopUpActivity) this.owner.getActivity()).openFragmentWithTarget(data, false, true,true,this.owner);
        }
    }
}
