/*
 * RecyclerView adapter that shows customer groups from a caller's list, inflating the given layout
 * for each row. Binding unescapes each group's name and description, then attaches a row-click
 * listener and an options-menu listener, and both reach the adapter through the holder. When the
 * controller reports result code 2, onResult removes the entry at selectedIndex, which must
 * already be set, and tells the action listener with position -1.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.forms.GroupAdminController;
import com.lormeDex.MyApp;
import com.biz.dataManagement.CustomerGroup;
import com.paptap.pt257911.R;

import java.util.ArrayList;

@SuppressLint({"ParserError", "ParserError"})
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> implements GroupAdminController.Callback {
    private ArrayList<CustomerGroup> groups = new ArrayList<>();
    public boolean isSelectable = false;
    Activity activity;
    int selectedIndex;
    CustomerGroup selectedGroup;
    private int layoutId;
    private final GroupActionListener actionListener;

    /**
     * Initialize the adapter
     */
    public GroupListAdapter(Activity activity, ArrayList<CustomerGroup> users, int layoutId, GroupActionListener listener) {
        this.activity = activity;
        // The list is kept by reference, not copied, so the removal in onResult also changes the
        // caller's list.
        groups = users;
        this.layoutId = layoutId;
        actionListener = listener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        return new GroupViewHolder(view);
    }



    @Override
    public void onResult(int resultCode, Object data) {
        // Only result code 2 is handled; any other code is ignored here.
        if (resultCode == 2) {
            ((MyApp) activity).hideProgress();
            // ArrayList.remove(int) throws IndexOutOfBoundsException if selectedIndex is not a
            // valid index into the current list.
            groups.remove(selectedIndex);
            notifyDataSetChanged();
            // -1 is passed instead of a row position because the group has just been removed from
            // the list.
            actionListener.onGroupSelected(selectedGroup, -1);
        }
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.bind(groups.get(position), actionListener, position);
    }



    class GroupViewHolder extends RecyclerView.ViewHolder {
        // Lets listeners outside this class reach the owning adapter
        final GroupListAdapter adapter = GroupListAdapter.this;
        TextView nameView;
        TextView descriptionView;
        ImageView optionsView;
        LinearLayout contentWrapper;

        GroupViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.groupName);
            descriptionView = (TextView) itemView.findViewById(R.id.groupDescription);
            optionsView = (ImageView) itemView.findViewById(R.id.textViewOptions);
            contentWrapper = (LinearLayout) itemView.findViewById(R.id.contentWrapper);
        }

        void bind(final CustomerGroup item, final GroupActionListener listener, final int position) {
            // Turns backslash-escaped quotes into plain ones, so O\'Neil shows as O'Neil; name and
            // description must be non-null or trim() throws.
            String name = item.getName().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
            nameView.setText(name);
            String description = item.getDescription().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
            descriptionView.setText(description);
            // The position is captured at bind time, so both listeners report the index the row
            // had when it was last bound.
            contentWrapper.setOnClickListener(new ListItemClickListener(this, listener, item, position));
            optionsView.setOnClickListener(new GroupMenuClickListener(this, item, position));
        }
    }

    public interface GroupActionListener {
        void onGroupSelected(CustomerGroup item, int groupPosition);
    }
}
