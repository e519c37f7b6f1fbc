/*
 * Shows the account's current subscription plan and its billing history. onCreateView inflates the
 * screen, wires scrolling and the change-plan button, and, when the network is up, starts a
 * settings request tagged with settingsRequestCode. The answer comes back in onResult, which
 * parses it and hands it to showBillingData. That method fills the plan labels, keeps the parsed
 * invoices in billingList and adds rows for at most the first three of them. A click on the
 * view_more link later appends the rest from billingList and hides the link.
 */
package com.lormeDex;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.forms.BizDataParser;
import app.forms.FormFieldBuilder;
import com.biz.dataManagement.BizItemInfo;
import com.biz.dataManagement.TextBundle;
import com.global.ScrollListener;

import devTools.AppUtils;

import ui.objects.ScrollViewExt;

public class BillingFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener, devTools.HttpRequestTask.HttpResponseListener {
    /**
     * Invoices from the last settings answer, set only by showBillingData; the view_more click
     * reads it again to add the rows past the first three.
     */
    ArrayList<TextBundle> billingList;

    /**
     * Passed to HttpRequestTask and compared in onResult to recognise the settings answer.
     */
    static int settingsRequestCode = 1;

    /**
     * Adds one row per entry in the half-open range [start, to) to historyWrapper, so a call with
     * (0, 3) followed by (3, size) shows each invoice exactly once, in list order. Any exception
     * is printed and ends the loop; rows already added stay on screen.
     */
    private void addBillRows(ArrayList<TextBundle> dataList, int start, int to) {
        try {
            LinearLayout historyLayout = rootView.findViewById(com.paptap.pt257911.R.id.historyWrapper);

            View row;

            for (int i = start; i < to; i++) {
                row = inflater.inflate(com.paptap.pt257911.R.layout.admin_preview_bill_element, null, false);

                TextView prefNumber = row.findViewById(com.paptap.pt257911.R.id.prefNumberValue);
                TextView date = row.findViewById(com.paptap.pt257911.R.id.billDateValue);
                TextView pyMethod = row.findViewById(com.paptap.pt257911.R.id.paymentMethodValue);
                TextView amount = row.findViewById(com.paptap.pt257911.R.id.billTotalValue);
                ImageView imgIcon = row.findViewById(com.paptap.pt257911.R.id.paymentMethodIcon);

                // Text slots map as follows: first is the reference number, second the date, fifth
                // the total and third the payment method; the fourth slot is only tested below.
                prefNumber.setText(dataList.get(i).getFirstText());
                date.setText(dataList.get(i).getSecondText());
                amount.setText(dataList.get(i).getFifthText());
                pyMethod.setText(dataList.get(i).getThirdText());

                // A fourth text of exactly "0" swaps the row icon for the warning drawable and
                // turns the payment-method text red; any other value keeps the layout defaults.
                if (dataList.get(i).getFourthText().equals("0")) {
                    imgIcon.setBackgroundResource(com.paptap.pt257911.R.drawable.warning);
                    pyMethod.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.red));
                }

                historyLayout.addView(row);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses two separate try blocks, so an error in the plan part still lets the invoice list load,
     * and the other way round.
     */
    private void showBillingData(JSONObject data) {
        TextView planName = rootView.findViewById(com.paptap.pt257911.R.id.planName);
        TextView planCurrency = rootView.findViewById(com.paptap.pt257911.R.id.planCurrency);
        TextView planAmount = rootView.findViewById(com.paptap.pt257911.R.id.planAmount);
        TextView planAcurrency = rootView.findViewById(com.paptap.pt257911.R.id.planAcurrency);

        TextView view_more = rootView.findViewById(com.paptap.pt257911.R.id.view_more);
        // The listener is attached before any parsing, so the link works whenever the invoice step
        // makes it visible.
        view_more.setOnClickListener(this);

        try {
            ArrayList<BizItemInfo> planList = FormFieldBuilder.parsePlans(data.getJSONArray("plans"), true);
            ArrayList<BizItemInfo> customPlan = FormFieldBuilder.parsePlans(data.getJSONArray("customPlan"), true);
            // The first custom plan takes priority. Otherwise the first entry of plans is used,
            // and with no plans at all the screen shows "Free" at "0" per month. For example, an
            // empty customPlan and plans [Pro] shows "Pro". For the amount text, getIconName is
            // used, and isPaymentRequest chooses " / Year" over " / Month".
            if(customPlan.size() > 0) {
                planName.setText(customPlan.get(0).getName());
                planAmount.setText(customPlan.get(0).getIconName());
                planAcurrency.setText(customPlan.get(0).isPaymentRequest() ? " / Year" : " / Month");
            }
            else {
                if (planList.size() == 0) {
                    planName.setText("Free");
                    planAmount.setText("0");
                    planAcurrency.setText(" / Month");
                } else {
                    planName.setText(planList.get(0).getName());
                    planAmount.setText(planList.get(0).getIconName());
                    planAcurrency.setText(planList.get(0).isPaymentRequest() ? " / Year" : " / Month");
                }
            }
            // This sits in the same try block, so the region-id currency label is set only when
            // both plan arrays parsed.
            planCurrency.setText(((MyApp) getActivity()).appData.getRegionId());
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        try {
            billingList = FormFieldBuilder.parseInvoices(data.getJSONArray("billing"));

            // With 5 invoices, view_more becomes visible and rows 0–2 are added; a click then adds
            // rows 3–4. With 2 invoices, both rows are added and the link keeps its layout
            // visibility.
            if(billingList.size() > 0) {
                int limit = billingList.size();

                if (billingList.size() > 3) {
                    view_more.setVisibility(View.VISIBLE);
                    limit = 3;
                }

                addBillRows(billingList, 0, limit);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first; the two id checks below only add to that
        // handling.
        super.onClick(v);
        if(v.getId() == com.paptap.pt257911.R.id.view_more) {
            // The range starts at 3 because showBillingData already showed rows 0–2. Hiding the
            // link afterwards stops the same rows from being added a second time.
            addBillRows(billingList, 3, billingList.size());

            rootView.findViewById(com.paptap.pt257911.R.id.view_more).setVisibility(View.GONE);

        }
        if(v.getId() == com.paptap.pt257911.R.id.btn_change_plan) {
            ((MyApp) getActivity()).openFragment("PlansFragment", true);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView, so the base call runs with the inflated
        // view already set.
        rootView = inflater.inflate(com.paptap.pt257911.R.layout.admin_preview_billing_fragment, container, false);

        super.onCreateView(inflater, container, savedInstanceState);

        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(getResources().getString(com.paptap.pt257911.R.string.settings_billing));

        ScrollViewExt mainScroll = rootView.findViewById(com.paptap.pt257911.R.id.mainScroll);
        mainScroll.setScrollViewListener(this);

        rootView.findViewById(com.paptap.pt257911.R.id.btn_change_plan).setOnClickListener(this);

        // Without a network, only an error toast appears and no request is sent, so the plan and
        // history areas keep their layout defaults.
        if (AppUtils.isNetworkAvailable(getContext())) {
            ((MyApp) getActivity()).showProgress("");
            // The progress indicator shown just before this is hidden in onResult. The URL joins
            // the stored "paptapUrl" preference, action getSettings and the sku from appData as
            // bizid; the second array element is null.
            new devTools.HttpRequestTask(settingsRequestCode, this, getContext())
                    .execute(new String[]{String.format("%s/api/app_admin.php?action=%s&bizid=%s", AppUtils.getPreference("paptapUrl", getContext()), "getSettings", ((MyApp) getActivity()).appData.getSku()),
                            null});

        } else {
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), getResources().getString(com.paptap.pt257911.R.string.no_internet), "error");
        }

        // Applies the "planSettings" permission rule to the change-plan button's visibility.
        BizDataParser.applyPermissionVisibility(rootView.findViewById(com.paptap.pt257911.R.id.btn_change_plan), "planSettings");

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp) getActivity()).resetHeader();
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y, int oldx, int oldy) {

        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldx, oldy));

        // The shade is hidden only at offset 0, the very top; any other offset shows it.
        if(y == 0)
            hideHeaderShade();
        else
            showHeaderShade();
    }

    @Override
    public void onResult(int requestCode, String result) {
        ((MyApp) getActivity()).hideProgress();

        // The progress indicator above is hidden for every result. The two request-code checks are
        // separate ifs, so each code is tested on its own.
        if (requestCode == ERROR_REQUEST_CODE) {
            AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), getResources().getString(com.paptap.pt257911.R.string.comunication_error), "error");
        }

        if (requestCode == settingsRequestCode) {
            JSONObject jsonData = null;

            // A JSONException is printed and leaves jsonData unassigned from this answer before it
            // is handed to showBillingData.
            try {
                jsonData = new JSONObject(result);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            showBillingData(jsonData);
        }
    }
}
