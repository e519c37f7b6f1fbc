/*
 * Runs an Android screen that lists app plans, sells one by card, or cancels the current plan.
 * onCreateView requests the plan list, and the reply fills a ViewFlipper with two or three pages
 * that each show a pair of plans. Choosing a plan opens a cart popup with a card form. Submitting
 * it builds a PTOrderObject and starts a chain of steps: create an invoice, request a Stripe
 * token, handle the token reply as UPLOAD_REQUEST, register a new payment method if needed, then
 * send the charge request. Each step starts from the previous step's result in one of the two
 * onResult methods, told apart by request code, and failures after an invoice id is stored cancel
 * that invoice. The order, selectedPlan and the popup container in saveButton are shared across
 * these callbacks, so they must be set before the later steps run.
 */
package com.lormeDex;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.BizItemInfo;
import com.biz.dataManagement.PTOrderObject;
import com.biz.dataManagement.PTProductObject;
import com.global.ScrollListener;
import com.paptap.pt257911.R;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.zooz.api.external.control.ControllerConfiguration;
import com.zooz.api.external.requests.AbstractPaymentMethod;
import com.zooz.api.external.requests.AddPaymentMethod;
import com.zooz.common.client.ecomm.beans.client.beans.ClientPaymentMethodDetails;
import com.zooz.common.client.ecomm.beans.responses.AddPaymentMethodResponse;

import devTools.AddPaymentMethodTask;
import devTools.AppUtils;
import devTools.CardValidator;
import devTools.HttpRequestTask;

import app.forms.FormFieldBuilder;
import app.forms.PaymentJsonBuilder;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.ScrollViewExt;

/**
 * Acts as the click, scroll, HTTP and payment-method listener at once. Every task and popup
 * control started here is given this instance, so all results come back through the two onResult
 * overloads.
 */
public class PlanPurchaseFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener, HttpRequestTask.HttpResponseListener, AddPaymentMethodTask.AddPaymentMethodCallback {
    /**
     * Request codes for the plan list and plan cancel calls. onResult tests every code with
     * separate if statements, so these must differ from the inherited codes it also checks, or one
     * reply would run two branches.
     */
    static int plansRequestCode = 1;
    static int cancelRequestCode = 2;
    /**
     * Gets one page per plan pair in loadPlans. The shown page index matches the dot that
     * selectPlanTab highlights.
     */
    ViewFlipper planFlipper;
    private ImageView firstDot;
    private ImageView secondDot;
    private ImageView thirdDot;
    /**
     * Base address for the charge request in sendPaymentRequest and for the
     * ControllerConfiguration used when a new card is registered.
     */
    private String baseUrl = "https://app.zooz.com";
    /**
     * The app id and key are passed as extra arguments of the charge HTTP request. The id also
     * configures the payment-method controller.
     */
    private String paymentAppId = "YOUR_ZOOZ_APP_ID";
    private String paymentApiKey = "YOUR_ZOOZ_APP_KEY";
    /**
     * Parsed plan list that selectPlanTab reads two at a time by page index. Page n uses entries
     * 2n and 2n+1.
     */
    private ArrayList<BizItemInfo> plans = new ArrayList<>();
    /**
     * Created fresh in submitCardForm and then filled step by step by the invoice, token and
     * payment-method replies. The failure paths read its invoice id to decide whether to cancel
     * the invoice.
     */
    PTOrderObject order;
    float scrollPosition;
    /**
     * Set in selectPlan from the pair currently shown. Read later by submitCardForm, createInvoice
     * and the REFRESH_REQUEST branch.
     */
    BizItemInfo selectedPlan;
    String pendingValue2 = "";

    /**
     * The pair on the current page, refreshed by showPlanPair. The month button buys monthPlan
     * (the first of the pair) and the year button buys yearPlan (the second), whatever their
     * billing flags say.
     */
    private BizItemInfo yearPlan;
    private BizItemInfo monthPlan;
    /**
     * The header and amount show the first plan of the pair, and the yearly views show the second.
     */
    private TextView headerView;
    private TextView amountView;
    private TextView currencyView;
    private TextView afterCurrencyView;
    private TextView yearlyAmountView;
    private TextView yearlyCurrencyView;
    private TextView yearlyAfterCurrencyView;

    //Form values
    private String cardNumber;
    /**
     * Card values are copied here in submitCardForm only when the matching field passes its check,
     * and createStripeToken reads them.
     */
    private String cardCvv;
    private String expirationYear;
    private String expirationMonth;

    /**
     * Index of the flipper page shown first. It starts at 2, the last of three pages, and
     * loadPlans sets it to 1 for four plans, the last of two pages, so the first page shown is the
     * last one.
     */
    int planMode = 2;

