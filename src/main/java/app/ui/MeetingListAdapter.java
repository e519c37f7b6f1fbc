/*
 * Shows meetings as RecyclerView cards. Each card has the meeting type, the employee's name and
 * picture, the time span and the current business's address, all coloured from the current
 * business theme. The caller supplies the row layout and two callbacks. onCreateViewHolder
 * inflates that layout and caches its child views in MeetingViewHolder. onBindViewHolder passes
 * the meeting at that position, with both callbacks, to bind, which fills the views and attaches
 * handlers for that meeting. Theme, address and business id are read from the static
 * BizDataManager.currentBiz on every bind, so it must be set before rows appear.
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

/**
 * Lists meetings in a {@link RecyclerView}.
 */
@SuppressLint({"ParserError", "ParserError"})
public class MeetingListAdapter extends RecyclerView.Adapter<MeetingListAdapter.MeetingViewHolder> {
    private static LayoutInflater inflater = null;
    ArrayList<PTMeetingObject> meetings = new ArrayList<>();
    String description;
    public devTools.ImageLoader imageLoader;
    public boolean selectable = false;
    private final MeetingClickListener itemClickListener;
    private final MeetingLongClickListener itemLongClickListener;
    private Activity activity;
    private int layoutResId;
    // The caller's list is held by reference, so later changes to it only show after a notify
    // call. One image loader serves all rows. layoutResId must contain every id the view holder
    // looks up, because bind uses each of them without a null check.
    public MeetingListAdapter(Activity activity, ArrayList<PTMeetingObject> meetingList, int layoutResId,
                       MeetingClickListener listener, MeetingLongClickListener longClickListener) {
        this.activity = activity;
        this.meetings = meetingList;
        this.layoutResId = layoutResId;
        this.itemClickListener = listener;
        this.itemLongClickListener = longClickListener;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new devTools.ImageLoader(activity);
    }

    @Override
    public int getItemCount() {
        return meetings.size();
    }

    @Override
    public void onBindViewHolder(MeetingViewHolder holder, int position) {
        // Each bind installs handlers for the meeting now at this position, replacing the ones
        // from the row's earlier use.
        holder.bind(meetings.get(position), itemClickListener, itemLongClickListener);
    }

