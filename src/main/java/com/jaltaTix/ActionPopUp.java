/*
 * Runs the checkout screen for cart rows kept in ObjectBox tables, from item summary through
 * shipping and billing to payment and a confirmation view. renderProducts rebuilds the item list
 * and the running subTotal; calculateSummary and updateTotals derive cart discount, membership
 * discount, tax, shipping and grandTotal, and write them into orderObject. Card payments go either
 * through Stripe or through a Zooz chain: openZoozPayment, then handleOpenPaymentResult, then
 * onResponse, then sendZoozPayment, then handlePaymentResult. PayPal goes through the same chain
 * but ends in a WebView redirect. Server replies come back through onMessage and onResult, which
 * dispatch by request code to handlers that finally call finishOrder. finishOrder sets the
 * activity result code for the caller.
 */
package com.jaltaTix;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.forms.BadgeHelper;
import app.forms.BizAdminApi;
import app.forms.CouponParser;
import app.forms.PopupHelper;
import app.ui.ColoredSpinnerAdapter;
import app.ui.PlaceholderAdapter;

import com.biz.dataManagement.BBCartBenefitObject;
import com.biz.dataManagement.BBCountryObject;
import com.biz.dataManagement.BBCountryObjectInfo;
import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BBDeafaultPaymentSource;
import com.biz.dataManagement.BBStateObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.MembershipObject;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTOrderObject;
import com.biz.dataManagement.PTProductObject;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.zooz.api.external.control.ControllerConfiguration;
import com.zooz.api.external.requests.AbstractPaymentMethod;
import com.zooz.api.external.requests.AddPaymentMethod;
import com.zooz.common.client.ecomm.beans.client.beans.ClientPaymentMethodDetails;
import com.zooz.common.client.ecomm.beans.responses.AddPaymentMethodResponse;
import com.zooz.common.client.ecomm.beans.responses.ZoozResponseObject;
import com.zooz.common.client.ecomm.beans.server.response.ZoozServerResponse;

import devTools.AppUtils;
import devTools.CardValidator;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.ZoozHttpTask;

