package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import devTools.AppUtils;

/**
 * The customer's grid of the business's modules (the "apps" home layout): one cell per module with
 * its icon and mobile name. Taps are handled by the grid's item click listener.
 */
public class AppGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<PTBizModData> mods;

    public AppGridAdapter(Activity activity, ArrayList<PTBizModData> mods) {
        this.activity = activity;
        this.mods = mods;
    }

    @Override
    public int getCount() {
        return mods.size();
    }

    @Override
    public Object getItem(int position) {
        return mods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.biz_grid_adapter_cell, parent, false);
        PTBizModData mod = mods.get(position);
        ((TextView) cell.findViewById(R.id.appNameText)).setText(mod.getBizModMobileName());
        ImageView icon = cell.findViewById(R.id.appImageView);
        String pic = mod.getBizModPic();
        if (pic != null && pic.startsWith("http")) {
            Picasso.with(activity).load(pic).into(icon);
        } else {
            Picasso.with(activity).load(String.format("%s/images/mobile_modules/mod%s.png", AppUtils.getPreference("storageUrl", activity), mod.getBizModId())).into(icon);
        }
        return cell;
    }
}
