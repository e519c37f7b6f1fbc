/*
 * Connects the meeting list adapter's long-click callback to the events fragment this listener was
 * created with.
 */
package com.jaltaTix;

import app.ui.MeetingListAdapter;

import com.biz.dataManagement.PTMeetingObject;

class MeetingDetailListener implements MeetingListAdapter.MeetingLongClickListener {
    final EventsFragment owner;

    MeetingDetailListener(EventsFragment eventsFragment) {
        this.owner = eventsFragment;
    }

    @Override
    public void onMeetingLongClick(PTMeetingObject meeting) {
    }
}
