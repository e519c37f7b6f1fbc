package com.jaltaTix;

import androidx.fragment.app.Fragment;

/**
 * Rebuilds the views of the shown fragments of one module (detach, then attach).
 */
class ModuleRefreshRunnable implements Runnable {

    final HomeActivity activity;
    final String moduleId;

    ModuleRefreshRunnable(HomeActivity activity, String moduleId) {
        this.activity = activity;
        this.moduleId = moduleId;
    }

    @Override
    public void run() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment3 && moduleId.equals(((BaseFragment3) fragment).modId)) {
                activity.getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
            }
        }
    }
}
