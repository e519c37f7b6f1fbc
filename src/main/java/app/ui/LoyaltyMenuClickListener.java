/*
 * When the options button is pressed, this opens the reward actions menu for one loyalty program.
 * The first item's title is set to the opposite of the program's current visibility. Item clicks
 * go to a RewardMenuItemListener, which receives this listener, the popup and the tapped view. The
 * menu is displayed through MenuPopupHelper at the end edge of the options button, with icons
 * forced on.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;

class LoyaltyMenuClickListener implements View.OnClickListener
{
    final LoyaltyAdapter.LoyaltyViewHolder holder;
    final PTLoyaltyObject loyaltyObject;
    /**
     * This is the position from when the row was bound. It is kept alongside the program for the
     * menu item listener.
     */
    final int position;

    LoyaltyMenuClickListener(LoyaltyAdapter.LoyaltyViewHolder holder, PTLoyaltyObject loyaltyObject, int position)
    {
        this .holder = holder;
        this .loyaltyObject = loyaltyObject;
       this .position = position;
    }

    @Override public void onClick(View anchorView)
    {
        PopupMenu popup = new PopupMenu(holder.adapter.activity, holder.optionsButton, Gravity.END);
        popup.inflate(R.menu.reward_actions);
        // set options preselected value
        if (loyaltyObject.isVisible()) { popup.getMenu().getItem(0).setTitle(holder.adapter.activity.getResources().getString(R.string.set_invisible)); }
        else { popup.getMenu().getItem(0).setTitle(holder.adapter.activity.getResources().getString(R.string.set_visible)); }
        popup.setOnMenuItemClickListener(new RewardMenuItemListener(this , popup, anchorView));
        // The popup's own show() is never called. The helper displays the same menu object, which
        // is why the cast to MenuBuilder is needed.
        MenuPopupHelper menuHelper = new MenuPopupHelper(holder.adapter.activity, (MenuBuilder) popup.getMenu(), holder.optionsButton);
        menuHelper.setForceShowIcon(true);  // show icons on popup menu
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }
}
