/*
 * Themes a SimpleAdapter-backed spinner. The closed view is a custom text item that shows the
 * row's "_value" and is tagged with its "_id". The drop-down rows use the SimpleAdapter binding
 * plus a divider and colors. The compact flag switches between the current business theme's colors
 * and a fixed gray divider with default text colors.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;
import devTools.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColoredSpinnerAdapter extends SimpleAdapter {
    /**
     * When false, colors come from the theme target of BizDataManager.currentBiz, which must then
     * be loaded.
     */
    public boolean compact;

    public ColoredSpinnerAdapter(Activity activity, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, boolean compact) {
        super(activity, data, resource, from, to);
        this.compact = compact;
        this.activity = activity;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down row is built by SimpleAdapter's getView, so it is bound through the
        // from/to mapping and the resource given to the constructor.
        final View view = super.getView(position, convertView, parent);
        // The cast to ListView assumes the drop-down is shown in a list.
        final ListView list = (ListView) parent;

        if (!compact) {
            list.setDivider(new ColorDrawable(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));
        } else {
            list.setDivider(new ColorDrawable(ContextCompat.getColor(activity, R.color.purchaceGrayLight)));
        }
        // The divider and its height are set again on the shared list every time a drop-down row
        // is drawn.
        list.setDividerHeight(1);
        final TextView text = (TextView) view.findViewById(R.id.text1);
        text.setPadding(10, 5, 10, 5);

        if (!compact) {
            text.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            parent.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
        }

        return view;
    }

    public boolean enabled = false;
    private Activity activity;

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.custom_spinner_item_text, parent, false);
        }
        // Each data map must be a HashMap<String, String>; any other map type fails this cast.
        HashMap<String, String> item = (HashMap<String, String>) this.getItem(position);
        TextView text = (TextView) view.findViewById(R.id.text1);
        text.setText(item.get("_value"));

        if (!compact) {
            text.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }
        view.setTag(item.get("_id"));

        return view;
    }
}
