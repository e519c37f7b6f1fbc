/*
 * RecyclerView adapter that lists notifications from a caller-supplied list and inflates the given
 * layout for each row. Binding colors the card, the details label, the time and the message from
 * the current business theme. It formats the send time, unescapes the message, and attaches click
 * and long-click listeners that hand the row's notification to the two callbacks. The theme is
 * read from BizDataManager.currentBiz on every bind, so it must be set before any row is shown.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTNotificationObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

@SuppressLint({"ParserError", "ParserError"})
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {



    public boolean highlightEnabled = false;



    private  ArrayList<PTNotificationObject> items = new ArrayList<>();


    private Activity activity;
    private int layoutId;
    public ImageLoader imageLoader;

    //listener
    private final OnItemClickListener clickListener;
    private final OnItemLongClickListener longClickListener;

    public NotificationAdapter(final Activity activity, final ArrayList<PTNotificationObject> items, final int layoutId, final OnItemClickListener listener, final OnItemLongClickListener longClickListener) {
        this.activity = activity;
        this.items = items;
        this.layoutId = layoutId;
        this.clickListener = listener;
        this.longClickListener = longClickListener;
        imageLoader=new ImageLoader(activity);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        holder.bind(items.get(position), clickListener, longClickListener);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        final NotificationViewHolder holder = new NotificationViewHolder(view);


        return holder;
    }


    class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView messageView;
        TextView detailsView;
        CardView cardView;


        NotificationViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.txtTime);
            messageView = (TextView) itemView.findViewById(R.id.txtMess);
            detailsView = (TextView) itemView.findViewById(R.id.btn_details);
            cardView= itemView.findViewById(R.id.card_view);

        }

        void bind(final PTNotificationObject item, final OnItemClickListener listener, final OnItemLongClickListener longClickListener) {

            // Color.parseColor throws IllegalArgumentException for a malformed theme color, so
            // colors 2, 3 and 4 must be valid color strings such as #RRGGBB.
            cardView.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            detailsView.setText(NotificationAdapter.this.activity.getResources().getString(R.string.menu_label_397));
            detailsView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            // A null reference and the literal text "null" are both treated as no send time; in
            // either case the time view is left as it was.
            if (item.getSendTime() != null && !item.getSendTime().equals("null")) {
                String dateDBFormat = item.getSendTime().trim();
                // The same trimmed string feeds both formatters, giving the date, a space, then
                // the time.
                timeView.setText(String.format("%s %s",AppUtils.formatDate(dateDBFormat),AppUtils.formatTime(dateDBFormat)));
                timeView.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            }

            if (item.getMessage() != null) {
                // Backslash-escaped quotes are unescaped, so It\'s is shown as It's.
                String message=item.getMessage().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
                messageView.setText(message);
                messageView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            }


            // New listener objects are created on each bind so that a recycled holder reports the
            // notification it currently shows, not an earlier one.
            itemView.setOnClickListener(new NotificationItemClickListener(this, listener, item));
            itemView.setOnLongClickListener(new NotificationItemLongClickListener(this, longClickListener, item));
        }


    }


    public interface OnItemClickListener {
        void onItemClick(PTNotificationObject item);
    }


    // It uses the same method name as OnItemClickListener but is a separate type, so the adapter
    // can take different click and long-click implementations.
    public interface OnItemLongClickListener {
        void onItemClick(PTNotificationObject item);
    }

}
