/*
 * Binds featured businesses from a JSONArray into views inflated from a layout resource chosen by
 * name at construction. Each row shows the short name, the category name, a category picture under
 * imageFolder and the business icon. The icon is fetched from a URL built on the stored paptapUrl
 * setting. Views are recycled through a FeaturedHolder in each view's tag. A JSON or other error
 * during a bind is logged, and the view built so far is returned.
 */
package com.market;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class FeaturedAdapter extends BaseAdapter {

	/**
	 * Each element is a JSON object with biz_short_name, cat_name, cat_id, randNumber and
	 * biz_icon.
	 */
	JSONArray items = new JSONArray();  
    private Activity activity; 
    public boolean flag = false;
    
    private LayoutInflater inflater = null;
    /**
     * Prefix for category picture paths; a full path is this folder, then the cat_id, then the
     * file name.
     */
    public String imageFolder="graphics/category/";
 
    public Typeface typeface; 
    public ImageLoader imageLoader;
   
	public static class FeaturedHolder {
		public ImageView image;
		public ImageView icon;
		public TextView appName; 
		public TextView category;
	}
	
	View currentView;
	/**
	 * Resource id resolved from the layout name given to the constructor; it stays 0 when no
	 * layout has that name.
	 */
	private int layoutId=0;
	Random random;
 
    public FeaturedAdapter(Activity activity, JSONArray list,String layout) {
        
	    this.activity=activity; 
	    this.items=list;
        inflater = (LayoutInflater)this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        
        typeface = Typeface.createFromAsset(this.activity.getAssets(),"fonts/avantgargotitctregular.ttf");
        
        // getIdentifier returns 0 for an unknown name, so a misspelled layout makes inflation fail
        // later in getView.
        this.layoutId=this.activity.getResources().getIdentifier(layout, "layout", this.activity.getPackageName());
        
        this.imageLoader=new ImageLoader(this.activity);   

        random=new Random(); 
    }
    
    public int getCount() {
    	
        // The count comes from the JSON array length.
        return items.length();
    }

    public Object getItem(int position) {
    	
        return position;
    }

    public long getItemId(int position) {
    	
        return position;
    }

	public View getView(int position, View convertView, ViewGroup parent) {
		
		FeaturedHolder holder;
		this.currentView=convertView;
		
        try{
        	
        	if(convertView == null){
	        	
	 	        this.currentView=inflater.inflate(this.layoutId, null);
		        
		        holder=new FeaturedHolder();
		        
		        holder.image=(ImageView)this.currentView.findViewById(R.id.featuredFavImage);
		        holder.icon=(ImageView)this.currentView.findViewById(R.id.featuredFavIcon);
		        holder.appName=(TextView)this.currentView.findViewById(R.id.featuredFavAppName);
		        holder.category=(TextView)this.currentView.findViewById(R.id.featuredFavAppCategory);
		        
		        this.currentView.setTag(holder);		        
	        }    
		    else
		        holder=(FeaturedHolder)this.currentView.getTag();
			  
		    holder.appName.setTypeface(typeface);
	        holder.appName.setText(this.items.getJSONObject(position).getString("biz_short_name").replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
	    	
	    	holder.category.setTypeface(typeface);
	    	holder.category.setText(this.items.getJSONObject(position).getString("cat_name"));
		    
	    	//loads image
        	final String image=String.format("cat_id_%s_%s.png",this.items.getJSONObject(position).getString("cat_id") ,this.items.getJSONObject(position).getString("randNumber"));
		        
        	// The file name becomes the view's tag; with cat_id 7 and randNumber 3 it is
        	// cat_id_7_3.png.
        	holder.image.setTag(image);
        	// With the values above, the requested path is graphics/category/7/cat_id_7_3.png,
        	// passed with 180, 180.
        	this.imageLoader.loadImage(String.format("%s%s/%s",this.imageFolder ,this.items.getJSONObject(position).getString("cat_id") ,image),this.activity ,holder.image,180,180);
		        
        	//loads the icon	        	 
	 	    final String iconURL=AppUtils.resolveImageUrl(String.format("%s/icon/%s",AppUtils.getPreference("paptapUrl",activity),this.items.getJSONObject(position).getString("biz_icon").trim()), this.items.getJSONObject(position).getString("biz_icon").trim());
	 	 
	        // The icon URL is the "paptapUrl" setting plus "/icon/" plus the trimmed biz_icon. It
	        // is passed through resolveImageUrl together with the bare biz_icon.
	        holder.icon.setTag(iconURL);
	     	// The icon is requested with 60, 60, the same values FavoritesAdapter uses.
	     	this.imageLoader.loadImage(iconURL,this.activity,holder.icon,60,60);
	        
        }catch(JSONException err){err.printStackTrace();}
        catch(Exception err){Log.e("error",err.getMessage());}
        
        // After an exception this is whatever was set before it: the recycled view, a newly
        // inflated one, or null if inflation itself failed.
        return this.currentView;
    }
}
