package com.jaltaTix;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.dataManagement.BBMultiUseObject;
import com.biz.dataManagement.BBPunchPassObject;
import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.forms.BizAdminApi;
import app.forms.MultiUseApi;
import devTools.AppUtils;
import devTools.ImageLoader;

/**
 * The "PunchPass_Info" screen: one punch pass with its price, uses, validity and terms, on the
 * layout it shares with SubscriptionInfoFragment. The pass comes in the arguments ("punchPass");
 * when only its id ("passID", else "md_parent") is given, the business's passes are requested
 * (631) and the one with that id is shown. Outside the personal zone the floating cart button puts
 * the pass in the booking cart.
 */
public class PunchPassInfoFragment extends BaseFragment3 {

    private BBMultiUseObject punchPass;
    private String passId;
    private boolean isFromPersonalZone = false;
    private boolean keepFloatingButton = false;
    private RelativeLayout floatingButtonLayout;
    private TextView descriptionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.subscriptions_punchpass_info_layout, container, false);
        this.container = container;
        activity = getActivity();
        layoutInflater = inflater;
        readArguments();

        Bundle bundle = getArguments();
        isFromPersonalZone = bundle.getBoolean("fromPersonalZone");
        passId = bundle.getString("passID") != null ? bundle.getString("passID") : bundle.getString("md_parent");
        punchPass = (BBMultiUseObject) bundle.getSerializable("punchPass");

        if (!isFromPersonalZone) {
            setupCartButton();
            setHeaderTitle(getString(R.string.punch_pass));
        }
        if (punchPass != null) {
            bindPunchPass();
        } else if (AppUtils.isNetworkAvailable()) {
            ((HomeActivity) getActivity()).showProgressDialog("");
            MultiUseApi.requestPunchPasses(this, false, PunchPassInfoFragment.class.getSimpleName());
        }
        return rootView;
    }

    private void setupCartButton() {
        floatingButtonLayout = getActivity().findViewById(R.id.floatingButton);
        ImageView floatingButtonIcon = floatingButtonLayout.findViewById(R.id.floatingButtonIcon);
        floatingButtonLayout.setVisibility(View.VISIBLE);
        imageLoader = new ImageLoader(getActivity());
        imageLoader.loadSvg(String.format("%s/templates/%s/add_to_cart.svg", AppUtils.getPreference("themeUrl", getActivity()), BizDataManager.currentBiz.getThemeObject().getTarget().getName()), "add_to_cart.svg", floatingButtonIcon, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), 50, 50);
        floatingButtonIcon.setOnClickListener(this);
    }

    private void bindPunchPass() {
        int textColor = Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2());
        setText(R.id.subscriptionHeader, punchPass.getTitle(), textColor);
        TextView priceValue = setText(R.id.priceValue, "", textColor);
        priceValue.setText(AppUtils.formatPrice(punchPass.getPrice() + " " + BizDataManager.currentBiz.getEssCurrency(), 2));
        descriptionView = setText(R.id.subscriptionDescription, punchPass.getDescription(), textColor);
        rootView.findViewById(R.id.moreBtn).setOnClickListener(this);
        setText(R.id.disclaimerValue, punchPass.getDisclaimer(), textColor);
        if (punchPass instanceof BBPunchPassObject) {
            setText(R.id.usageValue, ((BBPunchPassObject) punchPass).getUsageFullText(), textColor);
            setText(R.id.validThroughValue, ((BBPunchPassObject) punchPass).getFullTextValidThrough(), textColor);
        }
    }

    private TextView setText(int id, String text, int color) {
        TextView view = rootView.findViewById(id);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.moreBtn) {
            if (descriptionView.getMaxLines() == Integer.MAX_VALUE) {
                descriptionView.setMaxLines(4);
                ((TextView) view).setText(R.string.menu_label_325);
            } else {
                descriptionView.setMaxLines(Integer.MAX_VALUE);
                ((TextView) view).setText(R.string.menu_label_380);
            }
        }
        if (view.getId() == R.id.floatingButtonIcon && punchPass instanceof BBPunchPassObject) {
            if (!AppUtils.isNetworkAvailable()) {
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
                return;
            }
            if (!BizDataManager.currentBiz.isAcceptPayments()) {
                AppUtils.showAlertDialog(activity, false, getResources().getString(R.string.menu_label_330), getResources().getString(R.string.menu_label_9), "", "askForMerchant");
                return;
            }
            BizAdminApi.savePunchPassAsProduct((BBPunchPassObject) punchPass, BizDataManager.currentBiz.getBizid());
            keepFloatingButton = true;
            showMessageAt(view, "tbl_cart_booking", 3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!keepFloatingButton && floatingButtonLayout != null) {
            floatingButtonLayout.setVisibility(View.GONE);
        }
        keepFloatingButton = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFromPersonalZone && floatingButtonLayout != null) {
            floatingButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(int requestCode, String result) {
        super.onResult(requestCode, result);
        if (requestCode == 631) {
            try {
                JSONArray rows = new JSONObject(result).getJSONObject("responseData").getJSONArray("rows");
                for (int i = 0; i < rows.length(); i++) {
                    BBPunchPassObject candidate = MultiUseApi.parsePunchPass(rows.getJSONObject(i));
                    if (candidate.getPunchPassID().equals(passId)) {
                        punchPass = candidate;
                        bindPunchPass();
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
