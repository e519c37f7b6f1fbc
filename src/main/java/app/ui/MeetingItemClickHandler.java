/*
 * Forwards a click on a meeting row to the MeetingClickListener, passing the meeting captured when
 * the handler was created.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTMeetingObject;

class MeetingItemClickHandler implements View.OnClickListener {
    final MeetingListAdapter.MeetingViewHolder holder;
    final MeetingListAdapter.MeetingClickListener listener;
    final PTMeetingObject meeting;

    MeetingItemClickHandler(MeetingListAdapter.MeetingViewHolder holder, MeetingListAdapter.MeetingClickListener listener, PTMeetingObject meeting) {
        this.holder = holder;
        this.listener = listener;
        this.meeting = meeting;
    }

    public void onClick(View v) {
        this.listener.onMeetingClick(this.meeting);
    }
}
