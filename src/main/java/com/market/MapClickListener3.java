/*
 * Opens a tapped business's coordinates through a geo: URI in whatever app handles it, using the
 * row index from the view's tag.
 */
package com.market;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class MapClickListener3 implements OnClickListener{
	MapClickListener3(BizListAdapter adapter){this.adapter = adapter;}
	final BizListAdapter adapter;
	public void onClick(View v) {
		
      final int position = (Integer)v.getTag();
      //opens the biz location in a map
      final Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("geo:%s,%s", this.adapter.bizList.get(position).get("lati").trim(),this.adapter.bizList.get(position).get("long").trim())));
      // With lati 40.7 and long -74.0 the URI is geo:40.7,-74.0; both values are only trimmed.
      this.adapter.activity.startActivity(it);
	}
}
