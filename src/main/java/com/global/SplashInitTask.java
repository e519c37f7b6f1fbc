/*
 * Runs the splash screen's start-up work. It initialises JsonUtils and takes the business id from
 * the "user_id" preference or from a deep link. It then either loads levels and business data
 * through LevelParser, or reads the business and customer from ObjectBox and navigates on.
 * AppState.initialized is set only when all of this finishes without throwing.
 */
package com.global;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import app.forms.LevelParser;

import com.biz.dataManagement.BBBizObject;
import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizObjectEntityInfo;
import com.biz.dataManagement.CustomerObjectInfo;

import devTools.AppUtils;

import AppConfig.JsonUtils;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

class SplashInitTask implements Runnable
{
    final SplashScreen screen;

    SplashInitTask(SplashScreen screen)
    {
        this.screen = screen;
    }

    @SuppressWarnings("WrongThread")
    @Override
    public void run()
    {
        screen.delayedMessage = new Message();

        JsonUtils.init(screen);
        screen.dialogShowing = false;

        Intent screenIntent = screen.getIntent();
        String action = screenIntent.getAction();

        // The preference defaults to 0; a stored value that isn't numeric throws
        // NumberFormatException here.
        SplashScreen.bizId3  = Integer.parseInt(AppUtils.getPreference("user_id", 0, screen).toString());

        // A deep link may carry the biz id to open
        if(Intent.ACTION_VIEW.equals(action))
        {
            Uri data = screenIntent.getData();
            screen.pendingText  = data.getQueryParameter("bizid");

            // A missing or non-numeric bizid fails to parse, so bizId3 keeps the value read from
            // "user_id".
            try
            {
                SplashScreen.bizId3 = Integer.parseInt(screen.pendingText);
            }

            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        // Signed-in users, and the first run of a business or the admin console (ids from 2 up; the
        // markets need no business), load levels and biz data through LevelParser. Others are
        // served from the local ObjectBox store and sent straight home.
        if(AppUtils.isLoggedIn() || (SplashScreen.bizId3 >= 2 && AppUtils.getPreference("firstRun").isEmpty()))
        {
            LevelParser.openBiz(screen, SplashScreen.bizId3 + "", false, SplashScreen.TAG);
            LevelParser.loadBizData(SplashScreen.bizId3);
        }

        else
        {
            // Reached, for example, when signed out with bizId3 = 5 and firstRun already set, or
            // with bizId3 = 1 on a first run.
            Box bizBox = PaptapApplication.getBoxStore().boxFor(BBBizObject.class);
            Box customerBox = PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class);

            QueryBuilder<BBBizObject> bizQuery = bizBox.query();

            bizQuery.equal(BizObjectEntityInfo.bizIdProperty, SplashScreen.bizId3 + "");
            // findFirst returns null when no row matches, so currentBiz may be null afterwards;
            // the same holds for currentCustomer.
            BizDataManager.currentBiz = (BBBizObject) bizQuery.build().findFirst();

            QueryBuilder<BBCustomerObject> customerQuery = customerBox.query();

            // Both conditions must match, joined by and(): the customer id from
            // "customer_server_id" and the current business id.
            customerQuery.equal(CustomerObjectInfo.custIdProperty, AppUtils.getPreference("customer_server_id"));
            customerQuery.and();
            customerQuery.equal(CustomerObjectInfo.custBizIdProperty, SplashScreen.bizId3 + "");

            BizDataManager.currentCustomer = (BBCustomerObject) customerQuery.build().findFirst();

            screen.navigateNext();
        }

        AppState.initialized = true;
    }
}
