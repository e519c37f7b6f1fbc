package app.ui;

import android.view.View;

import com.biz.dataManagement.PTMeetingObject;

/**
 * Reports a tap on a meeting row together with the position it was bound at.
 */
class MeetingClickAdapterListener implements View.OnClickListener {
    final MeetingListAdapter2.MeetingViewHolder viewHolder;
    final MeetingListAdapter2.MeetingClickCallback clickListener;
    final PTMeetingObject meeting;
    final int position;

    MeetingClickAdapterListener(MeetingListAdapter2.MeetingViewHolder viewHolder, MeetingListAdapter2.MeetingClickCallback clickListener, PTMeetingObject meeting, int position) {
        this.viewHolder = viewHolder;
        this.clickListener = clickListener;
        this.meeting = meeting;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.clickListener.onMeetingClick(this.meeting, this.position);
    }
}
