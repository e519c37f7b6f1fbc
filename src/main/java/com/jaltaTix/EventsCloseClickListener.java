/*
 * On click, stores openModuleAfterClosePersonalZone as 1, then finishes the fragment's activity
 * with RESULT_OK.
 */
package com.jaltaTix;

import android.app.Activity;
import android.view.View;

import devTools.AppUtils;

class EventsCloseClickListener implements View.OnClickListener {
    final EventsFragment fragment;

    EventsCloseClickListener(EventsFragment p) { fragment = p; }

    @Override
    public void onClick(View view) {
        // The handler is skipped while the fragment has no attached activity to finish.
        if (fragment.getActivity()!=null)
        {
            AppUtils.savePreference("openModuleAfterClosePersonalZone", "1");

            fragment.activity.setResult(Activity.RESULT_OK);

            fragment.activity.finish();
        }
    }
}
