/*
 * Binds a list of Restaurant entries to RecyclerView rows inflated from a layout the caller
 * chooses, filling each row's text and icon and wiring its options button. Each bind creates a
 * BizMenuClickListener that holds the row's holder, item and position. That listener reaches back
 * through the holder to this adapter's activity to build its popup, and chosen actions are
 * reported through OnBizActionListener.
 */
package com.elroZo;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.ColorTheme;
import com.biz.dataManagement.Restaurant;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;

import java.util.ArrayList;

public class BizAdapter extends RecyclerView.Adapter<BizAdapter.BizViewHolder> {
    private ArrayList<Restaurant> bizList = new ArrayList<>();
    public ColorTheme settings;
    public boolean selectionEnabled = false;
    private int itemLayoutId;
    private final OnBizActionListener actionListener;
    /**
     * Read by BizMenuClickListener through the holder's adapter reference as the context for its
     * popup menu.
     */
    Activity activity;

    public BizAdapter(final Activity activity,
                      final ArrayList<Restaurant> bizList,
                      final int itemLayoutId,
                      final OnBizActionListener actionListener) {
        this.activity = activity;
        this.bizList = bizList;
        this.itemLayoutId = itemLayoutId;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return bizList.size();
    }

    @Override
    public void onBindViewHolder(BizViewHolder holder, int position) {
        Restaurant biz = bizList.get(position);
        holder.bind(biz, this.actionListener, position);
    }

    @Override
    public BizViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
        // parent only supplies layout params.
        View view = LayoutInflater.from(activity).inflate(itemLayoutId, viewGroup, false);
        return new BizViewHolder(view);
    }

    class BizViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, used by the options menu listener
        final BizAdapter adapter = BizAdapter.this;
        View rootView;
        TextView nameView, categoryView;
        ImageView iconView, optionsView;

        BizViewHolder(final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.bizIcon);
            nameView = itemView.findViewById(R.id.bizName);
            categoryView = itemView.findViewById(R.id.bizCategory);
            optionsView = itemView.findViewById(R.id.textViewOptions);

            rootView = itemView;
        }

        void bind(final Restaurant biz,
                  final OnBizActionListener actionListener,
                  final int position) {
            // The name view shows the item's phone value, the category view its description, and
            // the icon is loaded from its address value.
            nameView.setText(biz.getPhone());
            categoryView.setText(biz.getDescription());

            Picasso.with(activity).load(biz.getAddress()).into(iconView);
            // settings must be assigned before the first bind because its accent color is read
            // here, and that color must be a string Color.parseColor accepts.
            AppUtils.tintImage(optionsView, Color.parseColor(settings.getAccentColor()));
            // A new listener replaces the old one on every bind, so a recycled row reports the
            // item and position it was last bound to.
            optionsView.setOnClickListener(new BizMenuClickListener(this, actionListener, biz, position));
        }
    }

    public interface OnBizActionListener {
        void onBizAction(Restaurant biz, int position, String action);
    }
}
