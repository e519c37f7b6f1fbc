/*
 * Shows each saved favorite business as a row with its icon, short name and category name, plus
 * open, add-shortcut and remove buttons. Views are recycled through a FavoritesHolder kept in each
 * view's tag. On every bind the open and shortcut buttons get the row position as tag, along with
 * new BizDetailClickListener and ShortcutClickListener instances that read the row back from
 * items. The remove button's tag is set to the business id. marketData must be set before the
 * first getView, because its accent color outlines all three buttons.
 */
package com.market;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.dataManagement.ColorTheme;
import com.paptap.pt257911.R;

import devTools.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoritesAdapter extends BaseAdapter {

	/**
	 * One map per favorite; biz_icon, biz_id, biz_short_name and biz_category_name must be present
	 * or trim throws.
	 */
	ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>(); 
	/**
	 * Built in the constructor and shared by every row for icon loading.
	 */
	public ImageLoader imageLoader; 
    /**
     * Set to true by BizDetailClickListener once it has started a detail screen.
     */
    boolean flag = false;
    
    Activity activity;
    
    /**
     * Per instance, so each adapter uses the inflater from its own activity.
     */
    private LayoutInflater inflater = null;
    /**
     * Must be assigned before the first getView; if it is null, drawing the button outlines there
     * throws.
     */
    public ColorTheme marketData;
 
    public Typeface typeface; 
   
	public static class FavoritesHolder {
		public ImageView image;
		public TextView title;
		public TextView subtitle;
		public TextView removeButton;
		public TextView addIconButton;
		public TextView openButton;
	}
	
	View currentView;
 
    public FavoritesAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        
	    this.activity=activity; 
	    this.items=list;
        inflater = (LayoutInflater)this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(this.activity.getAssets(),"fonts/avantgargotitctregular.ttf");
        this.imageLoader=new ImageLoader(this.activity);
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
    	
		FavoritesHolder holder;
		
		this.currentView=convertView;
	   
        if(convertView == null){
        	
	        this.currentView = inflater.inflate(R.layout.biz_favorites_layout, null);
	        
	        holder=new FavoritesHolder();
	        holder.image=(ImageView)this.currentView.findViewById(R.id.imgGridInflater);
	        holder.title=(TextView)this.currentView.findViewById(R.id.griditemtext);
	    	holder.subtitle=(TextView)this.currentView.findViewById(R.id.griditemsubtext);
	        holder.removeButton=(TextView)this.currentView.findViewById(R.id.btnRemove);
	        holder.addIconButton=(TextView)this.currentView.findViewById(R.id.btnAddIcon);
	        holder.openButton=(TextView)this.currentView.findViewById(R.id.btnOpen);
	        
	        this.currentView.setTag(holder);	
	        
        }    
	    else
	        holder=(FavoritesHolder)this.currentView.getTag();
        
        //loads the image
        holder.image.setTag(this.items.get(position).get("biz_icon").trim());
        // The icon URL is also set as the image's tag just before loading; the loader receives
        // icon/ plus the business id, e.g. icon/42, and 60, 60.
        this.imageLoader.loadImage(this.items.get(position).get("biz_icon").trim(),this.activity,holder.image,String.format("icon/%s",this.items.get(position).get("biz_id").trim()),60,60);    	        
        
        // Backslash-escaped quotes are unescaped, so Joe\'s Cafe shows as Joe's Cafe; the subtitle
        // below gets the same treatment.
        final String title=this.items.get(position).get("biz_short_name").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
        
        holder.title.setText(title);  
        holder.title.setTypeface(typeface);
                   
        holder.subtitle.setText(this.items.get(position).get("biz_category_name").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        holder.subtitle.setTypeface(typeface);
        
        // The position is re-tagged on every bind because a recycled view may now show a different
        // row.
        holder.openButton.setTag(position);
    	holder.openButton.setText(this.activity.getResources().getString(R.string.menu_label_137));
        holder.openButton.setTypeface(typeface);
        
        holder.openButton.setOnClickListener(new BizDetailClickListener(this));
        
        holder.addIconButton.setTag(position);
        holder.addIconButton.setText(this.activity.getResources().getString(R.string.menu_label_188));
        holder.addIconButton.setTypeface(typeface);
        holder.addIconButton.setOnClickListener(new ShortcutClickListener(this));
      
        // Unlike the other two buttons, the remove button is tagged with the business id, not the
        // position, and no listener is attached here.
        holder.removeButton.setTag(this.items.get(position).get("biz_id").trim());
    	holder.removeButton.setText(this.activity.getResources().getString(R.string.menu_label_202));
        holder.removeButton.setTypeface(typeface);
    	
        
        ((GradientDrawable) holder.removeButton.getBackground()).setStroke(3,Color.parseColor(this.marketData.getAccentColor()));
        ((GradientDrawable) holder.addIconButton.getBackground()).setStroke(3,Color.parseColor(this.marketData.getAccentColor()));
    	((GradientDrawable) holder.openButton.getBackground()).setStroke(3,Color.parseColor(this.marketData.getAccentColor()));
        
        return this.currentView;
    }
}
