/*
 * Asks ShortcutHelper to add a shortcut for a favorite business, passing the id, short name and
 * icon URL of the FavoritesAdapter row whose index is in the button's tag.
 */
package com.market;

import android.view.View;
import android.view.View.OnClickListener;

import devTools.ShortcutHelper;

class ShortcutClickListener implements OnClickListener{
	ShortcutClickListener(FavoritesAdapter adapter){this.adapter=adapter;}
	final FavoritesAdapter adapter;
	public void onClick(View v) {
	
		final int position = (Integer)v.getTag();	
		
		final String bizID=this.adapter.items.get(position).get("biz_id").trim();
		// Unlike the row title, the name is only trimmed, so escaped quotes stay as \'.
		final String label=this.adapter.items.get(position).get("biz_short_name").trim();
		final String iconURL=this.adapter.items.get(position).get("biz_icon").trim();
		
		final ShortcutHelper helper=new ShortcutHelper(adapter.activity);
		
		helper.addShortcut(label, bizID,iconURL);		
	}
}
