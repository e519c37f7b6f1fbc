// Stand-in for the ZooZ payments SDK (com.zooz): answers unpaid.
package com.zooz.api.external.requests;

import com.zooz.api.external.control.ControllerConfiguration;
import com.zooz.common.client.ecomm.beans.client.beans.ClientPaymentMethodDetails;
import com.zooz.common.client.ecomm.beans.responses.AddPaymentMethodResponse;
import com.zooz.common.client.ecomm.beans.responses.ZoozResponseObject;
import com.zooz.common.client.ecomm.beans.server.response.ZoozServerResponse;

/** Adds a card to a payment; declined unless a test set the stand-in to paid. */
public class AddPaymentMethod extends AbstractPaymentMethod {
    private final String paymentToken;
    private final String email;
    private final String configurationId;
    private final ClientPaymentMethodDetails details;
    private final boolean rememberPaymentMethod;
    private final ControllerConfiguration configuration;

    public AddPaymentMethod(String paymentToken, String email, String configurationId, ClientPaymentMethodDetails details,
                            boolean rememberPaymentMethod, ControllerConfiguration configuration) {
        this.paymentToken = paymentToken;
        this.email = email;
        this.configurationId = configurationId;
        this.details = details;
        this.rememberPaymentMethod = rememberPaymentMethod;
        this.configuration = configuration;
    }

    @Override
    public ZoozServerResponse<? extends ZoozResponseObject> postToZooz() {
        if (isPaid()) {
            String number = details.getCardNumber() == null ? "" : details.getCardNumber().trim();
            String last4 = number.length() >= 4 ? number.substring(number.length() - 4) : number;
            return new ZoozServerResponse<>(0, new AddPaymentMethodResponse(
                    "pm_standin_" + paymentToken, "CreditCard", last4, ""));
        }
        return new ZoozServerResponse<>(1, new AddPaymentMethodResponse("", "", "", "Payment declined"));
    }
}
