/*
 * Long-click callback for meetings in the list adapter used by CustomerPreviewFragment; its
 * handler ignores the meeting and the position it receives.
 */
package com.lormeDex;

import app.ui.MeetingListAdapter2;
import com.biz.dataManagement.PTMeetingObject;

class MeetingItemListener implements MeetingListAdapter2.MeetingLongClickCallback {
    final CustomerPreviewFragment host;

    MeetingItemListener(CustomerPreviewFragment host) {
        this.host = host;
    }

    @Override
    public void onMeetingLongClick(PTMeetingObject previousSelectedMeeting, int position) {
    }
}
