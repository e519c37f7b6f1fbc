/*
 * Binds Category rows into a caller-chosen layout that must contain txtName and isActive views.
 * bind unescapes the name and sets the switch state. It tints the thumb and track from the
 * "appManagerColor" preference when the item is selected, and with fixed literal colours when it
 * is not. It then attaches fresh listener objects for the switch's check change and click, and for
 * row click and long click. Those objects receive the holder, whose adapter field gives them
 * access to this adapter.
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

import com.biz.dataManagement.Category;
import com.paptap.pt257911.R;

import java.util.ArrayList;

/**
 * Lists Category rows, each with a switch that reflects isSelected and is tinted to match.
 */
@SuppressLint({"ParserError", "ParserError"})
public class NamedToggleAdapter extends RecyclerView.Adapter<NamedToggleAdapter.NamedToggleViewHolder> {

    // Holds the caller's list itself, not a copy.
    public ArrayList<Category> items = new ArrayList<>();
    public boolean multiSelect = false;
    private Activity activity;
    private int layoutRes;
    private final NamedItemClickListener clickListener;
    private final NamedItemLongClickListener longClickListener;
    public devTools.ImageLoader themeHelper;

    public NamedToggleAdapter(
            Activity activity,
            ArrayList<Category> items,
            int layoutRes,
            NamedItemClickListener clickListener,
            NamedItemLongClickListener longClickListener
    ) {
        this.activity = activity;
        this.items = items;
        this.layoutRes = layoutRes;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        themeHelper = new devTools.ImageLoader(activity);
    }

    @Override
    public void onBindViewHolder(NamedToggleViewHolder holder, int position) {
        final Category item = items.get(position);
        holder.bind(item, clickListener, longClickListener, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NamedToggleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(layoutRes, parent, false);
        return new NamedToggleViewHolder(view);
    }

    class NamedToggleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives the listener objects, which receive only the holder, a path back to the adapter.
         */
        final NamedToggleAdapter adapter = NamedToggleAdapter.this;

        TextView nameView;
        SwitchCompat toggleView;

        NamedToggleViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtName);
            toggleView = itemView.findViewById(R.id.isActive);
        }

        void bind(
                final Category item,
                final NamedItemClickListener clickListener,
                final NamedItemLongClickListener longClickListener,
                int position
        ) {

            // Trims, then turns backslash-escaped quotes into plain ones, so a stored name "Bob\'s
            // " shows as "Bob's".
            String name = item.getName().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
            nameView.setText(name);

            if (item.isSelected()) {
                toggleView.setChecked(true);
                // MULTIPLY keeps the drawable's shading. The thumb uses the preference colour
                // shaded by 0.1 and the track uses it unchanged. Color.parseColor throws if the
                // preference is not a valid colour string.
                toggleView.getThumbDrawable().setColorFilter(
                        devTools.AppUtils.shadeColor(Color.parseColor(devTools.AppUtils.getPreference("appManagerColor")), 0.1f), PorterDuff.Mode.MULTIPLY
                );
                toggleView.getTrackDrawable().setColorFilter(
                        Color.parseColor(devTools.AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY
                );
            } else {
                toggleView.setChecked(false);
                // Unselected rows use fixed literal colours, not the preference.
                toggleView.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
                toggleView.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
            }

            // Listeners are recreated on every bind so that they refer to the current item rather
            // than the one a recycled view last showed.
            toggleView.setOnCheckedChangeListener(new SwitchColorListener2(this));
            // The position is stored in the tag so that listeners can read back which row the
            // switch belongs to.
            toggleView.setTag(position);
            toggleView.setOnClickListener(new CategoryToggleListener(this, item));

            // Row click and long click pass the bound Category to the caller's listeners through
            // wrapper objects.
            itemView.setOnClickListener(new CategoryClickListener(this, clickListener, item));
            itemView.setOnLongClickListener(new CategoryLongClickListener(this, longClickListener, item));
        }

    }

    public interface NamedItemClickListener {
        void onItemClick(Category item);
    }

    public interface NamedItemLongClickListener {
        void onItemLongClick(Category item);
    }
}
