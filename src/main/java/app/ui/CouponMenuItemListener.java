/*
 * Handles clicks in a coupon's popup menu. Delete is refused with a toast when the coupon has
 * orders; otherwise a confirmation dialog runs ConfirmDeleteListener2. The visibility entry
 * records the coupon, position, overlay and menu item on the adapter, then asks CouponParser to
 * flip the coupon's visibility. The adapter is passed as the parser's listener, which receives the
 * result.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.forms.CouponParser;

import com.lormeDex.MyApp;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class CouponMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final CouponMenuListener menuListener;
    final PopupMenu popupMenu;
    final View view;

    CouponMenuItemListener(CouponMenuListener menuListener_, PopupMenu popupMenu_, View view_) {
        menuListener = menuListener_;
        popupMenu = popupMenu_;
        view = view_;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The parser is created on every menu click but used only by the visibility branch.
        CouponParser parser = new CouponParser(menuListener.adapterHost.adapter.activity, menuListener.adapterHost.adapter);
        switch (item.getItemId()) {
            case R.id.menuDelete:
                // Coupons that already have orders are blocked from deletion, and an error toast
                // is shown instead.
                if (menuListener.coupon.isHeveOrders()) {
                    AppUtils.showToast(
                            menuListener.adapterHost.adapter.activity,
                            (ViewGroup) view.findViewById(R.id.custom_toast_layout_id),
                            menuListener.adapterHost.adapter.activity.getResources().getString(R.string.cant_delete_paid_coupon),
                            "error",
                            false
                    );
                } else {
                    new AlertDialog.Builder(menuListener.adapterHost.adapter.activity)
                            .setTitle(menuListener.adapterHost.adapter.activity.getResources().getString(R.string.delete_coupon))
                            .setMessage(menuListener.adapterHost.adapter.activity.getResources().getString(R.string.confirm_delete_coupon))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new ConfirmDeleteListener2(this))
                            .setNegativeButton(android.R.string.no, null)
                            .show();
                }
                break;
            case R.id.menuVisible:
                // These fields are stored before the request so the adapter can find the right
                // coupon, row overlay and menu title when the response arrives.
                menuListener.adapterHost.adapter.pendingCoupon = menuListener.coupon;
                menuListener.adapterHost.adapter.pendingPosition = menuListener.position;
                menuListener.adapterHost.adapter.invisibleOverlay = menuListener.adapterHost.invisibleLayout;
                // Entry 0 is the visibility item, the same one whose title CouponMenuListener
                // sets.
                menuListener.adapterHost.adapter.menuItem = popupMenu.getMenu().getItem(0);
                ((MyApp)menuListener.adapterHost.adapter.activity).showProgress("");
                // Sends the opposite of the current state: "0" for a visible coupon and "1" for a
                // hidden one.
                parser.setCouponVisibility(menuListener.coupon.getRecordId(), menuListener.coupon.isVisible() ? "0" : "1");
                break;
        }
        return false;
    }
}
