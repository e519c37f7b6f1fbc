/*
 * Receives the card tokenisation result for a plan purchase. On success it sends the purchase
 * request with the token and the order to the server and hands the reply to the fragment's
 * onResult. On error it shows a no-internet toast and hides the progress indicator.
 */
package com.lormeDex;

import android.view.ViewGroup;

import com.paptap.pt257911.R;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Token;

import app.forms.PaymentJsonBuilder;

class PaymentTokenCallback implements TokenCallback {
    final PlanPurchaseFragment fragment;

    PaymentTokenCallback(PlanPurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Token token) {
        // The token id goes in the query string and the order JSON goes in the request body.
        // onResult handles the reply, and the activity must be a MyApp.
        String tokenId = token.getId();
        String requestBody = PaymentJsonBuilder.buildCaptureRequest(fragment.order);
        // The URL combines the base URL preference, the selected plan's mod id, the app's sku and
        // the stored admin id. The sku is also the second argument and the order JSON the third.
        new devTools.HttpRequestTask(AbstractFormFragment.REFRESH_REQUEST, (obj, output) -> fragment.onResult(obj, output), fragment.getContext()).execute(String.format("%s/api/app_admin.php?action=%s&planID=%s&bizid=%s&owner_id=%s&token=%s", devTools.AppUtils.getPreference("paptapUrl", fragment.getContext()), "setPurchasePlan", fragment.selectedPlan.getModId(), ((MyApp) fragment.getActivity()).appData.getSku(), devTools.AppUtils.getPreference("AdminID"), tokenId), ((MyApp) fragment.getActivity()).appData.getSku(), requestBody);
    }

    @Override
    public void onError(Exception error) {
        // The host activity must be an ActivityResultCodes for hideProgress to be reached after
        // the toast.
        devTools.AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.getActivity().findViewById(R.id.custom_toast_layout_id), fragment.getResources().getString(R.string.no_internet), "error");
        ((ActivityResultCodes) fragment.getActivity()).hideProgress();
    }
}
