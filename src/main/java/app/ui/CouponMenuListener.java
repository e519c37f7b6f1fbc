/*
 * Opens the action menu for one coupon row, anchored at the row's options icon. It inflates the
 * coupon menu, sets entry 0's title to the opposite of the coupon's visibility and installs
 * CouponMenuItemListener. It then shows the menu through MenuPopupHelper so the item icons appear.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.biz.dataManagement.PTCouponObject;
import com.paptap.pt257911.R;

/**
 * Shows the options menu for a coupon item.
 */
class CouponMenuListener implements View.OnClickListener {
    final CouponAdapter2.CouponViewHolder adapterHost;
    final PTCouponObject coupon;
    final int position;

    CouponMenuListener(CouponAdapter2.CouponViewHolder holder, PTCouponObject object, int i) {
        adapterHost = holder;
        coupon = object;
        position = i;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(adapterHost.adapter.activity, adapterHost.optionsIcon, Gravity.END);
        popup.inflate(R.menu.coupon_actions);
        if (coupon.isVisible()) {
            // A visible coupon offers "set invisible" and a hidden one offers "set visible".
            popup.getMenu().getItem(0).setTitle(adapterHost.adapter.activity.getResources().getString(R.string.set_invisible));
        } else {
            popup.getMenu().getItem(0).setTitle(adapterHost.adapter.activity.getResources().getString(R.string.set_visible));
        }
        popup.setOnMenuItemClickListener(new CouponMenuItemListener(this, popup, view));
        // The popup is shown through MenuPopupHelper rather than popup.show() so icons can be
        // forced on. Item clicks still reach the listener set on popup because the helper displays
        // the same menu. The cast relies on appcompat's MenuBuilder being the menu class.
        MenuPopupHelper menuPopup = new MenuPopupHelper(adapterHost.adapter.activity, (MenuBuilder) popup.getMenu(), adapterHost.optionsIcon);
        menuPopup.setForceShowIcon(true);
        menuPopup.setGravity(Gravity.END);
        menuPopup.show();
    }
}
