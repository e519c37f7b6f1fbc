/*
 * Passes a click on a meeting row to the MeetingClickListener callback. It sends the
 * PTMeetingObject captured when the row was bound, not a lookup by position.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTMeetingObject;

class MeetingRowClickListener implements View.OnClickListener {
    final MeetingAdapter.MeetingViewHolder holder;
    final MeetingAdapter.MeetingClickListener callback;
    final PTMeetingObject meeting;

    MeetingRowClickListener(MeetingAdapter.MeetingViewHolder holder, MeetingAdapter.MeetingClickListener callback, PTMeetingObject meeting) {
        this.holder = holder;
        this.callback = callback;
        this.meeting = meeting;
    }

    @Override
    public void onClick(View v) {
        this.callback.onMeetingClick(this.meeting);
    }
}
