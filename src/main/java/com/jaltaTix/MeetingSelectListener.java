/*
 * Connects the meeting list adapter's click callback to the events fragment this listener was
 * created with.
 */
package com.jaltaTix;

import app.ui.MeetingListAdapter;

import com.biz.dataManagement.PTMeetingObject;

class MeetingSelectListener implements MeetingListAdapter.MeetingClickListener {
    final EventsFragment owner;

    MeetingSelectListener(EventsFragment eventsFragment) {
        this.owner = eventsFragment;
    }

    @Override
    public void onMeetingClick(PTMeetingObject meeting) {
    }
}