    @Override
    public MeetingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's own layout parameters are applied.
        View view = LayoutInflater.from(activity).inflate(layoutResId, parent, false);
        return new MeetingViewHolder(view);
    }

    // An inner class, so it reads the adapter's activity, image loader and description field.
    // Views are found once per inflated row and reused on every rebind.
    class MeetingViewHolder extends RecyclerView.ViewHolder {
        public TextView txtFrom;
        public TextView dateFrom;
        public TextView eventName;
        public TextView txtWith;
        public TextView txtWithContent;
        public TextView dateTo;
        public TextView txtAddress;
        public TextView txtAddressContent;
        public ImageView employeePic;
        public LinearLayout borderLayout;

        public CardView cardView;

        MeetingViewHolder( View itemView) {
            super(itemView);
            this.dateFrom = itemView.findViewById(R.id.txtDateFrom);
            this.eventName = itemView.findViewById(R.id.txtEventName);
            this.txtWith = itemView.findViewById(R.id.txtWith);
            this.txtWithContent = itemView.findViewById( R.id.txtWithContent);
            this.txtFrom = itemView.findViewById( R.id.txtFrom);
            this.txtAddress = itemView.findViewById( R.id.txtAddress);
            this.txtAddressContent = itemView.findViewById( R.id.txtAddressContent);
            this.dateTo = itemView.findViewById( R.id.txtDateTo);
            this.employeePic = itemView.findViewById( R.id.employeePic);
            this.borderLayout = itemView.findViewById( R.id.employeBorder);
            this.cardView = itemView.findViewById(R.id.card_view);
        }

        void bind(PTMeetingObject meetingObject,
                  MeetingClickListener listener, MeetingLongClickListener longClickListener) {
            // All label and content colours come from the current business theme's color2 and the
            // card from color4. An unparsable string gives black.
            String withWord = activity.getResources().getString(R.string.menu_label_209);
            // Each label gets a trailing colon, so a label string L is shown as L:.
            this.txtWith.setText(String.format("%s:", withWord));
            this.txtWith.setTextColor(devTools.AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            // trim is called on the name directly, so the name must not be null.
            String employee = meetingObject.getEmployeName().trim();
            this.txtWithContent.setText(employee);
            this.txtWithContent.setTextColor(devTools.AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            String fromWord = activity.getResources().getString(R.string.menu_label_210);
            this.txtFrom.setText(String.format("%s:", fromWord));
            this.txtFrom.setTextColor(devTools.AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));


            // Start and end are converted to long and split into a date string and a time string,
            // so the two dates can be compared as text below.
            String startDate = devTools.AppUtils
                    .formatDate(Long.valueOf(meetingObject.getStartTime()).longValue());
            String startTime = devTools.AppUtils
                    .formatTime(Long.valueOf(meetingObject.getStartTime()).longValue());

            String endDate = devTools.AppUtils
                    .formatDate(Long.valueOf(meetingObject.getEndTime()).longValue());
            String endTime = devTools.AppUtils
                    .formatTime(Long.valueOf(meetingObject.getEndTime()).longValue());

            String startString;
            // A same-day meeting fits on one line, such as D, 10:00 - 11:30, and dateTo is hidden.
            // Otherwise the first line ends with the start time and a dash, and dateTo shows the
            // end date and time.
            if(startDate.equals(endDate)){
                startString = String.format("%s - %s", startTime, endTime);
                this.dateTo.setVisibility(View.GONE);
            } else {
                startString = String.format("%s -", startTime);
                this.dateTo.setVisibility(View.VISIBLE);
            }
            this.dateFrom.setText(String.format("%s, %s", startDate, startString));
            this.dateFrom.setTextColor(devTools.AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            this.dateTo.setText(String.format("%s, %s", endDate, endTime));
            this.dateTo.setTextColor(devTools.AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            String addressWord = activity.getResources().getString(R.string.menu_label_86);
            this.txtAddress.setText(String.format("%s:", addressWord));
            this.txtAddress.setTextColor(devTools.AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            // The address belongs to the current business, not the meeting, so every row shows the
            // same text.
            this.txtAddressContent.setText(BizDataManager.currentBiz.getBizFullAddress());
            this.txtAddressContent.setTextColor(devTools.AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            cardView.setBackgroundColor(devTools.AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

            description = meetingObject.getMeetingTypeName().trim();
            // The two regexes remove one backslash before a quote, so Kid\'s becomes Kid's and
            // \"A\" becomes "A".
            description = description.replaceAll("\\\\'", "'");
            description = description.replaceAll("\\\\\"", "\"");
            this.eventName.setText(description);
            this.eventName.setTextColor(devTools.AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            try{
                // The path argument is bizImages/ followed by the current business id, and the
                // avatar drawable is passed as the fallback. Any exception is logged and the rest
                // of the row is still bound.
                imageLoader.loadImage(meetingObject.getEmployePic(), activity, employeePic,
                        String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 20,20, R.drawable.avatar);
            }catch (Exception e){
                if(e.getMessage()!=null)
                    Log.e("error", e.getMessage());
            }

            // Employee Layout Color
            borderLayout.getBackground().setColorFilter( devTools.AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_IN);

            // Handlers are rebuilt on every bind so they carry this row's current meeting. The
            // long-click class is written with its package because the nested interface of the
            // same simple name hides it here.
            itemView.setOnClickListener(new MeetingItemClickHandler(this, listener, meetingObject));
            itemView.setOnLongClickListener(new app.ui.MeetingLongClickListener(this, longClickListener, meetingObject));
        }
    }

    public interface MeetingClickListener {
        void onMeetingClick(PTMeetingObject meetingObject);
    }

    public interface MeetingLongClickListener {
        void onMeetingLongClick(PTMeetingObject meetingObject);
    }
}
