/*
 * Submits the ActionPopUp checkout form. It hides the keyboard, checks the network and the form,
 * copies the fields into the pop-up's order object and shows a progress dialog, then hands the
 * rest to the pop-up's executor. The task saves the customer details and chooses a path from the
 * radio buttons and the total. Cash completes the payment. An enabled card or PayPal finishes a
 * zero-total order, or else starts a checkout. Any other choice submits a free order, charges a
 * saved default card, or creates a Stripe payment method from the typed card.
 */
package com.jaltaTix;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.forms.BizAdminApi;
import app.forms.BizDataHelper;

import AppConfig.JsonUtils;

import com.biz.dataManagement.BBDeafaultPaymentSource;
import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

class PaymentFormSubmitListener implements View.OnClickListener {
    /**
     * The pop-up owns the order object, radio buttons, spinners, executor and dialog; the
     * EditTexts are the form inputs this listener reads.
     */
    final ActionPopUp popUp;
    final EditText cvvInput;
    final EditText firstNameInput;
    final EditText lastNameInput;
    final EditText addressInput;
    final EditText cityInput;
    final EditText stateInput;
    final EditText zipInput;
    final EditText phoneInput;
    final EditText emailInput;
    final EditText addressLine2Input;
    final EditText noteInput;
    final EditText expirationInput;
    final EditText cardNumberInput;

