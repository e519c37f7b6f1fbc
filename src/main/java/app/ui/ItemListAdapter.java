/*
 * Lists employee entries with an active toggle and handles the server replies for removing or
 * toggling an entry. bind styles each row by its active flag and wires the content, options and
 * toggle views to separate listeners. onResult receives the reply for request code 12 (remove) or
 * 11 (toggle). It reads the selected index, item, icon and row layout fields, which must already
 * describe the row the request was sent for. Outcomes go to the ItemActionListener as a code and a
 * message. A successful toggle only restyles the row and does not call the listener.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormeDex.MyApp;
import com.biz.dataManagement.EmployeeListData;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.forms.ApiClient;
import devTools.AppUtils;

@SuppressLint({"ParserError", "ParserError"})
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> implements ApiClient.ResponseListener {
    public boolean busy = false;
    Activity activity;
    // Index into items of the entry a removal reply applies to. onResult uses it unchanged, so it
    // must still match that entry when the reply arrives.
    int selectedIndex;
    EmployeeListData selectedItem;
    // Icon and row of the entry being toggled. The toggle reply restyles these views directly
    // instead of rebinding.
    ImageView activeIcon;
    LinearLayout rowLayout;
    private ArrayList<EmployeeListData> items = new ArrayList<>();
    private int itemLayoutRes;
    private final ItemActionListener actionListener;

    public ItemListAdapter(Activity activity, ArrayList<EmployeeListData> items, int itemLayoutRes, ItemActionListener itemActionListener) {
        this.activity = activity;
        // The list is used as it is, without a copy, so a removal here also shrinks the caller's
        // list.
        this.items = items;
        this.itemLayoutRes = itemLayoutRes;
        this.actionListener = itemActionListener;
    }

    // Request 12 removes the selected item, request 11 toggles its active state.
    @Override
    public void onResult(int requestCode, Object response) {
        // The activity must be a MyApp, or the cast to hide the progress indicator fails.
        // Responses that are not JSON end up in the catch block.
        if (requestCode == 12) {
            ((MyApp) this.activity).hideProgress();
            try {
                JSONObject result = new JSONObject(response.toString());
                // Only a "code" of "1" counts as success. A missing key throws JSONException,
                // which is reported to the listener as a refusal.
                if (result.getString("code").equals("1")) {
                    // notifyDataSetChanged rebinds every row, so listeners created later get the
                    // shifted indices after removal. Code -1 with an empty message reports
                    // success.
                    this.items.remove(this.selectedIndex);
                    notifyDataSetChanged();
                    this.actionListener.onActionResult(this.selectedItem, -1, "");
                } else {
                    // Code -2 carries the server's message. If "message" is missing, getString
                    // throws and the listener gets "comunication_error" instead.
                    this.actionListener.onActionResult(this.selectedItem, -2, result.getString("message"));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                this.actionListener.onActionResult(this.selectedItem, -2, "comunication_error");
            }
        }
        // This is a separate check rather than an else, but codes 12 and 11 never both match.
        if (requestCode == 11) {
            ((MyApp) this.activity).hideProgress();
            try {
                JSONObject result = new JSONObject(response.toString());
                if (result.getString("code").equals("1")) {
                    // Success flips the current state. An active entry gets the inactive icon, the
                    // border tint and 0.3 alpha, matching what bind draws for inactive rows. The
                    // return skips the failure report below.
                    if (this.selectedItem.isActive()) {
                        this.activeIcon.setImageResource(R.drawable.ic_no_active);
                        AppUtils.tintImage(this.activeIcon, ContextCompat.getColor(this.activity, R.color.adminFormBorder));
                        this.rowLayout.setAlpha(0.3f);
                        this.selectedItem.setActive(false);
                        return;
                    }
                    this.activeIcon.setImageResource(R.drawable.ic_active);
                    AppUtils.tintImage(this.activeIcon, ContextCompat.getColor(this.activity, R.color.adminBlueDark));
                    this.rowLayout.setAlpha(1.0f);
                    this.selectedItem.setActive(true);
                    return;
                }
                this.actionListener.onActionResult(this.selectedItem, -2, result.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
                this.actionListener.onActionResult(this.selectedItem, -2, "comunication_error");
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(this.activity).inflate(this.itemLayoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(this.items.get(position), this.actionListener, position);
    }

    // Codes seen in onResult are -1 for a completed removal and -2 for a failure with a message or
    // "comunication_error".
    public interface ItemActionListener {
        void onActionResult(EmployeeListData employeeListData, int i, String str);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final ItemListAdapter adapter = ItemListAdapter.this;
        TextView nameView;
        TextView positionView;
        ImageView optionsButton;
        ImageView activeToggleIcon;
        ImageView moreButton;
        LinearLayout contentLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.txtName);
            this.positionView = (TextView) itemView.findViewById(R.id.txtPosition);
            this.optionsButton = (ImageView) itemView.findViewById(R.id.textViewOptions);
            this.activeToggleIcon = (ImageView) itemView.findViewById(R.id.ic_active);
            this.moreButton = itemView.findViewById(R.id.imgButton);
            this.contentLayout = itemView.findViewById(R.id.contentLayout);
        }

        /**
         * Both branches set icon, tint and alpha, so a recycled row never keeps another entry's
         * active look.
         */
        void bind(EmployeeListData mItem, final ItemActionListener listener, int indexItem) {
            if (mItem.isActive()) {
                this.activeToggleIcon.setImageResource(R.drawable.ic_active);
                AppUtils.tintImage(this.activeToggleIcon, ContextCompat.getColor(ItemListAdapter.this.activity, R.color.adminBlueDark));
                this.contentLayout.setAlpha(1.0f);
            } else {
                this.activeToggleIcon.setImageResource(R.drawable.ic_no_active);
                AppUtils.tintImage(this.activeToggleIcon, ContextCompat.getColor(ItemListAdapter.this.activity, R.color.adminFormBorder));
                this.contentLayout.setAlpha(0.3f);
            }
            String name = mItem.getName().trim();
            this.nameView.setText(name.replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
            // The sort key, not a job title, fills the position text view, unescaped in the same
            // way as the name.
            String position = mItem.getSortKey().trim();
            this.positionView.setText(position.replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
            // Each listener captures the entry and its index at bind time. After rows shift, they
            // stay correct only because removals trigger a full rebind.
            this.contentLayout.setOnClickListener(new PositionClickListener(this, listener, mItem, indexItem));
            // GONE, so the button takes no space.
            this.moreButton.setVisibility(View.GONE);
            this.optionsButton.setOnClickListener(new OverflowMenuClickListener(this, mItem, indexItem));
            this.activeToggleIcon.setOnClickListener(new LikeClickListener(this, mItem, indexItem));
        }
    }
}
