/*
 * Routes a tap on a MenuFragment entry to the matching fragment action. The navigation object
 * given at construction picks the action through its selector, while the tapped view's Integer tag
 * indexes items to find the entry that is acted on. The fragment's layout is refreshed after the
 * switch, whichever case ran.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.view.View;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizNavigationObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.List;

class ActionItemClickListener implements View.OnClickListener {
    final MenuFragment owner;
    final BizNavigationObject navigationItem;
    final List items;

    ActionItemClickListener(
            MenuFragment menuFragment,
            List list,
            BizNavigationObject object) {
        this.owner = menuFragment;
        this.items = list;
        this.navigationItem = object;
    }
    @Override
    public void onClick(View view) {
        // Set before the try block, so the fragment keeps the tapped view even if the lookup below
        // fails.
        owner.contentView=view;
        try
        {
            int position = (Integer) view.getTag();
            BizNavigationObject item = (BizNavigationObject) items.get(position);
            owner.modName = item.getName();
            // A selector outside "-1" to "4" matches no case and goes straight on to
            // refreshLayout.
            switch (navigationItem.getSelector()) {
                case "-1":
                    owner.openHome(); break;
                case "0":
                    owner.showModules();  break;
                case "1":
                    // For module "7", an admin only gets a snackbar with the real_customers text,
                    // and everyone else launches the module as usual.
                    if(navigationItem.getModId().equals("7")) {
                        if (BizDataManager.currentBiz.getIsAdmin()) {
                            AppUtils.showSnackbar(owner.getActivity().findViewById(R.id.container_main), owner.getResources().getString(R.string.real_customers), R.color.white, Color.BLUE);
                        } else {
                            owner.launchBizModule(item);
                        }
                    }else{
                        owner.launchBizModule(item);
                    }
                    break;
                case "2":
                    owner.handleAction(item);  break;
                case "3":
                    owner.openPersonalZone(item);
                    break;
                case "4":
                    owner.showActions();  break;
            }

            owner.refreshLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
