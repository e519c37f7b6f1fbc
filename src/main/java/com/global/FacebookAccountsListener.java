/*
 * Handles the result of the SimpleFacebook accounts request. It caches the accounts in
 * FacebookManager's static fields and then starts the login-code fetch. Failures are reported to
 * FacebookManager.loginCallback as false.
 */
package com.global;

import android.app.Activity;
import android.util.Log;

import com.biz.dataManagement.ThreeStrings;
import com.sromku.simple.fb.entities.Account;
import com.sromku.simple.fb.listeners.OnAccountsListener;

import java.util.List;

final class FacebookAccountsListener extends OnAccountsListener {
    final Activity activity;

    FacebookAccountsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(List<Account> accountList) {
        FacebookManager.accounts = accountList;
        // Clearing first means repeated callbacks leave one entry per account. Each entry holds
        // the id as first, the category as second and the name as third.
        FacebookManager.accountItems.clear();
        for (int i = 0; i < FacebookManager.accounts.size(); ++i) {
            Account account = FacebookManager.accounts.get(i);
            ThreeStrings three = new ThreeStrings();
            three.setFirst(account.getId());
            three.setThird(account.getName());
            three.setSecond(account.getCategory());
            FacebookManager.accountItems.add(three);
        }

        new FacebookManager().startFetch(this.activity);
    }

    /**
     * Logged and reported to loginCallback as false, as onFail does.
     */
    @Override
    public void onException(Throwable throwable) {
        Log.e("onFail Login", String.valueOf(throwable.getMessage()), throwable);
        // Requires setLoginCallback to have been called before login started.
        FacebookManager.loginCallback.onToggle(false);
    }

    @Override
    public void onFail(String reason) {
        Log.e("onFail Login", reason);
        FacebookManager.loginCallback.onToggle(false);
    }

    @Override
    public void onThinking() {
        // Only logs; no callback fires while the request is pending.
        Log.e("onFail Login", "thinking");
    }
}
