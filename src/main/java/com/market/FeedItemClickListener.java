/*
 * Opens a detail screen for a tapped feed item. It saves the item's already loaded image through
 * the shared image loader. It then starts Main again with a bundle that selects the feed_info
 * layout and carries the item's fields from activity.feedItems plus the market data.
 */
package com.market;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.paptap.pt257911.R;

class FeedItemClickListener implements AdapterView.OnItemClickListener
    {
        final Main activity;

        FeedItemClickListener(Main main) {
            this.activity = main;
        }

            @Override
            public void onItemClick (AdapterView < ? > parent, View view,int position, long id)
            {
                Log.i("setOnItemClickListener", activity.feedItems.get(position).get("headLine"));
                ImageView feedImage = (ImageView)view.findViewById(R.id.feedImage);
                // Until the image has loaded there is nothing to save, so the tap is ignored
                // rather than opening a screen without it.
                if(feedImage.getDrawable()==null)
                    return;
                // The displayed drawable must be a BitmapDrawable; any other drawable type makes
                // this cast throw.
                Bitmap photo = ((BitmapDrawable)feedImage.getDrawable()).getBitmap();
                activity.imageLoader.saveBitmap(photo, "temp", "feedImage");
                Intent detailsInfo = new Intent(activity, Main.class);
                // Create a bundle to pass along the entry information
                Bundle bundle = new Bundle();
                bundle.putString("layout", "feed_info");
                bundle.putString("bizIcon", activity.feedItems.get(position).get("bizIcon"));
                bundle.putString("bizShortName", activity.feedItems.get(position).get("bizShortName"));
                bundle.putString("headLine", activity.feedItems.get(position).get("headLine"));
                // The item's story value is passed under the key story_short.
                bundle.putString("story_short", activity.feedItems.get(position).get("story"));
                bundle.putString("recordID", activity.feedItems.get(position).get("recordID"));
                bundle.putString("tap_likes", activity.feedItems.get(position).get("tap_likes"));
                bundle.putString("bizID", activity.feedItems.get(position).get("bizID"));
                bundle.putString("cat_id", activity.feedItems.get(position).get("cat_id"));
                // The whole market data object goes along as a serializable extra.
                bundle.putSerializable("market_data", activity.marketData);
                detailsInfo.putExtras(bundle);
                detailsInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                detailsInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                detailsInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                detailsInfo.setAction(Intent.ACTION_MAIN);
                activity.startActivity(detailsInfo);
            }
        }
