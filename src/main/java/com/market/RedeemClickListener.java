/*
 * Handles the redeem button for a coupon. It checks the network, shows a progress dialog, and
 * settles the redeem code, which is stored on the activity for the request to send. It then packs
 * the coupon into a one-item order, starts a RedeemRequestTask on a new thread, and dismisses the
 * redeem dialog. The view's tag, parsed as an int, is the coupon's index in the activity's coupons
 * list.
 */
package com.market;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import java.util.HashMap;

import org.json.JSONArray;

import devTools.AppUtils;

class RedeemClickListener implements View.OnClickListener
{
    final CouponItemClickListener holder;

    RedeemClickListener(CouponItemClickListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        if (!AppUtils.isNetworkAvailable( this.holder.activity)) {
            AppUtils.showToast(this.holder.activity, (ViewGroup) this.holder.activity.findViewById(R.id.custom_toast_layout_id), holder.activity.getResources().getString(R.string.no_internet), "error");
            return;
        }
        // The title sent with the request is the same tag text used for the position.
        String title = v.getTag().toString();
        this.holder.activity.progressDialog = ProgressDialog.show(this.holder.activity, "", this.holder.activity.getResources().getString(R.string.menu_label_26), true, false);
        // Seconds since the epoch; its last eight digits are used when a redeem code has to be
        // generated.
        Long tsLong = System.currentTimeMillis() / 1000;
        if (this.holder.activity.coupons.get(position).getRedeem_code() != null && !this.holder.activity.coupons.get(position).getRedeem_code().equals("")) {
            this.holder.activity.redeemCode = this.holder.activity.coupons.get(position).getRedeem_code();
        } else {
            // With no stored code, the code is the record id followed by those digits: record id
            // 42 at 1712345678 seconds gives 4212345678.
            this.holder.activity.redeemCode = String.format("%s%s", this.holder.activity.coupons.get(position).getRecordId(), tsLong.toString().substring(tsLong.toString().length() - 8));
        }
        String description = this.holder.activity.coupons.get(position).getHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
        HashMap params = new HashMap();
        params.put("name", description);
        params.put("quantity", "1");
        params.put("price", "0");
        params.put("item_id", this.holder.activity.coupons.get(position).getItem_id());
        params.put("redeemCode", this.holder.activity.redeemCode);
        JSONArray items = new JSONArray();
        items.put(params);
        // The item map is written as a JSON array string and becomes the request's only parameter,
        // under the key items.
        params = new HashMap();
        params.put("items", items.toString());

        new Thread(new RedeemRequestTask(this, position, title, params)).start();
        this.holder.activity.redeemDialog.dismiss();
    }
}
