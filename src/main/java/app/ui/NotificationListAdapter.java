/*
 * Lists push notifications in RecyclerView cards styled with the current business theme colors.
 * The adapter itself is every card's click listener: bind stores the position as the card's tag,
 * and onClick reads it back to pass the notification and position to the
 * NotificationClickListener.
 */
package app.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTNotificationObject;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import devTools.AppUtils;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder> implements View.OnClickListener {
    ArrayList<PTNotificationObject> notifications;
    NotificationClickListener clickListener;
    LayoutInflater inflater;

    public NotificationListAdapter(ArrayList<PTNotificationObject> notifications, LayoutInflater inflater, NotificationClickListener clickListener) {
        this.notifications = notifications;
        this.inflater = inflater;
        this.clickListener = clickListener;
    }


    public void onBindViewHolder(NotificationViewHolder notificationViewHolder, int position) {
        notificationViewHolder.bind(this.notifications.get(position), position);
    }


    public int getItemCount() {
        return this.notifications.size();
    }


    public void onClick(View view) {
        // The tag is the position from the last bind, so a list changed without a rebind can map a
        // click to a different item.
        int position = ((Integer) view.getTag()).intValue();
        this.clickListener.onItemClick(this.notifications.get(position), position);
    }


    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same fixed layout; viewType is not used.
        return new NotificationViewHolder(this.inflater.inflate(R.layout.personal_zone_push_layout, viewGroup, false));
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        LinearLayout cellLayout;
        TextView detailsView;
        TextView messageView;
        TextView timeView;

        public NotificationViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(R.id.card_view);
            this.cellLayout = (LinearLayout) view.findViewById(R.id.cellLayout);
            this.messageView = (TextView) view.findViewById(R.id.txtMess);
            this.timeView = (TextView) view.findViewById(R.id.txtTime);
            this.detailsView = (TextView) view.findViewById(R.id.btn_details);
        }

        public void bind(PTNotificationObject notificationObject, int position) {
            // Color.parseColor throws IllegalArgumentException for a malformed theme color, so a
            // bad color4 makes bind fail.
            this.card.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            this.card.setTag(Integer.valueOf(position));
            this.card.setOnClickListener(NotificationListAdapter.this);
            if (notificationObject.getMessage() != null) {
                // Unescapes backslash-escaped quotes, e.g. It\'s becomes It's and \"hi\" becomes
                // "hi"; other backslashes stay.
                String message = notificationObject.getMessage().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
                this.messageView.setText(message);
                this.messageView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            } else {
                // A null message only clears the text; its color is left as the view had it.
                this.messageView.setText("");
            }
            // A null send time leaves timeView untouched; otherwise the trimmed time is checked
            // with AppUtils.isEmpty and the text is cleared when that reports empty.
            if (notificationObject.getSendTime() != null) {
                String sendTime = notificationObject.getSendTime().trim();
                if (!AppUtils.isEmpty(sendTime)){
                    // Shows the formatted date and time from the same send-time string, separated
                    // by one space.
                    this.timeView.setText(String.format("%s %s",  AppUtils.formatDate(sendTime), AppUtils.formatTime(sendTime)));
                } else {
                    this.timeView.setText("");
                }
                this.timeView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            }
            // findViewById returns null when the layout has no btn_details view, so the label is
            // only set when it exists.
            if (this.detailsView != null) {
                this.detailsView.setText(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_397));
                this.detailsView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            }
        }
    }

    public interface NotificationClickListener {
        void onItemClick(PTNotificationObject notification, int position);
    }


}
