/*
 * Handles a tap on a navigation item in the menu. The tapped view's Integer tag indexes the items
 * list and also becomes the activity's current module id. The navigation object's selector string
 * then picks one fragment action: home, module list, module launch, action, personal zone or the
 * actions row. The fragment layout is refreshed afterwards.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.view.View;

import com.biz.dataManagement.BizNavigationObject;
import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.List;

class NavigationItemClickListener implements View.OnClickListener {
    final MenuFragment fragment;
    /**
     * Indexed by the view tag, so each tag must be a valid position in this list.
     */
    final List items;
    /**
     * The selector and view type are read from this object, not from the tapped item.
     */
    final BizNavigationObject navigation;

    NavigationItemClickListener(MenuFragment fragment, List items, BizNavigationObject navigation) {
        this.fragment = fragment;
        this.items = items;
        this.navigation = navigation;
    }

    public void onClick(View v) {
        // Set before the try block, so the tapped view is stored even when the rest fails.
        this.fragment.contentView = v;
        try {
            BizNavigationObject stateModule = (BizNavigationObject) this.items.get(((Integer) v.getTag()).intValue());
            ((HomeActivity) this.fragment.getActivity()).currentModuleId = ((Integer) v.getTag()).intValue();
            this.fragment.modName = stateModule.getName();
            String actionType = this.navigation.getSelector();
            // Map the navigation action type to its branch
            int branch = -1;
            // The hash codes narrow the match and equals confirms it. "0" to "4" hash to 48 to 52,
            // and "-1" hashes to 45*31+49 = 1444. Any other selector leaves branch at -1, so no
            // action runs but refreshLayout still does.
            switch (actionType.hashCode()) {
                case 48:
                    if (actionType.equals("0")) {
                        branch = 1;
                        break;
                    }
                    break;
                case 49:
                    if (actionType.equals("1")) {
                        branch = 2;
                        break;
                    }
                    break;
                case 50:
                    if (actionType.equals("2")) {
                        branch = 3;
                        break;
                    }
                    break;
                case 51:
                    if (actionType.equals("3")) {
                        branch = 4;
                        break;
                    }
                    break;
                case 52:
                    if (actionType.equals("4")) {
                        branch = 5;
                        break;
                    }
                    break;
                case 1444:
                    if (actionType.equals("-1")) {
                        branch = 0;
                        break;
                    }
                    break;
            }
            switch (branch) {
                case 0:
                    this.fragment.openHome();
                    break;
                case 1:
                    this.fragment.showModules();
                    break;
                case 2:
                    // Subtype "7" on a business with real customers shows a snackbar instead of
                    // launching the module.
                    if (this.navigation.getViewType().equals("7") && BizDataManager.currentBiz.getIsAdmin()) {
                        AppUtils.showSnackbar(this.fragment.getActivity().findViewById(R.id.container_main), this.fragment.getResources().getString(R.string.real_customers), R.color.white, Color.BLUE);
                        break;
                    } else {
                        this.fragment.launchBizModule(stateModule);
                        break;
                    }
                case 3:
                    this.fragment.handleAction(stateModule);
                    break;
                case 4:
                    this.fragment.openPersonalZone(stateModule);
                    break;
                case 5:
                    this.fragment.showActions();
                    break;
            }
            this.fragment.refreshLayout();
        } catch (Exception ex) {
            // A bad tag, an index outside items, a null selector or a failing fragment action is
            // logged here, and refreshLayout is skipped.
            ex.printStackTrace();
        }
    }
}
