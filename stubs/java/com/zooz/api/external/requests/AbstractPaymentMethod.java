// Stand-in for the ZooZ payments SDK (com.zooz): answers unpaid; nothing here turns it paid,
// only the tests' own code can (testing.Billing, by reflection).
package com.zooz.api.external.requests;

import com.zooz.api.internal.exceptions.ZoozException;
import com.zooz.common.client.ecomm.beans.responses.ZoozResponseObject;
import com.zooz.common.client.ecomm.beans.server.response.ZoozServerResponse;

/**
 * A request to the payment server. No request leaves the device: each one is declined unless a
 * test's own code sets {@code paid}.
 */
public abstract class AbstractPaymentMethod {

    private static volatile boolean paid = false;

    public static boolean isPaid() {
        return paid;
    }

    public abstract ZoozServerResponse<? extends ZoozResponseObject> postToZooz() throws ZoozException;
}
