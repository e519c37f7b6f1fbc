/*
 * Handles the Call and Chat entries of the customer actions popup opened by CustomerPopupListener,
 * reaching the customer and activity through that listener's holder and adapter. Call dials the
 * customer directly, and shows a snackbar on the tapped view when the number or the CALL_PHONE
 * permission is missing. Chat opens ChatFragment with the customer stored under customer_data in a
 * Bundle.
 */
package app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.lormeDex.MyApp;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class CustomerMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final CustomerPopupListener popupListener;
    final View anchorView;

    CustomerMenuItemListener(CustomerPopupListener popupListener, View anchorView) {
        this.popupListener = popupListener;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Bundle data;
        switch (item.getItemId()) {
            case R.id.menuCall:
                // The dialled value is whatever getStatus returns, sent as tel:<value>.
                if(!AppUtils.isEmpty(popupListener.customer.getStatus())){
                    // The permission is only checked here, not requested, so the call starts only
                    // if CALL_PHONE was granted beforehand.
                    if (ContextCompat.checkSelfPermission(popupListener.holder.adapter.activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                        phoneIntent.setData(Uri.parse(String.format("tel:%s", popupListener.customer.getStatus())));
                        popupListener.holder.adapter.activity.startActivity(phoneIntent);
                    } else {
                        AppUtils.showSnackbar(anchorView, popupListener.holder.adapter.activity.getResources().getString(R.string.no_permission));
                    }
                }else{
                    AppUtils.showSnackbar(anchorView, popupListener.holder.adapter.activity.getResources().getString(R.string.missing_phone_number));
                }
                break;
            case R.id.menuChat:
                data = new Bundle();
                data.putSerializable("customer_data", popupListener.customer);
                ((MyApp) popupListener.holder.adapter.activity).showFragment("ChatFragment", true, data);
                break;
        }
        // Returning false reports the click as not consumed.
        return false;
    }
}
