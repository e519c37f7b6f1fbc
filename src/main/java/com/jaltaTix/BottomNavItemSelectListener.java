/*
 * Routes a bottom-navigation tap to a screen of the owning menu fragment. The home item opens home
 * directly. Any other item's id is used as an index into the navigation list, and that entry's
 * selector string picks one of six actions after its name is stored as the owner's modName. Most
 * branches record the tapped id in the owner's firstItemId before opening the target, and every
 * path returns true.
 */
package com.jaltaTix;

import android.view.MenuItem;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizNavigationObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.List;

class BottomNavItemSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final MenuFragment owner;
    final List navItems;

    BottomNavItemSelectListener(MenuFragment menuFragment, List list) {
        owner = menuFragment;
        navItems = list;
    }

    @Override // com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener
    public boolean onNavigationItemSelected(MenuItem item) {
        // Checked before the list lookup, so the home id never has to be a valid index into
        // navItems.
        if (item.getItemId() == R.id.menu_home) {
            owner.firstItemId = item.getItemId();
            owner.openHome();
            return true;
        }
        // Any other item id must be a valid index into navItems, or get throws
        // IndexOutOfBoundsException, which nothing here catches.
        BizNavigationObject object = (BizNavigationObject) navItems.get(item.getItemId());
        owner.modName = object.getName();
        String navType = object.getSelector();
        // map the navigation type ("-1".."4") to an action index (0..5)
        int hashCode = navType.hashCode();
        int action;
        // The hash narrows the case and equals confirms it, so another string that only shares a
        // hash still ends at -1; for example "-1" hashes to 45*31+49 = 1444 and "0" to 48.
        if (hashCode != 1444) {
            switch (hashCode) {
                case 48:
                    if (navType.equals("0")) {
                        action = 1;
                        break;
                    } else {
                        action = -1;
                        break;
                    }
                case 49:
                    if (navType.equals("1")) {
                        action = 2;
                        break;
                    } else {
                        action = -1;
                        break;
                    }
                case 50:
                    if (navType.equals("2")) {
                        action = 3;
                        break;
                    } else {
                        action = -1;
                        break;
                    }
                case 51:
                    if (navType.equals("3")) {
                        action = 4;
                        break;
                    } else {
                        action = -1;
                        break;
                    }
                case 52:
                    if (navType.equals("4")) {
                        action = 5;
                        break;
                    } else {
                        action = -1;
                        break;
                    }
                default:
                    action = -1;
                    break;
            }
        } else {
            if (navType.equals("-1")) {
                action = 0;
            } else {
                action = -1;
            }
        }
        // Actions: 0 home, 1 module list, 2 business module, 3 handleAction, 4 personal zone, 5
        // actions view; -1 matches no branch and does nothing.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        if (action != 4) {
                            if (action == 5) {
                                owner.firstItemId = item.getItemId();
                                owner.showActions();
                            }
                        } else {
                            // Unlike actions 0 to 3 and 5, this branch leaves firstItemId
                            // unchanged; admins tapping module 31 get the real_customers snackbar
                            // instead of the personal zone.
                            if (object.getModId().equals("31") && BizDataManager.currentBiz.getIsAdmin()) {
                                AppUtils.showSnackbar(owner.getActivity().findViewById(R.id.container_main), owner.getResources().getString(R.string.real_customers), R.color.white, -16776961);
                            } else {
                                owner.openPersonalZone(object);
                            }
                        }
                    } else {
                        owner.firstItemId = item.getItemId();
                        owner.handleAction(object);
                    }
                } else {
                    owner.firstItemId = item.getItemId();
                    // Module 7 is blocked for admins the same way, though here the tapped id has
                    // already been stored.
                    if (object.getModId().equals("7") && BizDataManager.currentBiz.getIsAdmin()) {
                        AppUtils.showSnackbar(owner.getActivity().findViewById(R.id.container_main), owner.getResources().getString(R.string.real_customers), R.color.white, -16776961);
                    } else {
                        owner.launchBizModule(object);
                    }
                }
            } else {
                owner.firstItemId = item.getItemId();
                owner.showModules();
            }
        } else {
            owner.firstItemId = item.getItemId();
            owner.openHome();
        }
        // True is returned even for an unknown selector, so the tapped item still shows as
        // selected in the bar.
        return true;
    }
}
