/*
 * Punches a customer's loyalty card on click. With the network available it shows a progress
 * indicator and has a BizDataHelper built on the owner's fragment punch the card by app sku,
 * customer card id, card id and customer code. Otherwise it shows the no-internet error toast and
 * sends nothing.
 */
package com.lormeDex;

import android.view.View;
import android.view.ViewGroup;

import app.forms.BizDataHelper;

import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class LoyaltyClickListener implements View.OnClickListener {
	final PTLoyaltyObject loyalty;
	final LoyaltyPunchListener owner;
	
	LoyaltyClickListener(final LoyaltyPunchListener owner, final PTLoyaltyObject loyalty) {
		this.owner = owner;
		this.loyalty = loyalty;
	}
	
	@Override
	public void onClick(View v) {
		if(AppUtils.isNetworkAvailable(owner.fragment.getContext())) {
			((MyApp)owner.fragment.getActivity()).showProgress("");
			BizDataHelper helper = new BizDataHelper(owner.fragment);
			helper.punchCard(((MyApp)owner.fragment.getActivity()).appData.getSku(), loyalty.getCustomerCardId(), loyalty.getCardId(), owner.fragment.customer.getCode());
		} else {
			AppUtils.showToast(owner.fragment.getActivity(), (ViewGroup) owner.fragment.getActivity().findViewById(R.id.custom_toast_layout_id), owner.fragment.getResources().getString(R.string.no_internet), "error");
		}
	}
}
