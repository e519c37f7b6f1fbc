/*
 * Shows a list of Category rows in a RecyclerView, each with its name, its sort order as a product
 * count and an active or inactive icon, and attaches per-row listeners on each bind. It is also
 * the BizAdminApi callback for mode 10 results, which remove the row, and mode 9 results, which
 * flip its active state. Both act on the shared fields selected, selectedPosition, statusIcon and
 * itemLayout, so these must point at the target row before the response arrives. Outcomes reach
 * the MemberActionListener as action -1 for a removal or -2 with the server message for a failure.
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
import com.biz.dataManagement.Category;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.forms.BizAdminApi;
import devTools.AppUtils;

@SuppressLint({"ParserError", "ParserError"})
public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.MemberViewHolder> implements BizAdminApi.ResultCallback {
    public boolean busy = false;
    Activity activity;
    // Row targeted by the pending admin request; onResult removes this index or flips this
    // category, so the two must match before the response comes back.
    Category selected;
    int selectedPosition;
    // Views of the targeted row that mode 9 restyles directly, without a rebind.
    ImageView statusIcon;
    LinearLayout itemLayout;
    private final MemberActionListener listener;
    private int layoutId;
    private ArrayList<Category> members = new ArrayList<>();

    public MemberListAdapter(Activity activity, ArrayList<Category> members, int layoutId, MemberActionListener listener) {
        this.activity = activity;
        // The caller's list is stored, not copied, so the row removal in onResult also changes the
        // caller's list.
        this.members = members;
        this.layoutId = layoutId;
        this.listener = listener;
    }


    public int getItemCount() {
        return this.members.size();
    }


    public MemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new MemberViewHolder(LayoutInflater.from(this.activity).inflate(this.layoutId, viewGroup, false));

    }


    public void onBindViewHolder(MemberViewHolder viewHolder, int position) {
        viewHolder.bind(this.members.get(position), this.listener, position);
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        final MemberListAdapter adapter = MemberListAdapter.this;
        TextView nameView;
        TextView positionView;
        ImageView avatarView;
        ImageView activeIcon;
        ImageView optionsButton;
        LinearLayout contentLayout;

        MemberViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.txtName);
            this.positionView = (TextView) itemView.findViewById(R.id.txtPosition);
            this.avatarView = (ImageView) itemView.findViewById(R.id.textViewOptions);
            this.activeIcon = (ImageView) itemView.findViewById(R.id.ic_active);
            this.optionsButton = (ImageView) itemView.findViewById(R.id.imgButton);
            this.contentLayout = (LinearLayout) itemView.findViewById(R.id.contentLayout);
        }

        void bind(Category category, MemberActionListener listener, int position) {
            // Selected categories get the blue active icon at full opacity; others get the grey
            // inactive icon and the row fades to 30% opacity.
            if (category.isSelected()) {
                this.activeIcon.setImageResource(R.drawable.ic_active);
                AppUtils.tintImage(this.activeIcon, ContextCompat.getColor(MemberListAdapter.this.activity, R.color.adminBlueDark));
                this.contentLayout.setAlpha(1.0f);
            } else {
                this.activeIcon.setImageResource(R.drawable.ic_no_active);
                AppUtils.tintImage(this.activeIcon, ContextCompat.getColor(MemberListAdapter.this.activity, R.color.adminFormBorder));
                this.contentLayout.setAlpha(0.3f);
            }
            this.nameView.setText(AppUtils.decodeString(category.getName().trim()));
            // Sort order is shown as a count followed by the lowercased products label, e.g. 12
            // with a label of "Products" gives "12 products".
            this.positionView.setText(String.format("%s %s", Integer.valueOf(category.getSortOrder()), MemberListAdapter.this.activity.getResources().getString(R.string.products).toLowerCase()));
            // Listeners are rebuilt on each bind so they capture this row's category and position,
            // not those of a recycled row.
            this.contentLayout.setOnClickListener(new ItemClickListener3(this, listener, category, position));
            this.optionsButton.setVisibility(View.GONE);
            this.avatarView.setOnClickListener(new CategoryMenuOpener(this, category, position));
            this.activeIcon.setOnClickListener(new CategoryToggleListener(this, category, position));
        }
    }


    public void onResult(int mode, Object result) {
        if (mode == 10) {
            ((MyApp) this.activity).hideProgress();
            // Progress is already hidden before parsing, so a response that fails to parse still
            // leaves it dismissed.
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                if (jsonObject.getString("code").equals("1")) {
                    // Removal uses the stored index, then the whole list is redrawn; the listener
                    // gets -1 with an empty message.
                    this.members.remove(this.selectedPosition);
                    notifyDataSetChanged();
                    this.listener.onResult(this.selected, -1, "");
                } else {
                    this.listener.onResult(this.selected, -2, jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing code or message key is only logged, and the listener
                // is not told.
                e.printStackTrace();
            }
        }
        if (mode == 9) {
            ((MyApp) this.activity).hideProgress();
            try {
                JSONObject jsonObj = new JSONObject(result.toString());
                if (jsonObj.getString("code").equals("1")) {
                    // Flips the category's state and restyles the stored icon and row to match
                    // bind's two styles, so the row stays right until its next bind.
                    if (this.selected.isSelected()) {
                        this.statusIcon.setImageResource(R.drawable.ic_no_active);
                         AppUtils.tintImage(this.statusIcon, ContextCompat.getColor(this.activity, R.color.adminFormBorder));
                        this.itemLayout.setAlpha(0.3f);
                        this.selected.setSelected(false);
                    } else {
                        this.statusIcon.setImageResource(R.drawable.ic_active);
                         AppUtils.tintImage(this.statusIcon, ContextCompat.getColor(this.activity, R.color.adminBlueDark));
                        this.itemLayout.setAlpha(1.0f);
                        this.selected.setSelected(true);
                    }
                } else {
                    this.listener.onResult(this.selected, -2, jsonObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public interface MemberActionListener {
        void onResult(Category category, int action, String message);
    }
}
