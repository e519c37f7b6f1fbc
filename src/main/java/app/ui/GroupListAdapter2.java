/*
 * Shows customer groups in a RecyclerView, one row per group with its name, description and a
 * switch that reflects whether the group is selected. onCreateViewHolder inflates the layout
 * resource given to the constructor. onBindViewHolder passes the group at each position to the
 * holder's bind, which fills the texts, colors the switch and attaches new listeners. Row clicks
 * and long presses go to the two callbacks supplied by the caller. The switch gets its own change
 * and click listeners, and its row position is stored as its tag.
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

import com.biz.dataManagement.CustomerGroup;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import devTools.AppUtils;
import devTools.ImageLoader;

@SuppressLint({"ParserError", "ParserError"})
public class GroupListAdapter2 extends RecyclerView.Adapter<GroupListAdapter2.GroupViewHolder> {
    public ArrayList<CustomerGroup> groups = new ArrayList<>();
    public boolean multiSelect = false;
    public ImageLoader helper;
    private Activity activity;
    private int itemLayoutRes;
    private final GroupClickCallback clickCallback;
    private final GroupLongClickCallback longClickCallback;

    // Keeps the caller's list reference as it is, so rows follow that list by position. The
    // ImageLoader is created once per adapter.
    public GroupListAdapter2(Activity activity, ArrayList<CustomerGroup> groups, int itemLayoutRes, GroupClickCallback clickCallback, GroupLongClickCallback longClickCallback) {
        this.activity = activity;
        this.groups = groups;
        this.itemLayoutRes = itemLayoutRes;
        this.clickCallback = clickCallback;
        this.longClickCallback = longClickCallback;
        this.helper = new ImageLoader(activity);
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        return new GroupViewHolder(LayoutInflater.from(this.activity).inflate(this.itemLayoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        // The position is passed along so bind can store it as the switch's tag.
        holder.bind(this.groups.get(position), this.clickCallback, this.longClickCallback, position);
    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    public interface GroupClickCallback {
        void onGroupClick(CustomerGroup customerGroup);
    }

    public interface GroupLongClickCallback {
        void onGroupLongClick(CustomerGroup customerGroup);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        final GroupListAdapter2 adapter = GroupListAdapter2.this;

        TextView nameView;
        TextView descriptionView;
        SwitchCompat activeSwitch;

        GroupViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.groupName);
            this.descriptionView = (TextView) itemView.findViewById(R.id.groupDescription);
            this.activeSwitch = itemView.findViewById(R.id.isActive);
        }

        /**
         * Holders are recycled, so every bind has to reset both switch states and replace every
         * listener. Otherwise a row would keep the colors and group of a row it showed earlier.
         */
        void bind(CustomerGroup group, GroupClickCallback clickCallback, GroupLongClickCallback longClickCallback, int position) {
            String itemName = group.getName().trim();
            // The regex matches a literal backslash before a quote, so O\'Neil becomes O'Neil, and
            // \" becomes ". A null name or description throws before any text is set.
            this.nameView.setText(itemName.replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
            String itemDescription = group.getDescription().trim();
            this.descriptionView.setText(itemDescription.replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
            if (group.isSelected()) {

                activeSwitch.setChecked(true);
                // The selected thumb is the appManagerColor preference shaded by 0.1, and the
                // track uses that color unchanged. Both are MULTIPLY filters over the switch
                // drawables.
                activeSwitch.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")), 0.1f), PorterDuff.Mode.MULTIPLY);
                activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);

            } else {
                activeSwitch.setChecked(false);
                activeSwitch.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
                activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
            }

            activeSwitch.setOnCheckedChangeListener(new SwitchCheckedListener3(this));
            // The tag records which row the switch belongs to at this bind.
            activeSwitch.setTag(Integer.valueOf(position));
            activeSwitch.setOnClickListener(new SwitchClickListener2(this, group));
            // The listener captures the group object itself, so a click reports the group that was
            // bound, not whatever is at the position later.
            this.itemView.setOnClickListener(new ActionClickListener2(this, clickCallback, group));
            this.itemView.setOnLongClickListener(new GroupLongClickListener(this, longClickCallback, group));
        }
    }
}
