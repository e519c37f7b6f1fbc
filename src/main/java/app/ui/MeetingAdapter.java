/*
 * Shows PTMeetingObject meetings in a RecyclerView as cards, each with a date, a time span, the
 * meeting type, an employee photo, an optional price and a choose button, all colored from the
 * current business theme. onCreateViewHolder inflates the given layout into a MeetingViewHolder,
 * and onBindViewHolder hands each meeting, the adapter's two listeners and its hide flags to bind.
 * bind reads the activity and the image loader through the outer instance. It wires the choose
 * button, the row and the row's long press to the two listener interfaces declared at the end.
 * BizDataManager.currentBiz must be set before any row binds.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTMeetingObject;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import devTools.AppUtils;
import devTools.ImageLoader;

@SuppressLint({"ParserError", "ParserError"})
public class MeetingAdapter extends RecyclerView.Adapter<MeetingAdapter.MeetingViewHolder> {
    // When true, bind hides the row's withWrapper. Set through setHideFlags.
    private boolean hideWith;
    // When true, bind hides the row's nameWrapper. Also set through setHideFlags.
    private boolean hideName;
    ArrayList<PTMeetingObject> meetings;
    private static LayoutInflater inflater;
    private int layoutRes;
    public ImageLoader imageLoader;
    private Activity activity;
    public boolean selectable;
    private final MeetingClickListener clickListener;
    private final MeetingLongClickListener longClickListener;

    // An inner class rather than a static one, so bind can read the adapter's activity and
    // imageLoader. Views are looked up once here and reused on every rebind.
    class MeetingViewHolder extends RecyclerView.ViewHolder {
        public TextView dateFrom;
        public TextView eventName;
        public TextView withLabel;
        public TextView withContent;
        public TextView nameView;
        public TextView addressLabel;
        public TextView addressContent;
        public ImageView employeePic;
        public TextView chooseButton;
        public TextView dateLabel;
        public LinearLayout employeeBorder;
        public CardView cardView;
        public TextView durationLabel;
        public TextView durationValue;
        public LinearLayout priceWrapper;
        public TextView priceLabel;
        public TextView priceValue;

        MeetingViewHolder(View itemView) {
            super(itemView);
            this.dateFrom = (TextView) itemView.findViewById(R.id.txtDateFrom);
            this.eventName = (TextView) itemView.findViewById(R.id.txtEventName);
            this.withLabel = (TextView) itemView.findViewById(R.id.txtWith);
            this.withContent = (TextView) itemView.findViewById(R.id.txtWithContent);
            this.nameView = (TextView) itemView.findViewById(R.id.txtName);
            this.addressLabel = (TextView) itemView.findViewById(R.id.txtAddress);
            this.addressContent = (TextView) itemView.findViewById(R.id.txtAddressContent);
            this.employeePic = (ImageView) itemView.findViewById(R.id.employeePic);
            this.chooseButton = (TextView) itemView.findViewById(R.id.btn_choose);
            this.dateLabel = (TextView) itemView.findViewById(R.id.txtDateLabel);
            this.employeeBorder = (LinearLayout) itemView.findViewById(R.id.employeBorder);
            this.cardView = (CardView) itemView.findViewById(R.id.card_view);
            this.durationLabel = (TextView) itemView.findViewById(R.id.durationLabel);
            this.durationValue = (TextView) itemView.findViewById(R.id.durationValue);
            this.priceWrapper = (LinearLayout) itemView.findViewById(R.id.priceWrapper);
            this.priceLabel = (TextView) itemView.findViewById(R.id.txtPriceLabel);
            this.priceValue = (TextView) itemView.findViewById(R.id.txtPrice);
        }

        /**
         * Takes the listeners and flags as arguments instead of reading the fields, so
         * onBindViewHolder decides what each row gets. Every text and color is set on each call
         * because holders are recycled between meetings.
         */
        void bind(PTMeetingObject meeting, MeetingClickListener clickListener, MeetingLongClickListener longClickListener, boolean hideWith, boolean hideName) {
            this.dateLabel.setText(String.format("%s:", MeetingAdapter.this.activity.getResources().getString(R.string.menu_label_398)));
            this.dateLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            this.durationLabel.setText(MeetingAdapter.this.activity.getResources().getString(R.string.duration_semicolon));
            this.durationLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            this.withLabel.setText(String.format("%s:", MeetingAdapter.this.activity.getResources().getString(R.string.menu_label_209)));
            this.withLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            // trim drops spaces around the employee name. Only the image block below has a catch,
            // so an exception here escapes bind.
            this.withContent.setText(meeting.getEmployeName().trim());
            this.withContent.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            try {
                // An empty picture string falls back to the avatar drawable. Otherwise the loader
                // fetches a 100 by 100 image under the folder name "bizImages/" plus the business
                // id. Loader errors are logged when they have a message and do not stop the bind.
                if (!meeting.getEmployePic().isEmpty()) {
                    MeetingAdapter.this.imageLoader.loadImage(meeting.getEmployePic(), MeetingAdapter.this.activity, this.employeePic, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 100, 100, false);
                } else {
                    this.employeePic.setImageResource(R.drawable.avatar);
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    Log.e("error", e.getMessage());
                }
            }
            // The wrappers are only ever set GONE here, never back to VISIBLE, so clearing a flag
            // leaves recycled rows that were already hidden still hidden.
            if (hideWith) {
                this.cardView.findViewById(R.id.withWrapper).setVisibility(View.GONE);
            }
            this.nameView.setText(String.format("%s:", MeetingAdapter.this.activity.getResources().getString(R.string.menu_label_400)));
            this.nameView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            // The two regexes remove the backslash before escaped quotes. For example, stored text
            // Men\'s becomes Men's, and \" becomes a plain double quote.
            this.eventName.setText(meeting.getMeetingTypeName().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
            this.eventName.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            if (hideName) {
                this.cardView.findViewById(R.id.nameWrapper).setVisibility(View.GONE);
            }
            // Timestamps arrive as numeric strings. Long.valueOf throws NumberFormatException on
            // anything else, and nothing in bind catches it.
            String fromDate = AppUtils.formatDate(Long.valueOf(meeting.getStartTimeStamp()).longValue());
            String toDate = AppUtils.formatDate(Long.valueOf(meeting.getEndTimeStamp()).longValue());
            String fromTime = AppUtils.formatTime(Long.valueOf(meeting.getStartTimeStamp()).longValue());
            String toTime = AppUtils.formatTime(Long.valueOf(meeting.getEndTimeStamp()).longValue());
            this.dateFrom.setText(fromDate);
            this.dateFrom.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            // Shows the start time, then the end date and end time, as "startTime- endDate
            // ,endTime". The start date appears on its own in dateFrom.
            this.durationValue.setText(String.format("%s- %s ,%s", fromTime, toDate, toTime));
            this.durationValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            this.cardView.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            this.employeeBorder.getBackground().setColorFilter(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_IN);
            this.chooseButton.setText(MeetingAdapter.this.activity.getResources().getString(R.string.menu_label_152));
            this.chooseButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            // Only a positive price shows the price block; zero hides it. The price goes through
            // Float.valueOf and %s, so 25 prints as "25.0" followed by the business currency
            // symbol before AppUtils.formatPrice formats it.
            if (meeting.getPrice() > 0.0f) {
                this.priceLabel.setText(String.format("%s:", MeetingAdapter.this.activity.getResources().getString(R.string.menu_label_241)));
                this.priceLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                this.priceValue.setText(AppUtils.formatPrice(String.format("%s %s", Float.valueOf(meeting.getPrice()), BizDataManager.currentBiz.getEssCurrencySymbol())));
                this.priceValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                this.priceWrapper.setVisibility(View.VISIBLE);
            } else {
                this.priceWrapper.setVisibility(View.GONE);
            }
            // The choose button and the whole row each get their own listener instance for the
            // same meeting, so both taps reach clickListener. The long press goes to
            // longClickListener.
            this.chooseButton.setOnClickListener(new MeetingRowClickListener(this, clickListener, meeting));
            this.itemView.setOnClickListener(new MeetingRowClickListener(this, clickListener, meeting));
            this.itemView.setOnLongClickListener(new MeetingItemLongClickListener(this, longClickListener, meeting));
        }
    }

    @Override
    public int getItemCount() {
        return this.meetings.size();
    }

    @Override
    public void onBindViewHolder(MeetingViewHolder viewHolder, int position) {
        // Passes the adapter's current hide flags, so rows bound after setHideFlags pick up the
        // new values.
        viewHolder.bind(this.meetings.get(position), this.clickListener, this.longClickListener, this.hideWith, this.hideName);
    }

    // The meetings list is kept by reference, so later changes by the caller show on the next
    // bind. The inflater goes into a static field obtained from the application context.
    public MeetingAdapter(Activity activity, ArrayList<PTMeetingObject> meetings, int layoutRes, MeetingClickListener clickListener, MeetingLongClickListener longClickListener) {
        this.meetings = new ArrayList<>();
        this.selectable = false;
        this.activity = activity;
        this.meetings = meetings;
        this.layoutRes = layoutRes;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        inflater = (LayoutInflater) this.activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = new ImageLoader(this.activity);
    }

    @Override
    public MeetingAdapter.MeetingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates against the parent without attaching, because RecyclerView attaches the row
        // itself.
        View itemView = LayoutInflater.from(this.activity).inflate(this.layoutRes, viewGroup, false);
        return new MeetingAdapter.MeetingViewHolder(itemView);
    }

    // The first argument sets hideWith and the second sets hideName. No refresh is triggered, so
    // rows already bound keep their state until they are bound again.
    public void setHideFlags(boolean hidden, boolean hide) {
        this.hideWith = hidden;
        this.hideName = hide;
    }

    public interface MeetingLongClickListener {
        void onMeetingLongClick(PTMeetingObject meeting);
    }

    public interface MeetingClickListener {
        void onMeetingClick(PTMeetingObject meeting);
    }
}
