/*
 * Opens the business list for a tapped sub-category, or shows an error toast when it has no
 * businesses. The row is taken from the adapter at the index in the view's tag. Its id is saved as
 * the SUB_CAT_ID preference. It is then sent with the row's name and the adapter's marketData to
 * Main with layout bizlist, which starts for result with request code 1.
 */
package com.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class SubCategoryClickListener implements OnClickListener{
	SubCategoryClickListener(SubCategoryAdapter adapter) {this.adapter = adapter;}
	final SubCategoryAdapter adapter;
	@Override
	public void onClick(View v) {
		
		final int position = (Integer)v.getTag(); 
		
		// The count is compared as trimmed text, so only exactly 0 blocks; a value such as 00
		// passes through.
		if (this.adapter.items.get(position).get("biz_count").trim().equals("0")){
            AppUtils.showToast((Activity)v.getContext()
            		                  ,(ViewGroup) ((Activity)v.getContext()).findViewById(R.id.custom_toast_layout_id)
            		                  ,v.getResources().getString(R.string.menu_label_31)
            		                  ,"error");
    	}
	    else{
	
            final String subCatId = this.adapter.items.get(position).get("sub_cat_id").trim();
    
			// The id is stored as a preference and also passed in the extras.
			AppUtils.savePreference("SUB_CAT_ID",subCatId,adapter.activity);
	     
			final Bundle extras = new Bundle();
        	final Intent it = new Intent(adapter.activity,Main.class);
				
			extras.putString("SUB_CAT_ID", subCatId);
			extras.putString("TEXT",  this.adapter.items.get(position).get("sub_cat_name").trim());
			extras.putString("layout"  , "bizlist");
			extras.putSerializable("market_data",this.adapter.marketData);
			it.putExtras(extras);
					 
			((Activity)v.getContext()).startActivityForResult(it, 1);      	        	        		
	    }
	  
	}
}
