/*
 * Opens a detail screen for a saved favorite when its open button is tapped. The row is found from
 * the position that FavoritesAdapter stored in the button's tag. Its fields are copied into a
 * Bundle with fixed first-level values. The row's layout then picks which activity starts for
 * result with request code 101. After a successful class lookup the adapter's flag is set to true.
 */
package com.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import devTools.AppUtils;

class BizDetailClickListener implements OnClickListener{
	BizDetailClickListener(FavoritesAdapter adapter){this.adapter=adapter;}
	final FavoritesAdapter adapter;
	public void onClick(View v){
		
		String module_name;
		String viewType;
		String layout;
		final int position=(Integer)v.getTag();
		// The keys biz_id, biz_first_id, biz_num_mod, biz_mod_mod_name and ms_view_type must exist
		// in the row or trim throws; only biz_layout may be missing.
		final String bizID=this.adapter.items.get(position).get("biz_id").trim();
		final String moduleID=this.adapter.items.get(position).get("biz_first_id").trim();
		final String numModule=this.adapter.items.get(position).get("biz_num_mod").trim();
		
		// Backslash-escaped quotes are unescaped, so O\'Brien becomes O'Brien.
		module_name = this.adapter.items.get(position).get("biz_mod_mod_name").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
		
		viewType=this.adapter.items.get(position).get("ms_view_type").trim();
		layout=this.adapter.items.get(position).get("biz_layout");
		
		// Marks this launch as not coming from a shortcut before the next screen starts.
		AppUtils.savePreference("fromShortcut","0",this.adapter.activity);
			
		// A row without biz_layout falls back to view type Menu and layout 1, replacing the
		// ms_view_type read above.
		if (layout==null){viewType="Menu";layout="1";}else{layout=layout.trim();}

		final Bundle bundle=new Bundle();
		bundle.putString("biz_id",bizID);
		bundle.putString("biz_num_mod",numModule);
		bundle.putString("modID",moduleID);
		bundle.putString("biz_mod_mod_name",module_name);
		bundle.putString("ms_level_no", "1");
		bundle.putString("md_parent", "0");
		bundle.putString("ms_view_type", viewType);
		bundle.putString("fromMenu", "0");

		try{
		    // The activity class is chosen by name from biz_layout, so "3" gives
		    // com.jaltaTix.Layout3. An unknown value only prints the stack trace, and nothing opens.
		    Intent it= new Intent(this.adapter.activity,Class.forName(String.format("com.jaltaTix.Layout%s",layout)));
		    it.putExtras(bundle);
		    ((Activity)v.getContext()).startActivityForResult(it, 101);
		    // Reached only when the class lookup succeeds and the start call returns.
		    this.adapter.flag = true;
		}catch(ClassNotFoundException err){err.printStackTrace();}
	}
}
