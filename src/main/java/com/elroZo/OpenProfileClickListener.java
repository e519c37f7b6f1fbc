/*
 * Opens the profile editing screen from a dialog button, passing the market data along, then
 * closes the dialog.
 */
package com.elroZo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.paptap.pt257911.R;

class OpenProfileClickListener implements View.OnClickListener {
    final MainApp app;
    final AlertDialog dialog;
    OpenProfileClickListener(MainApp app, AlertDialog dialog) {
        this.app = app;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The extras carry the market data, the fragment name Profile_Fragment and a localized
        // title; request code 11 marks the result as coming from this screen.
        bundle.putSerializable("market_data", this.app.marketData);
        bundle.putString("fragment", "Profile_Fragment");
        bundle.putString("label", this.app.getString(R.string.editprofile));
        Intent intent = new Intent(this.app, MarketSimple.class);
        intent.putExtras(bundle);
        this.app.startActivityForResult(intent, 11);
        this.dialog.dismiss();
    }
}
