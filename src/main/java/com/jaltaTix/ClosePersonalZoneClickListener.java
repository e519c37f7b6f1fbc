/*
 * Click handler that closes the activity hosting an OrdersTabFragment and reports RESULT_OK to the
 * activity that started it, after recording a preference flag.
 */
package com.jaltaTix;

import android.app.Activity;
import android.view.View;

import devTools.AppUtils;

class ClosePersonalZoneClickListener implements View.OnClickListener {
    
    final OrdersTabFragment fragment;
    
    ClosePersonalZoneClickListener(final OrdersTabFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        // Stores the flag before finishing with RESULT_OK and closing the hosting activity.
        AppUtils.savePreference("openModuleAfterClosePersonalZone", "1");
        this.fragment.activity.setResult(Activity.RESULT_OK);
        this.fragment.activity.finish();
    }
}
