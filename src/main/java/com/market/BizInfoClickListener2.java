/*
 * Opens Main on its bizinfo screen for a tapped row of BizListAdapter. The row index comes from
 * the view's tag. Each listed field of that row is trimmed and copied into a Bundle, along with
 * the adapter's theme colors under market_data. Main is started directly rather than for result.
 */
package com.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class BizInfoClickListener2 implements OnClickListener{
	
  BizInfoClickListener2(BizListAdapter adapter){this.adapter = adapter;}
  final BizListAdapter adapter;
	
  @Override 
  public void onClick(View v) {
	  
	  int position = (Integer)v.getTag();  

	  final Intent it = new Intent(this.adapter.activity,Main.class);
              			
      final Bundle bundle = new Bundle();
	  bundle.putString("layout","bizinfo");
		
	  // Every key read here must be present in the row, or trim throws NullPointerException; the
	  // same biz_icon value is stored again under biz_icon below.
	  bundle.putString("icon", this.adapter.bizList.get(position).get("biz_icon").trim());
		
	  // Only the short name has its backslash-escaped quotes unescaped, so Joe\'s becomes Joe's;
	  // the other fields are only trimmed.
	  bundle.putString("bizname",this.adapter.bizList.get(position).get("biz_short_name").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));					
	  bundle.putString("catname",this.adapter.bizList.get(position).get("cat_name").trim());
	  bundle.putString("description",this.adapter.bizList.get(position).get("description").trim());
	  bundle.putString("biz_modules",this.adapter.bizList.get(position).get("biz_modules").trim());
	  bundle.putString("biz_id", this.adapter.bizList.get(position).get("biz_id").trim());
	  bundle.putString("biz_first_id", this.adapter.bizList.get(position).get("biz_first_id").trim());
	  bundle.putString("biz_num_mod", this.adapter.bizList.get(position).get("biz_num_mod").trim());
	  bundle.putString("ms_view_type", this.adapter.bizList.get(position).get("ms_view_type").trim());
	  bundle.putString("biz_icon", this.adapter.bizList.get(position).get("biz_icon").trim());
	  bundle.putString("rating", this.adapter.bizList.get(position).get("rating").trim());
	  bundle.putString("biz_layout", this.adapter.bizList.get(position).get("biz_layout").trim());
	  // themeColors has to be Serializable to travel in the Bundle under market_data.
	  bundle.putSerializable("market_data",this.adapter.themeColors);
		
	  it.putExtras(bundle);
      it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      it.setAction("android.intent.action.MAIN");
      this.adapter.activity.startActivity(it);	
  }
  
}
