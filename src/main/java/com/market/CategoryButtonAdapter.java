/*
 * Supplies category buttons, one per map in items, each labelled with the upper-cased cat_name.
 * Views are recycled through a CategoryHolder kept in each view's tag. Every bind stores the row
 * index in the frame's tag and attaches a new CategoryClickListener, which reads that index back
 * to find the row. The constructor keeps the given list itself as items.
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
 * Category button listing adapter
 */
@SuppressLint({ "ParserError", "ParserError" })
public class CategoryButtonAdapter extends BaseAdapter {
	
	// One map per category; getView needs its cat_name key, or trim throws.
	ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	Activity activity; 
	public ColorTheme marketData;
	
	public Typeface typeface; 
    public boolean flag = false; 
    
    private LayoutInflater inflater = null;
    
    public static class CategoryHolder {
    	public FrameLayout frame;
	    public TextView label; 
	}
	
	View currentView;
 
    public CategoryButtonAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        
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
    	
        // Returns the position itself, not the row map.
        return position;
    }

    public long getItemId(int position) {
    	
        return position;
    }

	public View getView(int position, View convertView, ViewGroup parent) {

		// currentView is shared adapter state, overwritten on each bind with the view being
		// filled.
		this.currentView = convertView;		
		CategoryHolder holder;
		
        if(convertView == null){
        	
	        // A new view is inflated without a parent and gets a fresh holder in its tag, so later
	        // recycles skip findViewById.
	        this.currentView = inflater.inflate(R.layout.button_layout, null);
	        
	        holder=new CategoryHolder();
	        holder.frame=(FrameLayout)this.currentView.findViewById(R.id.frameButton);
	        holder.label=(TextView)this.currentView.findViewById(R.id.txtButton);
	        
	        this.currentView.setTag(holder);	
        }    
	    else
	        holder=(CategoryHolder)this.currentView.getTag();
        
        // For example, a cat_name of " books " is shown as BOOKS.
        holder.label.setText(this.items.get(position).get("cat_name").trim().toUpperCase());
        holder.label.setTypeface(typeface);
        
        // The index is re-tagged on every bind because a recycled frame may now show a different
        // row.
        holder.frame.setTag(position);
        holder.frame.setOnClickListener(new CategoryClickListener(this));
        
        return this.currentView;
    }
}
