/*
 * Shows a list of meetings in a RecyclerView, one row per PTMeetingObject, inflated from a layout
 * the caller supplies. onCreateViewHolder inflates a row and MeetingViewHolder caches its views.
 * onBindViewHolder passes the meeting, both callbacks and the position to bind, which fills in the
 * labels, dates and employee picture and attaches new click and long-click listeners. The adapter
 * reads the caller's list by reference, so it must be notified after that list changes.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTMeetingObject;
import com.paptap.pt257911.R;

import java.util.ArrayList;

@SuppressLint({ "ParserError", "ParserError" })
public class MeetingListAdapter2 extends RecyclerView.Adapter<MeetingListAdapter2.MeetingViewHolder> {

    ArrayList<PTMeetingObject> meetings = new ArrayList<>();

    public boolean expanded = false;

    private Activity activity;
    private int layoutId;
    // Each adapter keeps its own inflater, bound to the activity it was created with.
    private LayoutInflater inflater = null;
    private final MeetingClickCallback clickCallback;
    private final MeetingLongClickCallback longClickCallback;

    public interface MeetingClickCallback {
        void onMeetingClick(PTMeetingObject meeting, int selectedIndex);
    }

    public interface MeetingLongClickCallback {
        void onMeetingLongClick(PTMeetingObject meeting, int selectedIndex);
    }

    // The Activity is used at once, for the inflater service and the image loader, so it must not
    // be null.
    public MeetingListAdapter2(Activity a, ArrayList<PTMeetingObject> d,
                               int layoutId,
                               MeetingClickCallback clickCallback,
                               MeetingLongClickCallback longClickCallback) {
        activity = a;
        this.meetings = d;
        this.layoutId = layoutId;
        this.clickCallback = clickCallback;
        this.longClickCallback = longClickCallback;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new devTools.ImageLoader(activity);
    }

    // Every bind call overwrites this before reading it, so it only holds the cleaned type name of
    // the meeting bound last.
    String description;

    @Override
    public int getItemCount() {
        return meetings.size();
    }

    @Override
    public void onBindViewHolder(MeetingViewHolder holder, int position) {
        // The position goes to bind so it can choose the padding, and so the click listeners
        // report the index the row had when it was bound.
        holder.bind(meetings.get(position), clickCallback, longClickCallback, position);
    }

    @Override
    public MeetingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(activity).inflate(this.layoutId, parent, false);
        return new MeetingViewHolder(view);
    }

    public devTools.ImageLoader imageLoader;

    class MeetingViewHolder extends RecyclerView.ViewHolder {

        public TextView dateFrom;
        public TextView eventName;
        public TextView withLabel;
        public TextView withContent;
        public TextView fromLabel;
        public TextView dateTo;
        public ImageView employeePic;
        public LinearLayout employeeBorder;

        View itemRoot;

        MeetingViewHolder(View itemView) {
            super(itemView);
            this.dateFrom = (TextView) itemView.findViewById(R.id.txtDateFrom);
            this.eventName = (TextView) itemView.findViewById(R.id.txtEventName);
            this.withLabel = (TextView) itemView.findViewById(R.id.txtWith);
            this.withContent = (TextView) itemView.findViewById(R.id.txtWithContent);
            this.fromLabel = (TextView) itemView.findViewById(R.id.txtFrom);
            this.dateTo = (TextView) itemView.findViewById(R.id.txtDateTo);
            this.employeePic = (ImageView) itemView.findViewById(R.id.employeePic);
            this.employeeBorder = (LinearLayout) itemView.findViewById(R.id.employeBorder);

            this.itemRoot = itemView;
        }

        void bind(PTMeetingObject meeting,
                  MeetingClickCallback clickCallback,
                  MeetingLongClickCallback longClickCallback,
                  int position) {

            // Position 0 gets an extra 50dp of top space, and every row gets 25dp at the bottom.
            if (position == 0) {
                this.itemRoot.setPadding(0, devTools.AppUtils.dpToPx(50), 0, devTools.AppUtils.dpToPx(25));
            }
            else {
                this.itemRoot.setPadding(0, 0, 0, devTools.AppUtils.dpToPx(25));
            }

            String withLabelText = activity.getResources().getString(R.string.menu_label_209);
            this.withLabel.setText(String.format("%s:", withLabelText));

            // The name is trimmed before display, so getEmployeName must not return null here.
            String withText = meeting.getEmployeName().trim();
            this.withContent.setText(withText);

            String fromLabelText = activity.getResources().getString(R.string.menu_label_210);
            this.fromLabel.setText(String.format("%s:", fromLabelText));

            // Get the date

            String dateFromXX = devTools.AppUtils.formatDate(Long.valueOf(meeting.getStartTime()));
            // Start and end are each turned into a date string and a time string, so the two days
            // can be compared as text below.
            String timeFrom = devTools.AppUtils.formatTime(Long.valueOf(meeting.getStartTime()));

            String dateToXX = devTools.AppUtils.formatDate(Long.valueOf(meeting.getEndTime()));
            String timeTo = devTools.AppUtils.formatTime(Long.valueOf(meeting.getEndTime()));

            // Complete string
            String rawTxt0;
            // If both dates format the same, dateFrom shows "date, start - end" and dateTo is
            // hidden. Otherwise dateFrom ends with "start -" and dateTo shows "endDate, endTime".
            if (dateFromXX.equals(dateToXX)) {
                rawTxt0 = String.format("%s - %s", timeFrom, timeTo);
                dateTo.setVisibility(View.GONE);
            }
            else {
                rawTxt0 = String.format("%s -", timeFrom);
                dateTo.setVisibility(View.VISIBLE);
            }

            dateFrom.setText(String.format("%s, %s", dateFromXX, rawTxt0));
            dateTo.setText(String.format("%s, %s", dateToXX, timeTo));

            description = meeting.getMeetingTypeName();
            description = description.trim();
            // The regex matches a backslash followed by a quote and keeps only the quote, so it\'s
            // becomes it's; the next line does the same for double quotes.
            description = description.replaceAll("\\\\'", "'");
            description = description.replaceAll("\\\\\"", "\"");
            eventName.setText(description);

            // employeePic

            try {
                // Any exception here, including one from reading BizDataManager.currentBiz, is
                // caught so the rest of the row still binds. The remote folder is "bizImages/"
                // followed by the business id.
                String imageUrl = meeting.getProfilePicFile();
                String remoteFolder = String.format("bizImages/%s", BizDataManager.currentBiz.getBizid());
                imageLoader.loadImage(imageUrl, activity, employeePic, remoteFolder,
                        100, 100, R.drawable.avatar);
            }

            catch (Exception ex) {
                // Log.e is only called with a non-null message, so an exception without one is
                // dropped with no log entry.
                if (ex.getMessage() != null) {
                    Log.e("error", ex.getMessage());
                }
            }

            // SRC_IN recolors the border background with adminFormBorder but keeps the drawable's
            // shape.
            employeeBorder.getBackground().setColorFilter(
                    androidx.core.content.ContextCompat.getColor(activity, R.color.adminFormBorder)
                    , PorterDuff.Mode.SRC_IN);

            // Set the click callback
            itemView.setOnClickListener(new MeetingClickAdapterListener(
                    this,
                    clickCallback,
                    meeting,
                    position));

            // Listeners are rebuilt on every bind so that a recycled row reports the meeting and
            // position it shows now.
            itemView.setOnLongClickListener(new MeetingLongClickAdapterListener(
                    this,
                    longClickCallback,
                    meeting,
                    position));
        }
    }
}
