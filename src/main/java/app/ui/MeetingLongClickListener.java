/*
 * Turns a long press into a call to MeetingListAdapter.MeetingLongClickListener with the
 * PTMeetingObject captured when the listener was created.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTMeetingObject;

class MeetingLongClickListener implements View.OnLongClickListener {
    final MeetingListAdapter.MeetingViewHolder listener;
    final MeetingListAdapter.MeetingLongClickListener handler;
    final PTMeetingObject meeting;

    @Override
    public boolean onLongClick(View view) {
        this.handler.onMeetingLongClick(this.meeting);
        // Returning true marks the long press as consumed, so the view does not also fire its
        // ordinary click afterwards.
        return true;
    }

    MeetingLongClickListener(MeetingListAdapter.MeetingViewHolder listener, MeetingListAdapter.MeetingLongClickListener handler, PTMeetingObject meeting) {
        this.listener = listener;
        this.meeting = meeting;
        this.handler = handler;
    }

}
