/*
 * Builds JSON request bodies for paying an order. buildPaymentRequest nests the details inside a
 * payment method inside the request, and chooses between a card sale and a redirect-based
 * authorization by payment method type. buildCaptureRequest puts the capture fields into one flat
 * object.
 */
package app.forms;

import com.biz.dataManagement.PTOrderObject;
import com.global.PaptapApplication;

import devTools.AppUtils;

import org.json.JSONObject;

import AppConfig.JsonUtils;

public class PaymentJsonBuilder {

    public static String buildPaymentRequest(PTOrderObject order, String bizId) {
        try {
            JSONObject paymentDetails = new JSONObject();
            // Only the exact string "CreditCard" takes the card path, and any other type,
            // including a different case, takes the redirect path. A null type throws, so the
            // method returns "".
            if (order.getPaymentMethodType().equals("CreditCard")) {
                paymentDetails.put("cvvNumber", order.getCvv());
                // A card sale sends an empty redirect URL and turns 3-D Secure authorization off.
                paymentDetails.put("redirectUrl", "");
                paymentDetails.put("authorize3DSecure", false);
            } else {
                // Other methods get a return URL on verify_sale.php carrying the business id and
                // payment token. For example, bizid 7 and token abc give
                // ".../checkout/verify_sale.php?bizid=7&pytoken=abc".
                paymentDetails.put(
                        "redirectUrl",
                        String.format(
                                "%s/checkout/verify_sale.php?bizid=%s&pytoken=%s",
                                AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()),
                                bizId,
                                order.getPaymentToken()));
                paymentDetails.put("allowPayPalCreditCardPayment", true);
            }

            JSONObject paymentMethod = new JSONObject();

            if (order.getPaymentMethodType().equals("CreditCard")) {
                // Only card payments include the stored payment method token.
                paymentMethod.put("paymentMethodToken", order.getPaymentMethodToken());
                paymentMethod.put("paymentMethodType", order.getPaymentMethodType());
                paymentMethod.put("paymentMethodDetails", paymentDetails);
            } else {
                paymentMethod.put("paymentMethodType", order.getPaymentMethodType());
                paymentMethod.put("paymentMethodDetails", paymentDetails);
            }

            JSONObject paymentRequest = new JSONObject();
            // A card payment uses command "sale" and includes the client IP; any other method uses
            // "authorizePayment" with no IP.
            if (order.getPaymentMethodType().equals("CreditCard")) {
                paymentRequest.put("command", "sale");
                paymentRequest.put("paymentToken", order.getPaymentToken());
                paymentRequest.put("ipAddress", order.getIp());
                paymentRequest.put("paymentMethod", paymentMethod);
            } else {
                paymentRequest.put("command", "authorizePayment");
                paymentRequest.put("paymentToken", order.getPaymentToken());
                paymentRequest.put("paymentMethod", paymentMethod);
            }

            return paymentRequest.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the capture fields through JsonUtils.toRequestString instead of toString. Like
     * buildPaymentRequest, any exception gives "".
     */
    public static String buildCaptureRequest(PTOrderObject order) {
        try {
            JSONObject captureRequest = new JSONObject();
            // Fields are put flat, unlike the nested payment request. A getter that returns null
            // leaves its key out, since JSONObject.put with a null value removes the key.
            captureRequest.put("invoiceID", order.getInvoiceID());
            captureRequest.put("processorReferenceId", order.getProcessorReferenceId());
            captureRequest.put("captureCode", order.getCaptureCode());
            captureRequest.put("cvvNumber", order.getCvv());
            captureRequest.put("ipAddress", order.getIp());
            captureRequest.put("amount", order.getTotal());
            captureRequest.put("currency", order.getCurrency());
            captureRequest.put("ufullname", order.getCustName());
            captureRequest.put("uEmail", order.getCustEmail());
            captureRequest.put("lastFourDigits", order.getPaymentMethodLast4Digits());
            return JsonUtils.toRequestString(captureRequest, true);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
