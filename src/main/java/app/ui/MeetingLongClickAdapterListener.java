package app.ui;

import android.view.View;

import com.biz.dataManagement.PTMeetingObject;

/**
 * Reports a long press on a meeting row together with the position it was bound at.
 */
class MeetingLongClickAdapterListener implements View.OnLongClickListener {
    final MeetingListAdapter2.MeetingViewHolder viewHolder;
    final MeetingListAdapter2.MeetingLongClickCallback longClickListener;
    final PTMeetingObject meeting;
    final int position;

    MeetingLongClickAdapterListener(MeetingListAdapter2.MeetingViewHolder viewHolder, MeetingListAdapter2.MeetingLongClickCallback longClickListener, PTMeetingObject meeting, int position) {
        this.viewHolder = viewHolder;
        this.longClickListener = longClickListener;
        this.meeting = meeting;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        this.longClickListener.onMeetingLongClick(this.meeting, this.position);
        // Returning true consumes the long press, so the view does not also deliver a normal
        // click when the finger lifts.
        return true;
    }
}
