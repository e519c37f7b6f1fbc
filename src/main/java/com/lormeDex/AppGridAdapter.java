/*
 * Feeds a RecyclerView grid of BizConfig entries, one inflated cell per entry, and reports taps
 * back through OnAppActionListener. The adapter holds its list by reference: replaceItems copies
 * into that same list, while swapItems adopts the caller's list instead. Each AppCellHolder keeps
 * the entry it was last bound to, so its click handler reports the entry the recycled cell
 * currently shows. Binding fills the texts, loads the icon through the shared ImageLoader and sets
 * the visibility of the installs and push views.
 */
package com.lormeDex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizDataParser;
import com.biz.dataManagement.BizConfig;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

@SuppressWarnings("FieldCanBeLocal")
class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppCellHolder> {
    /**
     * Used by the holders for inflation, preferences, colours and image loading; it must be an
     * Activity, because bind casts it to one.
     */
    private Context context;
    /**
     * Stored by reference, so replaceItems changes the caller's list too.
     */
    private ArrayList<BizConfig> apps;
    private final OnAppActionListener listener;
    public ImageLoader imageLoader;
    public Typeface regularTypeface;
    public Typeface boldTypeface;

    AppGridAdapter(Context context, ArrayList<BizConfig> appList, OnAppActionListener listener) {
        this.apps = appList;
        this.context = context;
        this.listener = listener;
        // One loader is shared by every cell this adapter binds.
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * The argument must be a different list from the held one, because the held list is cleared
     * before the copy; passing the same list leaves it empty.
     */
    public void replaceItems(ArrayList<BizConfig> apps) {
        this.apps.clear();
        this.apps.addAll(apps);
        this.notifyDataSetChanged();
    }

    /**
     * Later calls to replaceItems will clear and refill this newly adopted list.
     */
    public void swapItems(ArrayList<BizConfig> apps) {
        this.apps = apps;
        this.notifyDataSetChanged();
    }

    @Override
    public AppCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell itself.
        View view = LayoutInflater.from(context).inflate(R.layout.biz_grid_adapter_cell, parent, false);
        AppCellHolder cellHolder = new AppCellHolder(view);
        return cellHolder;
    }

    @Override
    public void onBindViewHolder(final AppCellHolder holder, int position) {
        holder.bind(apps.get(position), listener);
    }

    public interface OnAppActionListener {
        void onAppAction(BizConfig biz, short action);
    }

    class AppCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private TextView installsText;
        private TextView pushLeftText;
        private TextView manageText;
        private ImageView appImage;
        private LinearLayout manageWrapper;
        private LinearLayout previewWrapper;
        private ImageView pencilIcon;
        /**
         * Replaced on every bind, so clicks always refer to the entry now shown.
         */
        private BizConfig app;

        AppCellHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.appNameText);
            installsText = (TextView) itemView.findViewById(R.id.txtInstalls);

            pushLeftText = (TextView) itemView.findViewById(R.id.txtPushLeft);
            manageText = (TextView) itemView.findViewById(R.id.manageApp);
            appImage = (ImageView) itemView.findViewById(R.id.appImageView);

            pencilIcon = (ImageView) itemView.findViewById(R.id.ic_pencil);

            manageWrapper = (LinearLayout) itemView.findViewById(R.id.manageWrapper);
            previewWrapper = (LinearLayout) itemView.findViewById(R.id.previewWrapper);
        }

        void bind(BizConfig app, OnAppActionListener listener) {
            this.app = app;

            nameText.setText(app.getName());
            installsText.setText(app.getRank());
            pushLeftText.setText(app.getLastSyncTime());

            // Joins the stored paptapUrl preference and the entry's hint as base/icon/hint; for a
            // base of X and a hint of h1 this gives X/icon/h1, which resolveImageUrl then turns
            // into the path to load.
            String url = String.format("%s/icon/%s", AppUtils.getPreference("paptapUrl", context), app.getHint());
            String path = AppUtils.resolveImageUrl(url, app.getHint());

            appImage.setTag(path);
            // Requests the icon at 110 by 110; the cast throws ClassCastException if the adapter
            // was built with a context that is not an Activity.
            imageLoader.loadImage(path, (Activity) context, appImage, 110, 110);

            //Show or hide install and push status views
            BizDataParser.applyAdminVisibility(installsText, app.isSelected());
            BizDataParser.applyAdminVisibility(itemView.findViewById(R.id.imgInstalls), app.isSelected());
            // A nonzero level always hides the push-left text and icon; at level 0 they follow
            // isSelected, like the installs views.
            if(app.getLevel()!=0) {
                pushLeftText.setVisibility(View.GONE);
                itemView.findViewById(R.id.imgPushLeft).setVisibility(View.GONE);
            }
            else {
                BizDataParser.applyAdminVisibility(pushLeftText, app.isSelected());
                BizDataParser.applyAdminVisibility(itemView.findViewById(R.id.imgPushLeft), app.isSelected());
            }

            // Set again on every bind; the holder itself handles clicks on both areas.
            manageWrapper.setOnClickListener(this);
            previewWrapper.setOnClickListener(this);

            //Colorize pencil icon
            AppUtils.tintImage(pencilIcon, androidx.core.content.ContextCompat.getColor(context, R.color.adminBlueDark));
        }

        @Override
        public void onClick(View v) {
            // Action 1 stands for manage and action 2 for preview; clicks on any other view are
            // ignored.
            switch (v.getId()) {
                case R.id.manageWrapper:
                    listener.onAppAction(app, (short)1);
                    break;
                case R.id.previewWrapper:
                    listener.onAppAction(app, (short)2);
                    break;
            }
        }
    }
}
