/*
 * Opens the screen for a tapped grid cell. The row's position comes from the view's tag and its
 * fields from the adapter's item list. They travel as bundle extras to an activity whose class is
 * picked by the row's layout value, and a successful start marks the adapter as launched.
 */
package com.pack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import devTools.AppUtils;

class BizClickListener implements View.OnClickListener {

    final PackGridAdapter adapter;

    BizClickListener(PackGridAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag is the position that PackGridAdapter.getView stores on the cell layout, so the
        // view must carry an Integer tag for this cast to work.
        int pos = (Integer) view.getTag();

        String bizID = this.adapter.items.get(pos).get("biz_id").trim();
        String bizFirstMod = this.adapter.items.get(pos).get("biz_first_id").trim();
        String bizNumMods = this.adapter.items.get(pos).get("biz_num_mod").trim();
        String modView = this.adapter.items.get(pos).get("ms_view_type").trim();
        String modLayout = this.adapter.items.get(pos).get("biz_layout").trim();

        // Stores "0" for the shortcut preference before launching, and the fixed extras below give
        // every tapped row level 1, parent 0, an empty module name and fromMenu 0.
        AppUtils.savePreference("fromShortcut", "0", this.adapter.activity);
        Bundle bndle = new Bundle();
        bndle.putString("biz_id",bizID);
        bndle.putString("biz_num_mod",bizNumMods);
        bndle.putString("modID",bizFirstMod);
        bndle.putString("biz_mod_mod_name","");
        bndle.putString("ms_level_no", "1");
        bndle.putString("md_parent", "0");
        bndle.putString("ms_view_type", modView);
        bndle.putString("fromMenu", "0");

        Intent intent;
        try {
            // The class name is built from biz_layout. For example, "3" gives com.jaltaTix.Layout3.
            // An unknown name is only logged, and nothing opens.
            intent   = new Intent(this.adapter.activity, Class.forName("com.jaltaTix.Layout"+ modLayout +""));
            intent.putExtras(bndle);
            //fire splite activity
            ((Activity) view.getContext()).startActivityForResult(intent, 101);
            this.adapter.launched = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
