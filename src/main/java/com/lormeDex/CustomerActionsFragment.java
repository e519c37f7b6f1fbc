/*
 * Shows one customer's record, passed as the "customer_data" argument, and offers admin actions on
 * it: chat, phone call, email, coupon and reward redemption, and the punch card screen. onCreate
 * reads the record, then onCreateView inflates the layout, asks for the call permission and binds
 * the views. Coupon and reward clicks remember the kind in pendingRedeemType and open a popup
 * whose text box becomes codeEditText. The code is typed there or filled from ScannerActivity in
 * onActivityResult, which then submits by that kind. A submit shows progress and calls
 * BizDataHelper, and onResult hides the progress and reports the server's answer.
 */
package com.lormeDex;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import app.forms.BizDataHelper;
import app.forms.BizDataParser;
import com.biz.dataManagement.RecordItem;
import com.paptap.pt257911.R;

public class CustomerActionsFragment extends AbstractFormFragment implements View.OnClickListener, BizDataHelper.CustomerLoadListener {

    /**
     * Customer record from the "customer_data" argument. It is set in onCreate and read by the
     * binding and by every action below, so it must be present before onCreateView.
     */
    RecordItem customerData;
    /**
     * Kind of popup opened last: "coupon", "reward", or empty before any. onActivityResult uses it
     * to pick the submit call after a scan.
     */
    private String pendingRedeemType = "";
    /**
     * Text box of the currently open redeem popup. It is replaced each time a popup opens and read
     * by submitCoupon and submitReward.
     */
    EditText codeEditText;