import io.objectbox.query.QueryBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionPopUp extends HomeActivity implements HttpRequestTask.HttpResponseListener, ZoozHttpTask.ZoozCallback, PopupHelper.RewardPopupCallback, CompoundButton.OnCheckedChangeListener {
    RelativeLayout paymentLayout;
    RadioButton creditCardRadio;
    RelativeLayout billingHeaderLayout;
    RadioButton payPalRadio;
    RelativeLayout paymentTypeButtonLayout;
    RadioButton cashRadio;
    TextView taxLabel;
    LinearLayout productsLayout;
    TextView taxLabel2;
    private ConstraintLayout cartDiscountInfoLayout;
    private RelativeLayout cartDiscountLayout;
    private RelativeLayout cartDiscountLayout2;
    private TextView cartDiscountCouponNameView;
    private TextView cartDiscountCouponView;
    private SwitchCompat cartDiscountSwitch;
    ScrollView mainScroll;
    /**
     * Passed as the user id number on the Zooz card details that handleOpenPaymentResult builds.
     */
    String userIdNumber;
    /**
     * Holds the array from BizDataManager.getBizJsonArray, not customer addresses.
     * hasPaymentMethod scans it for entries whose "name" equals a payment method key such as
     * "cash" or "stripe".
     */
    private JSONArray customerAddresses;
    /**
     * Last parsed payment response, stored by handlePayPalResult and handlePaymentResult before
     * they branch on its status.
     */
    JSONObject lastResponse;
    /**
     * The three alert fields are filled together by showAlertDialog. closeAlert animates alertView
     * and alertDialogView away, so it needs a prior showAlertDialog call; otherwise these are
     * still null.
     */
    View alertView;
    ViewGroup alertContainer;
    View alertDialogView;
    String customerId;
    String htmlContent;
    String pushMessage;
    /**
     * Card security code. It is sent in the Zooz card details, in the Zooz "sale" request and in
     * buildOrderJson.
     */
    String cvvNumber;
    /**
     * Read from the business tax setting each time calculateSummary runs. updateTotals reuses the
     * last value without re-reading it, so calculateSummary must have run at least once before
     * updateTotals.
     */
    private float taxPercent;
    /**
     * Token returned by the Zooz "openPayment" command. The add-payment-method request, the sale
     * or authorize request and the verify_sale redirect URL all depend on it.
     */
    String paymentToken;
    private float taxAmount;
    /**
     * Set in onResponse from the Zooz add-payment-method result. Only the CreditCard branch of
     * sendZoozPayment sends it.
     */
    String paymentMethodToken;
    String paymentMethodId;
    /**
     * Percent off from the current customer's membership, refreshed by calculateSummary; 0 means
     * no membership discount row is shown.
     */
    private float membershipDiscountPercent;
    private String zoozPartnerName;
    private float membershipDiscountAmount;
    private String zoozSecret;
    private String zoozMerchantId;
    /**
     * Card expiry as typed in the "MM/YY" field. startZoozCheckout stores it and
     * handleOpenPaymentResult splits it at "/" into month and year.
     */
    private String expiryDate;
    /**
     * Order total after discounts, shipping and, unless tax is included in prices, tax. The
     * summary code rounds it to cents and clamps it at 0.
     */
    float grandTotal;
    private String zipCode;
    /**
     * This flag and the other payment flags below are set in onCreate from hasPaymentMethod.
     * cardPaymentEnabled is true when either "stripe" or "creditcard" is configured.
     */
    boolean cashEnabled;
    ArrayList<PTProductObject> cartProducts;
    boolean payPalEnabled;
    boolean cardPaymentEnabled;
    private RelativeLayout containerMain;
    LinearLayout secondBlockLayout;
    RelativeLayout summaryCollapseLayout;
    RelativeLayout ccLayout;
    /**
     * Cart ids of rows linked to the item being deleted or reduced, from
     * BizAdminApi.queryProductIds. The actionButton branch of onClick walks them for alert actions
     * 2, 3, 4 and 7 to release the linked loyalty stock.
     */
    private long[] bogoLinkedIds;
    RelativeLayout haveCCLayout;
    /**
     * Index into cartProducts of the item an open alert refers to. The actionButton branch reads
     * it after the user confirms.
     */
    private int selectedItemIndex;
    private LinearLayout ccButton;
    private Animation.AnimationListener collapseListener;
    private LinearLayout paypalButton;
    private LinearLayout cashButton;
    /**
     * BBCartBenefitObject rows stored for the active cart table. Only element 0 is used, both for
     * the discount amount and for the minimum-order checks.
     */
    private List cartBenefits;
    /**
     * Public IP address fetched by sendZoozPayment; it is left empty when the lookup fails and is
     * sent with the sale and with buildOrderJson.
     */
    private String clientIp;
    /**
     * A single-thread executor, so cart deletions, loyalty flag writes and shipping requests run
     * one at a time in the order they were submitted. onDestroy shuts it down.
     */
    ExecutorService executor;
    /**
     * One JSON object per cart row, rebuilt by buildItemsJson. The shipping request, the Zooz
     * invoice and buildOrderJson all send it.
     */
    JSONArray itemsJson;
    /**
     * URL from a successful Zooz authorizePayment response; openPaymentBrowser loads it in the
     * WebView.
     */
    private String redirectUrl;
    ConstraintLayout defaultPaymentInfoLayout;
    ImageLoader imageLoader;
    String themeTemplateName;
    String themeName;
    LinearLayout shippingCollapseLayout;
    TextView countryShippingLabel;
    LinearLayout finishCollapseLayout;
    TextView stateShippingLabel;
    LinearLayout checkoutButtonLayout;
    Spinner countrySpinner;
    LinearLayout arrowSummaryLayout;
    Spinner stateSpinner;
    LinearLayout shippingLayout;
    TextView totalToPayLabel;
    String address = "";
    String label = "";
    String layoutName = "";
    /**
     * True when the "express" extra equals "1". It skips the summary and membership discount and
     * goes straight to payment.
     */
    boolean expressCheckout = false;
    /**
     * Together with requestCart and the booking flags, this picks the cart table in getCartTable
     * and the result code returned on exit.
     */
    boolean buyNowCart = false;
    boolean requestCart = false;
    /**
     * Running sum of quantity × price over cartProducts. refreshCart resets it to 0 before
     * renderProducts re-adds every row, and addToSubTotal adjusts it between renders when a
     * quantity changes.
     */
    private float subTotal = 0.0F;
    private float cartDiscountAmount = 0.0F;
    private String currency = BizDataManager.currentBiz.getEssCurrency();
    /**
     * Collects every order field that is sent or saved. Its shipping price string is parsed as a
     * float by the summary code, so it must hold a number.
     */
    PTOrderObject orderObject = new PTOrderObject();
    /**
     * Choice from the per-item calendar switch on meeting rows. finishOrder returns it as
     * "addToCalender".
     */
    boolean addToCalendar = true;
    /**
     * Cart-level loyalty rewards, meaning coupons with no item list. loadLoyaltyRewards fills it,
     * and the cart discount switch offers these rewards.
     */
    private ArrayList<PTLoyaltyObject> loyaltyRewardsList = new ArrayList<>();
    boolean stripeEnabled = false;
    boolean creditCardEnabled = false;
    /**
     * Put into the meeting result intent by finishOrder only when non-null.
     */
    String payPalStatus = null;
    io.objectbox.Box<PTProductObject> productBox = PaptapApplication.getBoxStore().boxFor(PTProductObject.class);
    /**
     * These three strings come from the requestCart extras. A non-empty orderId marks payment of
     * an existing order: totals come from the order, tax is added on top, and the cart is not
     * cleared afterwards.
     */
    String orderId = "";
    String orderSubTotal = "";
    String orderVat = "";
    String pendingNote = "";
    PlaceholderAdapter placeholderAdapter = null;
    String pendingStatus = "";
    String orderNumber = "";
    /**
     * Set by handlePayPalResult from responseStatus "0"; paymentErrorDescription holds the message
     * shown when it is false.
     */
    boolean paymentSucceeded = false;
    String paymentErrorDescription = "";
    /**
     * Read by position in renderProducts: the index of the checked radio in radioGroupBox selects
     * the entry whose "id" becomes selectedShippingId.
     */
    JSONArray shippingOptions = new JSONArray();
    /**
     * Booking carts (meeting, subscription or punch pass, coupon) use the tbl_cart_booking table,
     * skip shipping and return result code 620 or 623.
     */
    boolean isMeeting = false;
    boolean isSubscriptionOrPunchPass = false;
    boolean subscriptionInCart = false;
    boolean isCoupon = false;
    /**
     * Set when any rendered row carries a multiuse item type.
     */
    boolean hasSubscriptionItem = false;
    boolean paymentStarted = false;
    /**
     * Base address handed to the Zooz ControllerConfiguration when a card is added.
     */
    private String zoozBaseUrl = "https://app.zooz.com/";
    /**
     * True once any row of item type "2" is rendered. Combined with the business's
     * require-shipping flag, it adds the shipping step and its form validation.
     */
    private boolean hasCartProductTypeTwo = false;
    /**
     * Set by removeProductView. It makes the next renderProducts rebuild itemsJson and request
     * shipping prices again.
     */
    boolean cartChanged = false;
    /**
     * Id of the shipping option to re-check when showShippingMethods rebuilds the radio list.
     */
    String selectedShippingId = "";
    /**
     * Set by showAlertDialog. While it is true, Back closes the alert instead of leaving the
     * screen.
     */
    boolean isLoading = false;
    String lastExpiry = "";
    /**
     * Name, email, phone and device country captured by startZoozCheckout.
     */
    HashMap<String, String> customerValues;

    /**
     * Checks the billing form and paints each invalid field orange with a reason in its label.
     * Every check assigns to the same flag instead of returning early, so the user sees all
     * problems at once. The method first resets every label and underline to the neutral colours
     * and texts, so marks from an earlier failed attempt disappear once a field is fixed. When
     * anything fails, the buy button is recoloured orange with an error caption;
     * applyBuyButtonTheme restores it.
     */
    final boolean validateBillingForm() {
        TextView emailLabel = (TextView) this.findViewById(R.id.emailLabel);
        EditText emailEdit = (EditText) this.findViewById(R.id.emailEdit);
        TextView phoneLabel = (TextView) this.findViewById(R.id.phoneLabel);
        EditText phoneEdit = (EditText) this.findViewById(R.id.phoneEdit);
        TextView creditLabel = (TextView) this.findViewById(R.id.creditLabel);
        EditText creditEdit = (EditText) this.findViewById(R.id.creditEdit);
        TextView nameLabel = (TextView) this.findViewById(R.id.nameLabel);
        EditText nameEdit = (EditText) this.findViewById(R.id.nameEdit);
        TextView dateLabel = (TextView) this.findViewById(R.id.dateLabel);
        EditText dateEdit = (EditText) this.findViewById(R.id.dateEdit);
        TextView cvvLabel = (TextView) this.findViewById(R.id.cvvLabel);
        EditText cvvEdit = (EditText) this.findViewById(R.id.cvvEdit);
        TextView termsLabel = (TextView) this.findViewById(R.id.termsLabel);
        CheckBox termsCheckBox = (CheckBox) this.findViewById(R.id.termsCheckBox);

        emailLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
        emailEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
        emailLabel.setText(this.getResources().getString(R.string.menu_label_37));

        phoneLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
        phoneEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
        phoneLabel.setText(this.getResources().getString(R.string.menu_label_245));

        creditLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
        creditEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
        creditLabel.setText(this.getResources().getString(R.string.menu_label_246));

        nameLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
        nameEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
        nameLabel.setText(this.getResources().getString(R.string.menu_label_247));

        dateLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
        dateEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);

        cvvLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
        cvvEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);

        termsLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));

        boolean valid;
        // The shipping form is checked only for carts with shippable rows (type "2") when the
        // business requires shipping. Meeting, coupon and subscription carts skip it.
        if (!isMeeting && !isCoupon && !isSubscriptionOrPunchPass && this.hasCartProductTypeTwo && BizDataManager.currentBiz.isRequireShipping()) {
            valid = this.validateShippingForm();
        } else {
            valid = true;
        }

        // The terms checkbox has no text reason; only its label colour changes.
        if (!termsCheckBox.isChecked()) {
            termsLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
            valid = false;
        }

        // Email is only required for a new order. Paying an existing order (non-empty orderId)
        // skips both email checks.
        if (this.orderId.isEmpty()) {
            if (emailEdit.getText().toString().equals("")) {
                emailLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
                emailEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
                emailLabel.setVisibility(View.VISIBLE);
                emailLabel.setText(String.format("%s - %s", this.getResources().getString(R.string.menu_label_37), this.getResources().getString(R.string.menu_label_107)));
                valid = false;
            }

            // This fires only for a non-empty email that fails AppUtils.isValidEmail. An empty
            // email gets only the "required" text from the check above, so the two messages never
            // overwrite each other.
            if (!AppUtils.isValidEmail(emailEdit.getText().toString().trim()) && !emailEdit.getText().toString().equals("")) {
                emailLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
                emailEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
                emailLabel.setVisibility(View.VISIBLE);
                emailLabel.setText(String.format("%s - %s", this.getResources().getString(R.string.menu_label_37), this.getResources().getString(R.string.menu_label_244)));
                valid = false;
            }
        }

        // A name is required to have at least two characters, so "A" fails and "Al" passes.
        if (nameEdit.getText().toString().length() < 2) {
            nameLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
            nameEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
            nameLabel.setVisibility(View.VISIBLE);
            nameLabel.setText(String.format("%s - %s", this.getResources().getString(R.string.menu_label_247), this.getResources().getString(R.string.menu_label_107)));
            valid = false;
        }

        // Card fields matter only when the credit card option is selected; PayPal and cash skip
        // these checks.
        if (creditCardRadio.isChecked()) {
            if (this.stripeEnabled) {
                // With Stripe the card fields are only checked here when a saved card exists but is not selected
                if (BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget() != null && !((BBDeafaultPaymentSource) BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget()).isShouldUseThisCard()) {
                    // Fewer than four characters fails without consulting CardValidator, because
                    // the || short-circuits.
                    if (creditEdit.getText().toString().length() < 4 || !CardValidator.isValidCardNumber(creditEdit.getText().toString())) {
                        creditLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
                        creditEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
                        creditLabel.setVisibility(View.VISIBLE);
                        creditLabel.setText(String.format("%s - %s", this.getResources().getString(R.string.menu_label_246), this.getResources().getString(R.string.menu_label_255)));
                        valid = false;
                    }

                    // Five characters is the length of a full "MM/YY" entry, so a partly typed
                    // expiry fails.
                    if (dateEdit.getText().toString().length() < 5) {
                        dateLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
                        dateEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
                        dateLabel.setVisibility(View.VISIBLE);
                        valid = false;
                    }

                    // Three digits is the minimum accepted CVV length; longer values pass this
                    // check.
                    if (cvvEdit.getText().toString().length() < 3) {
                        cvvLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
                        cvvEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
                        cvvLabel.setVisibility(View.VISIBLE);
                        valid = false;
                    }
                }
            } else {
                // Without Stripe there is no saved-card path, so the typed card details are always
                // checked here.
                if (creditEdit.getText().toString().length() < 4 || !CardValidator.isValidCardNumber(creditEdit.getText().toString())) {
                    creditLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
                    creditEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
                    creditLabel.setVisibility(View.VISIBLE);
                    creditLabel.setText(String.format("%s - %s", this.getResources().getString(R.string.menu_label_246), this.getResources().getString(R.string.menu_label_255)));
                    valid = false;
                }

                if (dateEdit.getText().toString().length() < 5) {
                    dateLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
                    dateEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
                    dateLabel.setVisibility(View.VISIBLE);
                    valid = false;
                }

                if (cvvEdit.getText().toString().length() < 3) {
                    cvvLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
                    cvvEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
                    cvvLabel.setVisibility(View.VISIBLE);
                    valid = false;
                }
            }
        }

        // The error caption and orange fill stay until applyBuyButtonTheme resets the button.
        if (!valid) {
            TextView btnOkBuy = (TextView) this.findViewById(R.id.btn_ok_buy);
            btnOkBuy.setText(this.getResources().getString(R.string.menu_label_253));
            btnOkBuy.setTextColor(ContextCompat.getColor(this, R.color.white));
            GradientDrawable d = (GradientDrawable) btnOkBuy.getBackground();
            d.setColor(ContextCompat.getColor(this, R.color.purchaceOrange));
            d.setStroke(1, ContextCompat.getColor(this, R.color.purchaceOrange));
        }
        return valid;
    }

    final boolean validateShippingForm() {
        EditText address1ShippingEdit = (EditText) this.findViewById(R.id.address1ShippingEdit);
        TextView address1ShippingLabel = (TextView) this.findViewById(R.id.address1ShippingLabel);
        EditText cityShippingEdit = (EditText) this.findViewById(R.id.cityShippingEdit);
        TextView cityShippingLabel = (TextView) this.findViewById(R.id.cityShippingLabel);
        TextView stateShippingLabel = (TextView) this.findViewById(R.id.stateShippingLabel);
        TextView countryShippingLabel = (TextView) this.findViewById(R.id.countryShippingLabel);
        EditText phoneShippingEdit = (EditText) this.findViewById(R.id.phoneShippingEdit);
        TextView phoneShippingLabel = (TextView) this.findViewById(R.id.phoneShippingLabel);
        EditText nameShippingEdit = (EditText) findViewById(R.id.nameShippingEdit);
        EditText nameEdit = (EditText) findViewById(R.id.nameEdit);
        address1ShippingLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
        address1ShippingEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
        address1ShippingLabel.setText(this.getResources().getString(R.string.menu_label_86));

        cityShippingLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
        cityShippingEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
        cityShippingLabel.setText(this.getResources().getString(R.string.menu_label_87));

        stateShippingLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
        stateShippingLabel.setText(this.getResources().getString(R.string.menu_label_13));

        countryShippingLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
        countryShippingLabel.setText(this.getResources().getString(R.string.menu_label_12));

        phoneShippingLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
        phoneShippingEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
        phoneShippingLabel.setText(this.getResources().getString(R.string.menu_label_245));

        // An empty recipient name is filled from the billing name before validation, so the name
        // itself is never reported missing.
        if (nameShippingEdit.getText().toString().equals("")) {
            nameShippingEdit.setText(nameEdit.getText().toString());
        }

        boolean valid;
        if (!AppUtils.isValidPhone(phoneShippingEdit.getText().toString().trim()) && !phoneShippingEdit.getText().toString().equals("")) {
            phoneShippingLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
            phoneShippingEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
            phoneShippingLabel.setVisibility(View.VISIBLE);
            phoneShippingLabel.setText(String.format("%s - %s", this.getResources().getString(R.string.menu_label_245), this.getResources().getString(R.string.menu_label_254)));
            valid = false;
        } else {
            valid = true;
        }

        // The 4-character minimum is on the raw text, so spaces count here, unlike the trimmed
        // city check below.
        if (address1ShippingEdit.getText().toString().length() < 4) {
            address1ShippingLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
            address1ShippingEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
            address1ShippingLabel.setVisibility(View.VISIBLE);
            address1ShippingLabel.setText(String.format("%s - %s", this.getResources().getString(R.string.menu_label_86), this.getResources().getString(R.string.menu_label_107)));
            valid = false;
        }

        if (cityShippingEdit.getText().toString().trim().length() < 2) {
            cityShippingLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
            cityShippingEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
            cityShippingLabel.setVisibility(View.VISIBLE);
            cityShippingLabel.setText(String.format("%s - %s", this.getResources().getString(R.string.menu_label_87), this.getResources().getString(R.string.menu_label_107)));
            valid = false;
        }

        // A state is required only when the selected country row's tag is "1" and the state row's
        // tag is "0".
        if (this.countrySpinner.getSelectedView().getTag().toString().equals("1") && this.stateSpinner.getSelectedView().getTag().toString().equals("0")) {
            stateShippingLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
            stateSpinner.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
            stateShippingLabel.setText(String.format("%s - %s", this.getResources().getString(R.string.menu_label_13), this.getResources().getString(R.string.menu_label_107)));
            valid = false;
        }

        // A country tag of "0" is rejected. setupCountrySpinner gives its blank first row the _id
        // "0".
        if (countrySpinner.getSelectedView().getTag().toString().equals("0")) {
            countryShippingLabel.setTextColor(ContextCompat.getColor(this, R.color.purchaceOrange));
            countrySpinner.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchaceOrange), PorterDuff.Mode.SRC_IN);
            countryShippingLabel.setText(String.format("%s - %s", this.getResources().getString(R.string.menu_label_12), this.getResources().getString(R.string.menu_label_107)));
            valid = false;
        }

        return valid;
    }

    /**
     * Restores the buy button's themed caption and colours after validateBillingForm painted it
     * orange. It also restyles the payment button when the current layout has one. Both use the
     * theme's second colour, passed through AppUtils.normalizeColor for the text and used directly
     * for the fill and stroke.
     */
    final void applyBuyButtonTheme() {
        TextView btnOkBuy = (TextView) findViewById(R.id.btn_ok_buy);
        btnOkBuy.setText(getResources().getString(R.string.menu_label_239).toUpperCase());
        btnOkBuy.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));
        GradientDrawable d = (GradientDrawable) btnOkBuy.getBackground();
        d.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        d.setStroke(1, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView paymentBtn = (TextView) this.findViewById(R.id.payment_button);
        if (paymentBtn != null) {
            paymentBtn.setText(this.getResources().getString(R.string.menu_label_248).toUpperCase());
            paymentBtn.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));
            GradientDrawable d2 = (GradientDrawable) paymentBtn.getBackground();
            d2.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            d2.setStroke(1, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }
    }

    /**
     * Rebuilds itemsJson from cartProducts, one object per row in list order. Product name,
     * variation values and multiuse type are URI-encoded. Reward fields get placeholders ("0" for
     * the redeem code, "" otherwise) when no reward is linked. origItemPrice falls back to the
     * current price when no original price is stored. A JSONException keeps whatever keys were
     * already put, and that object is still appended.
     */
    final void buildItemsJson() {
        itemsJson = new JSONArray();

        for (int i = 0; i < cartProducts.size(); i++) {
            PTProductObject p = cartProducts.get(i);
            JSONObject json = new JSONObject();
            try {
                json.put("name", Uri.encode(p.getProductName()));
                json.put("quantity", p.getQuantity());
                json.put("totalPrice", p.getPrice());
                json.put("price", p.getPrice());
                json.put("item_id", p.getItemId());
                json.put("redeemCode", p.getRedeemCode());
                json.put("item_type", p.getItemType());
                json.put("recordId", p.getRecordId());
                json.put("productSKU", p.getProductSku());
                json.put("variationValues", Uri.encode(p.getVariationValues()));
                boolean hasReward = p.getConnectedReward().getTarget() != null;
                json.put("rewardRedeemCode", hasReward ? ((PTLoyaltyObject) p.getConnectedReward().getTarget()).getRedeemedCode() : "0");
                json.put("rewardId", hasReward ? Long.valueOf(((PTLoyaltyObject) p.getConnectedReward().getTarget()).getCardId()) : "");
                json.put("rewardType", hasReward ? ((PTLoyaltyObject) p.getConnectedReward().getTarget()).getRewardType() : "");
                json.put("rewardValue", hasReward ? ((PTLoyaltyObject) (p.getConnectedReward().getTarget())).getRewardNumber() : "");
                json.put("origItemPrice", p.getOriginalPrice() == null || p.getOriginalPrice().equals("") ? p.getPrice() : p.getOriginalPrice());
                // The multiuse keys are only present for rows that carry a multiuse type.
                if (!p.getMultiUseItemType().equals("")) {
                    json.put("multiuse_src_type", Uri.encode(p.getMultiUseItemType()));
                    json.put("multiuse_id", p.getMultiUseItemId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            itemsJson.put(json);
        }
    }

    /**
     * Inflates one card per cart row into productsLayout and adds each row's quantity × price to
     * subTotal. It also sets the flags that later steps read: isMeeting from type "3" rows and
     * hasCartProductTypeTwo from type "2" rows. An empty, non-express cart closes the screen
     * instead. After the loop it calls calculateSummary. When a row was removed (cartChanged), it
     * remembers the chosen shipping option, rebuilds itemsJson and requests shipping prices again.
     */
    @SuppressWarnings("ConstantConditions")
    private void renderProducts() {
        productsLayout = (LinearLayout) findViewById(R.id.productsLayout);
        // Removes the previous cards so a re-render does not show each row twice.
        clearLayout(productsLayout);
        TextView subTotalLabel = (TextView) findViewById(R.id.subTotalLabel);
        TextView subTotalLabel2 = (TextView) findViewById(R.id.subTotalLabel2);
        TextView taxLabelView = (TextView) findViewById(R.id.taxLabel);
        TextView taxLabelView2 = (TextView) findViewById(R.id.taxLabel2);
        TextView totalLabel = (TextView) findViewById(R.id.totalLabel);
        TextView totalLabel2 = (TextView) findViewById(R.id.totalLabel2);
        TextView taxShippingStatus = (TextView) findViewById(R.id.taxShippingStatus);
        taxShippingStatus.setText(String.format("(%s)", this.getResources().getString(R.string.menu_label_384)));

        // An express payment of an existing order starts from the order's own subtotal and tax
        // instead of an empty sum, clamped at 0.
        if (this.expressCheckout && !orderId.isEmpty()) {
            subTotal = Float.valueOf(orderSubTotal);
            taxAmount = Float.valueOf(orderVat);
            grandTotal = subTotal + taxAmount;
            if (grandTotal < 0) {
                grandTotal = 0;
            }
        }

        // With nothing to show, the screen closes with result 620 for a meeting cart and 626 for
        // any other cart.
        if (this.cartProducts.size() == 0 && !expressCheckout) {
            if (this.isMeeting) {
                this.setResult(620, null);
            } else {
                this.setResult(626, null);
            }
            this.finish();
        } else {
            for (int i = 0, productsCount = this.cartProducts.size(); i < productsCount; i++) {
                final PTProductObject p = this.cartProducts.get(i);
                // containerMain is passed only to size the layout params; the card is attached to
                // productsLayout at the end of the loop.
                final View inflatedlayout = getLayoutInflater().inflate(R.layout.layout_shop_product, this.containerMain, false);
                inflatedlayout.setTag(p.getItemType());

                // Type "0" rows show only name and price: image, quantity, reward and button areas
                // are hidden.
                if (p.getItemType().equals("0")) {
                    inflatedlayout.findViewById(R.id.imageWrapper).setVisibility(View.GONE);
                    inflatedlayout.findViewById(R.id.quantityLayout).setVisibility(View.GONE);
                    inflatedlayout.findViewById(R.id.rewardLayout).setVisibility(View.GONE);
                    inflatedlayout.findViewById(R.id.btnLayout).setVisibility(View.GONE);
                }

                // Any type "3" row turns the whole checkout into a meeting. It relabels the second
                // step and the back button, and isMeeting then changes getCartTable and the result
                // codes.
                if (p.getItemType().equals("3")) {
                    inflatedlayout.findViewById(R.id.quantityLayout).setVisibility(View.GONE);

                    this.findViewById(R.id.taxShippingStatus).setVisibility(View.GONE);

                    TextView summaryItem = (TextView) this.findViewById(R.id.txtShipping);
                    summaryItem.setText(String.format("2. %s", this.getResources().getString(R.string.menu_label_86)));

                    TextView backBtnText = (TextView) this.findViewById(R.id.backShoppingBtn);
                    backBtnText.setText(this.getResources().getString(R.string.menu_label_60));
                    this.isMeeting = true;
                }

                // "4" is a subscription, "5" a punch pass
                if (p.getItemType().equals("4") || p.getItemType().equals("5")) {
                    inflatedlayout.findViewById(R.id.quantityLayout).setVisibility(View.GONE);
                    this.findViewById(R.id.taxShippingStatus).setVisibility(View.GONE);
                    TextView summaryItem = (TextView) this.findViewById(R.id.txtShipping);
                    summaryItem.setText(String.format("2. %s", this.getResources().getString(R.string.menu_label_86)));
                    TextView backBtnText = (TextView) this.findViewById(R.id.backShoppingBtn);
                    backBtnText.setText(this.getResources().getString(R.string.menu_label_60));
                    inflatedlayout.findViewById(R.id.imageWrapper).setVisibility(View.GONE);
                    LinearLayout prodWrapper = (LinearLayout) inflatedlayout.findViewById(R.id.prodWrapper);

                    if (p.getItemType().equals("4")) {
                        prodWrapper.setBackgroundResource(R.drawable.subscription_cart_background);
                    } else {
                        prodWrapper.setBackgroundResource(R.drawable.punch_pass_cart_background);
                    }

                    // Subscription and punch pass cards get a fixed 198 dp height and their own
                    // background in place of the card view's.
                    prodWrapper.getLayoutParams().height = AppUtils.dpToPx(198);
                    inflatedlayout.findViewById(R.id.card_view).setBackgroundResource(0);
                }

                // Rows tied to a multiuse source mark that the cart contains such an item.
                if (!p.getMultiUseItemType().equals("")) {
                    this.hasSubscriptionItem = true;
                }

                if (!isSubscriptionOrPunchPass) {
                    final ImageView image = (ImageView) inflatedlayout.findViewById(R.id.productsImage);
                    // Absolute http URLs are loaded directly. Other values are treated as names
                    // cached under bizImages/<bizid>. An empty value shows the default avatar.
                    if (!p.getProductImageUrl().isEmpty()) {
                        if (p.getProductImageUrl().startsWith("http")) {
                            image.setTag(p.getProductImageUrl());
                            this.imageLoader.loadImage(AppUtils.toFullUrl(p.getProductImageUrl()), this, image);
                        } else {
                            this.imageLoader.loadImage(p.getProductImageUrl(), this, image, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 43, 27, true);
                        }
                    } else {
                        image.setImageResource(R.drawable.avatar);
                    }
                }

                final TextView txtProductName = (TextView) inflatedlayout.findViewById(R.id.txtProductName);
                txtProductName.setText(AppUtils.decodeString(p.getProductName()));

                if (isSubscriptionOrPunchPass) {
                    txtProductName.setMaxLines(1);
                }

                final TextView totalUnitPriceTextView = (TextView) inflatedlayout.findViewById(R.id.totalUnitPrice);

                TextView txtSubTotal = (TextView) inflatedlayout.findViewById(R.id.txtSubTotal);
                txtSubTotal.setText(String.format("%s:", this.getResources().getString(R.string.menu_label_241)));

                if (isSubscriptionOrPunchPass) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtSubTotal.getLayoutParams();
                    params.topMargin = AppUtils.dpToPx(24);
                }

                // Line total = quantity × unit price, formatted with Locale.ENGLISH so the decimal
                // separator is a dot. For example, quantity "3" and price "4.5" give "13.50" plus
                // the currency.
                totalUnitPriceTextView.setText(AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(p.getQuantity()) * Float.parseFloat(p.getPrice()), p.getCurency())));

                if (!isSubscriptionOrPunchPass) {
                    final TextView qtyLabel = (TextView) inflatedlayout.findViewById(R.id.qtyLabel);

                    if (qtyLabel != null) qtyLabel.setText(p.getQuantity());

                    final TextView variationsTextView = (TextView) inflatedlayout.findViewById(R.id.txtVariations);
                    // Comma-separated variation values are shown one per line; for example, "Size:
                    // L, Color: Red" becomes two lines.
                    variationsTextView.setText(AppUtils.decodeString(p.getVariationValues()).replaceAll(", ", System.getProperty("line.separator")));
                    variationsTextView.setMovementMethod(new ScrollingMovementMethod());
                    variationsTextView.setOnTouchListener(new PopUpTouchListener2(this));

                    TextView txtQuantity = (TextView) inflatedlayout.findViewById(R.id.txtQuantity);
                    txtQuantity.setText(String.format("%s:", this.getResources().getString(R.string.menu_label_307)));
                    // Rows of type "1" cannot change quantity: both buttons are dimmed and get no
                    // listener.
                    if (!p.getItemType().equals("1")) {
                        RelativeLayout plusButton = (RelativeLayout) inflatedlayout.findViewById(R.id.plusLayout);
                        // The row index is stored on both buttons. onQuantityClick uses it to look
                        // up cartProducts, so card order must match list order.
                        plusButton.setTag(i);
                        RelativeLayout minusButton = (RelativeLayout) inflatedlayout.findViewById(R.id.minusLayout);
                        minusButton.setTag(i);

                        // At quantity 1 the minus button starts dimmed, matching onQuantityClick,
                        // which ignores "-" at 1.
                        if (p.getQuantity().equals("1")) {
                            minusButton.findViewById(R.id.minusView).setBackgroundColor(this.getResources().getColor(R.color.adminGreenAlpha));
                        }

                        QuantityClickListener listener = new QuantityClickListener(this, inflatedlayout, qtyLabel, totalUnitPriceTextView, p);

                        // Quantity is locked for rewarded and multiuse items
                        if (p.getRewardId() != -1L || !p.getMultiUseItemType().equals("")) {
                            inflatedlayout.findViewById(R.id.minusView).setBackgroundColor(this.getResources().getColor(R.color.adminGreenAlpha));
                            inflatedlayout.findViewById(R.id.plusView).setBackgroundColor(this.getResources().getColor(R.color.adminGreenAlpha));

                        } else {
                            plusButton.setOnClickListener(listener);
                            minusButton.setOnClickListener(listener);
                        }
                    } else {
                        inflatedlayout.findViewById(R.id.minusView).setBackgroundColor(this.getResources().getColor(R.color.adminGreenAlpha));
                        inflatedlayout.findViewById(R.id.plusView).setBackgroundColor(this.getResources().getColor(R.color.adminGreenAlpha));
                    }
                } else {
                    // Subscriptions and punch passes replace the variation text with a
                    // description: the type, then for type "4" the limitation and for type "5" the
                    // entry count, then the end date when one is set.
                    final TextView txtVariations = (TextView) inflatedlayout.findViewById(R.id.txtVariations);
                    StringBuilder stringBuilder = new StringBuilder();

                    if (p.getItemType().equals("4")) {
                        stringBuilder.append(this.getString(R.string.menu_label_400));
                        stringBuilder.append(": ");
                        stringBuilder.append(this.getString(R.string.subscription));

                        // The literal string "null" is treated as absent, alongside a real null.
                        if (p.getVariationValues() != null && !p.getVariationValues().equals("null")) {
                            stringBuilder.append("\n");
                            stringBuilder.append(this.getString(R.string.limitation));
                            stringBuilder.append(" ");
                            stringBuilder.append(p.getVariationValues());
                        }

                        if (p.getEnddate() != null && !p.getEnddate().equals("null")) {
                            stringBuilder.append("\n");
                            stringBuilder.append(this.getString(R.string.valid_through));
                            stringBuilder.append(" ");
                            stringBuilder.append(p.getEnddate());
                        }

                        txtVariations.setText(stringBuilder.toString());
                        txtVariations.setLineSpacing(5.0F, 1.0F);
                    } else if (p.getItemType().equals("5")) {
                        stringBuilder.append(this.getString(R.string.menu_label_400));
                        stringBuilder.append(": ");
                        stringBuilder.append(this.getString(R.string.punch_pass));
                        stringBuilder.append("\n");
                        stringBuilder.append(this.getString(R.string.number_of_entries));
                        stringBuilder.append(" ");
                        stringBuilder.append(p.getVariationValues());

                        if (p.getEnddate() != null && !p.getEnddate().equals("null")) {
                            stringBuilder.append("\n");
                            stringBuilder.append(this.getString(R.string.valid_through));
                            stringBuilder.append(" ");
                            stringBuilder.append(p.getEnddate());
                        }

                        txtVariations.setText(stringBuilder.toString());
                        txtVariations.setLineSpacing(5.0F, 1.0F);
                    }

                    txtVariations.setMaxLines(3);
                }

                // This is the only place subTotal is built from the product rows; refreshCart
                // zeroes it first.
                subTotal += Float.parseFloat(p.getQuantity()) * Float.parseFloat(p.getPrice());
                if (p.getItemType().equals("2")) {
                    this.hasCartProductTypeTwo = true;
                }

                TextView summaryItem = (TextView) this.findViewById(R.id.txtBilling);
                // The billing step is numbered 3 when a shipping step exists and 2 otherwise.
                if (this.hasCartProductTypeTwo && BizDataManager.currentBiz.isRequireShipping()) {
                    summaryItem.setText(String.format("3. %s", this.getResources().getString(R.string.menu_label_309)));
                } else {
                    summaryItem.setText(String.format("2. %s", this.getResources().getString(R.string.menu_label_309)));
                }

                // The sale badge is styled here, then kept or hidden by the price comparison
                // below.
                final TextView sale = (TextView) inflatedlayout.findViewById(R.id.saleTextView);
                sale.setVisibility(View.VISIBLE);
                sale.setTextColor(Color.WHITE);
                sale.setBackgroundColor(Color.RED);
                sale.setText(this.getResources().getString(R.string.menu_label_394));

                // A row with price 8 and original price 10 shows the badge. An empty original
                // price parses as 0, which disables the comparison, so the badge is hidden.
                float productPrice = p.getOriginalPrice().isEmpty() ? 0 : Float.parseFloat(p.getOriginalPrice());
                float ref = Float.parseFloat(p.getPrice());
                float originalPrice = p.getOriginalPrice() == null || p.getOriginalPrice().isEmpty() ? 0F : Float.parseFloat(p.getOriginalPrice());

                // The sale badge shows when the current price is below the list price or the original price
                if ((ref < productPrice && productPrice != 0) || (ref < originalPrice && originalPrice != 0)) {
                    sale.setVisibility(View.VISIBLE);
                } else {
                    sale.setVisibility(View.GONE);
                }

                // The row index on the button is how onClick finds the item to delete.
                TextView btnCoupon = (TextView) inflatedlayout.findViewById(R.id.btnDelete);
                btnCoupon.setText(this.getResources().getString(R.string.menu_label_385));
                btnCoupon.setTag(i);
                btnCoupon.setOnClickListener(this);

                TextView btnReward = (TextView) inflatedlayout.findViewById(R.id.btnReward);

                // Multiuse rows show the paid total next to the struck-through original total.
                // Their reward button is hidden, and the reward area names the source as a
                // subscription or punch pass.
                if (!p.getMultiUseItemType().equals("")) {
                    btnReward.setVisibility(View.GONE);
                    inflatedlayout.findViewById(R.id.newTotalLayout).setVisibility(View.VISIBLE);

                    final TextView newTotalUnitPriceTextView = (TextView) inflatedlayout.findViewById(R.id.newTotalUnitPrice);
                    newTotalUnitPriceTextView.setText(AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", Float.valueOf(p.getPrice()) * Float.valueOf(p.getQuantity()), currency)));

                    TextView totalUnitPriceTextView2 = (TextView) inflatedlayout.findViewById(R.id.totalUnitPrice);
                    // Multiuse rows need a numeric original price, because it is parsed here
                    // without the empty-string guard used above.
                    totalUnitPriceTextView2.setText(AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", Float.valueOf(p.getOriginalPrice()) * Float.valueOf(p.getQuantity()), currency)));
                    totalUnitPriceTextView2.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
                    totalUnitPriceTextView2.setPaintFlags(totalUnitPriceTextView2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    inflatedlayout.findViewById(R.id.rewardLayout).setVisibility(View.VISIBLE);
                    RelativeLayout layoutReward = (RelativeLayout) inflatedlayout.findViewById(R.id.rewardLayout);
                    // The product object is set as the reward area's tag so showMultiuseErrors can
                    // find this area with findViewWithTag.
                    layoutReward.setTag(p);

                    if (p.getMultiUseItemType().equals("subscription")) {
                        ((TextView) layoutReward.findViewById(R.id.rewardValueTextView)).setText(this.getString(R.string.subscription));
                    } else {
                        ((TextView) layoutReward.findViewById(R.id.rewardValueTextView)).setText(this.getString(R.string.punch_pass));
                    }
                } else {
                    // Key of the form "<recordId>-<itemType>", for example "42-2", used to look up
                    // this item's rewards in loyaltyCardMap.
                    String rewardKey = p.getRecordId() + '-' + p.getItemType();

                    // With no reward linked, the button turns grey when the item has no reward
                    // list or every reward in it is already selected.
                    if (p.getRewardId() == -1L) {
                        if (!BizDataManager.loyaltyCardMap.containsKey(rewardKey) || areAllRewardsUsed(rewardKey)) {
                            btnReward.setTextColor(ContextCompat.getColor(this, R.color.gray_empty_button));
                        }
                    } else if (p.getRewardId() != -1L) {

                        btnReward.setText(R.string.cancel_reward);
                        inflatedlayout.findViewById(R.id.rewardLayout).setVisibility(View.VISIBLE);
                        inflatedlayout.findViewById(R.id.newTotalLayout).setVisibility(View.VISIBLE);
                        final TextView newTotalUnitPriceTextView = (TextView) inflatedlayout.findViewById(R.id.newTotalUnitPrice);
                        newTotalUnitPriceTextView.setText(AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", Float.valueOf(p.getPrice()) * Float.valueOf(p.getQuantity()), currency)));
                        final TextView totalUnitPriceTextView2 = (TextView) inflatedlayout.findViewById(R.id.totalUnitPrice);
                        totalUnitPriceTextView2.setText(AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", Float.valueOf(p.getOriginalPrice()) * Float.valueOf(p.getQuantity()), currency)));
                        totalUnitPriceTextView2.setTextColor(ContextCompat.getColor(this, R.color.purchaceLabelGray));
                        totalUnitPriceTextView2.setPaintFlags(totalUnitPriceTextView2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        String reward = ((PTLoyaltyObject) (p.getConnectedReward().getTarget())).getRewardType().equals("discount") ? ((PTLoyaltyObject) (p.getConnectedReward().getTarget())).getRewardNumber() + "% " + this.getResources().getString(R.string.discount) :
                                ((PTLoyaltyObject) (p.getConnectedReward().getTarget())).getRewardNumber() + "  " + this.getResources().getString(R.string.menu_label_270);
                        final TextView rewardValueTextView = (TextView) inflatedlayout.findViewById(R.id.rewardValueTextView);
                        rewardValueTextView.setText(reward);
                    }

                    btnReward.setTag(i);
                    btnReward.setOnClickListener(this);

                    // Moves the reward button to the right on the taller subscription and punch
                    // pass cards.
                    if (isSubscriptionOrPunchPass) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnReward.getLayoutParams();
                        params.leftMargin = AppUtils.dpToPx(133);
                    }
                }

                // Meeting rows get the calendar switch, whose listener writes addToCalendar.
                if (this.isMeeting) {
                    inflatedlayout.findViewById(R.id.addToCalenderLayout).setVisibility(View.VISIBLE);
                    Switch calendarSwitch = (Switch) inflatedlayout.findViewById(R.id.addToCalenderSwitch);
                    calendarSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> this.addToCalendar = isChecked);
                }

                // Sets the switch from addToCalendar so a re-render keeps the user's choice. The
                // listener is already attached, so this call writes the same value back.
                if (this.isMeeting) {
                    Switch calendarSwitch = (Switch) inflatedlayout.findViewById(R.id.addToCalenderSwitch);
                    if (calendarSwitch != null) calendarSwitch.setChecked(addToCalendar);
                }

                this.productsLayout.addView(inflatedlayout);
            }

            subTotalLabel.setText(String.format("%s:", this.getResources().getString(R.string.menu_label_241)));
            subTotalLabel2.setText(String.format("%s:", this.getResources().getString(R.string.menu_label_241)));
            // The subtotal is stored on the order before calculateSummary applies discounts, tax
            // and shipping.
            orderObject.setSubTotal(String.format(Locale.ENGLISH, "%.2f", subTotal));
            taxLabelView.setText(String.format("%s:", this.getResources().getString(R.string.menu_label_242)));
            taxLabelView2.setText(String.format("%s:", this.getResources().getString(R.string.menu_label_242)));
            totalLabel.setText(String.format("%s:", this.getResources().getString(R.string.menu_label_243)));
            totalLabel2.setText(String.format("%s:", this.getResources().getString(R.string.menu_label_243)));
            calculateSummary();
            orderObject.setTotal(String.format(Locale.ENGLISH, "%.2f", grandTotal));
            // After a removal, the checked radio's position is used to recover the chosen shipping
            // option id. showShippingMethods can then re-check it when the new prices arrive.
            if (cartChanged) {
                RadioGroup radioGroupBox = (RadioGroup) findViewById(R.id.radioGroupBox);
                if (radioGroupBox.getChildCount() > 0) {
                    int index = radioGroupBox.indexOfChild(findViewById(radioGroupBox.getCheckedRadioButtonId()));
                    try {
                        selectedShippingId = ((JSONObject) shippingOptions.get(index)).getString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                this.buildItemsJson();
                requestShippingMethods();
            }
        }
        // For an existing order, the note about tax and shipping is hidden.
        if (!orderId.isEmpty()) taxShippingStatus.setVisibility(View.GONE);
    }

    /**
     * Requests shipping prices for physical carts only; booking carts have no shipping. The
     * request runs on the executor thread and is skipped when the country spinner has no selected
     * view yet. It sends the country tag, the tax percent and itemsJson, and records the current
     * tax on orderObject. onResult handles request code 628 by rendering the returned options.
     */
    final void requestShippingMethods() {
        if (!this.isMeeting && !this.isCoupon && !this.isSubscriptionOrPunchPass) {
            executor.submit(() -> {
                if (this.countrySpinner.getSelectedView() != null) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("customerID", customerId);
                        params.put("bizid", BizDataManager.currentBiz.getBizid());
                        params.put("tax", taxPercent);
                        params.put("shipCountry", this.countrySpinner.getSelectedView().getTag().toString());
                        params.put("items", this.itemsJson.toString());
                        orderObject.setVat("" + taxAmount);
                        BizAdminApi.calculateShipping(this, params, false, this.getClass().getSimpleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Moves from the summary to the next step. onResult calls it when multiuse validation (request
     * code 650) passes. With shippable rows and required shipping it opens the shipping section;
     * otherwise it opens the billing and payment section.
     */
    final void showShippingStep() {
        checkoutButtonLayout.setVisibility(View.GONE);
        arrowSummaryLayout.setVisibility(View.VISIBLE);
        AppUtils.hideView(summaryCollapseLayout);

        if (hasCartProductTypeTwo && BizDataManager.currentBiz.isRequireShipping()) {
            shippingLayout.setVisibility(View.VISIBLE);
            paymentTypeButtonLayout.setVisibility(View.VISIBLE);
            AppUtils.showView(shippingCollapseLayout);
        } else {
            this.findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
            paymentLayout.setVisibility(View.VISIBLE);
            AppUtils.showView(finishCollapseLayout);
            billingHeaderLayout.requestFocus();
        }
    }

    /**
     * Derives cartDiscountAmount from the first stored cart benefit. An "amount" benefit is used
     * as is. Any other benefit type is a percent, rounded to cents: a subTotal of 59.99 at 15
     * gives round(899.85) = 900, that is 9.00. The result is capped at subTotal, so a 50 discount
     * on a 30 cart gives 30. Without benefits the amount and the order's redeem code are cleared.
     */
    private void calculateCartDiscount() {
        if (cartBenefits.size() > 0) {
            BBCartBenefitObject cartBenefit = (BBCartBenefitObject) cartBenefits.get(0);
            if (cartBenefit.getBenefitType().equals("amount")) {
                cartDiscountAmount = Float.valueOf(cartBenefit.getValue());
            } else {
                float discount = Float.valueOf(cartBenefit.getValue());
                cartDiscountAmount = (Math.round((subTotal * discount)) / 100f);
            }

            if (cartDiscountAmount > subTotal) {
                cartDiscountAmount = subTotal;
            }

            this.orderObject.setCartBenefitRedeemCode(cartBenefit.getRedeemCode());
        } else {
            cartDiscountAmount = 0;
            this.orderObject.setCartBenefitRedeemCode("");
        }
    }

    /**
     * Recomputes totals with the current shipping price, reusing taxPercent and
     * membershipDiscountAmount from the last calculateSummary; express checkout forces the
     * membership part to 0. It then refreshes every summary value. It also resets the payment
     * option radios: a total of 0 forces cash with the "Free" label, and any other total
     * re-applies the checked option.
     */
    final void updateTotals() {
        TextView totalValue = (TextView) this.findViewById(R.id.totalValue);
        TextView totalValue2 = (TextView) findViewById(R.id.totalValue2);
        TextView shippingTopValue = (TextView) this.findViewById(R.id.shippingTopValue);
        TextView shippingTopValue2 = (TextView) this.findViewById(R.id.shippingTopValue2);

        if (this.expressCheckout) {
            membershipDiscountAmount = 0;
        }

        subTotal = Math.round((subTotal) * 100) / 100f;
        membershipDiscountAmount = Math.round((membershipDiscountAmount) * 100) / 100f;

        calculateCartDiscount();

        // Tax-inclusive prices for a new order: tax is extracted from the subtotal. With 110 and
        // 10%, tax is 110 − 110/1.1 = 10.00, and it is not added to the total.
        if (BizDataManager.currentBiz.isEssIncludeTax() && orderId.isEmpty()) {
            float secondarySum = 1 + (taxPercent / 100f);
            taxAmount = subTotal - (subTotal / secondarySum);
            taxAmount = (Math.round(taxAmount * 100) / 100f);
        } else {
            // Otherwise tax is charged on the discounted subtotal plus shipping. A subtotal of 100
            // with 10 membership, 5 cart discount, 15 shipping and 8% tax gives 100 × 0.08 = 8.00.
            taxAmount = ((subTotal - membershipDiscountAmount - cartDiscountAmount + Float.parseFloat(orderObject.getShippingPrice())) * taxPercent) / 100f;
            taxAmount = (Math.round(taxAmount * 100) / 100f);
        }

        // Continuing the example: 100 − 10 − 5 + 15 = 100, plus 8.00 tax gives 108.00.
        // Inclusive-tax new orders skip the addition.
        grandTotal = subTotal - membershipDiscountAmount - cartDiscountAmount + Float.parseFloat(orderObject.getShippingPrice());
        if (!BizDataManager.currentBiz.isEssIncludeTax() || !orderId.isEmpty()) {
            grandTotal += taxAmount;
        }

        grandTotal = (Math.round(grandTotal * 100) / 100f);
        if (grandTotal < 0) {
            grandTotal = 0;
        }

        orderObject.setMemberShipDiscountAmount(membershipDiscountAmount + "");
        orderObject.setCartBenefitValue(cartDiscountAmount + "");

        String totalAmountText = String.format(Locale.ENGLISH, "%.2f %s", grandTotal, currency);
        String totalAmountNumeral = String.format(Locale.ENGLISH, "%.2f", grandTotal);

        totalValue.setText(AppUtils.formatPrice(totalAmountText));
        totalValue2.setText(totalAmountNumeral);

        // "+ 5.00 USD" splits into "+", "5.00" and "USD". The span starts at 1 + 4 + 1 = 6,
        // covering the space and the currency code.
        String shipMethodText = String.format(Locale.ENGLISH, "+ %.2f %s", Float.parseFloat(orderObject.getShippingPrice()), currency);
        String[] shippingCurrencySplit = shipMethodText.split(" ");
        SpannableString shipMethodSpan = AppUtils.spanRange(shipMethodText, shippingCurrencySplit[0].length() + shippingCurrencySplit[1].length() + 1, shipMethodText.length());

        shippingTopValue.setText(shipMethodSpan);

        updateMembershipDiscountViews();
        updateCartDiscountViews();

        shippingTopValue2.setText(shipMethodSpan);

        updateTaxViews();
        orderObject.setVat(String.format(Locale.ENGLISH, "%.2f", taxAmount));
        orderObject.setTotal(String.format(Locale.ENGLISH, "%.2f", grandTotal));

        // A total of 0 needs no payment: the order is set to "Cash" and the card and PayPal
        // choices are hidden.
        if (grandTotal == 0) {
            totalToPayLabel.setText(this.getPaymentLabel("Free"));
            this.findViewById(R.id.linkWrapper).setVisibility(View.GONE);
            orderObject.setPaymentMethodType("Cash");
            cashRadio.setChecked(true);
            creditCardRadio.setChecked(false);
            payPalRadio.setChecked(false);
            this.findViewById(R.id.ccppLayout).setVisibility(View.GONE);
            findViewById(R.id.haveCCLayout).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.linkWrapper).setVisibility(View.VISIBLE);
            findViewById(R.id.ccppLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.haveCCLayout).setVisibility(View.GONE);

            // The card entry block opens only when the customer has no saved default payment
            // source.
            if (creditCardRadio.isChecked()) {
                if (BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget() == null) {
                    secondBlockLayout.setVisibility(View.VISIBLE);
                }

                totalToPayLabel.setText(getPaymentLabel("CreditCard"));

                creditCardRadio.setChecked(true);
                cashRadio.setChecked(false);
                payPalRadio.setChecked(false);
            } else if (payPalRadio.isChecked()) {
                totalToPayLabel.setText(getPaymentLabel("PayPal"));
                secondBlockLayout.setVisibility(View.GONE);

                payPalRadio.setChecked(true);
                creditCardRadio.setChecked(false);
                cashRadio.setChecked(false);
            } else {
                totalToPayLabel.setText(getPaymentLabel("Cash"));
                secondBlockLayout.setVisibility(View.GONE);

                cashRadio.setChecked(true);
                payPalRadio.setChecked(false);
                creditCardRadio.setChecked(false);
            }
        }
    }

    /**
     * Re-reads the active cart table and relinks loyalty coupons before re-rendering. When the
     * table is empty, the screen closes with result 626.
     */
    final void reloadCart() {
        cartProducts = BizAdminApi.queryProductsByText(BizDataManager.currentBiz.getBizid(), this.getCartTable());
        if (cartProducts.size() > 0) {
            BizAdminApi.relinkLoyaltyCoupons(cartProducts);
            refreshCart();
        } else {
            setResult(626, null);
            finish();
        }
    }

    /**
     * Saves the last four digits and the payment type as checkout preferences, then runs
     * PaymentSubmitTask on a new thread. completePayment calls it after the confirmation view is
     * already shown.
     */
    private void submitOrder() {
        customerId = AppConfig.JsonUtils.customerId;
        BizAdminApi.saveCheckoutPrefs(orderObject.getPaymentMethodLast4Digits(), orderObject.getPaymentMethodType());
        Thread thread = new Thread(new PaymentSubmitTask(this));
        thread.start();
    }

    /**
     * Shows tax as a plain price when it is included in prices for a new order, and as "+ amount
     * currency" with the currency spanned otherwise. A tax of 0 hides both tax rows.
     */
    private void updateTaxViews() {
        final TextView taxValue = (TextView) this.findViewById(R.id.taxValue);
        final TextView taxValue2 = (TextView) this.findViewById(R.id.taxValue2);
        SpannableString taxValueSpan;

        if (taxAmount != 0) {
            String taxText = String.format(Locale.ENGLISH, "%.2f %s", taxAmount, currency);

            if (BizDataManager.currentBiz.isEssIncludeTax() && orderId.isEmpty()) {
                taxValueSpan = AppUtils.formatPrice(taxText);
            } else {
                taxText = "+ " + taxText;
                String[] taxCurrencySplit = taxText.split(" ");
                taxValueSpan = AppUtils.spanRange(taxText, taxCurrencySplit[0].length() + taxCurrencySplit[1].length() + 1, taxText.length());
            }

            taxValue.setText(taxValueSpan);
            taxValue2.setText(taxValueSpan);

            ((View) taxValue.getParent()).setVisibility(View.VISIBLE);
            ((View) taxValue2.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) taxValue.getParent()).setVisibility(View.GONE);
            ((View) taxValue2.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Switches the screen to the order-complete state: it reveals the summary with the
     * congratulation texts and hides the form sections and every row's delete button. It also
     * saves the "requestPayd" preference.
     */
    private void showOrderCompleted() {
        LinearLayout finishButtonLayout;
        this.findViewById(R.id.okLayout).setVisibility(View.VISIBLE);
        AppUtils.showView(this.summaryCollapseLayout);
        finishButtonLayout = (LinearLayout) this.findViewById(R.id.finishButtonLayout);
        finishButtonLayout.setVisibility(View.VISIBLE);

        TextView itsWorsBlack = (TextView) this.findViewById(R.id.itsworsblack);
        TextView itsWorsGreen = (TextView) this.findViewById(R.id.itsworsgreen);
        TextView congratulation1 = (TextView) this.findViewById(R.id.congratulation1);
        TextView congratulation2 = (TextView) this.findViewById(R.id.congratulation2);

        itsWorsBlack.setText(this.getResources().getString(R.string.menu_label_259));
        itsWorsGreen.setText(this.getResources().getString(R.string.menu_label_260));
        congratulation1.setText(this.getResources().getString(R.string.menu_label_261));
        congratulation2.setText(this.getResources().getString(R.string.menu_label_262));

        AppUtils.savePreference("requestPayd", "1", this);

        this.findViewById(R.id.close_billing_ok).setVisibility(View.GONE);
        this.findViewById(R.id.firstBlockLayout).setVisibility(View.GONE);
        this.findViewById(R.id.ccppLayout).setVisibility(View.GONE);
        this.findViewById(R.id.buttonLayout).setVisibility(View.GONE);
        this.findViewById(R.id.commentsLayout).setVisibility(View.GONE);
        this.findViewById(R.id.termsLayout).setVisibility(View.GONE);
        this.findViewById(R.id.shippingLayout).setVisibility(View.GONE);
        this.findViewById(R.id.billingHeaderLayout).setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.close_congratulation)).setOnClickListener(new ActionPopUpConfirmListener(this));

        this.findViewById(R.id.subTotalLayout2).setVisibility(View.GONE);
        this.findViewById(R.id.arrow_summery).setVisibility(View.GONE);
        for (int i = 0; i < productsLayout.getChildCount(); i++) {
            productsLayout.getChildAt(i).findViewById(R.id.btnDelete).setVisibility(View.GONE);
        }

        // Only a regular cart for a new order is cleared afterwards. Buy-now, request and
        // existing-order checkouts leave their tables alone.
        if (orderId.isEmpty() && !buyNowCart && !requestCart) {
            BizAdminApi.deleteProductById("tbl_cart", -1L);
        }
    }

    /**
     * Sends the second Zooz call on a background thread, with ZoozHttpTask request code 637,
     * handled by handlePaymentResult. It first reads the device's public IP from a plain-text echo
     * service, falling back to "". For CreditCard it sends a "sale" with the method token and CVV
     * and 3-D Secure off. Other types send "authorizePayment" with a verify_sale redirect URL,
     * built from the stored site URL, business id and payment token, that also allows card
     * payment.
     */
    private void sendZoozPayment() {
        final Thread thread = new Thread(() -> {
            try {
                URL whatismyip = new URL("http://checkip.amazonaws.com");
                try (BufferedReader in = new BufferedReader(new InputStreamReader(whatismyip.openStream()))) {
                    clientIp = in.readLine();
                }
            } catch (Exception e) {
                clientIp = "";
                e.printStackTrace();
            }

            try {
                JSONObject paymentMethodDetails = new JSONObject();
                if (orderObject.getPaymentMethodType().equals("CreditCard")) {
                    paymentMethodDetails.put("cvvNumber", cvvNumber);
                    paymentMethodDetails.put("redirectUrl", "");
                    paymentMethodDetails.put("authorize3DSecure", false);
                } else {
                    paymentMethodDetails.put("redirectUrl", String.format("%s/checkout/verify_sale.php?bizid=%s&pytoken=%s", AppUtils.getPreference("paptapUrl", this), BizDataManager.currentBiz.getBizid(), paymentToken));
                    paymentMethodDetails.put("allowPayPalCreditCardPayment", true);
                }
                JSONObject paymentMethod = new JSONObject();
                if (orderObject.getPaymentMethodType().equals("CreditCard")) {
                    paymentMethod.put("paymentMethodToken", paymentMethodToken);
                    paymentMethod.put("paymentMethodType", orderObject.getPaymentMethodType());
                    paymentMethod.put("paymentMethodDetails", paymentMethodDetails);
                } else {
                    paymentMethod.put("paymentMethodType", orderObject.getPaymentMethodType());
                    paymentMethod.put("paymentMethodDetails", paymentMethodDetails);
                }
                JSONObject json = new JSONObject();
                if (orderObject.getPaymentMethodType().equals("CreditCard")) {
                    json.put("command", "sale");
                    json.put("paymentToken", paymentToken);
                    json.put("ipAddress", clientIp);
                    json.put("paymentMethod", paymentMethod);
                } else {
                    json.put("command", "authorizePayment");
                    json.put("paymentToken", paymentToken);
                    json.put("paymentMethod", paymentMethod);
                }
                String str = json.toString();
                new ZoozHttpTask(this, 637).execute(str);
            } catch (Exception e) {
                // Failures happen on the worker thread, so the toast is posted to the UI thread.
                runOnUiThread(() -> AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), e.getMessage(), "error"));
                e.printStackTrace();
            }
        });
        thread.start();
    }

    /**
     * Full recalculation used after rendering and after quantity changes. It reads the membership
     * percent from the current customer and the tax percent from the business, so the current
     * customer needs a membership target. The cart discount comes off first and the membership
     * percent applies to what remains. It then writes the subtotal, total, discount and tax views,
     * the order's tax, and the payment label for the checked option.
     */
    public void calculateSummary() {
        TextView subTotalValue = (TextView) findViewById(R.id.subTotalValue);
        TextView subTotalValue2 = (TextView) findViewById(R.id.subTotalValue2);
        TextView totalValue = (TextView) findViewById(R.id.totalValue);
        TextView totalValue2 = (TextView) findViewById(R.id.totalValue2);

        membershipDiscountAmount = 0;

        this.membershipDiscountPercent = Float.parseFloat("" + ((MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget()).getMembershipDiscount());

        subTotal = (Math.round(subTotal * 100)) / 100f;

        calculateCartDiscount();

        float membershipDiscountPercent = this.membershipDiscountPercent;
        if (membershipDiscountPercent != 0) {
            // With a subtotal of 100, a cart discount of 10 and 5% membership: (100 − 10) × 0.05 =
            // 4.50.
            membershipDiscountAmount = (subTotal - this.cartDiscountAmount) * (membershipDiscountPercent / 100f);
        }

        if (expressCheckout) {
            membershipDiscountAmount = 0;
        }

        membershipDiscountAmount = Math.round((membershipDiscountAmount) * 100f) / 100f;
        float shipp = Float.valueOf(orderObject.getShippingPrice());
        orderObject.setMemberShipDiscountAmount(membershipDiscountAmount + "");
        taxPercent = Float.parseFloat(BizDataManager.currentBiz.getEssTax());
        if (BizDataManager.currentBiz.isEssIncludeTax() && orderId.isEmpty()) {
            if (taxLabel == null) {
                taxLabel = (TextView) findViewById(R.id.taxLabel);
            }
            if (taxLabel2 == null) {
                taxLabel2 = (TextView) findViewById(R.id.taxLabel2);
            }
            String text = getString(R.string.menu_label_242) + " (" + getString(R.string.tax_included_in_price) + ")";
            taxLabel.setText(text);
            taxLabel2.setText(text);

            float secondarySum = 1 + (taxPercent / 100f);
            taxAmount = subTotal - (subTotal / secondarySum);
            taxAmount = (Math.round(taxAmount * 100) / 100f);
        } else {
            // Same base as updateTotals (subtotal minus both discounts plus shipping), divided by
            // 100 before multiplying by the percent.
            taxAmount = ((subTotal - membershipDiscountAmount - this.cartDiscountAmount + shipp) / 100f) * taxPercent;
            taxAmount = (Math.round(taxAmount * 100) / 100f);
        }
        grandTotal = subTotal - membershipDiscountAmount - this.cartDiscountAmount + shipp;
        if (!BizDataManager.currentBiz.isEssIncludeTax() || !orderId.isEmpty()) {
            grandTotal += taxAmount;
        }
        grandTotal = (Math.round(grandTotal * 100) / 100f);
        if (grandTotal < 0) {
            grandTotal = 0;
        }

        SpannableString subTotalSpan = AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", subTotal, currency));
        subTotalValue.setText(subTotalSpan);
        subTotalValue2.setText(subTotalSpan);

        SpannableString totalAmountValue = AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", grandTotal, currency));
        totalValue.setText(totalAmountValue);
        totalValue2.setText(totalAmountValue);

        updateMembershipDiscountViews();
        updateCartDiscountViews();
        updateTaxViews();

        orderObject.setVat((taxAmount) + "");
        // The label names a card or PayPal only when that option is both checked and enabled;
        // anything else shows cash on delivery.
        if (creditCardRadio.isChecked() && this.cardPaymentEnabled) {
            totalToPayLabel.setText(getPaymentLabel("CreditCard"));
        } else if (payPalRadio.isChecked() && this.payPalEnabled) {
            totalToPayLabel.setText(getPaymentLabel("PayPal"));
        } else {
            totalToPayLabel.setText(getPaymentLabel("Cash"));
        }
    }

    /**
     * Sends the type and id of every multiuse row, as the "subs" JSON string, so the server can
     * check remaining uses. The array may be empty. onResult request code 650 either shows the
     * errors or moves on to showShippingStep.
     */
    public void validateMultiuseItems() {
        int size = cartProducts.size();
        JSONArray postData = new JSONArray();

        for (int i = 0; i < size; i++) {
            PTProductObject p = cartProducts.get(i);

            if (!p.getMultiUseItemType().equals("")) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("type", p.getMultiUseItemType());
                    obj.put("id", p.getMultiUseItemId());
                    postData.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        JSONObject params = new JSONObject();
        try {
            params.put("bizid", BizDataManager.currentBiz.getBizid());
            params.put("subs", postData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BizAdminApi.validateCheckout(this, params, false, ActionPopUp.class.getSimpleName());
    }

    /**
     * Shows the WebView over the form and loads the Zooz redirect with JavaScript on and caching
     * off. PaymentWebViewClient handles the pages that follow.
     */
    public void openPaymentBrowser() {
        WebView browser = (WebView) this.findViewById(R.id.browser);
        browser.setVisibility(View.VISIBLE);
        mainScroll.setVisibility(View.GONE);

        browser.setHorizontalScrollBarEnabled(false);
        browser.setVerticalScrollBarEnabled(true);
        browser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        browser.setScrollbarFadingEnabled(false);

        WebSettings webSettings = browser.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);

        browser.loadUrl(redirectUrl);
        browser.setWebViewClient(new PaymentWebViewClient(this, browser));
    }

    /**
     * The confirmation view is shown before the order is submitted in the background.
     */
    public void completePayment() {
        showOrderCompleted();
        submitOrder();
    }

    /**
     * Builds the order payload sent after payment. The subtotal comes from the existing order when
     * there is one. Otherwise, with tax-inclusive prices, tax is taken out: 110 with 10 tax is
     * sent as 100. Comments are URL-encoded as UTF-8 and sent raw if that encoding fails. A
     * JSONException leaves the keys already put.
     */
    public JSONObject buildOrderJson() {
        JSONObject jsonOrder = new JSONObject();
        try {
            orderObject.setCurrency(currency);
            jsonOrder.put("reconciliationId", "");
            jsonOrder.put("amount", orderObject.getTotal());
            if (!orderSubTotal.isEmpty()) {
                jsonOrder.put("subTotal", orderSubTotal);
            } else {
                jsonOrder.put("subTotal", BizDataManager.currentBiz.isEssIncludeTax() ? subTotal - taxAmount : subTotal);
            }
            jsonOrder.put("tax", orderObject.getVat());
            jsonOrder.put("orderId", orderId);
            jsonOrder.put("shipCountry", orderObject.getShipCountry());
            jsonOrder.put("shipState", orderObject.getShipState());
            jsonOrder.put("shipCity", orderObject.getShipCity());
            jsonOrder.put("shipLine1", orderObject.getShipAddress1());
            jsonOrder.put("shipLine2", orderObject.getShipAddress2());
            jsonOrder.put("shipZip", orderObject.getShipZip());
            jsonOrder.put("shipName", orderObject.getShipName());
            jsonOrder.put("shipPhone", orderObject.getShipPhone());
            try {
                jsonOrder.put("comments", URLEncoder.encode(orderObject.getComments(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                jsonOrder.put("comments", orderObject.getComments());
            }

            jsonOrder.put("currency", currency);
            jsonOrder.put("paymentMethodType", orderObject.getPaymentMethodType());
            jsonOrder.put("paymentMethodLastDigits", orderObject.getPaymentMethodLast4Digits());

            jsonOrder.put("cvvNumber", cvvNumber);
            jsonOrder.put("ipAddress", clientIp);
            jsonOrder.put("phone", orderObject.getCustPhone());
            jsonOrder.put("email", orderObject.getCustEmail());
            jsonOrder.put("name", orderObject.getCustName());
            jsonOrder.put("items", itemsJson.toString());

            jsonOrder.put("shipMethodId", orderObject.getShippingTypeID());
            jsonOrder.put("shipMethodPrice", orderObject.getShippingPrice());
            jsonOrder.put("membershipDiscount", orderObject.getMemberShipDiscountAmount());
            jsonOrder.put("cartBenefitRedeem", orderObject.getCartBenefitRedeemCode());
            jsonOrder.put("cartBenefitValue", orderObject.getCartBenefitValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonOrder;
    }

    /**
     * Booking types take precedence over request carts, and request carts over buy-now carts.
     * onCreate reads this before loading cart benefits, so the flags must be set first.
     */
    public String getCartTable() {
        if (this.isMeeting || this.isSubscriptionOrPunchPass || this.isCoupon) {
            return "tbl_cart_booking";
        } else if (this.requestCart) {
            return "tbl_request";
        } else if (this.buyNowCart) {
            return "tbl_express";
        } else {
            return "tbl_cart";
        }
    }

    /**
     * subTotal must be zeroed first because renderProducts adds to it. updateTotals then
     * re-applies shipping and the free-order handling on top of calculateSummary's figures.
     */
    public void refreshCart() {
        subTotal = 0;
        renderProducts();
        updateTotals();
    }

    /**
     * Looks up the payment views if needed and picks a default: card first, then PayPal, then
     * cash. With one enabled method, the selector is hidden and that method is forced. With more,
     * only disabled buttons are hidden; with none enabled, all three buttons are hidden and cash
     * stays checked. It then hides the progress dialog, fades in the summary and calls
     * setupCheckout, which onCreate reaches only through this call.
     */
    public void setupPaymentMethods() {
        if (this.secondBlockLayout == null) this.secondBlockLayout = (LinearLayout) this.findViewById(R.id.secondBlockLayout);

        LinearLayout payTypeLayout = (LinearLayout) this.findViewById(R.id.payTypeLayout);

        if (ccLayout == null) ccLayout = (RelativeLayout) this.findViewById(R.id.ccLayout);

        if (haveCCLayout == null) haveCCLayout = (RelativeLayout) this.findViewById(R.id.haveCCLayout);
        if (ccButton == null) ccButton = (LinearLayout) this.findViewById(R.id.ccButton);
        if (paypalButton == null) paypalButton = (LinearLayout) this.findViewById(R.id.paypalButton);
        if (cashButton == null) cashButton = (LinearLayout) this.findViewById(R.id.cashButton);

        if (totalToPayLabel == null) totalToPayLabel = (TextView) this.findViewById(R.id.totalToPayLabel);

        if (cashRadio == null) cashRadio = (RadioButton) this.findViewById(R.id.cashRB);
        if (payPalRadio == null) payPalRadio = (RadioButton) this.findViewById(R.id.ppRB);
        if (creditCardRadio == null) creditCardRadio = (RadioButton) this.findViewById(R.id.ccRB);

        if (cardPaymentEnabled) {
            creditCardRadio.setChecked(true);
            orderObject.setPaymentMethodType("CreditCard");
        } else if (payPalEnabled) {
            payPalRadio.setChecked(true);
            orderObject.setPaymentMethodType("PayPal");
        } else {
            cashRadio.setChecked(true);
            orderObject.setPaymentMethodType("Cash");
        }

        int numberOfPayments = 0;
        if (payPalEnabled) numberOfPayments++;
        if (cardPaymentEnabled) numberOfPayments++;
        if (cashEnabled) numberOfPayments++;

        // Each single-method branch sets both the radios and orderObject's payment type, so they
        // agree even though the selector is hidden.
        if (numberOfPayments == 1) {
            payTypeLayout.setVisibility(View.GONE);
            if (payPalEnabled) {
                this.secondBlockLayout.setVisibility(View.GONE);

                orderObject.setPaymentMethodType("PayPal");

                this.ccLayout.setVisibility(View.VISIBLE);
                haveCCLayout.setVisibility(View.GONE);

                creditCardRadio.setChecked(false);
                cashRadio.setChecked(false);
                payPalRadio.setChecked(true);
            }

            if (cardPaymentEnabled) {
                if (BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget() == null) {
                    this.secondBlockLayout.setVisibility(View.VISIBLE);
                }

                orderObject.setPaymentMethodType("CreditCard");
                creditCardRadio.setChecked(true);

                cashRadio.setChecked(false);
                payPalRadio.setChecked(false);
            }

            if (cashEnabled) {
                this.secondBlockLayout.setVisibility(View.GONE);
                orderObject.setPaymentMethodType("Cash");
                this.ccLayout.setVisibility(View.VISIBLE);
                haveCCLayout.setVisibility(View.GONE);

                creditCardRadio.setChecked(false);
                payPalRadio.setChecked(false);
                cashRadio.setChecked(true);
            }
        } else {
            payTypeLayout.setVisibility(View.VISIBLE);

            if (!payPalEnabled) paypalButton.setVisibility(View.GONE);
            if (!cardPaymentEnabled) {
                ccButton.setVisibility(View.GONE);
                this.secondBlockLayout.setVisibility(View.GONE);
                haveCCLayout.setVisibility(View.GONE);
            }
            if (!cashEnabled) cashButton.setVisibility(View.GONE);
        }

        hideProgressDialog();

        try {
            // The handler also covers the first call from onCreate, when setupCheckout has not yet
            // assigned summaryCollapseLayout.
            if (summaryCollapseLayout.getAlpha() != 1f) {
                summaryCollapseLayout.animate().alpha(1f).setDuration(300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupCheckout();
    }

    /**
     * Shows "- amount currency" in both cart discount rows, or hides them when the discount is 0.
     * It needs the layouts that setupCheckout assigns.
     */
    public void updateCartDiscountViews() {
        if (cartDiscountAmount != 0) {
            TextView cartDiscountLabel = (TextView) cartDiscountLayout.findViewById(R.id.cartDiscountBillingValue);
            TextView cartDiscountLabel2 = (TextView) cartDiscountLayout2.findViewById(R.id.cartDiscountBillingValue2);
            cartDiscountLayout.setVisibility(View.VISIBLE);
            cartDiscountLayout2.setVisibility(View.VISIBLE);

            String discountText = String.format(Locale.ENGLISH, "- %.2f %s", cartDiscountAmount, currency);
            String[] splitCurrency = discountText.split(" ");

            // "- 9.00 USD" splits into "-", "9.00" and "USD", so the currency span starts at 1 + 4
            // + 1 = 6.
            SpannableString discountSpan = AppUtils.spanRange(discountText, splitCurrency[0].length() + splitCurrency[1].length() + 1, discountText.length());

            cartDiscountLabel.setText(discountSpan);
            cartDiscountLabel2.setText(discountSpan);
        } else {
            cartDiscountLayout.setVisibility(View.GONE);
            cartDiscountLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Same display rule as the cart discount rows, driven by membershipDiscountAmount.
     */
    public void updateMembershipDiscountViews() {
        if (membershipDiscountAmount != 0) {
            TextView membershipDiscountValue = (TextView) findViewById(R.id.membershipDiscountValue);
            TextView membershipDiscountValue2 = (TextView) findViewById(R.id.membershipDiscountValue2);
            findViewById(R.id.membershipDiscountLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.membershipDiscountLayout2).setVisibility(View.VISIBLE);

            String discountText = String.format(Locale.ENGLISH, "- %.2f %s", membershipDiscountAmount, currency);
            String[] splitCurrency = discountText.split(" ");
            SpannableString discountSpan = AppUtils.spanRange(discountText, splitCurrency[0].length() + splitCurrency[1].length() + 1, discountText.length());
            membershipDiscountValue.setText(discountSpan);
            membershipDiscountValue2.setText(discountSpan);
        } else {
            findViewById(R.id.membershipDiscountLayout).setVisibility(View.GONE);
            findViewById(R.id.membershipDiscountLayout2).setVisibility(View.GONE);
        }
    }

    /**
     * Loads the active cart, binds every checkout view and listener, pre-fills billing and
     * shipping fields from the current customer, and builds the country and state spinners. It
     * then shows any stored cart discount and renders the products. An empty, non-express cart
     * only shows the "nothing here" text and hides the progress dialog. With Stripe enabled, a
     * saved default card is shown and marked for use instead of the card form.
     */
    public void setupCheckout() {
        if (!this.isMeeting && !this.isSubscriptionOrPunchPass && !this.isCoupon) {
            if (this.requestCart) {
                cartProducts = BizAdminApi.queryProductsByText(BizDataManager.currentBiz.getBizid(), "tbl_request");
            } else if (this.buyNowCart) {
                cartProducts = BizAdminApi.queryProductsByText(BizDataManager.currentBiz.getBizid(), "tbl_express");
            } else {
                cartProducts = BizAdminApi.queryProductsByText(BizDataManager.currentBiz.getBizid(), "tbl_cart");
            }
        } else {
            cartProducts = BizAdminApi.queryProductsByText(BizDataManager.currentBiz.getBizid(), "tbl_cart_booking");
        }
        BizAdminApi.relinkLoyaltyCoupons(cartProducts);

        ImageView imgButtonClose = (ImageView) this.findViewById(R.id.imgButtonClose);
        imgButtonClose.setOnClickListener(new ActionPopUpDoneListener(this));

        if (this.cartProducts.size() == 0 && !expressCheckout) {
            TextView noResult = (TextView) this.findViewById(R.id.nothing_here);
            noResult.setText(this.getResources().getString(R.string.menu_label_267));
            noResult.setTextColor(AppUtils.parseColorSafe("#000000"));
            noResult.setVisibility(View.VISIBLE);
            hideProgressDialog();
        } else {
            this.findViewById(R.id.membershipDiscountLayout).setVisibility(View.VISIBLE);
            summaryCollapseLayout = (RelativeLayout) this.findViewById(R.id.summeryCollaps);
            shippingCollapseLayout = (LinearLayout) this.findViewById(R.id.shippingCollapse);
            finishCollapseLayout = (LinearLayout) this.findViewById(R.id.finishCollapse);
            checkoutButtonLayout = (LinearLayout) this.findViewById(R.id.checkout_button_layout);
            paymentTypeButtonLayout = (RelativeLayout) this.findViewById(R.id.payment_type_button_layout);
            shippingLayout = (LinearLayout) this.findViewById(R.id.shippingLayout);
            paymentLayout = (RelativeLayout) this.findViewById(R.id.paymentLayout);
            billingHeaderLayout = (RelativeLayout) this.findViewById(R.id.billingHeaderLayout);

            this.findViewById(R.id.totalSaparator).setVisibility(View.VISIBLE);
            this.checkoutButtonLayout.setVisibility(View.VISIBLE);

            TextView checkoutBtn = (TextView) this.findViewById(R.id.checkoutBtn);
            checkoutBtn.setText(this.getResources().getString(R.string.menu_label_314));
            checkoutBtn.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));
            GradientDrawable d = (GradientDrawable) checkoutBtn.getBackground();
            d.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            d.setStroke(1, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            TextView backShoppingBtn = (TextView) this.findViewById(R.id.backShoppingBtn);
            backShoppingBtn.setText(this.getResources().getString(R.string.menu_label_383));

            final ImageView arrowSummeryImage = (ImageView) this.findViewById(R.id.arrow_summery_img);
            // The summary accordion arrow is an SVG from the theme folder, tinted with the
            // cartBlack colour at 16×16.
            this.imageLoader.loadSvg(
                    String.format("%s/templates/%s/accordeon_arrow.svg", AppUtils.getPreference("themeUrl", this), themeName),
                    "accordeon_arrow.svg",
                    arrowSummeryImage,
                    String.format("theme/%s", themeName),
                    this.getResources().getString(R.string.cartBlack),
                    16, 16);

            arrowSummaryLayout = (LinearLayout) this.findViewById(R.id.arrow_summery);
            arrowSummaryLayout.setOnClickListener(new AccordionToggleClickListener(this, arrowSummeryImage));

            final ImageView arrowShippingImg = (ImageView) this.findViewById(R.id.arrow_shipping_img);
            LinearLayout arrowShippingLayout = (LinearLayout) this.findViewById(R.id.arrow_shipping);
            arrowShippingLayout.setOnClickListener(new AccordionArrowClickListener(this, arrowShippingImg));

            backShoppingBtn.setOnClickListener(new PopUpCloseClickListener(this));

            // Express checkout hides the summary, billing header and comments and opens the
            // payment section directly.
            if (this.expressCheckout) {
                this.checkoutButtonLayout.setVisibility(View.GONE);
                this.findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
                this.findViewById(R.id.finishCollapse).setVisibility(View.VISIBLE);
                this.findViewById(R.id.summeryLayout).setVisibility(View.GONE);
                this.findViewById(R.id.billingHeaderLayout).setVisibility(View.GONE);
                this.paymentLayout.setVisibility(View.VISIBLE);
                this.findViewById(R.id.commentsLayout).setVisibility(View.GONE);
                this.billingHeaderLayout.requestFocus();
            }

            if (!BizDataManager.currentBiz.getEssCheckOutCommentTitle().isEmpty()) {
                TextView commentsLabel = (TextView) this.findViewById(R.id.commentsLabel);
                commentsLabel.setText(BizDataManager.currentBiz.getEssCheckOutCommentTitle());
            }

            TextView paymentButton = (TextView) this.findViewById(R.id.payment_button);
            paymentButton.setText(this.getResources().getString(R.string.menu_label_248).toUpperCase());
            paymentButton.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));
            GradientDrawable d2 = (GradientDrawable) paymentButton.getBackground();
            d2.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            d2.setStroke(1, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            paymentButton.setOnClickListener(new ExpandSectionListener(this, arrowShippingImg, arrowShippingLayout));

            final TextView termsTextLink = (TextView) this.findViewById(R.id.terms);
            if (secondBlockLayout == null) secondBlockLayout = (LinearLayout) this.findViewById(R.id.secondBlockLayout);
            if (totalToPayLabel == null) totalToPayLabel = (TextView) this.findViewById(R.id.totalToPayLabel);

            TextView labelPowered = (TextView) this.findViewById(R.id.labelPowered);
            TextView zoozLink = (TextView) this.findViewById(R.id.zoozLink);
            // With Stripe enabled, the "powered by" link reads Stripe.com.
            if (stripeEnabled) zoozLink.setText("Stripe.com");

            TextView termsLabel = (TextView) this.findViewById(R.id.termsLabel);
            final CheckBox acceptTerms = (CheckBox) this.findViewById(R.id.termsCheckBox);
            if (ccLayout == null) ccLayout = (RelativeLayout) this.findViewById(R.id.ccLayout);
            if (haveCCLayout == null) haveCCLayout = (RelativeLayout) this.findViewById(R.id.haveCCLayout);

            final Button defaultPaymentButton = (Button) this.findViewById(R.id.cbUseSavedCC);
            final TextView ccDefaultValue = (TextView) this.findViewById(R.id.useSavedCC);
            TextView ccDefaultNumber = (TextView) this.findViewById(R.id.paymentMethodValue);
            ccDefaultNumber.setText(this.getResources().getString(R.string.menu_label_264));
            defaultPaymentButton.setText(this.getResources().getString(R.string.menu_label_265));
            ccDefaultValue.setText(String.format("%s %s", this.getResources().getString(R.string.menu_label_246), orderObject.getPaymentMethodLast4Digits()));

            acceptTerms.setOnCheckedChangeListener(new TermsCheckedListener(this, termsLabel));
            defaultPaymentButton.setOnClickListener(new ToggleViewClickListener(this));

            if (ccButton == null) ccButton = (LinearLayout) this.findViewById(R.id.ccButton);
            if (paypalButton == null) paypalButton = (LinearLayout) this.findViewById(R.id.paypalButton);
            if (cashButton == null) cashButton = (LinearLayout) this.findViewById(R.id.cashButton);
            if (cashRadio == null) cashRadio = (RadioButton) this.findViewById(R.id.cashRB);
            if (payPalRadio == null) payPalRadio = (RadioButton) this.findViewById(R.id.ppRB);
            if (creditCardRadio == null) creditCardRadio = (RadioButton) this.findViewById(R.id.ccRB);

            ccButton.setOnClickListener(new CreditCardOptionClickListener(this));
            paypalButton.setOnClickListener(new PayPalOptionClickListener(this));
            cashButton.setOnClickListener(new CashSelectListener(this));

            TextView emailLabel = (TextView) this.findViewById(R.id.emailLabel);
            EditText emailEdit = (EditText) this.findViewById(R.id.emailEdit);

            TextView phoneLabel = (TextView) this.findViewById(R.id.phoneLabel);
            EditText phoneEdit = (EditText) this.findViewById(R.id.phoneEdit);
            EditText commentsEdit = (EditText) this.findViewById(R.id.commentsEdit);

            TextView ccLabel = (TextView) this.findViewById(R.id.ccLabel);
            TextView creditLabel = (TextView) this.findViewById(R.id.creditLabel);
            EditText creditEdit = (EditText) this.findViewById(R.id.creditEdit);

            TextView nameLabel = (TextView) this.findViewById(R.id.nameLabel);
            EditText nameEdit = (EditText) this.findViewById(R.id.nameEdit);

            TextView dateLabel = (TextView) this.findViewById(R.id.dateLabel);
            EditText dateEdit = (EditText) this.findViewById(R.id.dateEdit);

            TextView cvvLabel = (TextView) this.findViewById(R.id.cvvLabel);
            EditText cvvEdit = (EditText) this.findViewById(R.id.cvvEdit);

            EditText nameShippingEdit = (EditText) this.findViewById(R.id.nameShippingEdit);
            TextView nameShippingLabel = (TextView) this.findViewById(R.id.nameShippingLabel);

            EditText address1ShippingEdit = (EditText) this.findViewById(R.id.address1ShippingEdit);
            TextView address1ShippingLabel = (TextView) this.findViewById(R.id.address1ShippingLabel);

            EditText address2ShippingEdit = (EditText) this.findViewById(R.id.address2ShippingEdit);

            EditText cityShippingEdit = (EditText) this.findViewById(R.id.cityShippingEdit);
            TextView cityShippingLabel = (TextView) this.findViewById(R.id.cityShippingLabel);

            EditText zipShippingEdit = (EditText) this.findViewById(R.id.zipShippingEdit);
            TextView zipShippingLabel = (TextView) this.findViewById(R.id.zipShippingLabel);

            stateShippingLabel = (TextView) this.findViewById(R.id.stateShippingLabel);
            countryShippingLabel = (TextView) this.findViewById(R.id.countryShippingLabel);

            EditText phoneShippingEdit = (EditText) this.findViewById(R.id.phoneShippingEdit);
            TextView phoneShippingLabel = (TextView) this.findViewById(R.id.phoneShippingLabel);

            TextView shippingTypeLabel = (TextView) this.findViewById(R.id.shippingTypeLabel);
            TextView shippingTopLabel = (TextView) this.findViewById(R.id.shippingTopLabel);
            TextView shippingTopLabel2 = (TextView) this.findViewById(R.id.shippingTopLabel2);

            shippingTypeLabel.setText(this.getResources().getString(R.string.menu_label_382));
            shippingTopLabel.setText(this.getResources().getString(R.string.menu_label_364));
            shippingTopLabel2.setText(this.getResources().getString(R.string.menu_label_364));
            countrySpinner = (Spinner) this.findViewById(R.id.spinnerCountry);
            stateSpinner = (Spinner) this.findViewById(R.id.spinnerState);

            // Falls back to the globally stored customer id when no "cust_id" extra was given.
            if (customerId == null) customerId = AppConfig.JsonUtils.customerId;

            BBCustomerObject customer = BizDataManager.currentCustomer;
            if (customer != null) {
                if (!AppUtils.isEmpty(customer.getCustFirstName())) {
                    nameEdit.setText(BizDataManager.currentCustomer.getCustFirstName());
                    nameLabel.setVisibility(View.VISIBLE);
                }

                if (!AppUtils.isEmpty(BizDataManager.currentCustomer.getCustEmail())) {
                    emailEdit.setText(BizDataManager.currentCustomer.getCustEmail());
                    emailLabel.setVisibility(View.VISIBLE);
                }

                if (!AppUtils.isEmpty(BizDataManager.currentCustomer.getCustPhone1())) {
                    phoneEdit.setText(BizDataManager.currentCustomer.getCustPhone1());
                    phoneLabel.setVisibility(View.VISIBLE);
                }
            }

            String shippingName = BizDataManager.currentCustomer.getCustShipName();

            if (!AppUtils.isEmpty(shippingName)) {
                nameShippingEdit.setText(shippingName);
                nameShippingLabel.setVisibility(View.VISIBLE);
            }

            String address1 = BizDataManager.currentCustomer.getCustShipAddress1();

            if (!AppUtils.isEmpty(address1)) {
                address1ShippingEdit.setText(address1);
                address1ShippingLabel.setVisibility(View.VISIBLE);
            }

            String address2 = BizDataManager.currentCustomer.getCustShipAddress2();

            if (!AppUtils.isEmpty(address2)) {
                address2ShippingEdit.setText(address2);
            }

            String city = BizDataManager.currentCustomer.getCustShipCity();

            if (!AppUtils.isEmpty(city)) {
                cityShippingEdit.setText(city);
                cityShippingLabel.setVisibility(View.VISIBLE);
            }

            String zip = BizDataManager.currentCustomer.getCustShipZip();

            if (!AppUtils.isEmpty(zip)) {
                zipShippingEdit.setText(zip);
                zipShippingLabel.setVisibility(View.VISIBLE);
            }

            // Blank state and country ids become 0, the _id of each spinner's blank first row.
            String stateId = BizDataManager.currentCustomer.getCustShipState();
            int stateIdd = !AppUtils.isEmpty(stateId) ? Integer.parseInt(stateId) : 0;

            String countryId = BizDataManager.currentCustomer.getCustShipCountry();
            int country;

            if (!AppUtils.isEmpty(countryId)) {
                country = Integer.parseInt(countryId);
            } else {
                country = 0;
            }

            String phone = BizDataManager.currentCustomer.getCustShipPhone();

            if (!AppUtils.isEmpty(phone)) {
                phoneShippingEdit.setText(phone);
                phoneShippingLabel.setVisibility(View.VISIBLE);
            }

            // Besides the list, this installs StateSpinnerSelectedListener with the saved state
            // id, so picking a country can refill the state spinner.
            setupCountrySpinner(stateIdd, country, countrySpinner);

            checkoutBtn.setOnClickListener(new ActionPopUpViewListener(this, nameEdit, nameLabel, emailEdit, emailLabel,
                    phoneEdit, phoneLabel, phoneShippingEdit, phoneShippingLabel, nameShippingEdit, nameShippingLabel));

            nameShippingLabel.setText(this.getResources().getString(R.string.menu_label_247));
            nameShippingEdit.setHint(this.getResources().getString(R.string.menu_label_247));
            nameShippingEdit.setHintTextColor(ContextCompat.getColor(this, R.color.purchacePlaceHolder));
            nameShippingEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            nameShippingEdit.addTextChangedListener(new SearchTextWatcher22(this, nameShippingEdit, nameShippingLabel));
            nameShippingEdit.setOnFocusChangeListener(new FocusColorListener6(this, nameShippingEdit, nameShippingLabel));

            address1ShippingLabel.setText(this.getResources().getString(R.string.menu_label_86));
            address1ShippingEdit.setHint(this.getResources().getString(R.string.menu_label_310));
            address1ShippingEdit.setHintTextColor(ContextCompat.getColor(this, R.color.purchacePlaceHolder));
            address1ShippingEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            address1ShippingEdit.addTextChangedListener(new SearchTextWatcher3(this, address1ShippingEdit, address1ShippingLabel));
            address1ShippingEdit.setOnFocusChangeListener(new FocusColorListener7(this, address1ShippingEdit, address1ShippingLabel));

            address2ShippingEdit.setHint(this.getResources().getString(R.string.menu_label_311));
            address2ShippingEdit.setHintTextColor(ContextCompat.getColor(this, R.color.purchacePlaceHolder));
            address2ShippingEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            address2ShippingEdit.addTextChangedListener(new AddressLine2TextWatcher(this, address1ShippingEdit, address2ShippingEdit, address1ShippingLabel));
            address2ShippingEdit.setOnFocusChangeListener(new FocusColorListener9(this, address2ShippingEdit, address1ShippingLabel));

            cityShippingLabel.setText(this.getResources().getString(R.string.menu_label_87));
            cityShippingEdit.setHint(this.getResources().getString(R.string.menu_label_87));
            cityShippingEdit.setHintTextColor(ContextCompat.getColor(this, R.color.purchacePlaceHolder));
            cityShippingEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            cityShippingEdit.addTextChangedListener(new SearchTextWatcher4(this, cityShippingEdit, cityShippingLabel));
            cityShippingEdit.setOnFocusChangeListener(new HintColorFocusListener(this, cityShippingEdit, cityShippingLabel));

            zipShippingLabel.setText(this.getResources().getString(R.string.menu_label_88));
            zipShippingEdit.setHint(this.getResources().getString(R.string.menu_label_88));
            zipShippingEdit.setHintTextColor(ContextCompat.getColor(this, R.color.purchacePlaceHolder));
            zipShippingEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            zipShippingEdit.addTextChangedListener(new ActionPopUpTextWatcher(this, zipShippingEdit, zipShippingLabel));
            zipShippingEdit.setOnFocusChangeListener(new PopUpFocusListener(this, zipShippingEdit, zipShippingLabel));

            stateShippingLabel.setText(this.getResources().getString(R.string.menu_label_13));
            stateSpinner.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);

            countryShippingLabel.setText(this.getResources().getString(R.string.menu_label_12));
            countrySpinner.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);

            phoneShippingLabel.setText(this.getResources().getString(R.string.menu_label_245));
            phoneShippingEdit.setHint(this.getResources().getString(R.string.menu_label_245));
            phoneShippingEdit.setHintTextColor(ContextCompat.getColor(this, R.color.purchacePlaceHolder));
            phoneShippingEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            phoneShippingEdit.addTextChangedListener(new ClearButtonTextWatcher(this, phoneShippingEdit, phoneShippingLabel));
            phoneShippingEdit.setOnFocusChangeListener(new FocusColorListener(this, phoneShippingEdit, phoneShippingLabel));

            TextView summaryItem = (TextView) this.findViewById(R.id.txtSummary);
            summaryItem.setText(String.format("1. %s", this.getResources().getString(R.string.menu_label_305)));
            TextView shippingItem = (TextView) this.findViewById(R.id.txtShipping);
            shippingItem.setText(String.format("2. %s", this.getResources().getString(R.string.menu_label_308)));

            cartDiscountInfoLayout = (ConstraintLayout) findViewById(R.id.cartDiscountInfoLayout);
            cartDiscountLayout = (RelativeLayout) findViewById(R.id.cartDiscountLayout);
            cartDiscountLayout2 = (RelativeLayout) findViewById(R.id.cartDiscountLayout2);
            cartDiscountCouponNameView = (TextView) findViewById(R.id.cartDiscountCouponNameValue);
            cartDiscountCouponView = (TextView) findViewById(R.id.cartDiscountCouponValue);
            cartDiscountSwitch = (SwitchCompat) findViewById(R.id.cartDiscountSwitch);

            // The switch is checked before this activity becomes its listener (below), so
            // restoring a saved discount does not open the reward popup.
            if (cartBenefits.size() > 0) {
                cartDiscountSwitch.setChecked(true);
                BBCartBenefitObject bcb = (BBCartBenefitObject) cartBenefits.get(0);
                cartDiscountInfoLayout.setVisibility(View.VISIBLE);
                cartDiscountLayout.setVisibility(View.VISIBLE);
                cartDiscountLayout2.setVisibility(View.VISIBLE);
                cartDiscountCouponNameView.setText(bcb.getName());
                StringBuilder cartDiscountValue = new StringBuilder();
                if (bcb.getBenefitType().equals("amount")) {
                    cartDiscountValue.append(bcb.getValue()).append(" ").append(currency);
                    cartDiscountCouponView.setText(AppUtils.formatPrice(cartDiscountValue.toString()));
                } else {
                    cartDiscountValue.append(bcb.getValue()).append("%");
                    cartDiscountCouponView.setText(cartDiscountValue.toString());
                }
            }

            cartDiscountSwitch.setOnCheckedChangeListener(this);
            // Rendering runs after the discount views are assigned, because calculateSummary
            // updates them.
            renderProducts();

            ccLabel.setText(this.getResources().getString(R.string.menu_label_246));
            labelPowered.setText(this.getResources().getString(R.string.menu_label_252));
            termsLabel.setText(this.getResources().getString(R.string.menu_label_256));
            termsTextLink.setText(this.getResources().getString(R.string.menu_label_257));

            emailLabel.setText(this.getResources().getString(R.string.menu_label_37));
            emailEdit.setHint(this.getResources().getString(R.string.menu_label_37));
            emailEdit.setHintTextColor(ContextCompat.getColor(this, R.color.purchacePlaceHolder));
            emailEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            emailEdit.addTextChangedListener(new ClearButtonTextWatcher(this, emailEdit, emailLabel));
            emailEdit.setOnFocusChangeListener(new FocusColorListener8(this, emailEdit, emailLabel));

            phoneLabel.setText(this.getResources().getString(R.string.menu_label_245));
            phoneEdit.setHint(this.getResources().getString(R.string.menu_label_245));
            phoneEdit.setHintTextColor(ContextCompat.getColor(this, R.color.purchacePlaceHolder));
            phoneEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            phoneEdit.addTextChangedListener(new ClearButtonWatcher2(this, phoneEdit, phoneLabel));
            phoneEdit.setOnFocusChangeListener(new FocusColorListener22(this, phoneEdit, phoneLabel));

            commentsEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);

            creditLabel.setText(this.getResources().getString(R.string.menu_label_246));
            creditEdit.setHint(this.getResources().getString(R.string.menu_label_246));
            creditEdit.setHintTextColor(ContextCompat.getColor(this, R.color.purchacePlaceHolder));
            creditEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            creditEdit.addTextChangedListener(new InputTextWatcher(this, creditEdit, creditLabel));
            creditEdit.setOnFocusChangeListener(new FocusColorListener3(this, creditEdit, creditLabel));

            nameLabel.setText(this.getResources().getString(R.string.menu_label_247));
            nameEdit.setHint(this.getResources().getString(R.string.menu_label_247));
            nameEdit.setHintTextColor(ContextCompat.getColor(this, R.color.purchacePlaceHolder));
            nameEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            nameEdit.addTextChangedListener(new ActionPopUpTextWatcher(this, nameEdit, nameLabel));
            nameEdit.setOnFocusChangeListener(new FocusColorListener(this, nameEdit, nameLabel));

            dateLabel.setText(this.getResources().getString(R.string.menu_label_249));
            dateEdit.setHint("MM/YY");
            dateEdit.setHintTextColor(ContextCompat.getColor(this, R.color.purchacePlaceHolder));
            dateEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            dateEdit.addTextChangedListener(new ExpiryDateWatcher(this, dateEdit, dateLabel));
            dateEdit.setOnFocusChangeListener(new FocusColorListener4(this, dateEdit, dateLabel));

            cvvLabel.setText(this.getResources().getString(R.string.cvv));
            cvvEdit.setHint(this.getResources().getString(R.string.cvv));
            cvvEdit.setHintTextColor(ContextCompat.getColor(this, R.color.purchacePlaceHolder));
            cvvEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            cvvEdit.addTextChangedListener(new SearchTextWatcher2(this, cvvEdit, cvvLabel));
            cvvEdit.setOnFocusChangeListener(new FocusColorListener5(this, cvvEdit, cvvLabel));

            zoozLink.setClickable(true);
            zoozLink.setMovementMethod(LinkMovementMethod.getInstance());
            zoozLink.setPaintFlags(termsTextLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            zoozLink.setOnClickListener(new OpenUrlListener(this));

            termsTextLink.setClickable(true);
            termsTextLink.setMovementMethod(LinkMovementMethod.getInstance());
            termsTextLink.setPaintFlags(termsTextLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            termsTextLink.setOnClickListener(new OpenTermsClickListener(this));

            TextView buyButton = (TextView) this.findViewById(R.id.btn_ok_buy);
            buyButton.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));
            GradientDrawable d3 = (GradientDrawable) buyButton.getBackground();
            d3.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            d3.setStroke(1, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            buyButton.setText(this.getResources().getString(R.string.menu_label_239).toUpperCase());
            buyButton.setOnClickListener(new PaymentFormSubmitListener(this, cvvEdit, nameEdit, nameShippingEdit, address1ShippingEdit,
                    cityShippingEdit, phoneShippingEdit, zipShippingEdit, phoneEdit, emailEdit, address2ShippingEdit,
                    commentsEdit, dateEdit, creditEdit));

            // A request cart has no back-to-shop button and does not ask for email or phone.
            if (getCartTable().equals("tbl_request")) {
                this.findViewById(R.id.backShoppingBtnWrapper).setVisibility(View.GONE);

                findViewById(R.id.emailWrapper).setVisibility(View.GONE);
                findViewById(R.id.phoneWrapper).setVisibility(View.GONE);
            }

            if (getCartTable().equals("tbl_cart_booking")) {
                this.findViewById(R.id.backShoppingBtnWrapper).setVisibility(View.GONE);
            }

            summaryCollapseLayout.animate().alpha(1f).setDuration(300);

            // Stripe forces a card payment. A saved default source is displayed and flagged to be
            // used; otherwise the card form is shown.
            if (stripeEnabled) {
                orderObject.setPaymentMethodType("CreditCard");
                totalToPayLabel.setText(getPaymentLabel("CreditCard"));

                if (BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget() != null) {
                    LinearLayout defaultPaymentLayout = (LinearLayout) findViewById(R.id.defaultPaymentLayout);
                    defaultPaymentLayout.setVisibility(View.VISIBLE);
                    defaultPaymentInfoLayout = (ConstraintLayout) defaultPaymentLayout.findViewById(R.id.defaultPaymentInfo);
                    secondBlockLayout.setVisibility(View.GONE);

                    TextView typeValue = (TextView) defaultPaymentInfoLayout.findViewById(R.id.typeValue);
                    TextView last4DigitsValue = (TextView) defaultPaymentInfoLayout.findViewById(R.id.last4DigitsValue);
                    typeValue.setText(((BBDeafaultPaymentSource) BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget()).getVendor());
                    last4DigitsValue.setText("****-****-****-" + ((BBDeafaultPaymentSource) BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget()).getLast4Digits());

                    TextView vendorValue = (TextView) defaultPaymentInfoLayout.findViewById(R.id.vendorValue);
                    vendorValue.setVisibility(View.VISIBLE);
                    vendorValue.setText(((BBDeafaultPaymentSource) BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget()).getVendor());
                    defaultPaymentLayout.findViewById(R.id.useDiffrentCardBtn).setOnClickListener(this);
                    ((BBDeafaultPaymentSource) BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget()).setShouldUseThisCard(true);
                } else {
                    secondBlockLayout.setVisibility(View.VISIBLE);
                }
            }

            hideProgressDialog();
        }
    }

    /**
     * Request code 50000 is handed to the Stripe SDK's payment result handling. It uses the same
     * publishable key and connected account as createStripePaymentMethod, and
     * StripePaymentCallback2 receives the outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 50000) {
            Stripe stripe = new Stripe(this, BizDataManager.currentBiz.getStripePk());
            stripe.setStripeAccount(BizDataManager.currentBiz.getBizStripeAccount());

            stripe.onPaymentResult(requestCode, data, new StripePaymentCallback2(this));
        }
    }

    /**
     * Back first closes an open alert, then an open popup; in the popup case the discount switch
     * is unchecked. Only then does it leave, with result 671 for buy-now, 626 for other shop carts
     * and 623 for booking carts.
     */
    @Override
    public void onBackPressed() {
        if (this.isLoading) {
            closeAlert(0);
        } else if (this.alertOpen) {
            cartDiscountSwitch.setChecked(false);
            hidePopupDefault();
        } else {
            if (!isMeeting && !isSubscriptionOrPunchPass && !isCoupon) {
                if (buyNowCart) {
                    this.setResult(671, null);
                } else {
                    this.setResult(626, null);
                }
            } else {
                this.setResult(623, null);
            }
            popEnabled = false;
            super.onBackPressed();
        }
    }

    /**
     * Only the cart discount switch uses this listener. Turning it on opens the cart-level reward
     * popup, with product index -1. Turning it off deletes the stored benefits and recalculates.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SwitchCompat discountSwitch = (SwitchCompat) buttonView;
        String cartTable = getCartTable();
        if (discountSwitch.isChecked()) {
            if (loyaltyRewardsList.isEmpty()) {
                showAlertDialog(getString(R.string.no_reward_availible), null, getString(R.string.ok_got_it), 0);
                // Unchecking here calls this method again through the else branch, which clears
                // benefits and refreshes totals.
                discountSwitch.setChecked(false);
                return;
            }
            showPopup("");
            PopupHelper.showRewardPopup(this, loyaltyRewardsList, this, -1);
        } else {
            removeCartBenefits(cartTable);
            updateTotals();
        }
    }

    /**
     * Dispatches clicks on a row's delete or reward button, on the alert's action button and on
     * the saved-card toggle. The row buttons carry the row index as their tag.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        String cartTable = this.getCartTable();

        // Deleting a row first checks two risks: linked BOGO rows, and the cart falling below the
        // cart discount minimum. Example: subtotal 50, removing 2 × 10 leaves 30, below a 40
        // minimum. Each risk, or both, opens a confirmation alert (actions 2, 5 or 4) instead of
        // deleting.
        if (v.getId() == R.id.btnDelete) {
            int selectedIndex = (Integer) v.getTag();
            this.selectedItemIndex = selectedIndex;

            PTProductObject productObject = cartProducts.get(selectedIndex);
            this.bogoLinkedIds = BizAdminApi.queryProductIds(cartTable, productObject.getCartId());
            boolean linkedProducts = bogoLinkedIds.length > 0;
            boolean cartBelowDiscountTreshold = false;
            if (cartBenefits.size() > 0) {
                BBCartBenefitObject cbb = (BBCartBenefitObject) cartBenefits.get(0);
                float amountToDeduct = Float.valueOf(productObject.getPrice()) * Float.valueOf(productObject.getQuantity());
                if ((subTotal - amountToDeduct) < cbb.getMinimumOrderSum()) {
                    cartBelowDiscountTreshold = true;
                }
            }

            if (linkedProducts && cartBelowDiscountTreshold) {
                showAlertDialog(getString(R.string.bogo_and_cart_discount_alert), getString(R.string.menu_label_351), getString(R.string.menu_label_60), 4);
                return;
            }
            if (linkedProducts) {
                showAlertDialog(getString(R.string.reset_all_items__associated), getString(R.string.menu_label_351), getString(R.string.menu_label_60), 2);
                return;
            }
            if (cartBelowDiscountTreshold) {
                showAlertDialog(getString(R.string.cart_discount_alert), getString(R.string.menu_label_351), getString(R.string.menu_label_60), 5);
                return;
            }

            String currentIdRecord = productObject.getRecordId() + "-" + productObject.getItemType();
            // The database delete runs on the executor while the view is removed at once.
            executor.submit(() -> {
                BizAdminApi.deleteProductById(cartTable, productObject.getCartId());
            });
            BizAdminApi.setLoyaltyChecked(productObject.getRewardId(), currentIdRecord, false);

            removeProductView(productsLayout.getChildAt(selectedIndex), productObject);
        }

        // Without a linked reward, the row's reward popup opens if any reward for its key is still
        // unselected. With one linked, the reward is cancelled. Coupon benefits are unlinked and
        // the row animates out. Split reward rows give their quantity back to the parent row; for
        // example, a parent of 2 and a child of 1 make 3. Otherwise the row's original price is
        // restored.
        if (v.getId() == R.id.btnReward) {
            int selectedIndex = (Integer) v.getTag();
            final PTProductObject productObject = cartProducts.get(selectedIndex);

            String currentLoyalty = productObject.getRecordId() + '-' + productObject.getItemType();

            if (productObject.getRewardId() == -1L) {
                if (BizDataManager.loyaltyCardMap.containsKey(currentLoyalty) && !areAllRewardsUsed(currentLoyalty)) {
                    showPopup("");
                    PopupHelper.showRewardPopup(this, BizDataManager.loyaltyCardMap.get(currentLoyalty), this, cartProducts.indexOf(productObject));
                } else {
                    showAlertDialog(getString(R.string.no_reward_availible), null, getString(R.string.ok_got_it), 0);
                }
            } else if (productObject.getRewardId() != -1L) {
                final View productView = productsLayout.getChildAt(selectedIndex);

                BizAdminApi.setLoyaltyChecked(productObject.getRewardId(), productObject.getRecordId() + "-" + productObject.getItemType(), false);
                if (((PTLoyaltyObject) productObject.getConnectedReward().getTarget()).getBenefitType().equals("coupon")) {
                    BizAdminApi.unlinkLoyalty(productObject, cartTable);
                    AppUtils.animateRemove(productView, collapseListener);
                    return;
                }

                if (productObject.getParentId() != null && !productObject.getParentId().equals("")) {
                    // Give the rewarded quantity back to the product it was split from
                    int existingQuantity = BizAdminApi.getProductQuantity(getCartTable(), Long.valueOf(productObject.getParentId()));
                    int newQuantity = Integer.valueOf(productObject.getQuantity()) + existingQuantity;

                    for (int i = 0; i < cartProducts.size(); i++) {
                        if (productObject.getParentId().equals(String.valueOf(cartProducts.get(i).getCartId()))) {
                            cartProducts.get(i).setQuantity(newQuantity + "");
                            break;
                        }
                    }

                    BizAdminApi.updateProductNote(getCartTable(), Long.valueOf(productObject.getParentId()), newQuantity + "");
                    productObject.setRewardId(-1L);
                    productObject.getConnectedReward().setTarget(null);
                    BizAdminApi.deleteProductById(getCartTable(), productObject.getCartId());

                    AppUtils.animateRemove(productView, new ProductRemoveAnimationListener(this, productObject, productView));
                } else {
                    productObject.setRewardId(-1L);
                    productObject.getConnectedReward().setTarget(null);
                    productObject.setPrice(productObject.getOriginalPrice());
                    productBox.put(productObject);
                    refreshCart();
                }
            }
        }

        // The alert's action button carries the action code. 1 leaves the checkout. The others act
        // on selectedItemIndex: 2, 3, 4 and 7 release every linked BOGO reward, then 3 and 7
        // reduce the quantity by one while 2 and 4 delete the row; 4 also drops the cart discount.
        // 5 deletes the row and 6 reduces it by one, both dropping the cart discount.
        if (v.getId() == R.id.actionButton) {
            int action = (Integer) v.getTag();

            if (action == 1) {
                if (!isMeeting && !isCoupon && !isSubscriptionOrPunchPass) {
                    if (buyNowCart) {
                        setResult(671, null);
                    } else {
                        setResult(626, null);
                    }
                } else {
                    setResult(623, null);
                }
                finish();
            } else {
                final PTProductObject productObject = cartProducts.get(selectedItemIndex);
                switch (action) {
                    case 2:
                    case 3:
                    case 4:
                    case 7:
                        int idsLen = bogoLinkedIds.length;
                        for (int i = 0; i < idsLen; i++) {
                            long linkedId = bogoLinkedIds[i];

                            setLoyaltyCheckedAsync(linkedId, productObject.getRecordId() + "-" + productObject.getItemType(), false);
                            // Each linked reward's stock is released using the stamp number read
                            // back from that loyalty record.
                            BizAdminApi.releaseLoyaltyStock(linkedId, productObject.getRecordId(), productObject.getItemType(), cartTable, Integer.valueOf(BizAdminApi.getLoyaltyById(linkedId).getStampNumber()));
                        }
                        productObject.setUsedRewardQty(0);
                        productBox.put(productObject);
                        if (action == 3 || action == 7) {
                            BizAdminApi.updateProductNote(cartTable, productObject.getCartId(), (Integer.valueOf(productObject.getQuantity()) - 1) + "");
                        } else {
                            BizAdminApi.deleteProductById(cartTable, productObject.getCartId());

                            if (action == 4) {
                                cartDiscountSwitch.setChecked(false);
                                removeCartBenefits(getCartTable());
                            }
                        }
                        break;
                    case 5:
                        cartDiscountSwitch.setChecked(false);
                        removeCartBenefits(getCartTable());
                        BizAdminApi.deleteProductById(cartTable, productObject.getCartId());
                        reloadCart();
                        break;

                    case 6:
                        cartDiscountSwitch.setChecked(false);
                        removeCartBenefits(getCartTable());
                        BizAdminApi.updateProductNote(cartTable, productObject.getCartId(), (Integer.valueOf(productObject.getQuantity()) - 1) + "");
                        reloadCart();
                        break;
                    default:
                        break;
                }
            }
            closeAlert(action);
            reloadCart();
        }

        // Toggles between the saved Stripe card and the card form, flipping the source's
        // use-this-card flag and the button text to match.
        if (v.getId() == R.id.useDiffrentCardBtn) {
            if (((BBDeafaultPaymentSource) BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget()).isShouldUseThisCard()) {
                AppUtils.showView(secondBlockLayout);
                AppUtils.hideView(this.defaultPaymentInfoLayout);
                ((BBDeafaultPaymentSource) BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget()).setShouldUseThisCard(false);
                ((TextView) v).setText(this.getString(R.string.use_default_card));
            } else {
                AppUtils.hideView(secondBlockLayout);
                AppUtils.slideTo(this.defaultPaymentInfoLayout, 0, AppUtils.dpToPx(115));
                ((BBDeafaultPaymentSource) BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget()).setShouldUseThisCard(true);
                ((TextView) v).setText(this.getString(R.string.use_different_card_cart));
            }
        }
    }

    /**
     * Reads the launch extras, which must be present, then the flags that pick the cart table, and
     * only then queries cart benefits through getCartTable. The "purchase" layout also sets the
     * payment flags, loads the cart, creates the executor and Zooz credentials, loads loyalty
     * rewards and calls setupPaymentMethods. Theme, title and background are applied for every
     * layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("isMeeting")) {
            isMeeting = extras.getBoolean("isMeeting", false);
        }

        if (extras.containsKey("isSubscriptionOrPunchPass")) {
            isSubscriptionOrPunchPass = extras.getBoolean("isSubscriptionOrPunchPass", false);
        }

        if (extras.containsKey("isCoupon")) {
            isCoupon = extras.getBoolean("isCoupon", false);
        }

        this.address = extras.getString("Address");
        this.label = extras.getString("Label");
        this.layoutName = extras.getString("Layout");
        customerId = extras.getString("cust_id");
        htmlContent = extras.getString("html");
        pushMessage = extras.getString("push_message");

        if (extras.getString("express") != null) {
            this.expressCheckout = extras.getString("express").equals("1");
        }
        if (extras.containsKey("buyNowCart")) {
            buyNowCart = extras.getBoolean("buyNowCart", false);
        }
        if (extras.containsKey("requestCart")) {
            requestCart = extras.getBoolean("requestCart", false);
            // A request cart also carries the existing order's id, subtotal and tax, which switch
            // the totals and submission paths.
            orderId = extras.getString("orderId");
            orderSubTotal = extras.getString("orderSubTotal");
            orderVat = extras.getString("orderVat");
        }
        this.cartBenefits = BizAdminApi.queryCartBenefits(getCartTable());
        this.customerAddresses = BizDataManager.getBizJsonArray();
        this.imageLoader = new ImageLoader(this);
        themeTemplateName = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
        themeName = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
        layoutType = "0";
        this.bizId = BizDataManager.currentBiz.getBizid();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The content is drawn behind the status bar, which is tinted a translucent black on API
        // 21 and later.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#99000000"));
        }

        if (this.layoutName.equals("purchase")) {
            this.setContentView(R.layout.billing_page);
            this.cashEnabled = this.hasPaymentMethod("cash");
            this.stripeEnabled = this.hasPaymentMethod("stripe");
            this.payPalEnabled = this.hasPaymentMethod("paypal");
            this.creditCardEnabled = this.hasPaymentMethod("creditcard");
            cardPaymentEnabled = this.stripeEnabled || this.creditCardEnabled;
            mainScroll = (ScrollView) this.findViewById(R.id.main_scroll);
            mainScroll.setOnTouchListener(new PopUpTouchListener(this));

            if (!this.isMeeting && !this.isSubscriptionOrPunchPass && !this.isCoupon) {
                if (this.requestCart) {
                    this.cartProducts = BizAdminApi.queryProductsByText(BizDataManager.currentBiz.getBizid(), "tbl_request");
                } else if (this.buyNowCart) {
                    this.cartProducts = BizAdminApi.queryProductsByText(BizDataManager.currentBiz.getBizid(), "tbl_express");
                } else {
                    this.cartProducts = BizAdminApi.queryProductsByText(BizDataManager.currentBiz.getBizid(), "tbl_cart");
                }
            } else {
                this.cartProducts = BizAdminApi.queryProductsByText(BizDataManager.currentBiz.getBizid(), "tbl_cart_booking");

                if (cartProducts.size() > 0) {
                    for (int i = 0; i < cartProducts.size(); i++) {
                        // Subscriptions cannot be paid in cash
                        if (cartProducts.get(i).getItemType().equals("4")) {
                            cashEnabled = false;
                            subscriptionInCart = true;
                        }
                    }
                }
            }

            executor = Executors.newSingleThreadExecutor();
            // Zooz credentials are read only when the business has a merchant id.
            if (!BizDataManager.currentBiz.getOwnerZoozMerchentId().isEmpty()) {
                zoozMerchantId = BizDataManager.currentBiz.getOwnerZoozMerchentId();
                zoozPartnerName = BizDataManager.currentBiz.getBizZoozUniqueId();
                zoozSecret = BizDataManager.currentBiz.getBizZoozAppKey();
            }

            this.showProgressDialog("");
            this.loadLoyaltyRewards(null);
            this.setupPaymentMethods();
        }

        this.applyPageTheme();
        TextView aboutUsTitle = (TextView) this.findViewById(R.id.textAboutUsHeader);
        aboutUsTitle.setText(label);

        this.containerMain = (RelativeLayout) this.findViewById(R.id.container_main);
        String tm = String.format("%s/templates/%s/new_background.jpg", AppUtils.getPreference("themeUrl", this), themeTemplateName);
        this.imageLoader.loadImage(tm, this, containerMain, String.format("theme/%s", themeName), 320, 568);

        View gradientShade = this.findViewById(R.id.gradientShade);
        if (gradientShade != null) {
            // A shade from half-transparent black at the top to fully transparent at the bottom.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x80000000, 0x00000000});
            gd.setCornerRadius(0f);
            AppUtils.setViewBackground(gradientShade, gd);
        }

        // Used when a coupon reward is cancelled and its row animates out.
        collapseListener = new AnimationEndListener3(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * shutdown stops new tasks but lets already submitted cart and loyalty writes finish.
     */
    @Override
    public void onDestroy() {
        if (executor != null) {
            executor.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Completes the order locally. Coupon rows (type "1") are saved as loyalty objects. For a new
     * order, the cart benefit details are recorded and the order is finalized. The result code
     * matches the cart kind: 620 with an intent carrying the calendar choice, order number and
     * comment for meetings, 623 for coupons and subscriptions, 671 for buy-now, 627 otherwise.
     * close = false keeps the confirmation view on screen.
     */
    void finishOrder(boolean close) {
        sessionTracker = new DbHelper(this);

        for (int i = 0; i < this.cartProducts.size(); i++) {
            final PTProductObject p = this.cartProducts.get(i);
            if (p.getItemType().equals("1")) {
                PaptapApplication.getBoxStore().boxFor(PTLoyaltyObject.class).put(CouponParser.toLoyaltyObject(p));
            }
        }

        if (orderId.isEmpty()) {
            if (cartBenefits.size() > 0) {
                BBCartBenefitObject cbb = (BBCartBenefitObject) cartBenefits.get(0);
                orderObject.setCartBenefitName(cbb.getName());
                orderObject.setCartBenefitType(cbb.getBenefitType());
                orderObject.setCartBenefitValue(cbb.getValue());
            }
            BizAdminApi.finalizeOrder(orderObject, orderNumber, cartProducts);
        }

        hideProgressDialog();

        if (this.isMeeting) {
            Intent intent = new Intent();
            intent.putExtra("addToCalender", addToCalendar);

            if (orderNumber != null) {
                intent.putExtra("order_id", orderNumber);
            } else {
                intent.putExtra("order_id", "");
            }
            intent.putExtra("comment", orderObject.getComments());
            if (payPalStatus != null) {
                intent.putExtra("payPalStatus", payPalStatus);
            }

            this.setResult(620, intent);
        } else if (this.isCoupon || this.isSubscriptionOrPunchPass) {
            this.setResult(623, null);
        } else if (this.buyNowCart) {
            this.setResult(671, null);
        } else {
            this.setResult(627, null);
        }

        if (close) {
            this.finish();
        }
    }

    /**
     * Returns true as soon as an entry's "name" equals the key. A JSON error ends the scan with
     * the result found so far.
     */
    private boolean hasPaymentMethod(String name) {
        boolean result = false;
        try {
            for (int i = 0; i < customerAddresses.length(); i++) {
                JSONObject jAddress = customerAddresses.getJSONObject(i);
                String addressName = jAddress.getString("name");
                if (addressName.equals(name)) {
                    result = true;
                    break;
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Deletes the table's benefits and re-reads the list, so later totals see no discount; the
     * discount info panel is hidden if shown.
     */
    private void removeCartBenefits(String cartType) {
        BizAdminApi.deleteCartBenefits(cartType);
        cartBenefits = BizAdminApi.queryCartBenefits(cartType);
        if (cartDiscountInfoLayout.getVisibility() == View.VISIBLE) {
            AppUtils.hideView(cartDiscountInfoLayout);
        }
    }

    /**
     * Rebuilds BizDataManager.loyaltyCardMap from the customer's loyalty cards. Unredeemed cards
     * with a reward list are filed under every listed id; a card listing two ids appears in both
     * lists. Unredeemed cards without a list, other than the "other" and "custom" program types,
     * go into loyaltyRewardsList for the cart discount switch.
     */
    public void loadLoyaltyRewards(JSONObject json) {
        if (BizDataManager.loyaltyCardMap != null) {
            BizDataManager.loyaltyCardMap.clear();
        } else BizDataManager.loyaltyCardMap = new HashMap<>();
        ArrayList<PTLoyaltyObject> providedCoupons = BadgeHelper.loadLoyaltyCards("");
        int privateRewardsCount = providedCoupons.size();

        // Rewards tied to items are grouped by item key, the rest are cart-level rewards
        for (int i = 0; i < privateRewardsCount; i++) {
            final PTLoyaltyObject coupon = providedCoupons.get(i);
            final ArrayList<String> rewardUses = coupon.getRewardListArray();
            int usesCount = rewardUses.size();

            if (usesCount > 0) {
                for (int j = 0; j < usesCount; j++) {
                    String rewardId = rewardUses.get(j);
                    if (!coupon.getCustomerCardRedeemed().equals("1")) {
                        if (BizDataManager.loyaltyCardMap.containsKey(rewardId)) {
                            BizDataManager.loyaltyCardMap.get(rewardId).add(coupon);
                        } else {
                            ArrayList<PTLoyaltyObject> newList = new ArrayList<>();
                            newList.add(coupon);
                            BizDataManager.loyaltyCardMap.put(rewardId, newList);
                        }
                    }
                }
            } else {
                if (!coupon.getCustomerCardRedeemed().equals("1") && !coupon.getProgramType().equals("other") && !coupon.getProgramType().equals("custom")) {
                    loyaltyRewardsList.add(coupon);
                }
            }
        }
    }

    /**
     * Handles the PayPal verification result. responseStatus "0" means success and anything else
     * takes the SDK error text. The WebView is closed either way. Success stores the payment type
     * and runs completePayment; failure shows the error.
     */
    public void handlePayPalResult(JSONObject resJson) {
        try {
            paymentSucceeded = (resJson.get("responseStatus").toString().equals("0"));
            lastResponse = resJson;
            if (!resJson.get("responseStatus").toString().equals("0")) {
                JSONObject sdkRes = (JSONObject) resJson.get("responseObject");
                paymentErrorDescription = sdkRes.get("errorDescription").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebView browser = (WebView) this.findViewById(R.id.browser);
        browser.setVisibility(View.GONE);
        mainScroll.setVisibility(View.VISIBLE);
        if (paymentSucceeded) {
            AppUtils.savePreference("requestPaydType", "PayPal", this);
            this.completePayment();
        } else {
            AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), paymentErrorDescription, "error", false);
        }
    }

    /**
     * Handles the Stripe charge reply. Code "1" clears cart benefits, stores the order number,
     * shows the confirmation without closing and stores any returned default payment source on the
     * customer. Code "0" either starts PaymentAuthenticationTask on the UI thread when an action
     * is required, or shows the charge message. Any other code shows the server message.
     */
    public void handleStripeChargeResult(JSONObject json) {
        try {
            String code = json.getString("code");
            if (code.equals("1")) {
                BizAdminApi.deleteCartBenefits(getCartTable());
                this.orderNumber = json.getString("order_id");
                showOrderCompleted();
                finishOrder(false);

                try {
                    if (json.has("default_payment_source")) {
                        BizDataManager.currentCustomer.getDeafaultPaymentSource().setTarget(BizAdminApi.parsePaymentSource(json.getJSONObject("default_payment_source")));
                        PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (code.equals("0")) {
                if (json.getString("is_action_required").equals("1")) {
                    runOnUiThread(new PaymentAuthenticationTask(this, json));
                } else {
                    hideProgressDialog();
                    AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), json.getString("charge_message"), "error");
                }
            } else {
                AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), json.getString("message"), "error");
                hideProgressDialog();
            }
        } catch (JSONException e) {
            hideProgressDialog();
            AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getString(R.string.comunication_error), "error");
            e.printStackTrace();
        }
    }

    /**
     * Handles the Zooz sale or authorize reply (request code 637). A successful card sale
     * completes the order. A successful authorize returns a redirect URL that openPaymentBrowser
     * loads. Failures show the SDK's error description.
     */
    public void handlePaymentResult(JSONObject resJson) {
        try {
            hideProgressDialog();
        } catch (Exception e) {
        }
        try {
            lastResponse = resJson;
            if (resJson.get("responseStatus").toString().equals("0")) {
                if (orderObject.getPaymentMethodType().equals("CreditCard")) {
                    AppUtils.savePreference("requestPaydType", "Credit Card", this);
                    completePayment();
                } else {
                    JSONObject sdkRes = (JSONObject) resJson.get("responseObject");
                    redirectUrl = sdkRes.get("redirectUrl").toString();
                    openPaymentBrowser();
                }
            } else {
                JSONObject sdkRes = (JSONObject) resJson.get("responseObject");
                AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), sdkRes.get("errorDescription").toString(), "error", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getString(R.string.comunication_error), "error");
        }
    }

    /**
     * Handles the Zooz "openPayment" reply (request code 639) and keeps its payment token. For
     * cards, it registers the card through an AddPaymentMethod request; onResponse then continues
     * with sendZoozPayment. Other types go straight to sendZoozPayment.
     */
    public void handleOpenPaymentResult(JSONObject resJson) {
        try {
            if (resJson.get("responseStatus").toString().equals("0")) {
                JSONObject sdkRes = (JSONObject) resJson.get("responseObject");
                paymentToken = sdkRes.get("paymentToken").toString();
                if (orderObject.getPaymentMethodType().equals("CreditCard")) {
                    Context context = getApplicationContext();
                    ControllerConfiguration controllerConfiguration = new ControllerConfiguration(this.zoozBaseUrl, this.zoozPartnerName, paymentToken, context);
                    // "MM/YY" splits into the month and two-digit year tokens the card details
                    // expect.
                    String[] expiration = this.expiryDate.split("/");
                    ClientPaymentMethodDetails creditCard = new ClientPaymentMethodDetails(
                            orderObject.getCustName(), expiration[0], expiration[1], cvvNumber, zipCode);
                    creditCard.setUserIdNumber(userIdNumber);
                    AddPaymentMethod paymentMethodRequest = new AddPaymentMethod(paymentToken, orderObject.getCustEmail(), null, creditCard, true, controllerConfiguration);
                    new ZoozHttpTask.PaymentMethodTask(this).execute(new AbstractPaymentMethod[]{paymentMethodRequest});
                } else {
                    sendZoozPayment();
                }
            } else {
                JSONObject sdkRes = (JSONObject) resJson.get("responseObject");
                AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), sdkRes.get("errorDescription").toString(), "error", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getString(R.string.comunication_error), "error");
        }
    }

    /**
     * True only when every reward under the key is selected; an empty list also gives true.
     * Callers check containsKey first, because a missing key yields null here.
     */
    public boolean areAllRewardsUsed(String id) {
        boolean result = true;
        ArrayList<PTLoyaltyObject> coupons = BizDataManager.loyaltyCardMap.get(id);
        int couponsCount = coupons.size();
        for (int i = 0; i < couponsCount; i++) {
            PTLoyaltyObject coupon = coupons.get(i);
            if (coupon.isSelected()) {
                continue;
            }
            result = false;
            break;
        }
        return result;
    }

    /**
     * Sends the Zooz "openPayment" command with request code 639: amount, currency, invoice items,
     * shipping and the user. The user's additionalDetails is the customer id minus 10000, so
     * "10523" becomes "523". A non-numeric id throws NumberFormatException, which the
     * JSONException handler does not catch. The business short name has \' and \" unescaped.
     */
    public void openZoozPayment(String customerId) {
        try {
            this.buildItemsJson();
            JSONObject invoice = new JSONObject();
            invoice.put("number", "");
            invoice.put("additionalDetails", "");
            invoice.put("items", itemsJson);

            JSONObject shippingDetails = new JSONObject();
            shippingDetails.put("amount", orderObject.getShippingPrice());
            shippingDetails.put("method", orderObject.getShippingTypeName());

            invoice.put("shippingDetails", shippingDetails);

            JSONObject user = new JSONObject();
            user.put("firstName", orderObject.getCustName());
            user.put("additionalDetails", String.valueOf(Integer.parseInt(customerId) - 10000));

            JSONObject details = new JSONObject();
            details.put("amount", orderObject.getTotal());
            details.put("currencyCode", this.currency);
            details.put("invoice", invoice);
            details.put("user", user);

            JSONObject cardDetails = new JSONObject();
            cardDetails.put("customerLoginID", customerId);
            cardDetails.put("customerLoginName", BizDataManager.currentBiz.getBizShortName().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));

            JSONObject obj = new JSONObject();
            obj.put("command", "openPayment");
            obj.put("paymentDetails", details);
            obj.put("customerDetails", cardDetails);

            String str = obj.toString();
            new ZoozHttpTask(this, 639).execute(str);
        } catch (JSONException e) {
        }
    }

    /**
     * Counts units of a product still free for a reward: unrewarded rows with that record id,
     * minus units already used by rewards. Rows of 3 with 1 used and of 2 with 0 used give 4.
     */
    public int getAvailableQuantity(final String itemId) {
        final int itemsSize = this.cartProducts.size();
        int quantity = 0;
        for (int i = 0; i < itemsSize; ++i) {
            final PTProductObject item = this.cartProducts.get(i);
            if (item.getRecordId().equals(itemId) && item.getRewardId() == -1L) {
                quantity += Integer.valueOf(item.getQuantity()) - item.getUsedRewardQty();
            }
        }
        return quantity;
    }

    /**
     * Builds the pay-button label from the grand total and the method. "Free" returns the
     * complete-purchase text and any unknown method returns "".
     */
    public String getPaymentLabel(final String paymentMethod) {
        String paymentString = "";
        switch (paymentMethod) {
            case "CreditCard": {
                paymentString = String.format("%s %s %s %s", this.getResources().getString(R.string.menu_label_250), AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", this.grandTotal, this.currency)), this.getResources().getString(R.string.menu_label_271), this.getResources().getString(R.string.menu_label_246));
                break;
            }
            case "Cash": {
                paymentString = String.format("%s %s %s %s", this.getResources().getString(R.string.menu_label_250), AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", this.grandTotal, this.currency)), this.getResources().getString(R.string.menu_label_271), this.getResources().getString(R.string.cash_on_delivery));
                break;
            }
            case "PayPal": {
                paymentString = String.format("%s %s %s %s", this.getResources().getString(R.string.menu_label_250), AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", this.grandTotal, this.currency)), this.getResources().getString(R.string.menu_label_271), "PayPal");
                break;
            }
            case "Free": {
                paymentString = this.getString(R.string.complete_purchase);
                break;
            }
        }
        return paymentString;
    }

    /**
     * These static helpers give the listener classes access to this activity's private methods.
     */
    static void callStartZoozCheckout(ActionPopUp activity, String name, String email, String phone, String date, String zipCode) throws Exception {
        activity.startZoozCheckout(name, email, phone, date, zipCode);
    }

    /**
     * Rebuilds the shipping radio list. Each button's id is its index in the array, which
     * PriceOptionListener receives. The first option is checked, and a later option matching
     * selectedShippingId takes over, since RadioGroup unchecks the earlier button when a checked
     * one is added. An empty array means no shipping: price "0", hidden rows and a totals refresh.
     * Entries that fail to parse are skipped.
     */
    private void showShippingMethods(JSONArray array) {
        RadioGroup group = (RadioGroup) findViewById(R.id.radioGroupBox);
        group.removeAllViews();
        group.setOnCheckedChangeListener(new PriceOptionListener(this, array));
        if (array.length() > 0) {
            findViewById(R.id.shippingTopLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.shippingTopLayout2).setVisibility(View.VISIBLE);
            findViewById(R.id.shippingTypeLayout).setVisibility(View.VISIBLE);
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject shippingMethod = (JSONObject) array.get(i);
                    RadioButton button = new RadioButton(this);
                    String time = shippingMethod.getString("time");
                    if (!time.equals("0") && !time.equals("")) {
                        button.setText(String.format("%s: %s (%s %s)", shippingMethod.getString("name"),
                                AppUtils.formatPrice(shippingMethod.getString("price") + " " + currency), shippingMethod.getString("time"),
                                getResources().getString(R.string.menu_label_381)));
                    } else {
                        button.setText(String.format("%s: %s", shippingMethod.getString("name"),
                                AppUtils.formatPrice(shippingMethod.getString("price") + " " + currency)));
                    }
                    button.setTextColor(Color.parseColor(getResources().getString(R.string.cartBlack)));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        button.setButtonTintList(ColorStateList.valueOf(Color.parseColor(getResources().getString(R.string.cartBlack))));
                    }
                    button.setId(i);
                    if (i == 0 || selectedShippingId.equals(shippingMethod.getString("id"))) {
                        button.setChecked(true);
                    }
                    group.addView(button);
                } catch (Exception e) {
                }
            }
        } else {
            orderObject.setShippingPrice("0");
            orderObject.setShippingTypeID("");
            orderObject.setShippingTypeName("");
            findViewById(R.id.shippingTypeLayout).setVisibility(View.GONE);
            findViewById(R.id.shippingTopLayout).setVisibility(View.GONE);
            findViewById(R.id.shippingTopLayout2).setVisibility(View.GONE);
            updateTotals();
        }
    }

    static void callSetupStateSpinner(ActionPopUp activity, int stateId, String hasStates, Spinner spinner) {
        activity.setupStateSpinner(stateId, hasStates, spinner);
    }

    static void callCloseAlert(ActionPopUp activity, int action) {
        activity.closeAlert(action);
    }

    /** Makes the cart item at index the selected one (PopUpItemClickListener). */
    void changeDish(int index) {
        selectedItemIndex = index;
    }

    /**
     * Applies a "+" or "−" tap, read from the first child's text, to the row whose index is in the
     * button tag. "+" adds one unit price to subTotal. "−" stops at 1 and first checks linked BOGO
     * rows and the cart discount minimum. A risky decrease opens alert action 7, 3 or 6 instead of
     * changing anything. An applied change updates the label, line total and summary, and saves
     * the product.
     */
    public void onQuantityClick(View productView, TextView qtyLabel, TextView totalUnitPriceView, PTProductObject product, View clicked) {
        if (clicked instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) clicked;
            TextView signView = (TextView) layout.getChildAt(0);
            int index = (Integer) layout.getTag();
            PTProductObject cartProduct = cartProducts.get(index);
            String sign = signView.getText().toString();
            int newQuantity;
            if (sign.equals("+")) {
                if (cartProduct.getQuantity().equals("1")) {
                    productView.findViewById(R.id.minusView).setBackgroundColor(getResources().getColor(R.color.adminGreen));
                }
                newQuantity = Integer.parseInt(cartProduct.getQuantity()) + 1;
                addToSubTotal(Float.parseFloat(cartProduct.getPrice()));
            } else if (sign.equals("-") && !cartProduct.getQuantity().equals("1")) {
                newQuantity = Integer.parseInt(cartProduct.getQuantity()) - 1;
                // Going below the linked quantity breaks items tied to this one
                boolean linkedProducts = false;
                // Links only matter when the new quantity drops below the units used by rewards;
                // for example, going from 3 to 2 with 3 used.
                if (newQuantity < cartProduct.getUsedRewardQty()) {
                    bogoLinkedIds = BizAdminApi.queryProductIds(getCartTable(), cartProduct.getCartId());
                    if (bogoLinkedIds.length > 0) {
                        selectedItemIndex = index;
                        linkedProducts = true;
                    }
                }
                boolean cartBelowDiscountTreshold = false;
                if (cartBenefits.size() > 0) {
                    BBCartBenefitObject cartBenefit = (BBCartBenefitObject) cartBenefits.get(0);
                    float price = Float.valueOf(cartProduct.getPrice());
                    // Example: subtotal 45, unit price 10 and a 40 minimum leave 35, so the
                    // decrease needs confirmation.
                    if (subTotal - price < cartBenefit.getMinimumOrderSum()) {
                        cartBelowDiscountTreshold = true;
                    }
                }
                if (linkedProducts && cartBelowDiscountTreshold) {
                    showAlertDialog(getString(R.string.bogo_and_cart_discount_alert), getString(R.string.menu_label_351), getString(R.string.menu_label_60), 7);
                    return;
                }
                if (linkedProducts) {
                    showAlertDialog(getString(R.string.reset_all_items__associated), getString(R.string.menu_label_351), getString(R.string.menu_label_60), 3);
                    return;
                }
                if (cartBelowDiscountTreshold) {
                    showAlertDialog(getString(R.string.cart_discount_alert), getString(R.string.menu_label_351), getString(R.string.menu_label_60), 6);
                    return;
                }
                addToSubTotal(-Float.parseFloat(cartProduct.getPrice()));
                if (newQuantity == 1) {
                    signView.setBackgroundColor(getResources().getColor(R.color.adminGreenAlpha));
                }
            } else {
                newQuantity = -1;
            }
            if (newQuantity != -1) {
                cartProduct.setQuantity("" + newQuantity);
                qtyLabel.setText(cartProduct.getQuantity());
                totalUnitPriceView.setText(AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s",
                        Float.parseFloat(product.getQuantity()) * Float.parseFloat(product.getPrice()), product.getCurency())));
                calculateSummary();
                productBox.put(product);
            }
        }
    }

    /**
     * Fades the dim background back and slides the alert up by 1000 px. PopUpAnimationListener
     * receives the action when the animation ends.
     */
    private void closeAlert(int action) {
        ((TransitionDrawable) alertDialogView.getBackground()).reverseTransition(500);
        alertView.animate().translationY(-1000.0F).setDuration(500L).setListener(new PopUpAnimationListener(this, action));
    }

    private void clearLayout(LinearLayout inflatedlayout) {
        inflatedlayout.removeAllViews();
    }

    /**
     * Starts the Zooz card flow. It records the customer fields with the device country, taken
     * from the first configured locale on API 24 and later. It keeps the expiry and zip for
     * handleOpenPaymentResult, then calls openZoozPayment. Exceptions are rethrown to the caller.
     */
    private void startZoozCheckout(String name, String email, String phone, String date, String zipCode) throws Exception {
        try {
            String country = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? getResources().getConfiguration().getLocales().get(0).getCountry()
                    : getResources().getConfiguration().locale.getCountry();

            customerValues = new HashMap<>();
            customerValues.put("cust_first_name", name);
            customerValues.put("cust_email", email);
            customerValues.put("cust_phone1", phone);
            customerValues.put("country", country);

            this.expiryDate = date;
            this.zipCode = zipCode;

            JSONObject jo = new JSONObject();
            jo.put("customerID", AppConfig.JsonUtils.customerId);
            jo.put("bizid", BizDataManager.currentBiz.getBizid());
            openZoozPayment(BizDataManager.currentCustomer.getCustId());
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Lists countries sorted by name, after a blank row with _id "0", and selects the row matching
     * the saved country id. The item listener fills the state spinner.
     */
    private void setupCountrySpinner(int stateId, int countryId, Spinner spinner) {
        QueryBuilder countryBuilder = PaptapApplication.getBoxStore().boxFor(BBCountryObject.class).query();
        countryBuilder.order(BBCountryObjectInfo.name);
        List resultCountries = countryBuilder.build().find();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> emptyEntry = new HashMap<>();
        emptyEntry.put("_id", "0");
        emptyEntry.put("_value", "");
        list.add(emptyEntry);

        for (int i = 0, ii = resultCountries.size(); i < ii; i++) {
            HashMap<String, String> myMap = new HashMap<>();
            BBCountryObject object = (BBCountryObject) resultCountries.get(i);
            myMap.put("_id", "" + object.getId());
            myMap.put("_value", "" + object.getName());
            list.add(myMap);
        }

        spinner.setAdapter(new ColoredSpinnerAdapter(this, list, R.layout.custom_spinner_item_text, new String[]{"_value"}, new int[]{R.id.text1}, true));
        spinner.setSelection(AppUtils.indexOfValue(list, String.valueOf(countryId)));
        spinner.setOnTouchListener(new ActionPopUpHideKeyboardListener(this));
        spinner.setOnItemSelectedListener(new StateSpinnerSelectedListener(this, stateId));
    }

    /**
     * A country whose hasStates value is not "1" gets only a blank, disabled state spinner.
     * Otherwise every stored state is listed after the blank row and the saved state is selected.
     */
    private void setupStateSpinner(int stateId, String hasStates, Spinner spinner) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();

        if (!hasStates.equals("1")) {
            HashMap<String, String> myMap = new HashMap<>();
            myMap.put("_id", "0");
            myMap.put("_value", "");
            list.add(myMap);

            spinner.setEnabled(false);
        } else {
            spinner.setEnabled(true);

            List results = PaptapApplication.getBoxStore().boxFor(BBStateObject.class).getAll();
            HashMap<String, String> myMap = new HashMap<>();
            myMap.put("_id", "0");
            myMap.put("_value", "");
            list.add(myMap);

            for (int i = 0, ii = results.size(); i < ii; i++) {
                HashMap<String, String> myMap2 = new HashMap<>();
                BBStateObject object = (BBStateObject) results.get(i);
                myMap2.put("_id", "" + object.getId());
                myMap2.put("_value", "" + object.getStateName());
                list.add(myMap2);
            }
        }

        spinner.setAdapter(new ColoredSpinnerAdapter(this, list, R.layout.custom_spinner_item_text, new String[]{"_value"}, new int[]{R.id.text1}, true));
        spinner.setSelection(AppUtils.indexOfValue(list, String.valueOf(stateId)));
        spinner.setOnTouchListener(new ActionPopUpTouchListener(this));
        spinner.setOnItemSelectedListener(new SpinnerItemSelectListener(this));
    }

    /**
     * Finds the first entry with code "0". It marks every matching multiuse row with a warning
     * icon and red text, using the reward area tagged in renderProducts. Then it shows a "no uses
     * left" or "expired" alert naming the item type, and ignores any later entries.
     */
    public void showMultiuseErrors(JSONArray array) {
        int length = array.length();
        int size = cartProducts.size();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                if (jsonObject.getString("code").equals("0")) {
                    String type = jsonObject.getString("type");
                    String id = jsonObject.getString("id");
                    for (int j = 0; j < size; j++) {
                        PTProductObject product = cartProducts.get(j);
                        if (product.getMultiUseItemType().equals(type) && product.getMultiUseItemId().equals(id)) {
                            RelativeLayout layout = (RelativeLayout) productsLayout.getChildAt(j).findViewWithTag(product);
                            layout.findViewById(R.id.warningImage).setVisibility(View.VISIBLE);
                            ((TextView) layout.findViewById(R.id.rewardValueTextView)).setTextColor(Color.RED);
                        }
                    }
                    String itemType;
                    if (jsonObject.getString("type").equals("subscription")) {
                        itemType = getString(R.string.subscription);
                    } else {
                        itemType = getString(R.string.punch_pass);
                    }
                    showAlertDialog(jsonObject.getString("message").equals("no_uses_left")
                                    ? getString(R.string.no_uses_left).replace("#item_type#", itemType)
                                    : getString(R.string.subscription_expired).replace("#item_type#", itemType),
                            null, getString(R.string.ok_got_it), 0);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adjusts the running subtotal between renders; refreshCart resets it.
     */
    public void addToSubTotal(float amount) {
        subTotal += amount;
    }

    /**
     * Keeps the current price as the original before applying the reward price, so cancelling the
     * reward can restore it.
     */
    public void applyRewardPrice(PTProductObject product, String price) {
        product.setOriginalPrice(product.getPrice());
        product.setPrice(price);
        productBox.put(product);
    }

    /**
     * Splits the rewarded units into a new row that points to its parent and carries the reward,
     * the reward price and the given quantity. The parent keeps the rest and loses the reward.
     * Quantity 3 with 1 free gives a child of 1 at price 0 and a parent of 2; both rows are saved
     * in one put.
     */
    public void splitRewardProduct(PTProductObject product, String price, String quantity, String cartTable) {
        long newId = BizAdminApi.saveProduct(product, cartTable);
        PTProductObject rewardedProduct = (PTProductObject) productBox.get(newId);
        rewardedProduct.setParentId("" + product.getCartId());
        rewardedProduct.setOriginalPrice(product.getPrice());
        rewardedProduct.setPrice(price);
        rewardedProduct.setRewardId(product.getRewardId());
        rewardedProduct.getConnectedReward().setTarget(product.getConnectedReward().getTarget());
        rewardedProduct.setQuantity(quantity);
        product.setQuantity("" + (Integer.valueOf(product.getQuantity()) - Integer.valueOf(quantity)));
        product.setRewardId(-1L);
        product.getConnectedReward().setTarget(null);
        productBox.put(rewardedProduct, product);
    }

    /**
     * Drops the row from the list and marks the cart as changed, so the next render re-requests
     * shipping; the view animates out.
     */
    public void removeProductView(View view, PTProductObject product) {
        cartProducts.remove(product);
        cartChanged = true;
        AppUtils.animateRemove(view, new PopUpRemoveListener(this, view));
    }

    /**
     * Runs the loyalty flag write on the executor, behind any earlier cart writes.
     */
    public void setLoyaltyCheckedAsync(long rewardId, String recordKey, boolean checked) {
        executor.submit(() -> {
            BizAdminApi.setLoyaltyChecked(rewardId, recordKey, checked);
        });
    }

    /**
     * Inflates the two-button alert into containerMain's parent and slides it in while the
     * background fades. The action button carries the action code that onClick reads; a null
     * actionText leaves it hidden. The secondary button's listener gets the same code.
     */
    public void showAlertDialog(String message, String actionText, String secondaryText, int action) {
        isLoading = true;
        alertContainer = (ViewGroup) containerMain.getParent();
        alertDialogView = getLayoutInflater().inflate(R.layout.two_button_dialog, alertContainer, false);
        alertView = alertDialogView.findViewById(R.id.mainAlert);
        TransitionDrawable background = (TransitionDrawable) alertDialogView.getBackground();
        ((TextView) alertDialogView.findViewById(R.id.mainMessage)).setText(message);
        if (actionText != null) {
            TextView actionButton = (TextView) alertDialogView.findViewById(R.id.actionButton);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(actionText);
            actionButton.setOnClickListener(this);
            actionButton.setTag(action);
        }
        if (secondaryText != null) {
            TextView secondaryButton = (TextView) alertDialogView.findViewById(R.id.secenderyButton);
            secondaryButton.setText(secondaryText);
            secondaryButton.setOnClickListener(new AlertSecondaryButtonListener(this, action));
        }
        alertContainer.addView(alertDialogView);
        background.startTransition(500);
        alertView.animate().translationY(0.0F).setDuration(500L);
    }

    /**
     * Checks the card locally in a fixed order: expiry, then number, then CVC. The first failure
     * shows its message and hides the progress dialog. A valid card becomes a Stripe payment
     * method on the business's connected account, and StripePaymentCallback receives the result.
     */
    public void createStripePaymentMethod(String cardNumber, int expMonth, int expYear, String cvc) {
        Stripe stripe = new Stripe(this, BizDataManager.currentBiz.getStripePk());
        stripe.setStripeAccount(BizDataManager.currentBiz.getBizStripeAccount());
        Card card = new Card.Builder(cardNumber, expMonth, expYear, cvc).build();
        if (!card.validateExpiryDate()) {
            AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getString(R.string.credit_card_expired), "error");
            hideProgressDialog();
            return;
        }
        if (!card.validateNumber()) {
            AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getString(R.string.credit_card_number_incorrect), "error");
            hideProgressDialog();
            return;
        }
        if (!card.validateCVC()) {
            AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getString(R.string.cvc_not_valid), "error");
            hideProgressDialog();
            return;
        }
        PaymentMethodCreateParams params = PaymentMethodCreateParams.create(card.toPaymentMethodParamsCard(), null);
        try {
            stripe.createPaymentMethod(params, new StripePaymentCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the reward popup; resetSwitch also unchecks the cart discount switch, which runs
     * onCheckedChanged's removal path.
     */
    @Override
    public void onClosePopup(boolean resetSwitch) {
        hidePopupDefault();
        if (resetSwitch) {
            cartDiscountSwitch.setChecked(false);
        }
    }

    /**
     * Only "serverRequest" messages are handled. Response code 1 replays the raw server_data
     * through onResult on the UI thread, with the caller's request code. Otherwise the
     * responseMessage is looked up as a string resource name, falling back to a generic
     * communication error.
     */
    @Override
    public void onMessage(JSONObject object) {
        super.onMessage(object);
        try {
            if (!object.getString("type").equals("serverRequest")) {
                return;
            }
            JSONObject serverData = object.getJSONObject("server_data");
            if (serverData.getInt("responseCode") == 1) {
                runOnUiThread(() -> {
                    try {
                        onResult(object.getJSONObject("caller").getInt("requestCode"), object.getString("server_data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
                return;
            }
            int identifier = getResources().getIdentifier(serverData.getString("responseMessage"), "string", getPackageName());
            if (identifier != 0) {
                AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(identifier), "error");
                return;
            }
            AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches replies by request code: 628 shipping options, 638 PayPal verification, 639 Zooz
     * openPayment, 637 Zooz sale or authorize, 634 order number, 1001 loyalty data, 646 Stripe
     * charge and 650 multiuse validation. Parse failures for most codes are dropped without a
     * message.
     */
    @Override
    public void onResult(int requestCode, String response) {
        super.onResult(requestCode, response);
        if (requestCode == 628) {
            try {
                showShippingMethods(new JSONObject(response).getJSONArray("responseData"));
            } catch (JSONException e) {
            }
        }
        if (requestCode == 638) {
            try {
                handlePayPalResult(new JSONObject(response));
            } catch (JSONException e) {
            }
        }
        if (requestCode == 639) {
            try {
                handleOpenPaymentResult(new JSONObject(response));
            } catch (Exception e) {
            }
        }
        if (requestCode == 637) {
            try {
                handlePaymentResult(new JSONObject(response));
            } catch (JSONException e) {
            }
        }
        if (requestCode == 634) {
            try {
                // The order number arrives off the UI thread; finishOrder then runs on it and
                // keeps the screen open.
                orderNumber = new JSONObject(response).getJSONObject("responseData").getString("order_id");
                runOnUiThread(() -> finishOrder(false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1001) {
            try {
                loadLoyaltyRewards(new JSONObject(response).getJSONObject("responseData"));
            } catch (JSONException e) {
            }
        }
        if (requestCode == 646) {
            try {
                handleStripeChargeResult(new JSONObject(response).getJSONObject("responseData"));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getString(R.string.comunication_error), "error");
                hideProgressDialog();
            }
        }
        if (requestCode == 650) {
            try {
                JSONObject jsonObject = new JSONObject(response).getJSONObject("responseData");
                if (jsonObject.getString("code").equals("0")) {
                    showMultiuseErrors(jsonObject.getJSONArray("errors"));
                } else {
                    showShippingStep();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress dialog is hidden after a 650 reply whether it parsed or not.
            hideProgressDialog();
        }
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), message, "error");
    }

    /**
     * Zooz add-payment-method result: the token, type and last four digits go onto the order
     * before the sale is sent.
     */
    @Override
    public void onResponse(ZoozServerResponse<? extends ZoozResponseObject> response) {
        AddPaymentMethodResponse responseObject = (AddPaymentMethodResponse) response.getResponseObject();
        paymentMethodToken = responseObject.getPaymentMethodToken();
        orderObject.setPaymentMethodType(responseObject.getPaymentMethodType());
        orderObject.setPaymentMethodLast4Digits(responseObject.getLastFourDigits());
        sendZoozPayment();
    }

    /**
     * Applies a reward chosen in the popup; index -1 means a cart-level reward with no product.
     * Item coupons need enough units: 2 stamps and 1 reward need 3, so 2 units ask for 1 more.
     * Cart discounts need a subtotal at least the stamp number and are saved as a cart benefit.
     * Other rewards link to the product and reprice it: a 25% discount on 20 gives "15.0", and
     * multi-unit rows are split first.
     */
    @Override
    public void onRewardSelected(PTLoyaltyObject reward, int productIndex) {
        String cartTable = getCartTable();
        PTProductObject product;
        if (productIndex != -1) {
            product = cartProducts.get(productIndex);
        } else {
            product = null;
        }
        if (reward.getBenefitType().equals("coupon")) {
            if (!reward.getProgramType().equals("cart_discount")) {
                int minimum = Integer.valueOf(reward.getStampNumber());
                int required = Integer.valueOf(reward.getRewardNumber()) + minimum;
                int available = getAvailableQuantity(product.getRecordId());
                if (available < minimum) {
                    showAlertDialog(getString(R.string.not_enough_items), getString(R.string.keep_shopping), getString(R.string.back_to_cart), 1);
                } else if (available < required) {
                    showAlertDialog(getString(R.string.add_more_items).replace("#number#", "" + (required - available)),
                            getString(R.string.keep_shopping), getString(R.string.back_to_cart), 1);
                } else {
                    BizAdminApi.applyLoyaltyToCart(reward, product, getCartTable());
                    reloadCart();
                    hidePopupDefault();
                }
            } else {
                if (Integer.valueOf(reward.getStampNumber()) > subTotal) {
                    showAlertDialog(getString(R.string.minimum_not_reached), null, getString(R.string.ok_got_it), 0);
                    return;
                }
                StringBuilder cartDiscountValue = new StringBuilder();
                if (reward.getRewardType().equals("amount")) {
                    cartDiscountValue.append(reward.getRewardNumber()).append(" ").append(currency);
                    cartDiscountCouponView.setText(AppUtils.formatPrice(cartDiscountValue.toString()));
                } else {
                    cartDiscountValue.append(reward.getRewardNumber()).append("%");
                    cartDiscountCouponView.setText(cartDiscountValue.toString());
                }
                BizAdminApi.saveCartBenefit(BizAdminApi.toCartBenefit(reward, cartTable), cartTable);
                cartBenefits = BizAdminApi.queryCartBenefits(cartTable);
                cartDiscountCouponNameView.setText(reward.getHeader());
                cartDiscountLayout2.setVisibility(View.VISIBLE);
                cartDiscountLayout.setVisibility(View.VISIBLE);
                AppUtils.showView(cartDiscountInfoLayout);
                updateTotals();
                hidePopupDefault();
            }
            return;
        }
        hidePopupDefault();
        // Only shop and buy-now carts mark the reward as selected and record it as in the cart.
        if (cartTable.equals("tbl_cart") || cartTable.equals("tbl_express")) {
            reward.setSelected(true);
            BadgeHelper.setRewardInCart(reward.getCardId(), true);
        }
        product.getConnectedReward().setTarget(reward);
        product.setRewardId(reward.getCardId());
        productBox.put(product);
        int quantity = Integer.valueOf(product.getQuantity());
        // Discounts reprice one unit; product, service and item rewards make units free.
        if (!reward.getRewardType().equals("product") && !reward.getRewardType().equals("service") && !reward.getRewardType().equals("item")) {
            if (reward.getRewardType().equals("discount")) {
                float discount = Float.valueOf(reward.getRewardNumber());
                float price = Float.valueOf(product.getPrice());
                if (quantity == 1) {
                    applyRewardPrice(product, String.valueOf(price - discount * price / 100.0F));
                } else if (quantity > 1) {
                    splitRewardProduct(product, String.valueOf(price - discount * price / 100.0F), "1", cartTable);
                }
            }
        } else {
            // Free items: the rewarded units get a zero price
            int freeQuantity = Integer.valueOf(reward.getRewardNumber());
            // A row smaller than the free count is raised to that count, then priced at 0.
            if (quantity == freeQuantity) {
                applyRewardPrice(product, "0");
            } else if (quantity > freeQuantity) {
                splitRewardProduct(product, "0", "" + freeQuantity, cartTable);
            } else if (quantity < freeQuantity) {
                product.setQuantity("" + freeQuantity);
                productBox.put(product);
                applyRewardPrice(product, "0");
            }
        }
        reloadCart();
    }
}