    PaymentFormSubmitListener(ActionPopUp popUp, EditText cvvInput, EditText firstNameInput, EditText lastNameInput, EditText addressInput, EditText cityInput, EditText stateInput, EditText zipInput, EditText phoneInput, EditText emailInput, EditText addressLine2Input, EditText noteInput, EditText expirationInput, EditText cardNumberInput) {
        this.popUp = popUp;
        this.cvvInput = cvvInput;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.stateInput = stateInput;
        this.zipInput = zipInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressLine2Input = addressLine2Input;
        this.noteInput = noteInput;
        this.expirationInput = expirationInput;
        this.cardNumberInput = cardNumberInput;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) this.popUp.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (!AppUtils.isNetworkAvailable(this.popUp)) {
            AppCompatActivity activity = popUp;
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), popUp.getResources().getString(R.string.no_internet), "error");
        } else if (!popUp.validateBillingForm()) {
        } else {
            // The CVV is stored on the pop-up only when cash is not selected.
            if (!popUp.cashRadio.isChecked()) {
                popUp.cvvNumber = this.cvvInput.getText().toString();
            }
            popUp.orderObject.setCustName(this.firstNameInput.getText().toString().trim());
            popUp.orderObject.setShipName(this.lastNameInput.getText().toString().trim());
            popUp.orderObject.setShipAddress1(this.addressInput.getText().toString().trim());
            popUp.orderObject.setShipCity(this.cityInput.getText().toString().trim());
            popUp.orderObject.setShipState(this.stateInput.getText().toString().trim());
            popUp.orderObject.setShipZip(this.zipInput.getText().toString().trim());
            popUp.orderObject.setCustPhone(this.phoneInput.getText().toString().trim());
            popUp.orderObject.setCustEmail(this.emailInput.getText().toString().trim());
            // A selected spinner item supplies its view's tag as the value, so the state spinner
            // overrides the typed state set above.
            if (popUp.countrySpinner.getSelectedView() != null) {
                popUp.orderObject.setShipCountry(popUp.countrySpinner.getSelectedView().getTag().toString());
            }
            if (popUp.stateSpinner.getSelectedView() != null) {
                popUp.orderObject.setShipState(popUp.stateSpinner.getSelectedView().getTag().toString());
            }
            popUp.orderObject.setShipAddress2(this.addressLine2Input.getText().toString().trim());
            popUp.orderObject.setComments(this.noteInput.getText().toString().trim());
            // Indeterminate dialog that the user cannot cancel; the error branches in the task
            // hide it through hideProgressDialog.
            popUp.loadingDialog = ProgressDialog.show(popUp, "", popUp.getResources().getString(R.string.menu_label_258), true, false);
            ExecutorService executorService = popUp.executor;
            // The inputs are kept as locals for the lambda; their text is read when the task runs
            // on the executor, not at click time.
            EditText tmpExpiration = this.expirationInput;
            EditText tmpCardNumber = this.cardNumberInput;
            EditText tmpCvvNumber = this.cvvInput;
            executorService.submit(() -> {
                try {
                    // Falls back to JsonUtils.customerId when no customer id is set yet.
                    if (popUp.customerId == null) {
                        popUp.customerId = JsonUtils.customerId;
                    }
                    BizDataHelper.saveCustomerDetails(popUp.customerId, popUp.orderObject);
                    // Cash: the items JSON is built on the executor, then completePayment is
                    // posted to the UI thread.
                    if (popUp.cashRadio.isChecked()) {
                        popUp.buildItemsJson();
                        popUp.runOnUiThread(() -> {
                            popUp.completePayment();
                        });
                    } else if ((popUp.creditCardEnabled && popUp.creditCardRadio.isChecked()) || popUp.payPalRadio.isChecked()) {
                        // Only a total of exactly 0 skips the external checkout; the float
                        // comparison is exact, so 0.01 still goes to checkout.
                        if (popUp.grandTotal == 0f) {
                            popUp.buildItemsJson();
                            popUp.runOnUiThread(() -> {
                                popUp.finishOrder(false);
                            });
                        } else {
                            ActionPopUp.callStartZoozCheckout(popUp, popUp.orderObject.getCustName(), popUp.orderObject.getCustEmail(), popUp.orderObject.getCustPhone(), tmpExpiration.getText().toString(), tmpCardNumber.getText().toString());
                        }
                    } else {
                        // Reached when cash is not checked and neither an enabled card nor PayPal
                        // is selected.
                        if (popUp.grandTotal == 0f) {
                            popUp.buildItemsJson();
                            JSONObject order = popUp.buildOrderJson();

                            // Country code of the first configured locale: API 24 and later read
                            // the locale list, older versions the single locale field.
                            String localeCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? popUp.getResources().getConfiguration().getLocales().get(0).getCountry() : popUp.getResources().getConfiguration().locale.getCountry();
                            JSONObject totalContent = JsonUtils.buildOrderRequest(order, localeCode, "", "");
                            // The free order is sent with the pop-up as the result receiver, and
                            // the cart is cleared at once without waiting for the answer.
                            BizAdminApi.submitCustomerOrder(popUp, totalContent.toString());
                            BizAdminApi.deleteProductById(popUp.getCartTable(), -1L);

                        } else {
                            // A stored default card flagged for use is charged directly, its inner
                            // id added to the order as card_inner_id.
                            if (BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget() != null && ((BBDeafaultPaymentSource) BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget()).isShouldUseThisCard()) {

                                popUp.buildItemsJson();
                                JSONObject order = popUp.buildOrderJson();
                                order.put("card_inner_id", ((BBDeafaultPaymentSource) BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget()).getCardInnerId());

                                String localeCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? popUp.getResources().getConfiguration().getLocales().get(0).getCountry() : popUp.getResources().getConfiguration().locale.getCountry();
                                JSONObject totalContent = JsonUtils.buildOrderRequest(order, localeCode, "", "");
                                // The result goes to onResult. The cart is cleared only once the
                                // answer has brought the order's id, so a declined charge keeps it.
                                BizAdminApi.submitCustomerOrder((t, p) -> {
                                    popUp.onResult(t, p);
                                    if (!popUp.orderNumber.isEmpty()) {
                                        BizAdminApi.deleteProductById(popUp.getCartTable(), -1L);
                                    }
                                }, totalContent.toString());

                            } else {
                                // The expiration is split on '/', so "08/27" gives month 8 and
                                // year 27. Any other shape leaves both at 0 and shows the
                                // empty-expiration error, while non-numeric parts throw into the
                                // catch below.
                                String[] dateExp = tmpExpiration.getText().toString().split("/");
                                // The items JSON is built here only if it is not already present.
                                if (popUp.itemsJson == null) {
                                    popUp.buildItemsJson();
                                }
                                int month = 0;
                                int year = 0;
                                if (dateExp.length == 2) {
                                    month = Integer.valueOf(dateExp[0]);
                                    year = Integer.valueOf(dateExp[1]);
                                }
                                if ((month == 0) || (year == 0)) {
                                    AppUtils.showToast(popUp, (ViewGroup) popUp.findViewById(R.id.custom_toast_layout_id), popUp.getResources().getString(R.string.empty_expiration), "error", false);
                                    popUp.hideProgressDialog();
                                } else {
                                    // The typed card number, month, year and CVV go to the payment
                                    // method call; the year is passed as typed.
                                    popUp.createStripePaymentMethod(tmpCardNumber.getText().toString(), month, year, tmpCvvNumber.getText().toString());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the task, such as a JSON error or a non-numeric expiration,
                    // shows a communication-error toast and hides the progress dialog.
                    e.printStackTrace();
                    AppUtils.showToast(popUp, (ViewGroup) popUp.findViewById(R.id.custom_toast_layout_id), popUp.getResources().getString(R.string.comunication_error), "error", false);
                    popUp.hideProgressDialog();
                }
            });
        }

    }
}
