/*
 * Once its animation ends, makes the given EditText focusable in touch mode, focuses it, opens the
 * soft keyboard and hides the HomeActivity progress dialog.
 */
package com.jaltaTix;

import android.animation.Animator;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class KeyboardShowListener implements Animator.AnimatorListener {

    final HomeActivity activity;
    final EditText input;

    KeyboardShowListener(HomeActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Touch-mode focusability is set first because requestFocus does not take focus in touch
        // mode without it.
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard state, so the keyboard opens only if it was
            // closed; imm is checked because getSystemService can return null.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        activity.hideProgressDialog();
    }

    /**
     * Nothing is done here, but a cancelled Animator still calls onAnimationEnd, so the focus and
     * keyboard steps run anyway.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
