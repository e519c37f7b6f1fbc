/*
 * Edits a single coupon in the shared form layout. onCreate reads the coupon and a new-coupon flag
 * from the fragment arguments. onCreateView sets the header and title, hides the admin add-item
 * entry, turns off the menu and requests the "editCoupon" form section for that coupon. A tap on
 * the save button runs date, link, price and reseller checks, and only calls the base click
 * handler when every check passes; all other clicks go straight to the base class. onResult
 * handles the server reply to "editCoupon" with a snackbar or an error toast.
 */
package com.lormeDex;

import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.biz.dataManagement.PTCouponObject;
import com.global.ScrollListener;

import devTools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.ScrollViewExt;

public class CouponFormFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener {
    /**
     * The coupon being edited, read from the "coupon_data" argument and handed to requestSection.
     */
    PTCouponObject coupon;
    /**
     * Kept from onCreate so that onCreateView can read "title" without fetching the arguments
     * again.
     */
    Bundle arguments;

    /**
     * Set from the "newCoupon" argument, defaulting to false; when true, save also rejects a start
     * date in the past.
     */
    private boolean newCoupon = false;

    /**
     * Returns true whenever the sell_coupon switch is off. When it is on, the selected id is not
     * "4" and the "ResellerID" preference is "0", the method unchecks the switch, opens a dialog
     * whose yes button goes to PlansDialogClickListener, and returns false so the save stops.
     * Because the switch is already off, a second save passes this check.
     */
    private boolean checkResellerAllowed() {

        if(((SwitchCompat) rootView.findViewWithTag("sell_coupon")).isChecked()) {
            if(!((MyApp) getActivity()).appData.getSelectedId().equals("4") && AppUtils.getPreference("ResellerID", getActivity()).equals("0")) {

                ((SwitchCompat) rootView.findViewWithTag("sell_coupon")).setChecked(false);

                new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getResources().getString(com.paptap.pt257911.R.string.mobile_shop_closed))
                        .setMessage(getActivity().getResources().getString(com.paptap.pt257911.R.string.cant_sell_coupons))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new PlansDialogClickListener(this))
                        .setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(this))
                        .show();

