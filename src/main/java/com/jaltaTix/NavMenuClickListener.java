/*
 * Handles a tap on a menu navigation entry for the menu fragment. The tapped view's Integer tag
 * indexes the navigation list and is also stored as HomeActivity's current module id. The selector
 * of the entry given at construction picks one of six actions, which then act on the tagged entry.
 * After any branch the fragment's layout is refreshed, and any exception, such as from a missing
 * tag or another activity type, is printed and swallowed.
 */
package com.jaltaTix;

import android.view.View;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizNavigationObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.List;

class NavMenuClickListener implements View.OnClickListener {
    final MenuFragment owner;
    final List items;
    final BizNavigationObject item;

    NavMenuClickListener(MenuFragment menuFragment, List list, BizNavigationObject bizNavigationObject) {
        owner = menuFragment;
        items = list;
        item = bizNavigationObject;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Stored before anything else, so the fragment keeps the tapped view even if a later step
        // throws.
        owner.contentView = v;
        try {
            BizNavigationObject selectedItem = (BizNavigationObject) items.get(((Integer) v.getTag()).intValue());
            ((HomeActivity) owner.getActivity()).currentModuleId = ((Integer) v.getTag()).intValue();
            owner.modName = selectedItem.getName();
            // The selector and the module 7 check below read the bound item, while the name and
            // the targets use the entry looked up by tag.
            String navType = item.getSelector();
            // map the navigation type ("-1".."4") to an action index (0..5)
            int action = -1;
            int hashCode = navType.hashCode();
            // Same hash-then-equals mapping as the bottom bar: a string that only shares a known
            // hash keeps action -1.
            if (hashCode != 1444) {
                switch (hashCode) {
                    case 48:
                        if (navType.equals("0")) {
                            action = 1;
                        }
                        break;
                    case 49:
                        if (navType.equals("1")) {
                            action = 2;
                        }
                        break;
                    case 50:
                        if (navType.equals("2")) {
                            action = 3;
                        }
                        break;
                    case 51:
                        if (navType.equals("3")) {
                            action = 4;
                        }
                        break;
                    case 52:
                        if (navType.equals("4")) {
                            action = 5;
                        }
                        break;
                    default:
                        break;
                }
            } else if (navType.equals("-1")) {
                action = 0;
            }
            if (action != 0) {
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            if (action != 4) {
                                // Unlike the bottom bar, no branch here touches firstItemId, and
                                // module 31 is not blocked for admins.
                                if (action == 5) {
                                    owner.showActions();
                                }
                            } else {
                                owner.openPersonalZone(selectedItem);
                            }
                        } else {
                            owner.handleAction(selectedItem);
                        }
                    } else if (item.getModId().equals("7") && BizDataManager.currentBiz.getIsAdmin()) {
                        AppUtils.showSnackbar(owner.getActivity().findViewById(R.id.container_main), owner.getResources().getString(R.string.real_customers), R.color.white, -16776961);
                    } else {
                        owner.launchBizModule(selectedItem);
                    }
                } else {
                    owner.showModules();
                }
            } else {
                owner.openHome();
            }
            // Runs after every action, including -1, but is skipped if a branch above throws.
            owner.refreshLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
