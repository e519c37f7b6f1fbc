/*
 * Feeds a spinner from a list of AccountInfo, showing each entry's email in the
 * spinner_form_element layout. The closed view and the drop-down rows are bound by the same steps.
 * The drop-down also highlights the row at selectedPosition in the appManagerColor preference.
 * When showImages is set, each row loads a picture named by the entry's phone field, or the
 * default avatar, and hides the picture when the entry's id is empty.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormeDex.MyApp;
import com.paptap.pt257911.R;

import com.biz.dataManagement.AccountInfo;
import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for a spinner of AccountInfo rows that shows each email, with an optional picture.
 * Picture rows cast the activity to MyApp to reach appData, so it must be one.
 */
public class SpinnerAdapter2 extends BaseAdapter {
    private Activity activity;
    private ArrayList<AccountInfo> items;
    /**
     * Read on every drop-down draw. A caller that changes it after a pick must refresh the adapter
     * to move the highlight.
     */
    public int selectedPosition;
    public ImageLoader imageLoader;

    /**
     * Set only by the four-argument constructor. While it is false, the layout's own picture views
     * are left untouched.
     */
    private boolean showImages = false;



    /**
     * Inflater taken from this adapter's activity.
     */
    private LayoutInflater inflater = null;
    public boolean enabled = false;

    /**
     * Pictures stay off with this form.
     */
    public SpinnerAdapter2(Activity activity, ArrayList<AccountInfo> items, int selectedPosition) {
        this.activity = activity;
        this.items = items;
        this.selectedPosition = selectedPosition;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity);
    }

    /**
     * Same as the three-argument form, but pictures are shown beside each row when showImages is true.
     */
    public SpinnerAdapter2(Activity activity, ArrayList<AccountInfo> items, int selectedPosition, boolean showImages) {
        this.activity = activity;
        this.items = items;
        this.selectedPosition = selectedPosition;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity);
        this.showImages = showImages;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so the selected id cannot tell rows apart; callers must use the
        // position instead.
        return 0;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // Only a fresh view gets a new ViewHolder; a recycled view brings back the holder stored
        // in its tag.
        if(convertView==null){
            view = inflater.inflate(R.layout.spinner_form_element, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.coboValue);
            holder.rootLayout = (LinearLayout) view.findViewById(R.id.spinnerElement);
            holder.imageBorder = (LinearLayout) view.findViewById(R.id.picBorder);
            holder.imageView = (ImageView) view.findViewById(R.id.comboImg);

            view.setTag(holder);

        }else {
            holder = (ViewHolder) view.getTag();
        }

        holder.textView.setText(((AccountInfo) getItem(position)).getEmail());

        if (showImages) {
            holder.imageBorder.setVisibility(View.VISIBLE);
            // The phone field serves as the picture's file name. It must be non-null, since
            // isEmpty is called on it.
            String img = ((AccountInfo) getItem(position)).getPhone();
            if(!img.isEmpty()){
                // The image is requested at 100 by 100, with the path bizImages/ plus the sku from
                // MyApp's appData. Its address is built from the paptapUrl preference.
                imageLoader.loadImage(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), img), img), activity, holder.imageView, String.format("bizImages/%s", ((MyApp)activity).appData.getSku()), 100, 100, false);
            }else {
                holder.imageView.setImageResource(R.drawable.avatar);
            }
            // An empty id hides both the picture and its border, even though the picture was
            // already requested above.
            if(!((AccountInfo)getItem(position)).getId().isEmpty()){
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageBorder.setVisibility(View.VISIBLE);
            }else {
                holder.imageView.setVisibility(View.GONE);
                holder.imageBorder.setVisibility(View.GONE);
            }
        }

        // Position 0 with empty text counts as a blank first row and is never highlighted. For
        // example, selectedPosition 0 over an empty email stays black on transparent, while
        // selectedPosition 2 paints row 2 white on the appManagerColor.
        if (selectedPosition == position && (position != 0 || !holder.textView.getText().equals(""))) {
            holder.rootLayout.setBackgroundColor(Color.parseColor(AppUtils.getPreference("appManagerColor")));
            holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }else {
            holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.adminBlack));
            holder.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if(convertView==null){
            view = inflater.inflate(R.layout.spinner_form_element, parent, false);
            // rootLayout is not looked up here, because getView never changes the background.
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.coboValue);
            holder.imageBorder = (LinearLayout) view.findViewById(R.id.picBorder);
            holder.imageView = (ImageView) view.findViewById(R.id.comboImg);

            view.setTag(holder);

        }else {
            holder = (ViewHolder) view.getTag();
        }

        if (showImages) {
            holder.imageBorder.setVisibility(View.VISIBLE);
            String img = ((AccountInfo) getItem(position)).getPhone();
            if(!img.isEmpty()){
                imageLoader.loadImage(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), img), img), activity, holder.imageView, String.format("bizImages/%s", ((MyApp)activity).appData.getSku()), 100, 100, false);
            }else {
                holder.imageView.setImageResource(R.drawable.avatar);
            }
            if(!((AccountInfo)getItem(position)).getId().isEmpty()){
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageBorder.setVisibility(View.VISIBLE);
            }else {
                holder.imageView.setVisibility(View.GONE);
                holder.imageBorder.setVisibility(View.GONE);
            }
        }

        holder.textView.setText(((AccountInfo) getItem(position)).getEmail());

        // The closed view always uses the plain dark text, whatever the selection.
        holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.adminBlack));

        return view;

    }

    /**
     * Kept in each row view's tag, so later binds skip the findViewById lookups.
     */
    public static class ViewHolder{


        public TextView textView;
        public ImageView imageView;
        public LinearLayout imageBorder;

        /**
         * Filled only for drop-down rows.
         */
        public LinearLayout rootLayout;

    }
}
