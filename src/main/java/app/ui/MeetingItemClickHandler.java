package app.ui;

import android.view.View;

import com.biz.dataManagement.PTMeetingObject;

/**
 * Passes a row click to the listener with the meeting captured when the row was bound.
 */
class MeetingItemClickHandler implements View.OnClickListener {
    final MeetingAdapter.MeetingViewHolder holder;
    final MeetingAdapter.MeetingClickListener listener;
    final PTMeetingObject meeting;

    MeetingItemClickHandler(MeetingAdapter.MeetingViewHolder holder, MeetingAdapter.MeetingClickListener listener, PTMeetingObject meeting) {
        this.holder = holder;
        this.listener = listener;
        this.meeting = meeting;
    }

    public void onClick(View v) {
        // The listener must be non-null, or the click throws.
        this.listener.onMeetingClick(this.meeting);
    }
}
