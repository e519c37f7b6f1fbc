/*
 * Continues LoginFragment's sign-in after a Facebook check. On success, a stored nickname of
 * "login" logs in with the stored state and city. Any other nickname dismisses the progress and
 * shows an error dialog.
 */
package com.lormeDex;

import com.global.FacebookManager;
import com.global.ToggleListener;
import com.paptap.pt257911.R;

/**
 * Result of the Facebook check started from LoginFragment. When isSet is false, the progress is dismissed.
 */
class LoginCheckCallback implements ToggleListener {

    final LoginFragment lf;

    LoginCheckCallback(LoginFragment lf) {
        this.lf = lf;
    }

    @Override
    public void onToggle(boolean isSet) {
        if (isSet) {
            // The stored nickname must not be null, or equals throws here.
            if (FacebookManager.store.getNickname().equals("login"))
        lf.login(FacebookManager.store.getState(), FacebookManager.store.getCity(), "0");
        else {
                ((AdminPreview) lf.getActivity()).dismissProgress();
                lf.showMessageDialog(String.format("%s",lf.getResources().getString(R.string.menu_label_441)));
        }
        } else {
            ((AdminPreview) lf.getActivity()).dismissProgress();
        }
    }

}
