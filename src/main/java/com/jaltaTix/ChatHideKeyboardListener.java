/*
 * On click, rebuilds the categories of the fragment tagged "Chat" in the host activity, then hides
 * the soft keyboard for the clicked view's window.
 */
package com.jaltaTix;

import android.content.Context;
import android.view.View;

import devTools.AppUtils;

class ChatHideKeyboardListener implements View.OnClickListener {
    final HomeActivity activity;

    ChatHideKeyboardListener(HomeActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Precondition: a ChatFragment must be registered under the tag "Chat".
        ChatFragment chatFragment = (ChatFragment) activity.getSupportFragmentManager().findFragmentByTag("Chat");
        chatFragment.buildCategories();
        AppUtils.hideKeyboard(activity.getSystemService(Context.INPUT_METHOD_SERVICE), v.getWindowToken());
    }
}
