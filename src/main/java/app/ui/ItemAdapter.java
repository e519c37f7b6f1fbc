/*
 * Feeds a ListView-style list of BizModule entries. Each row shows a day and month split from the
 * entry's key, a count, an "out of" total shared by all rows, an optional time range and up to
 * three customer avatars. getView inflates a row only when no recycled view is offered and caches
 * its child views in a RowHolder tag, then fills every field from the entry at that position. An
 * exception during binding is logged, and the row is returned with whatever fields were set before
 * it.
 */
package app.ui;

import android.app.Activity;
import android.app.Service;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.BizModule;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
    private Activity context;
    private int layoutId = 0;
    /**
     * The same total is shown on every row after the out_of label; for example, 20 shows the label
     * followed by " 20".
     */
    private int outOf = 0;
    /**
     * Per instance, so each adapter uses the inflater from its own context.
     */
    private LayoutInflater inflater;
    private ArrayList<BizModule> items;
    /**
     * Holds the row most recently returned by getView and is overwritten on each call.
     */
    View rowView;
    private boolean showTime = false;
    public ImageLoader helper;

    /**
     * The four-argument form leaves showTime false, so rows keep the time view in the state their
     * layout gives it.
     */
    public ItemAdapter(Activity context, ArrayList<BizModule> items, int layoutId, int outOf) {
        this.context = context;
        this.items = items;
        this.outOf = outOf;
        inflater = (LayoutInflater) this.context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        this.helper = new ImageLoader(context);
    }

    public ItemAdapter(Activity context, ArrayList<BizModule> items, int layoutId, int outOf, boolean showTime) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.outOf = outOf;
        this.showTime = showTime;
        inflater = (LayoutInflater) this.context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        this.helper = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        rowView = convertView;
        try {
            if (convertView == null) {
                // Inflating with a null root drops the layout parameters declared on the root
                // element of the row.
                rowView = inflater.inflate(layoutId, null);
                RowHolder holder = new RowHolder();
                holder.cust1 = (ImageView) rowView.findViewById(R.id.cust1);
                holder.cust2 = (ImageView) rowView.findViewById(R.id.cust2);
                holder.cust3 = (ImageView) rowView.findViewById(R.id.cust3);
                holder.separator = (LinearLayout) rowView.findViewById(R.id.seperateLine);
                holder.day = (TextView) rowView.findViewById(R.id.day);
                holder.month = (TextView) rowView.findViewById(R.id.month);
                holder.connectedCustomers = (TextView) rowView.findViewById(R.id.conectedCustomers);
                holder.outOf = (TextView) rowView.findViewById(R.id.outof);
                holder.time = (TextView) rowView.findViewById(com.stripe.android.R.id.time);
                rowView.setTag(holder);
            }
            RowHolder holder = (RowHolder) rowView.getTag();
            BizModule item = items.get(position);
            // The key must parse as a long, otherwise NumberFormatException reaches the outer
            // catch. Splitting with limit 2 keeps everything after the first slash in the second
            // piece, so "a/b/c" gives "a" and "b/c". Text with no slash gives a single piece, and
            // reading dateTokens[1] then throws.
            String[] dateTokens = AppUtils.formatDate(Long.valueOf(item.getKey())).split("/", 2);
            holder.day.setText(dateTokens[0]);
            holder.month.setText(dateTokens[1]);
            holder.outOf.setText(String.format("%s %s", context.getResources().getString(R.string.out_of), outOf));
            holder.connectedCustomers.setText(String.valueOf(item.getOrder()));
            if (showTime) {
                holder.time.setVisibility(View.VISIBLE);
                // The entry's url and path fields hold the start and end times, which are shown as
                // "start-end".
                String startTime = item.getUrl();
                String endTime = item.getPath();
                holder.time.setText(startTime + "-" + endTime);
            }
            // The last row's separator is made transparent so no line shows under the final entry.
            if (position == items.size() - 1) {
                holder.separator.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            } else {
                holder.separator.setBackgroundColor(ContextCompat.getColor(context, R.color.newsUpBotBackground));
            }
            RequestCreator customerImage;
            try {
                // Each avatar slot i takes the name of the i-th sub-item as an image URL and
                // resizes it to 80 by 80. An empty name, or any exception, falls back to the
                // avatar drawable; for example, with fewer than three sub-items get(i) throws for
                // the missing ones.
                if (!item.getItems().get(0).getName().isEmpty()) {
                    // The URL is stored as the view's tag, and the fallback paths leave the
                    // previous tag in place on a recycled row.
                    holder.cust1.setTag(item.getItems().get(0).getName());
                    customerImage = Picasso.with(context).load(item.getItems().get(0).getName());
                    customerImage.resize(80, 80);
                    customerImage.into(holder.cust1);
                } else {
                    customerImage = Picasso.with(context).load(R.drawable.avatar);
                    customerImage.resize(80, 80);
                    customerImage.into(holder.cust1);
                }
            } catch (Exception ex) {
                customerImage = Picasso.with(context).load(R.drawable.avatar);
                customerImage.resize(80, 80);
                customerImage.into(holder.cust1);
            }
            try {
                if (!item.getItems().get(1).getName().isEmpty()) {
                    holder.cust2.setTag(item.getItems().get(1).getName());
                    customerImage = Picasso.with(context).load(item.getItems().get(1).getName());
                    customerImage.resize(80, 80);
                    customerImage.into(holder.cust2);
                } else {
                    customerImage = Picasso.with(context).load(R.drawable.avatar);
                    customerImage.resize(80, 80);
                    customerImage.into(holder.cust2);
                }
            } catch (Exception ex) {
                customerImage = Picasso.with(context).load(R.drawable.avatar);
                customerImage.resize(80, 80);
                customerImage.into(holder.cust2);
            }
            try {
                if (!item.getItems().get(2).getName().isEmpty()) {
                    holder.cust3.setTag(item.getItems().get(2).getName());
                    customerImage = Picasso.with(context).load(item.getItems().get(2).getName());
                    customerImage.resize(80, 80);
                    customerImage.into(holder.cust3);
                } else {
                    customerImage = Picasso.with(context).load(R.drawable.avatar);
                    customerImage.resize(80, 80);
                    customerImage.into(holder.cust3);
                }
            } catch (Exception ex) {
                customerImage = Picasso.with(context).load(R.drawable.avatar);
                customerImage.resize(80, 80);
                customerImage.into(holder.cust3);
            }
        } catch (Exception ex) {
            Log.e("error", ex.getMessage());
        }
        return rowView;
    }


    /**
     * Caches the row's child views so recycled rows skip findViewById; it is stored as the row
     * view's tag.
     */
    public static class RowHolder {
        ImageView cust1;
        ImageView cust2;
        ImageView cust3;
        TextView day, month;
        TextView connectedCustomers;
        TextView outOf;
        TextView time;
        LinearLayout separator;
    }
}
