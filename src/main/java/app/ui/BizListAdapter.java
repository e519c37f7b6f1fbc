/*
 * Shows a list of BBBookingSettings rows in a RecyclerView, using a row layout that the caller
 * supplies. Each bound row shows the unescaped name and position text, an avatar image, and an
 * active switch tinted from the "appManagerColor" preference. A tap on a row goes to the click
 * listener and a long press goes to the long-click listener, each with the item bound to that row.
 * Switch changes go to SwitchCheckedListener2 and SwitchToggleListener.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

@SuppressLint({"ParserError", "ParserError"})
public class BizListAdapter extends RecyclerView.Adapter<BizListAdapter.BizViewHolder> 
{

    // The constructor swaps this default list for the caller's own list object. Any change the
    // caller makes to that list shows up here only after a notify call.
    public ArrayList<BBBookingSettings> items = new ArrayList<BBBookingSettings>();
    private Activity activity; private int layoutResId;
    private final BizClickListener clickListener;
    private final BizLongClickListener longClickListener;
    public ImageLoader imageLoader;
    public boolean selectable = false;

    public interface BizClickListener
   {
        void onItemClick(BBBookingSettings item);
    }

    public interface BizLongClickListener
    {
        void onItemLongClick(BBBookingSettings item);
    }

  

    // The layout given by layoutResId must contain the views txtName, txtEmail, imgButton and
    // isActive. bind uses all four without checking them for null.
    public BizListAdapter(Activity activity, ArrayList<BBBookingSettings> items, int layoutResId,
                            BizClickListener clickListener,
                              BizLongClickListener longClickListener)
    {
        this.activity = activity; 
        this.items = items;
        this.layoutResId = layoutResId;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

        // One image loader is shared by every row this adapter binds.
        imageLoader=new ImageLoader(this.activity);
    }

    @Override public int getItemCount() { return items.size(); }


    @Override public void onBindViewHolder(BizViewHolder holder, int position)
    {
        // The position is passed along so that bind can store it as the switch's tag.
        holder.bind(items.get(position), clickListener, longClickListener, position);
    }

    

    @Override public BizViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(layoutResId, parent, false);
        return new BizViewHolder(view);
    }

    class BizViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Gives the holder a reference to its enclosing adapter.
         */
        final BizListAdapter adapter = BizListAdapter.this;
        TextView nameText, positionText;
        ImageView avatarImage;
        SwitchCompat activeSwitch;

        BizViewHolder(View itemView)
        {
            super(itemView);
           
            nameText = (TextView)itemView.findViewById(R.id.txtName);
            positionText = (TextView)itemView.findViewById(R.id.txtEmail);
            avatarImage = (ImageView)itemView.findViewById(R.id.imgButton);
            activeSwitch = (SwitchCompat)itemView.findViewById(R.id.isActive);
            
        }

        void bind(final BBBookingSettings item,final BizClickListener listener, 
                    final BizLongClickListener longClickListener, int position)
        {
            // The regexes turn backslash-escaped quotes back into plain quotes. For example, the
            // stored text O\'Neil becomes O'Neil, and \"x\" becomes "x".
            String value = item.getName().trim().replaceAll("\\\\'","'").replaceAll("\\\\\"","\"");
            nameText.setText(value);

            value = item.getPosition().trim().replaceAll("\\\\'","'").replaceAll("\\\\\"","\"");
            positionText.setText(value);

            // set avatar
            String imageName = item.getCode();
            // An empty code means there is no image to load. The row then falls back to the
            // bundled avatar.
            if(!imageName.isEmpty())
            {
                // The URL is the "paptapUrl" preference followed by /bizImages/ and the code. The
                // loader asks for a 100 by 100 image.
                String imageUrl = String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl",activity), imageName);
                String imagePath = AppUtils.resolveImageUrl(imageUrl,imageName);
                // The cache file name depends on the current business id, not on this row's code.
                String fileName = String.format("bizImages/%s", BizDataManager.currentBiz.getBizid());
                imageLoader.loadImage(imagePath, activity, avatarImage, fileName,100,100, false);
            }
            else
            {
                // This sets the avatar explicitly, so a recycled row does not keep the image from
                // the row it showed before.
                avatarImage.setImageResource(R.drawable.avatar);
            }



            // An open item shows the switch on, with the track tinted in the manager colour and
            // the thumb tinted with that colour shaded by 0.1. A closed item shows fixed grey
            // tints instead.
            if(item.isOpen())
            {
                activeSwitch.setChecked(true);
                activeSwitch.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")), 0.1f), PorterDuff.Mode.MULTIPLY);
                activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);

            }
            else
            {
                activeSwitch.setChecked(false);
                activeSwitch.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
                activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
            }
            activeSwitch.setOnCheckedChangeListener(new SwitchCheckedListener2(this));
            // The tag records the adapter position at the moment of binding.
            activeSwitch.setTag(position);
            activeSwitch.setOnClickListener(new SwitchToggleListener(this, item));


            // Each bind puts in new listeners, so a click always reports the item that is
            // currently bound, even on a recycled row.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View view)
                {
                    listener.onItemClick(item);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    longClickListener.onItemLongClick(item);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

        }
    }
}