    @Override
    public void onResult(int requestCode, Object result) {

        ((MyApp) getActivity()).hideProgress();
        // Progress is hidden above for every reply; only LOGIN_REQUEST replies are parsed here.
        if (requestCode == AbstractFormFragment.LOGIN_REQUEST) {
            try {
                JSONObject response = new JSONObject(result.toString());
                // A "result" of "1" means the redemption went through: the popup closes and a
                // snackbar confirms it. A JSON parse failure is only logged and leaves the popup
                // open.
                if (response.getString("result").equals("1"))
                {
                    ((MyApp) getActivity()).closePopup();
                    devTools.AppUtils.showSnackbar(rootView,getResources().getString(R.string.redeemed_successfully));

                } else
                {
                    // The message normally names an existing string resource. getIdentifier returns
                    // 0 for an unknown name, and the raw message is shown instead.
                    int resId = getActivity().getResources().getIdentifier(response.getString("message"), "string",getActivity().getPackageName());

                    devTools.AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                            resId != 0 ? getResources().getString(resId) : response.getString("message"), "error",false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyApp) getActivity()).setScreenBackground(R.drawable.customer_actions_bg);
        ((MyApp) getActivity()).showHeader();
    }

    /**
     * Fills the header with the customer's name, start date and avatar, routes the action buttons
     * to onClick, shows or hides buttons by permission and tints the icons.
     */
    private void bindCustomerView() {
        // The record's category value is what is shown as the customer name.
        String name = customerData.getCategory();
        name = name.trim();
        // Removes backslash escapes before quotes, e.g. O\'Neil becomes O'Neil; the next line does
        // the same for double quotes.
        name = name.replaceAll("\\\\'", "'");
        name = name.replaceAll("\\\\\"", "\"");
        ((TextView) rootView.findViewById(R.id.txtName)).setText(name);
        ((TextView) rootView.findViewById(R.id.txtEmailLabel)).setText(String.format("%s:", getResources().getString(R.string.customer_since)));
        ((TextView) rootView.findViewById(R.id.txtEmail)).setText((!devTools.AppUtils.isEmpty(customerData.getStartDate()) ? devTools.AppUtils.formatDate(customerData.getStartDate()) : getResources().getString(R.string.NotAvailableShort)));
        ImageView imageView = (ImageView) rootView.findViewById(R.id.imgButton);
        try {
            // The avatar URL is the paptapUrl preference followed by /cust_pic/, the record code
            // and the trimmed name value. It is cached under "customers/" plus the code at 30 by
            // 30 with the avatar drawable as placeholder; any failure is only logged.
            new devTools.ImageLoader(getActivity()).loadImage(devTools.AppUtils.resolveImageUrl(String.format("%s/cust_pic/%s/%s", devTools.AppUtils.getPreference("paptapUrl", getActivity()), customerData.getCode(), customerData.getName().trim()), customerData.getName().trim()),
                    getActivity(), imageView, String.format("customers/%s", customerData.getCode()), 30,
                    30, R.drawable.avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView txtMore = (TextView) rootView.findViewById(R.id.txtMore);
        // The More link gets its own listener instead of going through onClick.
        txtMore.setOnClickListener(new CustomerClickListener(this));

        ImageView iconChat = (ImageView) rootView.findViewById(R.id.iconChat);
        ImageView roundCall = (ImageView) rootView.findViewById(R.id.roundCall);
        ImageView iconCall = (ImageView) rootView.findViewById(R.id.iconCall);
        ImageView roundCoupon = (ImageView) rootView.findViewById(R.id.roundRedeemCoupon);
        ImageView iconRedeemCoupon = (ImageView) rootView.findViewById(R.id.iconRedeemCoupon);
        ImageView roundPunch = (ImageView) rootView.findViewById(R.id.roundPunch);
        ImageView roundReward = (ImageView) rootView.findViewById(R.id.roundRedeemReward);
        ImageView roundEmail = (ImageView) rootView.findViewById(R.id.roundEmail);

        // All six button wrappers go through this fragment's onClick, which tells them apart by
        // view id.
        rootView.findViewById(R.id.chatButtonWrapper).setOnClickListener(this);
        rootView.findViewById(R.id.callButtonWrapper).setOnClickListener(this);
        rootView.findViewById(R.id.couponButtonWrapper).setOnClickListener(this);
        rootView.findViewById(R.id.rewardButtonWrapper).setOnClickListener(this);
        rootView.findViewById(R.id.punchButtonWrapper).setOnClickListener(this);
        rootView.findViewById(R.id.sendEmailWrapper).setOnClickListener(this);

        // Chat, call, email and More are shown or hidden by BizDataParser according to the named
        // permission.
        BizDataParser.applyPermissionVisibility(txtMore, "users");
        BizDataParser.applyPermissionVisibility(rootView.findViewById(R.id.chatButtonWrapper), "chat");
        BizDataParser.applyPermissionVisibility(rootView.findViewById(R.id.callButtonWrapper), "users");

        if (BizDataParser.hasPermission("coupons") || BizDataParser.hasPermission("redeemCoupon")) {
            rootView.findViewById(R.id.couponButtonWrapper).setVisibility(View.GONE);
        }
        if (BizDataParser.hasPermission("redeemReward") || BizDataParser.hasPermission("loyaltyCards")) {
            rootView.findViewById(R.id.rewardButtonWrapper).setVisibility(View.GONE);
        }
        if (BizDataParser.hasPermission("punchCard") || BizDataParser.hasPermission("loyaltyCards")) {
            rootView.findViewById(R.id.punchButtonWrapper).setVisibility(View.GONE);
        }

        BizDataParser.applyPermissionVisibility(rootView.findViewById(R.id.sendEmailWrapper), "users");


        // Icons are tinted white, and each round background gets its own color resource.
        devTools.AppUtils.tintImage(iconChat, ContextCompat.getColor(getActivity(), R.color.white));
        devTools.AppUtils.tintImage(iconCall, ContextCompat.getColor(getActivity(), R.color.white));
        devTools.AppUtils.tintImage(roundCall, ContextCompat.getColor(getActivity(), R.color.call_round));
        devTools.AppUtils.tintImage(roundCoupon, ContextCompat.getColor(getActivity(), R.color.coupon_round));
        devTools.AppUtils.tintImage(roundPunch, ContextCompat.getColor(getActivity(), R.color.punch_round));
        devTools.AppUtils.tintImage(roundReward, ContextCompat.getColor(getActivity(), R.color.reward_round));
        devTools.AppUtils.tintImage(roundEmail, ContextCompat.getColor(getActivity(), R.color.email_round));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 carries the scanned code in the "code" extra. It is put in the popup's
        // text box and sent at once as a coupon or reward according to pendingRedeemType; with an
        // empty kind it is only filled in.
        if (resultCode == 1) {
            Log.v("ff", data.getStringExtra("code"));
            codeEditText.setText(data.getStringExtra("code"));

            if (pendingRedeemType.equals("coupon")) {
                submitCoupon();
            }
            if (pendingRedeemType.equals("reward")) {
                submitReward();
            }
        }
        // Result code 3 only shows a snackbar asking for the camera permission.
        if (resultCode == 3) {
            devTools.AppUtils.showSnackbar(rootView, getResources().getString(R.string.grant_camera_permission));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the base onCreateView runs. Keep this order.
        rootView = inflater.inflate(R.layout.admin_preview_cust_actions_fragment,
                container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        // The call permission is requested up front with SUBMIT_REQUEST as its code. The call
        // button checks again at click time and shows a snackbar if the permission is still
        // denied.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),new String[] {Manifest.permission.CALL_PHONE},
                    SUBMIT_REQUEST);
        }

        // Needs customerData from onCreate and rootView from the inflate above.
        bindCustomerView();

        return rootView;
    }

    /**
     * Opens the shared popup and inflates the redeem layout into its popupData container. The
     * underlined qr link goes to onClick, which starts the scanner, and the OK button goes to
     * CodeSubmitListener.
     */
    private void showCouponPopup() {
        ((MyApp) getActivity()).openPopup("", true);
        LinearLayout popupData = (LinearLayout) getActivity().findViewById(R.id.popupData);
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getContext());
        LinearLayout popupView = (LinearLayout) inflater.inflate(R.layout.admin_popup_redeem, popupData, true);
        popupView.findViewById(R.id.cuponCut).setVisibility(View.GONE);

        TextView header = (TextView) popupView.findViewById(R.id.header);
        TextView qr = (TextView) popupView.findViewById(R.id.qr);
        qr.setOnClickListener(this);

        qr.setPaintFlags(qr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        codeEditText = ((EditText) popupView.findViewById(R.id.textBox));

        header.setText(getResources().getString(R.string.redeem_coupon_header));

        ((ImageView) getActivity().findViewById(R.id.btnOkPopUp)).setOnClickListener(new CodeSubmitListener(this));
    }

    /**
     * Same as showCouponPopup except for the header text and the OK button listener,
     * CodeSubmitClickListener.
     */
    private void showRewardPopup() {
        ((MyApp) getActivity()).openPopup("", true);
        LinearLayout popupData = (LinearLayout) getActivity().findViewById(R.id.popupData);
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getContext());
        LinearLayout popupView = (LinearLayout) inflater.inflate(R.layout.admin_popup_redeem, popupData, true);
        popupView.findViewById(R.id.cuponCut).setVisibility(View.GONE);

        TextView header = (TextView) popupView.findViewById(R.id.header);
        TextView qr = (TextView) popupView.findViewById(R.id.qr);
        qr.setOnClickListener(this);
        qr.setPaintFlags(qr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        codeEditText = ((EditText) popupView.findViewById(R.id.textBox));
        header.setText(getResources().getString(R.string.redeem_benefit_header));
        ((ImageView) getActivity().findViewById(R.id.btnOkPopUp)).setOnClickListener(new CodeSubmitClickListener(this));
    }

    /**
     * Needs codeEditText from a shown popup. Offline, only a toast appears and nothing is sent.
     * The showProgress here is paired with hideProgress in onResult.
     */
    final void submitCoupon() {
        if (devTools.AppUtils.isNetworkAvailable(getContext())) {
            ((MyApp) getActivity()).showProgress("");
            BizDataHelper helper = new BizDataHelper(this);
            helper.redeemCoupon(((MyApp) getActivity()).appData.getSku(), "", codeEditText.getText().toString(), customerData.getTitle());
        } else {
            devTools.AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                    getResources().getString(R.string.no_internet), "error");
        }
    }

    /**
     * Same flow as submitCoupon but calls redeemReward. Both send the app sku, an empty string,
     * the typed code and the record's title value.
     */
    final void submitReward() {
        if (devTools.AppUtils.isNetworkAvailable(getContext())) {
            ((MyApp) getActivity()).showProgress("");
            BizDataHelper helper = new BizDataHelper(this);
            helper.redeemReward(((MyApp) getActivity()).appData.getSku(), "", codeEditText.getText().toString(), customerData.getTitle());
        } else {
            devTools.AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                    getResources().getString(R.string.no_internet), "error");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here so the record is ready before onCreateView binds the views.
        customerData = (RecordItem) getArguments().getSerializable("customer_data");

    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first; each branch below then tests the view id on its own.
        super.onClick(v);

        if (v.getId() == R.id.chatButtonWrapper)
        {
            Bundle args = new Bundle();
            // The chat and punch screens receive the same record under "customer_data".
            args.putSerializable("customer_data", customerData);

            ((MyApp) getActivity()).showFragment(("ChatFragment"), true, args);
            ((MyApp) getActivity()).hideAdminItems();
        }

        if (v.getId() == R.id.couponButtonWrapper)
        {
            // The kind is stored before the popup opens, so a later scan result submits the right
            // way.
            pendingRedeemType = "coupon";
            showCouponPopup();
        }

        if (v.getId() == R.id.rewardButtonWrapper)
        {
            pendingRedeemType = "reward";
            showRewardPopup();
        }

        if (v.getId() == R.id.punchButtonWrapper)
        {

            Bundle args = new Bundle();
            args.putSerializable("customer_data", customerData);

            ((MyApp) getActivity()).showFragment(("CustomerLoyaltyFragment"), true, args);
        }

        if (v.getId() == R.id.qr)
        {

            Intent i = new Intent(getContext(), ScannerActivity.class);
            // Uses request code 1, but onActivityResult branches on the result code, not the
            // request code.
            startActivityForResult(i, 1);
        }
        if (v.getId() == R.id.callButtonWrapper)
        {
            // A snackbar appears only when both phone and mobile are empty. Otherwise phone wins,
            // and mobile is used only when phone is empty.
            if (customerData.getPhone().isEmpty() && customerData.getMobile().isEmpty())
            {
                devTools.AppUtils.showSnackbar(rootView, getActivity().getResources().getString(R.string.missing_phone_number));
            } else
            {
                String number = (customerData.getPhone().isEmpty())? customerData.getMobile() : customerData.getPhone();

                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent call = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL places the call directly, so it is started only while CALL_PHONE
                    // is granted.
                    call.setData(Uri.parse(String.format("tel:%s", number)));
                    getActivity().startActivity(call);

                }
                else
                {
                    devTools.AppUtils.showSnackbar(rootView, getActivity().getResources().getString(R.string.no_permission));
                }


            }

        }

        if (v.getId() == R.id.sendEmailWrapper)
        {
            // The record's image URL value is used as the recipient address; an empty value shows
            // a snackbar instead.
            if (customerData.getImageUrl().isEmpty())
            {
                devTools.AppUtils.showSnackbar(rootView, getActivity().getResources().getString(R.string.missing_email_address));
            } else
            {
                Intent intent;
                try {
                    // Plain-text send with subject "Hi" and an empty body. If no app can take it,
                    // the ActivityNotFoundException shows a snackbar.
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { customerData.getImageUrl() });
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Hi");
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    devTools.AppUtils.showSnackbar(rootView, getActivity().getResources().getString(R.string.menu_label_30));
                }
            }
        }
    }

    /**
     * Restores the header and sets the screen background to 0, undoing what onResume set.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp)getActivity()).resetHeader();
        ((MyApp)getActivity()).resetHeader();
        ((MyApp)getActivity()).setScreenBackground(0);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
