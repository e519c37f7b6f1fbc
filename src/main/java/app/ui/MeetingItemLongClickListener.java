package app.ui;

import android.view.View;

import com.biz.dataManagement.PTMeetingObject;

/**
 * Passes a long press on a bookable meeting row to the listener with the row's meeting.
 */
class MeetingItemLongClickListener implements View.OnLongClickListener {
    final MeetingAdapter.MeetingViewHolder holder;
    final MeetingAdapter.MeetingLongClickListener listener;
    final PTMeetingObject meeting;

    MeetingItemLongClickListener(MeetingAdapter.MeetingViewHolder holder, MeetingAdapter.MeetingLongClickListener listener, PTMeetingObject meeting) {
        this.holder = holder;
        this.listener = listener;
        this.meeting = meeting;
    }

    @Override
    public boolean onLongClick(View v) {
        this.listener.onMeetingLongClick(this.meeting);
        return false;
    }
}
