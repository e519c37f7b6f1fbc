/*
 * Shows business themes as preview images in a RecyclerView and marks the theme whose id equals
 * selectedCode with a colored border. The adapter keeps the list passed to its constructor, and
 * updateThemes refills that same list in place before rebinding every row. Each bind loads the
 * theme's third preview image with Picasso and attaches a click and a long-click listener for that
 * theme.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.PTBizThemeObject;
import com.paptap.pt257911.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    /**
     * bind compares each theme id with selectedCode, not selectedId. A change only shows after the
     * rows are bound again, for example through notifyDataSetChanged.
     */
    public String selectedId = "0";
    public String selectedCode = "";

    private ArrayList<PTBizThemeObject> themes;
    private Activity activity;
    private final ThemeClickCallback clickCallback;
    private final ThemeLongClickCallback longClickCallback;
    private int layoutId;

    public devTools.ImageLoader imageLoader;

    public interface ThemeClickCallback {
        void onThemeClick(PTBizThemeObject theme);
    }

    public interface ThemeLongClickCallback {
        void onThemeLongClick(PTBizThemeObject theme);
    }

    public ThemeAdapter(Activity a,
                        ArrayList<PTBizThemeObject> themes,
                        int layoutId,
                        ThemeClickCallback clickCallback
            , ThemeLongClickCallback longClickCallback) {
        this.themes = themes;
        this.activity = a;
        this.clickCallback = clickCallback;
        this.longClickCallback = longClickCallback;
        this.layoutId = layoutId;
        this.imageLoader = new devTools.ImageLoader(this.activity);
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's original list changes
     * too. notifyDataSetChanged then rebinds every row.
     */
    public void updateThemes(ArrayList<PTBizThemeObject> themes) {
        this.themes.clear();
        this.themes.addAll(themes);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        holder.bind(themes.get(position),
                position,
                clickCallback,
                longClickCallback);
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(this.layoutId, parent, false);
        return new ThemeViewHolder(view);
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        LinearLayout themeBorder;
        View itemRoot;

        ThemeViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView;
            this.image = itemView.findViewById(R.id.image);
            this.themeBorder = itemView.findViewById(com.paptap.pt257911.R.id.themeBorder);
        }

        void bind(PTBizThemeObject theme,
                  int position,
                  ThemeClickCallback clickCallback,
                  ThemeLongClickCallback longClickCallback) {

            // The first two positions get 170 pixels of top padding, in raw pixels rather than dp,
            // and all others get none.
            if (position == 0 || position == 1) {
                this.itemRoot.setPadding(0, 170, 0, 0);
            }
            else {
                this.itemRoot.setPadding(0, 0, 0, 0);
            }

            // Uses index 2 of the preview image list, which must therefore hold at least three
            // entries. The URL is also stored as the view's tag, and the image is resized to 262
            // by 466 before display.
            image.setTag(theme.getPreviewImages().get(2));
            com.squareup.picasso.RequestCreator theRequest = com.squareup.picasso.Picasso.with(activity)
                    .load(theme.getPreviewImages().get(2));
            theRequest.resize(262, 466);
            theRequest.into(this.image);

            // The selected theme gets an adminBlueDark border and every other theme a white one,
            // so a recycled cell never keeps an old highlight.
            if (theme.getBizThemeId().equals(ThemeAdapter.this.selectedCode)) {
                this.themeBorder.setBackgroundColor(activity.getResources().getColor(com.paptap.pt257911.R.color.adminBlueDark));
            }
            else {
                this.themeBorder.setBackgroundColor(activity.getResources().getColor(com.paptap.pt257911.R.color.white));
            }

            // Set the click callback
            itemView.setOnClickListener(new ThemeClickListener(
                    this,
                    clickCallback,
                    theme));

            // Both listeners are rebuilt on every bind so a recycled cell reports the theme it
            // shows now.
            itemView.setOnLongClickListener(new ThemeLongClickListener(
                    this,
                    longClickCallback,
                    theme));
        }
    }
}
