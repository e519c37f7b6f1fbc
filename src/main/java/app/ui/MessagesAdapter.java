/*
 * Builds chat rows for a ListView from a list of MessagesData, coloured from the current business
 * theme held by BizDataManager. A first entry with id -99 becomes a "load more" row. Other entries
 * become a member bubble when their direction is "1" and a user bubble otherwise, each with
 * message text, formatted time and an avatar.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.MessagesData;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.List;

@SuppressLint({"ParserError", "ParserError"})
public class MessagesAdapter extends BaseAdapter {
	// Kept by reference, so getCount and getView see the caller's list as it is at each call.
	List<MessagesData> messages;
    private Activity activity;
    private LayoutInflater inflater = null;
    String sessionKey;
    public boolean loading = false;
    // Holds the row most recently built by getView.
    View currentView;
    public ImageLoader imageLoader;

    // inflater is per instance, bound to this adapter's activity.
    public MessagesAdapter(Activity activity, List<MessagesData> messages, String sessionKey) {
        this.activity 	= activity;
        this.messages	= messages;
        this.sessionKey = sessionKey;
        inflater		= (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader     = new ImageLoader(activity);
    }
    
    public int getCount() {
        return messages.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
	public View getView(final int position, View vi, ViewGroup parent) {
    	// The recycled view vi is not reused: both branches below overwrite currentView with a
    	// freshly inflated layout, so a row can change between the load-more, member and user
    	// layouts.
    	currentView = vi;
 
        // an id of -99 on the first row marks the "load more" entry
        if( position==0&&messages.get(position).getId()==-99) {
            currentView = inflater.inflate(R.layout.loadmore, null);
            TextView txtLoadMore = currentView.findViewById(R.id.txtLoadMore);
            txtLoadMore.setText(activity.getResources().getString(R.string.menu_label_110));
            txtLoadMore.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getFontColor()));
            txtLoadMore.setBackgroundResource(R.drawable.rounded);

            // The cast needs R.drawable.rounded to inflate as a GradientDrawable. Its fill takes
            // the theme's color1 while the text uses the theme's font colour. Color.parseColor
            // throws IllegalArgumentException on a theme string it cannot parse.
            GradientDrawable drawable = (GradientDrawable) txtLoadMore.getBackground();
            drawable.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

            currentView.setOnClickListener(new MessageLoadMoreListener(this, position));
        } else {
            if(messages.get(position).getDirection().equals("1"))
                currentView = inflater.inflate(R.layout.chat_member, null);
            else
                currentView = inflater.inflate(R.layout.chat_user, null);

            // The holder lives only for this call and is not attached to the row as a tag. Any of
            // its views may be null when the inflated layout lacks that id, which is why the
            // checks below exist.
            final MessageHolder holder  = new MessageHolder();
            holder.buttonFrame          = currentView.findViewById(R.id.frameButton);
            holder.timeText             = currentView.findViewById(R.id.txtTime);
            holder.messageText          = currentView.findViewById(R.id.txtMess);
            holder.avatarView           = currentView.findViewById(R.id.imgButton);
            holder.position             = position;

            // Text and colours are set only when the text view exists and the message has text; a
            // backslash in front of a single or double quote is dropped.
            if(holder.messageText!=null&&messages.get(position).getText()!=null) {
                String message = messages.get(position).getText();
                message = message.trim();
                message = message.replaceAll("\\\\\'", "'");
                message = message.replaceAll("\\\\\"", "\"");
                holder.messageText.setText(message);

                if(messages.get(position).getDirection().equals("1")) {
                    holder.messageText.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getFontColor())));
                    holder.buttonFrame.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
                } else {
                    holder.messageText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
                    holder.buttonFrame.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), PorterDuff.Mode.SRC_IN);
                }

                // Registers the text view so a long press on it opens the activity's context menu.
                activity.registerForContextMenu(holder.messageText);
            }

            // A blank timestamp leaves the layout's own time text in place, but the time colour is
            // still set by direction.
            if(holder.timeText!=null&&messages.get(position).getTimestampText()!=null) {
                String dateTime = messages.get(position).getTimestampText();
                dateTime		= dateTime.trim();
                if(!AppUtils.isEmpty(dateTime)) {
                    // The same trimmed string goes to both formatters, and the results are joined
                    // with one space, date first.
                    dateTime        = String.format("%s %s", AppUtils.formatDate(dateTime), AppUtils.formatTime(dateTime));
                    holder.timeText.setText(dateTime);
                }

                if(messages.get(position).getDirection().equals("1")) {
                    holder.timeText.setTextColor(Color.parseColor(AppUtils.adjustColor(BizDataManager.currentBiz.getThemeObject().getTarget().getFontColor(), true)));
                } else {
                    holder.timeText.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
                }
            }

            if(holder.avatarView!=null) {
                if(messages.get(position).getDirection().equals("1")) {
                    try {
                        // Member rows show the business logo through Picasso; any exception is
                        // printed, and the avatar is left as the layout had it.
                        Picasso.with(activity).load(BizDataManager.currentBiz.getBizLogo()).into(holder.avatarView);
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // User rows with an empty customer id get no avatar change. Other user rows
                    // load the current customer's picture, not one tied to the message, at 100 by
                    // 100 into the "customers/<bizid>" area, passing R.drawable.avatar as well.
                    if(!messages.get(position).getCustomerId().isEmpty()) {
                        try {
                            imageLoader.loadImage(BizDataManager.currentCustomer.getCustPic(), activity, holder.avatarView, String.format("customers/%s", BizDataManager.currentBiz.getBizid()), 100, 100, R.drawable.avatar);
                            // Pictures whose path contains the built-in avatar prefix are tinted
                            // with the theme's color1; any other picture has its colour filter
                            // cleared.
                            if(BizDataManager.currentCustomer.getCustPic().contains("bbassets/avatars/avatar_"))
                                AppUtils.tintImage(holder.avatarView, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
                            else
                                holder.avatarView.setColorFilter(null);
                        } catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }

        return currentView;
    }
    
    // Holds one row's views and its position.
    public static class MessageHolder {
		public TextView messageText;
        public TextView timeText;
        public ImageView avatarView;
        public LinearLayout buttonFrame;
        public int position;
    }
}
