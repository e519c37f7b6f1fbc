/*
 * Feeds a RecyclerView with Category rows, optionally preceded by a header view that moves at half
 * the scroll speed and is clipped as it moves. attachHeader wraps the given view in
 * ClippedHeaderLayout, stores the RecyclerView and installs ToolbarScrollListener, which calls
 * applyScroll on each scroll. applyScroll shifts and clips the header and reports progress to
 * scrollCallback when one is set. With a header, adapter position 0 is the header and position n
 * shows items[n - 1]. ItemViewHolder.bind colors each row from the public theme field and routes
 * clicks through ItemClickListener to the ItemSelectListener.
 */
package com.elroZo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.Category;
import com.biz.dataManagement.ColorTheme;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import java.util.ArrayList;

public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.ItemViewHolder>
{
    private static final int REGULAR_ROW_TYPE = 1;
    private static final int HEADER_ROW_TYPE = 2;
    private static final int SPACE_ROW_TYPE = 3;
    private final ItemSelectListener itemClickListener;

    ClippedHeaderLayout header;
    private ArrayList<Category> items;
    private int layoutRes;
    public ColorTheme theme;
    private HeaderScrollCallback scrollCallback;
    RecyclerView recyclerView;

    public MarketListAdapter(
        ArrayList<Category> items,
        int layoutRes,
        ItemSelectListener itemClickListener)
    {
        this.items = items;
        this.layoutRes = layoutRes;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount()
    {
        // The header adds one row: 5 categories with a header give 6 rows, and without one they
        // give 5.
        return (this.header != null) ? this.items.size() + 1 : this.items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position 1 is reported as the space type whether or not a header exists.
        // onCreateViewHolder still inflates a regular row for it; the type only triggers the
        // scroll resync there.
        if (position == 1)
        {
            return SPACE_ROW_TYPE;
        }
        else if (position == 0)
        {
            return (this.header != null) ? HEADER_ROW_TYPE : REGULAR_ROW_TYPE;
        }
        else
        {
            return REGULAR_ROW_TYPE;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        View list_view;

        // The position parameter receives the view type from getItemViewType. The header row
        // reuses the single ClippedHeaderLayout instead of inflating a new view.
        if (position == HEADER_ROW_TYPE && this.header != null)
        {
            return new ItemViewHolder(this.header);
        }

        // When the space row is created, the header's current offset is reapplied. A header whose
        // top is at -80 px gives applyScroll(80).
        if (position == SPACE_ROW_TYPE && this.header != null && this.recyclerView != null)
        {
            RecyclerView.ViewHolder viewHolder = this.recyclerView
                .findViewHolderForAdapterPosition(0);

            if (viewHolder != null)
            {
                this.applyScroll(-viewHolder.itemView.getTop());
            }
        }

        // The row is not attached to parent here because the RecyclerView attaches it itself.
        list_view = LayoutInflater.from(PaptapApplication.getAppContext())
            .inflate(this.layoutRes, parent,
                false);

        return new ItemViewHolder(list_view);
    }

    /**
     * Receives the scroll fraction (0 to 1), the raw scroll value and the header view from
     * applyScroll.
     */
    public interface HeaderScrollCallback
    {
        void onHeaderScroll(float percentScrolled, float y, View header);
    }

    // -------------------------------------------------------------------------
    /**
     * Clips the header
     */
    static class ClippedHeaderLayout extends RelativeLayout
    {
        /**
         * Extra pixels added to the bottom edge of the clip rectangle. applyScroll sets it through
         * setClipOffset.
         */
        private int clipOffset;
        private boolean clipEnabled;

        public ClippedHeaderLayout(Context context, boolean clipEnabled)
        {
            super(context);
            this.clipEnabled = clipEnabled;
        }

        // ----------------------------------------------------------
        /**
         * Sets the clip offset
         *
         * @param offset Clip offset
         */
        public void setClipOffset(int offset)
        {
            this.clipOffset = offset;
            // invalidate makes the next draw use the new offset.
            this.invalidate();
        }


        // ----------------------------------------------------------
        /**
         * Performs the clipping
         *
         * @param canvas The Canvas object for this ClippedHeaderLayout
         */
        @Override
        protected void dispatchDraw(Canvas canvas)
        {
            if (this.clipEnabled)
            {
                // The clip uses the view's left, top, right and bottom, with the bottom moved by
                // clipOffset. When clipEnabled is false, children draw unclipped.
                canvas.clipRect(new Rect(
                    this.getLeft(),
                    this.getTop(),
                    this.getRight(),
                    this.getBottom() + this.clipOffset));
            }

            super.dispatchDraw(canvas);
        }
    }


    /**
     * The header moves at half the scroll distance, and header must already be attached. Example
     * with a 300 px header: a delta of 200 sets translationY to 100, the clip offset to 100 and
     * the percent to min(1, 100/150) = 0.67. A delta of 400 leaves the translation unchanged, sets
     * the clip offset to 200 and the percent to 1.
     */
    void applyScroll(float scrollDelta)
    {
        float translationY = scrollDelta * 0.5f;

        if (scrollDelta < this.header.getHeight())
        {
            this.header.setTranslationY(translationY);
        }

        this.header.setClipOffset(Math.round(translationY));

        if (this.scrollCallback != null)
        {
            float scrollPercent = 1.0f;

            // When row 0 is not laid out, the header counts as fully scrolled. This path needs
            // recyclerView, which attachHeader sets.
            if (this.recyclerView.findViewHolderForAdapterPosition(0) != null)
            {
                scrollPercent = Math.min(
                    1.0f, translationY / (this.header.getHeight() * 0.5f));
            }

            this.scrollCallback.onHeaderScroll(scrollPercent,
                scrollDelta,
                this.header);
        }
    }


    /**
     * getItemCount and the row types change once header is set, and no notify call is made here.
     * setOnScrollListener replaces any listener set earlier through the same method.
     */
    public void attachHeader(View headerView, RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
        this.header = new ClippedHeaderLayout(headerView.getContext(), true);
        this.header.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        this.header.addView(headerView, new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT));

        recyclerView.setOnScrollListener(new ToolbarScrollListener(this));
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position)
    {
        // Position 0 holds the header when one is attached
        if (this.header != null)
        {
            if (position == 0)
            {
                return;
            }
            // Shifts by one to skip the header, so position 3 binds items.get(2).
            Category item = this.items.get(position - 1);
            holder.bind(item, this.itemClickListener);
        }
        else
        {
            Category item = this.items.get(position);
            holder.bind(item, this.itemClickListener);
        }
    }

    public interface ItemSelectListener
    {
        void onItemSelected(Category item);
    }

    /**
     * Stores references to UI views containing item data
     */
    class ItemViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView;
        ImageView arrowView;

        /**
         * The header holder also goes through this constructor. Its views are looked up in the
         * header layout, and bind is never called for it.
         */
        ItemViewHolder(View list_view)
        {
            super(list_view);
            this.titleView = (TextView) list_view.findViewById(R.id.textView);
            this.arrowView = (ImageView) list_view.findViewById(R.id.right_arrow);
        }

        void bind(final Category item, final ItemSelectListener callback)
        {
            // Trims the name and turns backslash-escaped quotes (\' and \") back into plain
            // quotes.
            String itemTitle = item.getName().trim().
                replaceAll("\\\\'", "'").
                replaceAll("\\\\\"", "\"");
            this.titleView.setText(itemTitle);
            // theme must be assigned before rows are bound. The title and the arrow both take its
            // accent color.
            this.titleView.setTextColor(Color.parseColor(
                theme.getAccentColor()));
            devTools.AppUtils.tintImage(this.arrowView,
                Color.parseColor(theme.getAccentColor()));

            // A new listener is set on each bind, so a recycled row reports the item it currently
            // shows.
            this.itemView.setOnClickListener(new ItemClickListener(this, callback, item));
        }
    }
}
