// Stand-in for the ZooZ payments SDK (com.zooz): answers unpaid.
package com.zooz.api.external.requests;

import com.zooz.api.internal.exceptions.ZoozException;
import com.zooz.common.client.ecomm.beans.responses.ZoozResponseObject;
import com.zooz.common.client.ecomm.beans.server.response.ZoozServerResponse;

/**
 * A request to the payment server. No request leaves the device: each one is declined unless a
 * test calls {@link #setPaid(boolean)}.
 */
public abstract class AbstractPaymentMethod {

    private static volatile boolean paid = false;

    /** For tests only: makes the following requests succeed (true) or be declined (false). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static boolean isPaid() {
        return paid;
    }

    public abstract ZoozServerResponse<? extends ZoozResponseObject> postToZooz() throws ZoozException;
}
