/*
 * Closes the phone verification panel by removing it from the register wrapper and clearing the
 * flag that records whether it is shown.
 */
package com.lormeDex;

import android.view.View;

class DismissViewClickListener implements View.OnClickListener {

    final AdminRegisterFragment fragment;

    DismissViewClickListener(AdminRegisterFragment ownerInstance) {
        fragment = ownerInstance;
    }

    @Override
    public void onClick(View v) {
        fragment.registerWrapper.removeView(fragment.verificationView);
        // Clearing the flag together with the view removal keeps the flag in step with whether the
        // panel is on screen.
        fragment.verificationShown = false;
    }

}