    /**
     * Calls the base handler first, then compares the view id against each control. The plan
     * buttons open the cart, btnMakePurchase starts the purchase chain, use_other_card switches to
     * card entry, cancelButtonLayout opens the cancel popup, and btn_save_form inside that popup
     * sends the cancel request.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.changePlanMonth) {
            selectPlan(true);
        }
        if (v.getId() == R.id.changePlanYear) {
            selectPlan(false);
        }
        if (v.getId() == R.id.btnMakePurchase) {
            submitCardForm();
        }
        if (v.getId() == R.id.use_other_card) {
            showNewCardForm();
        }
        if (v.getId() == R.id.cancelButtonLayout) {
            submitForm();
        }
        if (v.getId() == R.id.closeCancelation) {
            ((MyApp)getActivity()).closePopup();
        }
        if (v.getId() == R.id.btn_save_form) {
            // The cancel call sends the app's sku as bizid, and its reply is handled under
            // cancelRequestCode.
            new HttpRequestTask(cancelRequestCode, this, getContext()).execute(new String[]{String.format("%s/api/app_admin.php?action=%s&bizid=%s", AppUtils.getPreference("paptapUrl", getContext()), "cancelPlan", ((MyApp)getActivity()).appData.getSku()), null});
        }
    }

    /**
     * Inflates the plans screen, sets the activity title and header, wires the plan buttons and
     * scroll listeners, and starts the plan list request whose reply builds the flipper pages.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_preview_plans_fragment, container, false);
        isLoadingPending = true;
        // btn_save_form here is the cancel popup's confirm (onClick below), not a form to post
        isSaving = true;
        super.onCreateView(inflater, container, savedInstanceState);
        ((MyApp)getActivity()).setHeaderMode(false, true);
        // A null or "0" parent id shows the plain plans title, and any other value shows the
        // change-plan title. parentId holds the owned plan's id: the REFRESH_REQUEST branch stores
        // the bought plan's modId there, and "0" means no plan yet.
        if (((MyApp)getActivity()).appData.getParentId() == null) {
            ((MyApp)getActivity()).setTitle(getResources().getString(R.string.plans));
        } else {
            if (((MyApp)getActivity()).appData.getParentId().equals("0")) {
                ((MyApp)getActivity()).setTitle(getResources().getString(R.string.plans));
            } else {
                ((MyApp)getActivity()).setTitle(getResources().getString(R.string.change_plan));
            }
        }
        ((MyApp)getActivity()).adminAddItem.setVisible(false);

        planFlipper = rootView.findViewById(R.id.manageFlipper);

        headerShade = (ImageView) rootView.findViewById(R.id.header_shade);
        rootView.findViewById(R.id.changePlanMonth).setOnClickListener(this);
        rootView.findViewById(R.id.changePlanYear).setOnClickListener(this);
        rootView.findViewById(R.id.cancelButtonLayout).setOnClickListener(this);

        // With no plan yet, both buy labels read buy-now instead of the layout's default text.
        if (((MyApp)getActivity()).appData.getParentId().equals("0")) {
            ((TextView) rootView.findViewById(R.id.saveText)).setText(getResources().getString(R.string.buy_now));
            ((TextView) rootView.findViewById(R.id.saveTextYearly)).setText(getResources().getString(R.string.buy_now));
        }


        headerView = rootView.findViewById(R.id.planHeader);
        amountView = rootView.findViewById(R.id.planAmount);
        currencyView = rootView.findViewById(R.id.planCurrency);
        afterCurrencyView = rootView.findViewById(R.id.planAcurrency);
        yearlyAmountView = rootView.findViewById(R.id.planAmountYearly);
        yearlyCurrencyView = rootView.findViewById(R.id.planCurrencyYearly);
        yearlyAfterCurrencyView = rootView.findViewById(R.id.planAcurrencyYearly);

        firstDot = rootView.findViewById(R.id.dot0);
        secondDot = rootView.findViewById(R.id.dot1);
        thirdDot = rootView.findViewById(R.id.dot2);

        // The ScrollViewExt reports offsets to onScrollChanged, which drives the header shade.
        // setupScrollListener adds a swipe touch listener to the same view.
        ScrollViewExt mainScroll = rootView.findViewById(R.id.mainScroll);
        mainScroll.setScrollViewListener(this);
        setupScrollListener();

        // Without network no request is sent, so the flipper stays empty and no plan pair is
        // shown.
        if (AppUtils.isNetworkAvailable(getContext())) {
            ((MyApp)getActivity()).showProgress("");
            new HttpRequestTask(plansRequestCode, this, getContext()).execute(new String[]{String.format("%s/api/app_admin.php?action=%s&bizid=%s", AppUtils.getPreference("paptapUrl", getContext()), "plans", ((MyApp)getActivity()).appData.getSku()), null});
        } else {
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
        }

        applySpaceFromSettings();

        // The cancel button and its shade stay visible only when userId is "0" and a plan is
        // already owned (parentId is not "0"). In every other case they are hidden.
        if (!((MyApp)getActivity()).appData.getUserId().equals("0") || ((MyApp)getActivity()).appData.getParentId().equals("0")) {
            rootView.findViewById(R.id.bottom_shade).setVisibility(View.GONE);
            rootView.findViewById(R.id.cancelButtonLayout).setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Restores the activity header that onCreateView changed with setHeaderMode.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp)getActivity()).resetHeader();
    }

    /**
     * Parses the plans array, inflates the page layouts into the flipper, then shows page planMode
     * without animation. For example, six plans give three pages and page 2 shows plans 4 and 5.
     * Any exception is caught and printed and leaves no pair shown. This includes a null response
     * when the plan reply was not valid JSON, and a list too short for the page, such as two plans
     * with page 2 needing index 4.
     */
    private void loadPlans(JSONObject response) {
        try {
            JSONArray array = response.getJSONArray("plans");
            plans = FormFieldBuilder.parsePlans(array, false);
            // Four plans fill two pages, otherwise there are three pages
            if (plans.size() == 4) {
                inflater.inflate(R.layout.frame_plan_content, planFlipper, true);
                inflater.inflate(R.layout.frame_plan_content_plus, planFlipper, true);
                planMode = 1;
            } else {
                inflater.inflate(R.layout.frame_plan_business, planFlipper, true);
                inflater.inflate(R.layout.frame_plan_business_plus, planFlipper, true);
                inflater.inflate(R.layout.frame_plan_bobile_x, planFlipper, true);
            }
            selectPlanTab(planMode, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the invoice created for this order, sent under SYNC_REQUEST. Nothing is sent without
     * network, and this class's onResult has no SYNC_REQUEST branch, so the reply is not acted on
     * here.
     */
    private void cancelInvoice() {
        if (AppUtils.isNetworkAvailable(getContext())) {
            new HttpRequestTask(SYNC_REQUEST, this, getContext()).execute(new String[]{String.format("%s/api/app_admin.php?action=%s&invoiceID=%s", AppUtils.getPreference("paptapUrl", getContext()), "cancelInvoice", order.getInvoiceID()), null});
        }
    }

    /**
     * First server step of a purchase: asks for an invoice for selectedPlan's modId. The
     * SEARCH_REQUEST reply stores the invoice id on order and moves on to createStripeToken. No
     * invoice exists yet, so the offline path only shows a toast.
     */
    private void createInvoice() {
        if (AppUtils.isNetworkAvailable(getContext())) {
            ((MyApp)getActivity()).showProgress("");
            new HttpRequestTask(SEARCH_REQUEST, this, getContext()).execute(new String[]{String.format("%s/api/app_admin.php?action=%s&planID=%s&bizid=%s", AppUtils.getPreference("paptapUrl", getContext()), "createInvoice", selectedPlan.getModId(), ((MyApp)getActivity()).appData.getSku()), null});
        } else {
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
        }
    }

    /**
     * Final charge step: builds the JSON body from the filled order and posts it to the payment
     * API with the app id and key. The reply returns as DETAIL_REQUEST to handleChargeResponse.
     * Offline, the invoice is cancelled if its id was stored.
     */
    private void sendPaymentRequest() {
        String request = PaymentJsonBuilder.buildPaymentRequest(order, ((MyApp)getActivity()).appData.getSku());
        if (AppUtils.isNetworkAvailable(getContext())) {
            ((MyApp)getActivity()).showProgress("");
            new HttpRequestTask(DETAIL_REQUEST, this, getContext()).execute(new String[]{String.format("%s/mobile/ZooZPaymentAPI", baseUrl), null, request, paymentAppId, paymentApiKey});
        } else {
            if (!AppUtils.isEmpty(order.getInvoiceID())) {
                cancelInvoice();
            }
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
        }
    }

    /**
     * Builds a Stripe Card from the values saved by submitCardForm and the order's customer name.
     * An expiry of "08/27" gives month 8 and year 27 through Integer.valueOf. It then requests a
     * token with a PaymentTokenCallback that holds this fragment.
     */
    private void createStripeToken() {
        if (AppUtils.isNetworkAvailable(getContext())) {
            Card card = new Card.Builder(cardNumber, Integer.valueOf(expirationMonth), Integer.valueOf(expirationYear), cardCvv).name(order.getCustName()).build();
            Stripe stripe = new Stripe(getActivity(), "YOUR_STRIPE_PUBLISHABLE_KEY");
            stripe.createToken(card, new PaymentTokenCallback(this));
        } else {
            if (!AppUtils.isEmpty(order.getInvoiceID())) {
                cancelInvoice();
            }
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
        }
    }

    private void setupScrollListener() {
        ScrollView mainScroll = (ScrollView) rootView.findViewById(R.id.mainScroll);
        mainScroll.setOnTouchListener(new SwipeTouchListener(this, mainScroll));
    }

    /**
     * Switches the cart popup from the stored-card block to card entry. submitCardForm and
     * handleTokenResponse choose between a new and a stored card by ccWrapper's visibility, so
     * this also makes the next attempt use a new card.
     */
    private void showNewCardForm() {
        saveButton.findViewById(R.id.ccWrapper).setVisibility(View.VISIBLE);
        saveButton.findViewById(R.id.ccExistWrapper).setVisibility(View.GONE);
    }

    /**
     * Validates the card form when it is visible, then builds order from the selected plan and app
     * data and starts createInvoice. error stays 1 unless a check fails. Every field is checked in
     * one pass, with failing fields' parents turned red and passing ones gray, so all errors are
     * marked at once.
     */
    private void submitCardForm() {
        // The message stays the required-fields text unless the card number check fails, which
        // switches it to the card-number text even if other fields also failed.
        String message = getResources().getString(R.string.fill_required_fields);
        int error = 1;
        EditText cc = saveButton.findViewById(R.id.creditCardNumber);
        EditText name = saveButton.findViewById(R.id.nameOnCard);
        EditText expiration = saveButton.findViewById(R.id.expirationDate);
        EditText cvv = saveButton.findViewById(R.id.cvv);

        // Fields are only checked when a new card is entered
        if (saveButton.findViewById(R.id.ccWrapper).getVisibility() == View.VISIBLE) {
            // A name shorter than four trimmed characters fails.
            if (name.getText().toString().trim().length() < 4) {
                error = 0;
                ((LinearLayout) name.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
            } else {
                ((LinearLayout) name.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
            }
            // The number needs at least four trimmed characters and must pass CardValidator. Only
            // a passing number is saved to cardNumber.
            if (cc.getText().toString().trim().length() < 4 || !CardValidator.isValidCardNumber(cc.getText().toString())) {
                error = 0;
                message = getResources().getString(R.string.wrong_cc);
                ((LinearLayout) cc.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
            } else {
                ((LinearLayout) cc.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                cardNumber = cc.getText().toString();
            }
            // At least five characters, as in "08/27", are required before splitting on the slash.
            // The part before it becomes expirationMonth and the part after it expirationYear.
            if (expiration.getText().toString().trim().length() < 5) {
                error = 0;
                ((LinearLayout) expiration.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
            } else {
                ((LinearLayout) expiration.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                String[] dates = expiration.getText().toString().split("/");
                expirationMonth = dates[0];
                expirationYear = dates[1];
            }
            // A CVV needs at least three trimmed characters.
            if (cvv.getText().toString().trim().length() < 3) {
                error = 0;
                ((LinearLayout) cvv.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
            } else {
                ((LinearLayout) cvv.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                cardCvv = cvv.getText().toString();
            }
        }

        if (error == 0) {
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), message, "error", false);
        } else {
            AppUtils.hideKeyboard(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE), cc.getWindowToken());

            // A new order is made on each submit, so an earlier attempt's data, including its
            // invoice id, is dropped.
            order = new PTOrderObject();
            order.setCustName(name.getText().toString().trim());
            order.setCustEmail(AppUtils.getPreference("AdminEmail", getContext()));
            order.setCustPhone(((MyApp)getActivity()).appData.getphone());
            // The plan's getIconName value serves as the order total and, below, as the product
            // price.
            order.setTotal(selectedPlan.getIconName());
            order.setShipAddress1(((MyApp)getActivity()).appData.getAddress());
            order.setOrderStatus("0");
            order.setComments("");
            order.setBizid(((MyApp)getActivity()).appData.getSku());
            order.setCustOrBizId(((MyApp)getActivity()).appData.getSku());
            order.setIp(((MyApp)getActivity()).clientIp);

            ArrayList<PTProductObject> products = new ArrayList<>();
            PTProductObject product = new PTProductObject();
            // When isPaymentRequest is true the plan is labelled billed annually; otherwise it is
            // labelled billed monthly.
            product.setProductName(String.format("%s %s", selectedPlan.getName(), selectedPlan.isPaymentRequest() ? getResources().getString(R.string.billed_annually) : getResources().getString(R.string.billed_monthly)));
            product.setQuantity("1");
            // The price string is parsed as a float and printed with two decimals in
            // Locale.ENGLISH, so "9.9" becomes "9.90" with a dot on any device locale.
            product.setPrice(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(selectedPlan.getIconName())));
            product.setTotalPrice(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(selectedPlan.getIconName())));
            product.setItemId(selectedPlan.getModId());
            products.add(product);
            order.setProductsObject(products);

            createInvoice();
        }
    }

    /**
     * Opens the non-dismissible cancel-account popup, hides the generic close and OK buttons, and
     * sends its close icon and confirm button back to onClick. There, closeCancelation closes the
     * popup and btn_save_form sends the cancel request.
     */
    public void submitForm() {
        ((MyApp)getActivity()).openPopup("", false);
        ((MyApp)getActivity()).popupDismissible = false;
        LinearLayout popupData = (LinearLayout) getActivity().findViewById(R.id.popupData);
        // With attachToRoot true, inflate returns popupData itself, so cancelPopup is the popup
        // container and its lookups search the content inflated into it.
        LinearLayout cancelPopup = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.admin_popup_cancel_account, popupData, true);

        ((MyApp)getActivity()).popupView.findViewById(R.id.btnClosePopUp).setVisibility(View.GONE);
        ((MyApp)getActivity()).popupView.findViewById(R.id.btnOkPopUp).setVisibility(View.GONE);
        ImageView closeIcon = cancelPopup.findViewById(R.id.closeCancelation);
        AppUtils.tintImage(closeIcon, ContextCompat.getColor(getActivity(), R.color.white));
        closeIcon.setOnClickListener(this);
        cancelPopup.findViewById(R.id.closeCancelation).setOnClickListener(this);
        LinearLayout saveForm = cancelPopup.findViewById(R.id.btn_save_form);
        saveForm.setOnClickListener(this);
        saveForm.setOnTouchListener(new FocusLossClickTouchListener(this));
    }

    /**
     * Shows the plans at indexes first and second. The header gets the first plan's name, both
     * prices are shown, the currency comes from appData's getLang2, and each plan gets a per-year
     * or per-month suffix from isPaymentRequest. It also updates monthPlan and yearPlan, which the
     * plan buttons then buy.
     */
    private void showPlanPair(int first, int second, boolean animate) {
        monthPlan = plans.get(first);
        yearPlan = plans.get(second);
        setPlanPrices(headerView, amountView, yearlyAmountView, monthPlan.getName(), monthPlan.getIconName(), yearPlan.getIconName(), animate);
        currencyView.setText(((MyApp)getActivity()).appData.getLang2());
        yearlyCurrencyView.setText(((MyApp)getActivity()).appData.getLang2());
        afterCurrencyView.setText(monthPlan.isPaymentRequest() ? String.format(" / %s", getResources().getString(R.string.year)) : String.format(" / %s", getResources().getString(R.string.month)));
        yearlyAfterCurrencyView.setText(yearPlan.isPaymentRequest() ? String.format(" / %s", getResources().getString(R.string.year)) : String.format(" / %s", getResources().getString(R.string.month)));
    }

    /**
     * Handles the token reply. Status 0 stores the payment token on order. If the card form is
     * visible, the card is registered through AddPaymentMethodTask under LIST_REQUEST, whose
     * callback charges. If the form is hidden, the stored method is copied from appData and
     * charged at once. Any other status cancels the invoice and shows the server's
     * errorDescription. An exception, including one from a null response, only hides the progress.
     */
    private void handleTokenResponse(JSONObject response) {
        try {
            if (response.getInt("responseStatus") == 0) {
                JSONObject object = response.getJSONObject("responseObject");
                order.setPaymentToken(object.getString("paymentToken"));

                ((MyApp)getActivity()).showProgress("");
                // A new card is registered first, otherwise the stored payment method is charged
                if (saveButton.findViewById(R.id.ccWrapper).getVisibility() == View.VISIBLE) {
                    EditText cc = saveButton.findViewById(R.id.creditCardNumber);
                    EditText name = saveButton.findViewById(R.id.nameOnCard);
                    EditText expiration = saveButton.findViewById(R.id.expirationDate);
                    EditText cvv = saveButton.findViewById(R.id.cvv);
                    // The CVV goes onto order so the REFRESH_REQUEST branch can save it to appData
                    // with the rest of the method.
                    order.setCvv(cvv.getText().toString().trim());

                    // The controller is built with the payment token just received, so this must
                    // come after setPaymentToken.
                    ControllerConfiguration controllerConfiguration = new ControllerConfiguration(baseUrl, paymentAppId, order.getPaymentToken(), getContext());
                    // The expiry is split again from the field, month first and year second,
                    // instead of being read from expirationMonth and expirationYear.
                    String[] dates = expiration.getText().toString().trim().split("/");
                    ClientPaymentMethodDetails details = new ClientPaymentMethodDetails(name.getText().toString().trim(), dates[0], dates[1], cvv.getText().toString().trim(), cc.getText().toString().trim());
                    details.setUserIdNumber(((MyApp)getActivity()).appData.getSku());
                    AddPaymentMethod addPaymentMethod = new AddPaymentMethod(order.getPaymentToken(), AppUtils.getPreference("AdminEmail", getContext()), null, details, true, controllerConfiguration);

                    AddPaymentMethodTask task = new AddPaymentMethodTask(AbstractFormFragment.LIST_REQUEST, this);
                    task.execute(new AbstractPaymentMethod[]{addPaymentMethod});
                } else {
                    order.setPaymentMethodToken(((MyApp)getActivity()).appData.getPaymentMethodToken());
                    order.setPaymentMethodType(((MyApp)getActivity()).appData.getPaymentMethodType());
                    order.setPaymentMethodLast4Digits(((MyApp)getActivity()).appData.getLastFourDigits());
                    order.setCvv(((MyApp)getActivity()).appData.getCardCvv());
                    sendPaymentRequest();
                }
            } else {
                ((MyApp)getActivity()).hideProgress();
                if (!AppUtils.isEmpty(order.getInvoiceID())) {
                    cancelInvoice();
                }
                AppUtils.showToast(getActivity(), rootView.findViewById(R.id.custom_toast_layout_id), response.getJSONObject("responseObject").getString("errorDescription"), "error", false);
            }
        } catch (Exception e) {
            ((MyApp)getActivity()).hideProgress();
        }
    }

    /**
     * Grays all three dots, flips to page plan, then highlights that page's dot and shows its
     * pair: page 0 uses plans 0 and 1, page 1 uses 2 and 3, page 2 uses 4 and 5. With exactly four
     * plans the third dot is hidden. Any other index only changes the flipper and grays the dots.
     */
    void selectPlanTab(int plan, boolean animate) {
        AppUtils.tintImage(firstDot, ContextCompat.getColor(getActivity(), R.color.stats_gray));
        AppUtils.tintImage(secondDot, ContextCompat.getColor(getActivity(), R.color.stats_gray));
        AppUtils.tintImage(thirdDot, ContextCompat.getColor(getActivity(), R.color.stats_gray));
        planFlipper.setDisplayedChild(plan);
        if (plans.size() == 4) {
            thirdDot.setVisibility(View.GONE);
        }
        switch (plan) {
            case 0:
                AppUtils.tintImage(firstDot, ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
                showPlanPair(0, 1, animate);
                break;
            case 1:
                AppUtils.tintImage(secondDot, ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
                showPlanPair(2, 3, animate);
                break;
            case 2:
                AppUtils.tintImage(thirdDot, ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
                showPlanPair(4, 5, animate);
                break;
            default:
        }
    }

    /**
     * Picks monthPlan or yearPlan from the current page. If its modId equals parentId the plan is
     * already owned and only a toast appears; otherwise the cart popup is opened, filled and
     * wired.
     */
    private void selectPlan(boolean month) {
        selectedPlan = month ? monthPlan : yearPlan;

        if (selectedPlan.getModId().equals(((MyApp)getActivity()).appData.getParentId())) {
            AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.you_already_own_this_plan), "error", false);
        } else {
            ((MyApp)getActivity()).popupDismissible = false;
            ((MyApp) getActivity()).openPopup(getResources().getString(R.string.my_cart), true);
            LinearLayout popupData = (LinearLayout) getActivity().findViewById(R.id.popupData);
            // With attachToRoot true, inflate returns popupData itself, so saveButton holds the
            // popup container. Later lookups through saveButton in submitCardForm, showNewCardForm
            // and handleTokenResponse search the cart inflated into it.
            saveButton = (LinearLayout) inflater.inflate(R.layout.admin_popup_cart, popupData, true);

            // Without a stored payment method token, card entry is shown. Otherwise the
            // stored-card block is shown, with the last four digits in place of ##credit_card## in
            // the label string.
            if (AppUtils.isEmpty(((MyApp) getActivity()).appData.getPaymentMethodToken())) {
                saveButton.findViewById(R.id.ccWrapper).setVisibility(View.VISIBLE);
            } else {
                saveButton.findViewById(R.id.ccExistWrapper).setVisibility(View.VISIBLE);
                TextView existingCCLabel = saveButton.findViewById(R.id.existingCCLabel);
                existingCCLabel.setText(getResources().getString(R.string.charge_existing_cc).replace("##credit_card##", ((MyApp) getActivity()).appData.getLastFourDigits()));
            }

            ((TextView) saveButton.findViewById(R.id.planName)).setText(selectedPlan.getName());
            ((TextView) saveButton.findViewById(R.id.planCurrency)).setText(((MyApp)getActivity()).appData.getLang2());
            ((TextView) saveButton.findViewById(R.id.planTotalPrice)).setText(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(selectedPlan.getIconName())));
            ((TextView) saveButton.findViewById(R.id.planPrice)).setText(String.format("%s%s%s", ((MyApp)getActivity()).appData.getLang2(), selectedPlan.getIconName(), selectedPlan.isPaymentRequest() ? String.format(" / %s", getResources().getString(R.string.year).toLowerCase()) : String.format(" / %s", getResources().getString(R.string.month).toLowerCase())));
            ((TextView) saveButton.findViewById(R.id.planSubTitle)).setText(selectedPlan.isPaymentRequest() ? getResources().getString(R.string.billed_annually) : getResources().getString(R.string.billed_monthly));

            ScrollViewExt popupScroll = saveButton.findViewById(R.id.popupScroll);
            popupScroll.setScrollViewListener(this);
            // overlayShade is the popup's header shade, which onScrollChanged toggles for
            // popupScroll.
            overlayShade = saveButton.findViewById(R.id.header_shade);

            ((LinearLayout) saveButton.findViewById(R.id.btnMakePurchase)).setOnClickListener(this);
            saveButton.findViewById(R.id.use_other_card).setOnClickListener(this);

            EditText expiration = saveButton.findViewById(R.id.expirationDate);
            EditText name = saveButton.findViewById(R.id.nameOnCard);
            EditText cc = saveButton.findViewById(R.id.creditCardNumber);
            EditText cvv = saveButton.findViewById(R.id.cvv);

            name.setOnFocusChangeListener(new FocusBackgroundListener(this));
            cc.setOnFocusChangeListener(new ParentBackgroundFocusListenerA(this));
            expiration.setOnFocusChangeListener(new ParentBackgroundFocusListenerB(this));
            cvv.setOnFocusChangeListener(new ParentBackgroundFocusListenerC(this));

            // The MM/YY hint matches the slash split that submitCardForm and handleTokenResponse
            // apply to this field.
            expiration.setHint("MM/YY");
            expiration.setHintTextColor(ContextCompat.getColor(getContext(), R.color.purchacePlaceHolder));
            expiration.addTextChangedListener(new ExpiryDateTextWatcher(this, expiration));
        }
    }

    /**
     * Without animation the three texts are set at once. With animation, one fade-out is started
     * on all three views and a TextFadeListener is given the new texts for them.
     */
    public void setPlanPrices(TextView header, TextView amount, TextView yearlyAmount, String title, String value, String value2, boolean animate) {
        if (animate) {
            Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.fadeout);
            header.startAnimation(out);
            amount.startAnimation(out);
            yearlyAmount.startAnimation(out);
            out.setAnimationListener(new TextFadeListener(this, header, title, amount, value, yearlyAmount, value2));
        } else {
            header.setText(title);
            amount.setText(value);
            yearlyAmount.setText(value2);
        }
    }

    /**
     * Both the main scroll and the cart popup scroll report here. The view id picks which shade to
     * change: an offset of 0 hides it and any other offset shows it.
     */
    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldx, oldy));
        if (scrollView.getId() == R.id.mainScroll) {
            if (y == 0) {
                hideHeaderShade();
            } else {
                showHeaderShade();
            }
        }
        if (scrollView.getId() == R.id.popupScroll) {
            if (y == 0) {
                hideOverlay();
            } else {
                showOverlay();
            }
        }
    }

    /**
     * Handles every HTTP reply by request code. A transport error at any step hides progress,
     * cancels the invoice if its id was stored, and shows a communication error.
     */
    @Override
    public void onResult(int requestCode, String result) {
        if (requestCode == ERROR_REQUEST_CODE) {
            ((MyApp)getActivity()).hideProgress();
            if (!AppUtils.isEmpty(order.getInvoiceID())) {
                cancelInvoice();
            }
            AppUtils.showToast(getActivity(), rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error", false);
        }
        if (requestCode == plansRequestCode) {
            ((MyApp)getActivity()).hideProgress();
            JSONObject response = null;
            try {
                response = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A parse failure leaves response null. loadPlans then fails inside its own try and
            // adds no pages.
            loadPlans(response);
        }
        // Any cancel reply, whatever its body, shows the confirmation and finishes the activity
        // with RESULT_ACCOUNT_CANCELED.
        if (requestCode == cancelRequestCode) {
            AppUtils.showSnackbar(rootView, getResources().getString(R.string.account_canceled));
            getActivity().setResult(ActivityResultCodes.RESULT_ACCOUNT_CANCELED, null);
            getActivity().finish();
        }
        if (requestCode == UPLOAD_REQUEST) {
            JSONObject response = null;
            try {
                response = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handleTokenResponse(response);
        }
        if (requestCode == DETAIL_REQUEST) {
            JSONObject response = null;
            try {
                response = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handleChargeResponse(response);
        }
        // If parsing fails, the invoice id is not set, but createStripeToken still runs.
        if (requestCode == SEARCH_REQUEST) {
            try {
                JSONObject response = new JSONObject(result);
                order.setInvoiceID(response.getString("invoiceID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            createStripeToken();
        }
        // Completes a purchase. It copies the payment method from order into appData so the next
        // cart offers it as the stored card, clears the pending flag, and records the bought
        // plan's modId as parentId. parentId is tested before it is overwritten, so "0" still
        // marks a first plan and picks afterPurchaseNew plus a purchase tracking event; otherwise
        // afterPurchase is used.
        if (requestCode == REFRESH_REQUEST) {
            ((MyApp)getActivity()).hideProgress();
            ((MyApp)getActivity()).appData.setPaymentMethodToken(order.getPaymentMethodToken());
            ((MyApp)getActivity()).appData.setPaymentMethodType(order.getPaymentMethodType());
            ((MyApp)getActivity()).appData.setLastFourDigits(order.getPaymentMethodLast4Digits());
            ((MyApp)getActivity()).appData.setCardCvv(order.getCvv());
            ((MyApp)getActivity()).appData.setPaymentPending("0");
            if (((MyApp)getActivity()).appData.getParentId().equals("0")) {
                ((MyApp)getActivity()).appData.setParentId(selectedPlan.getModId());
                ((MyApp)getActivity()).appData.setSelectedId(selectedPlan.getBizId());
                ((MyApp) getActivity()).closePopup("afterPurchaseNew");
                AppUtils.trackEvent("purchase", sharedBizConfig.getSku(), "User", String.format("Plan_%s", selectedPlan.getModId()));
            } else {
                ((MyApp) getActivity()).appData.setParentId(selectedPlan.getModId());
                ((MyApp) getActivity()).appData.setSelectedId(selectedPlan.getBizId());
                ((MyApp) getActivity()).closePopup("afterPurchase");
            }
        }
    }

    /**
     * On status 0 this only shows progress when online, or a no-internet toast when offline, and
     * sends nothing further. A failed charge cancels the invoice, switches the cart to card entry
     * so the retry takes a new card, and shows the server's errorDescription. An exception only
     * hides progress.
     */
    private void handleChargeResponse(JSONObject response) {
        try {
            if (response.getInt("responseStatus") == 0) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    ((MyApp)getActivity()).showProgress("");
                } else {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
                }
            } else {
                ((MyApp)getActivity()).hideProgress();
                if (!AppUtils.isEmpty(order.getInvoiceID())) {
                    cancelInvoice();
                }
                showNewCardForm();
                AppUtils.showToast(getActivity(), rootView.findViewById(R.id.custom_toast_layout_id), response.getJSONObject("responseObject").getString("errorDescription"), "error", false);
            }
        } catch (Exception e) {
            ((MyApp) getActivity()).hideProgress();
        }
    }

    /**
     * Handles the reply from AddPaymentMethodTask. An error cancels the stored invoice and shows
     * the task's error text. On LIST_REQUEST, the registered method's token, type and last four
     * digits go onto order before sendPaymentRequest builds the charge body from it.
     */
    @Override
    public void onResult(int requestCode, String errorDescription, AddPaymentMethodResponse response) {
        if (requestCode == ERROR_REQUEST_CODE) {
            ((MyApp)getActivity()).hideProgress();
            if (!AppUtils.isEmpty(order.getInvoiceID())) {
                cancelInvoice();
            }
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), errorDescription, "error", false);
        }
        if (requestCode == LIST_REQUEST) {
            order.setPaymentMethodToken(response.getPaymentMethodToken());
            order.setPaymentMethodType(response.getPaymentMethodType());
            order.setPaymentMethodLast4Digits(response.getLastFourDigits());
            sendPaymentRequest();
        }
    }
}
