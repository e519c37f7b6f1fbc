/*
 * Runs on its own thread after the last activity stops. After two seconds it stops all services
 * only if ActivityData.activityCount is still zero.
 */
package b.m.lifecycle;

import sdk.core.util.Logger;

final class InactivityCheckTask implements Runnable {
    final ActivityData activityData;

    InactivityCheckTask(ActivityData activityData) {
        this.activityData = activityData;
    }

    public final void run() {
        try {
            Thread.sleep(2000);
            if (ActivityData.activityCount == 0) {
                Logger.log(ActivityData.TAG, "ACtivity count is 0");
                ActivityData.stopAll();
            }
        } catch (InterruptedException e) {
            Logger.logException(ActivityData.TAG, e);
        }
    }
}
