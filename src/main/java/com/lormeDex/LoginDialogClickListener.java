/*
 * When any button of the login dialog is pressed, switches the host AdminPreview activity to
 * LoginFragment.
 */
package com.lormeDex;

import android.content.DialogInterface;

class LoginDialogClickListener implements DialogInterface.OnClickListener {

    final AdminRegisterFragment fragment;

    LoginDialogClickListener(AdminRegisterFragment ownerInstance) {
        fragment = ownerInstance;
    }

    /**
     * The button index is ignored, and the cast requires the fragment to be hosted by an
     * AdminPreview activity.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((AdminPreview) fragment.getActivity()).showFragment("LoginFragment", true);
    }

}
