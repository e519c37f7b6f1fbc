/*
 * Meeting-click callback for MeetingListAdapter2 held by a CustomerPreviewFragment; onMeetingClick
 * has an empty body, so a tap changes nothing here.
 */
package com.lormeDex;

import app.ui.MeetingListAdapter2;
import com.biz.dataManagement.PTMeetingObject;

class PtMeetingListener implements MeetingListAdapter2.MeetingClickCallback {
   final CustomerPreviewFragment owner;

   PtMeetingListener(CustomerPreviewFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onMeetingClick(PTMeetingObject meeting, int position) {
   }
}