                return false;
            }
        }

        return true;
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y, int oldx, int oldy) {

        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldx, oldy));

        if(y == 0)
            hideHeaderShade();
        else
            showHeaderShade();

    }

    @Override
    public void onClick(View view) {
        // The checks run in order. The first failure shows a toast and returns without calling
        // super.onClick, so nothing is submitted.
        if(view.getId()== com.paptap.pt257911.R.id.btn_save_form) {

            TextView startDate = (TextView) rootView.findViewWithTag("1_valid_field");
            TextView endDate = (TextView) rootView.findViewWithTag("2_valid_field");
            TextView termsLink = (TextView) rootView.findViewWithTag("md_info1");

            Long startD = AppUtils.dateToMillis(startDate.getText().toString());
            Long endD = AppUtils.dateToMillis(endDate.getText().toString());

            // Both dates are compared in millis, and the end must be strictly later: an end equal
            // to the start is rejected.
            if(endD <= startD) {
                AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), getResources().getString(com.paptap.pt257911.R.string.end_date_error), "error", false);
                return;
            }

            // Only new coupons must start at or after the current time; an existing coupon may
            // keep a start date that has already passed.
            if(newCoupon) {
                Long current = AppUtils.getCurrentTime();
                if(startD < current) {
                    AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), getResources().getString(com.paptap.pt257911.R.string.start_date_error), "error", false);
                    return;
                }
            }


            // An empty terms link is allowed. A non-empty one must fully match Patterns.WEB_URL;
            // if it doesn't, its parent row is also marked with the red background.
            if (!termsLink.getText().toString().equals("")) {
                if (!Patterns.WEB_URL.matcher(termsLink.getText().toString()).matches()) {
                    ((LinearLayout) termsLink.getParent()).setBackgroundResource(com.paptap.pt257911.R.drawable.rounded_red_background);
                    AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), getResources().getString(com.paptap.pt257911.R.string.wrong_terms_link), "error", false);
                    return;
                }
            }

            SwitchCompat sellCouponSwitch = (SwitchCompat) rootView.findViewWithTag("sell_coupon");
            RadioButton absoluteValue = (RadioButton) rootView.findViewWithTag("1_coupon_type");
            Spinner discountType = rootView.findViewById(com.paptap.pt257911.R.id.discountType);

            // The price rule applies only when selling is on, the "1_coupon_type" radio is checked
            // and the discountType spinner is at position 1. The value in textBuy must then be
            // strictly below coupon_price: coupon_price 20 with textBuy 15 passes, while textBuy
            // 20 is rejected. An unparsable number in either field gives the same error.
            if (sellCouponSwitch.isChecked() && absoluteValue.isChecked() && discountType.getSelectedItemPosition() == 1) {
                float vCost;
                float vPrice;
                try {
                    vCost = Float.parseFloat(((EditText) rootView.findViewWithTag("coupon_price")).getText().toString());
                    vPrice = Float.parseFloat(((EditText) rootView.findViewById(com.paptap.pt257911.R.id.textBuy)).getText().toString());
                } catch (NumberFormatException e) {
                    AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), getResources().getString(com.paptap.pt257911.R.string.sell_price_error), "error", false);
                    return;
                }

                if (vPrice >= vCost) {
                    AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), getResources().getString(com.paptap.pt257911.R.string.sell_price_error), "error", false);
                    return;
                }
            }

            // The reseller check runs last, so its dialog appears only after every field check has
            // passed.
            if(checkResellerAllowed())
                super.onClick(view);
        }
        else
            super.onClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments to be present, since the next line reads from them directly.
        arguments = getArguments();

        coupon = (PTCouponObject) arguments.getSerializable("coupon_data");
        newCoupon = arguments.getBoolean("newCoupon", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.paptap.pt257911.R.layout.admin_preview_form_fragment, container, false);

        super.onCreateView(inflater, container, savedInstanceState);

        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(arguments.getString("title"));

        applySpaceFromSettings();

        ((MyApp) getActivity()).adminAddItem.setVisible(false);

        ScrollViewExt mainScroll = rootView.findViewById(com.paptap.pt257911.R.id.mainScroll);
        mainScroll.setScrollViewListener(this);

        ((MyApp) getActivity()).menuEnabled = false;

        // Loads the "editCoupon" section for this coupon; the server reply reaches onResult, where
        // currentAction selects the branch.
        requestSection("editCoupon", "editCoupon", true, coupon);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp) getActivity()).resetHeader();
    }

    @Override
    public void onResult(int requestCode, String result) {
        // The base class sees every result first. The method then stops if the fragment is no
        // longer attached, because the code below needs the activity and its resources.
        super.onResult(requestCode, result);
        if (getActivity() == null) return;

        try {
            JSONObject data = new JSONObject(result);

            String requestAction = currentAction;

            // The branch is chosen by currentAction, not by requestCode, and only "editCoupon" is
            // handled.
            switch (requestAction) {
                case "editCoupon":
                    if (data.getString("code").equals("1")) {
                        ((MyApp) getActivity()).refreshData();

                        AppUtils.showSnackbar(rootView, getResources().getString(com.paptap.pt257911.R.string.forms_saved));
                    }
                    else if(data.getString("code").equals("-1")) {
                        // The server's "message" is treated as a string resource name and looked
                        // up in the app package. Codes other than "1" and "-1" show nothing.
                        int rString = getActivity().getResources().getIdentifier(data.getString("message"), "string", getActivity().getPackageName());
                        AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), getResources().getString(rString), "error", false);
                    }

                    break;
            }
        }
        catch(JSONException e) {
            // Malformed JSON or a missing "code" key is printed, and nothing is shown to the user.
            e.printStackTrace();
        }
    }
}
