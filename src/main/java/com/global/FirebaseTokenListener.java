/*
 * Handles the Firebase instance-id result. A failed task is only logged. A non-empty token that
 * differs from the one saved under "updateFireBaseToken" is registered through the splash screen
 * and then saved, so an unchanged token isn't sent again.
 */
package com.global;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import devTools.AppUtils;

import java.util.Objects;

class FirebaseTokenListener implements OnCompleteListener<InstanceIdResult>
{
    final SplashScreen screen;

    FirebaseTokenListener(SplashScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task)
    {
        if(!task.isSuccessful()) Log.w(SplashScreen.TAG, "getInstanceId failed", task.getException());

        else
        {
            String token = Objects.requireNonNull(task.getResult()).getToken();
            if(token.isEmpty()) return;

            if(!token.equals(AppUtils.getPreference("updateFireBaseToken")))
            {
                screen.registerPushToken(token);

                // Saved only after registerPushToken returns, so if that call throws, the next
                // result retries the registration.
                AppUtils.savePreference("updateFireBaseToken", token);
            }
        }
    }
}
