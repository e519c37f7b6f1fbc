/*
 * Shows a list of PTBizLevelData items in a RecyclerView, each row inflated from a layout the
 * caller supplies and showing only the item's icon. onCreateViewHolder inflates a row and finds
 * its ImageView, and onBindViewHolder hands the item at that position to the holder. The holder
 * loads the icon through the adapter's shared ImageLoader and attaches a click listener and a
 * long-click listener on each bind. Those listeners forward the bound item to the two callbacks
 * given to the constructor.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

import devTools.ImageLoader;

import java.util.ArrayList;

public class BizLevelAdapter extends RecyclerView.Adapter<BizLevelAdapter.BizLevelViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(PTBizLevelData data);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(PTBizLevelData data);
    }

      /**
       * Held by reference and read in place, so changes the caller makes to this list show only
       * after the adapter is notified.
       */
      private ArrayList<PTBizLevelData> bizLevels;
      private Activity activity;
      private final OnItemClickListener clickListener;
      private final OnItemLongClickListener longClickListener;
      public String selectedFilter = "0";
      private int layoutRes;
      public ImageLoader imageLoader;

      public BizLevelAdapter(Activity activity_, ArrayList<PTBizLevelData> bizLevels, int layoutRes,
                        final OnItemClickListener clickListener,
                        final OnItemLongClickListener longClickListener) {
         this.bizLevels = bizLevels;
         this.activity = activity_;
         this.clickListener = clickListener;
         this.longClickListener = longClickListener;
         this.layoutRes = layoutRes;
         // One loader serves every row and is built from the same activity that is used for
         // inflation.
         this.imageLoader = new ImageLoader(activity_);
      }

   @Override
   public int getItemCount() {
      return this.bizLevels.size();
   }

   @Override
   public void onBindViewHolder(BizLevelViewHolder holder, int position) {
      holder.bind(this.bizLevels.get(position),
              this.clickListener, this.longClickListener);
   }

   @Override
   public BizLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(this.activity).inflate(layoutRes, parent, false);
      return new BizLevelViewHolder(v);
   }

   class BizLevelViewHolder extends RecyclerView.ViewHolder {
      ImageView imageView;

      BizLevelViewHolder(View itemView) {
         super(itemView);
         this.imageView = itemView.findViewById(R.id.image);
      }

      void bind(PTBizLevelData data, OnItemClickListener clickListener,
                OnItemLongClickListener longClickListener) {
         // The tag records which icon this view was last bound to, and it is set before the load
         // starts.
         this.imageView.setTag(data.getLdIcon());
         BizLevelAdapter.this.imageLoader.loadImage(data.getLdIcon(),
                 BizLevelAdapter.this.activity, this.imageView);
         // New listeners are created on every bind, so a recycled row forwards its current item
         // and not the one it showed before.
         this.itemView.setOnClickListener(
                 new BizLevelClickListener(this, clickListener, data));
         this.itemView.setOnLongClickListener(
                 new BizLevelLongClickListener(this, longClickListener, data));
      }
   }
}
