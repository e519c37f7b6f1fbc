/*
 * Supplies sub-category buttons, one per map in items, each labelled with the upper-cased
 * sub_cat_name. Views are recycled through a SubCategoryHolder kept in each view's tag. Every bind
 * stores the row index in the frame's tag and attaches a new SubCategoryClickListener, which reads
 * it back. marketData is not set here; that listener forwards it when it opens the business list.
 */
package com.market;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.biz.dataManagement.ColorTheme;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * Sub-category button listing adapter
 */
@SuppressLint({ "ParserError", "ParserError" })
public class SubCategoryAdapter extends BaseAdapter {
	
	// Each map needs sub_cat_name for the label, plus sub_cat_id and biz_count for the click
	// listener.
	ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	Activity activity; 
	public Typeface typeface; 
    public boolean flag = false;
    // Per instance, so each adapter uses the inflater from its own activity.
    private LayoutInflater inflater = null;
    // Forwarded by SubCategoryClickListener as market_data; if it was never assigned, null is
    // sent.
    public ColorTheme marketData;
	public static class SubCategoryHolder {
		public FrameLayout frame;
	    public TextView label; 
	}
	
	View currentView;
 
    public SubCategoryAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        
	    this.activity = activity; 
	    this.items = list;
	    
	    // The font is loaded once per adapter and reused for every label.
	    typeface = Typeface.createFromAsset(this.activity.getAssets(),"fonts/avantgargotitctregular.ttf");
	    
        inflater = (LayoutInflater)this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
    	
        return items.size();
    }

    public Object getItem(int position) {
    	
        return position;
    }

    public long getItemId(int position) {
    	
        return position;
    }

	public View getView(int position, View convertView, ViewGroup parent) {
    	
		// Starts as the recycled view and is replaced below only when there is none to reuse.
		this.currentView = convertView;		
		SubCategoryHolder holder;
		
        if(convertView == null){
        	
	        this.currentView = inflater.inflate(R.layout.button_layout, null);
	        
	        holder = new SubCategoryHolder();
	        holder.frame = (FrameLayout)this.currentView.findViewById(R.id.frameButton);
	        holder.label = (TextView)this.currentView.findViewById(R.id.txtButton);
	            
	        this.currentView.setTag(holder);	
        }    
	    else
	    	holder = (SubCategoryHolder)this.currentView.getTag();
        
        // For example, a sub_cat_name of " sports " shows as SPORTS.
        holder.label.setText(this.items.get(position).get("sub_cat_name").trim().toUpperCase());
        holder.label.setTypeface(typeface);
        
        // Re-tagged on every bind because a recycled frame may now show another row.
        holder.frame.setTag(position);
        holder.frame.setOnClickListener(new SubCategoryClickListener(this));
        
        return this.currentView;
    }
}
