/*
 * Binds employee rows into a caller-chosen layout that must contain txtName, txtSubText and
 * isActive views. Each row shows the name, the sort key as a second line, and a switch that
 * reflects whether the employee is connected. A connected row's switch is tinted from the
 * "appManagerColor" preference, and other rows get fixed literal colours. bind then attaches new
 * listener objects for the switch and the row, each given the holder so that it can reach the
 * adapter.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.EmployeeListData;
import com.paptap.pt257911.R;

import java.util.ArrayList;

@SuppressLint({"ParserError", "ParserError"})
public class ToggleItemAdapter extends RecyclerView.Adapter<ToggleItemAdapter.ToggleItemViewHolder> {

    // Holds the caller's list itself, not a copy.
    public ArrayList<EmployeeListData> items = new ArrayList<>();
    public boolean multiSelect = false;
    private Activity activity;
    private int layoutRes;
    private final ItemClickListener clickListener;
    private final ItemLongClickListener longClickListener;
    public devTools.ImageLoader themeHelper;

    public ToggleItemAdapter(
            Activity activity,
            ArrayList<EmployeeListData> items,
            int layoutRes,
            ItemClickListener clickListener,
            ItemLongClickListener longClickListener
    ) {
        this.activity = activity;
        this.items = items;
        this.layoutRes = layoutRes;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        themeHelper = new devTools.ImageLoader(activity);
    }

    @Override
    public void onBindViewHolder(ToggleItemViewHolder holder, int position) {
        final EmployeeListData item = items.get(position);
        holder.bind(item, clickListener, longClickListener, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ToggleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(layoutRes, parent, false);
        return new ToggleItemViewHolder(view);
    }

    class ToggleItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets the listener objects, which receive only the holder, reach this adapter.
         */
        final ToggleItemAdapter adapter = ToggleItemAdapter.this;

        TextView nameView;
        TextView subTextView;
        SwitchCompat toggleView;

        ToggleItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtName);
            subTextView = itemView.findViewById(R.id.txtSubText);
            toggleView = itemView.findViewById(R.id.isActive);
        }

        void bind(
                final EmployeeListData item,
                final ItemClickListener clickListener,
                final ItemLongClickListener longClickListener,
                int position
        ) {

            // Trims the name and replaces backslash-escaped single and double quotes with plain
            // ones, so "Ann\'s" shows as "Ann's".
            String name = item.getName().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
            nameView.setText(name);

            // The sort key gets the same cleanup and fills the second text line.
            String subText = item.getSortKey().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
            subTextView.setText(subText);

            // The switch mirrors isConnected, not a selection flag.
            if (item.isConnected()) {
                toggleView.setChecked(true);
                // The thumb is the preference colour shaded by 0.1, and the track is the colour
                // itself, both applied with MULTIPLY. An invalid preference colour makes
                // Color.parseColor throw.
                toggleView.getThumbDrawable().setColorFilter(
                        devTools.AppUtils.shadeColor(Color.parseColor(devTools.AppUtils.getPreference("appManagerColor")), 0.1f), PorterDuff.Mode.MULTIPLY
                );
                toggleView.getTrackDrawable().setColorFilter(
                        Color.parseColor(devTools.AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY
                );
            } else {
                toggleView.setChecked(false);
                toggleView.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
                toggleView.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
            }

            // Listeners are replaced on each bind so that they refer to the item now shown in this
            // recycled view.
            toggleView.setOnCheckedChangeListener(new ThemeSwitchListener(this));
            // The tag carries the row position for listeners that need it.
            toggleView.setTag(position);
            toggleView.setOnClickListener(new ItemVisibilityListener(this, item));

            // Row clicks and long clicks hand the bound EmployeeListData to the caller's listeners
            // through wrapper objects.
            itemView.setOnClickListener(new ItemClickListener5(this, clickListener, item));
            itemView.setOnLongClickListener(new ItemLongClickListener4(this, longClickListener, item));
        }

    }

    public interface ItemClickListener {
        void onItemClick(EmployeeListData item);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(EmployeeListData item);
    }
}
