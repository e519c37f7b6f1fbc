// Stand-in for the ZooZ payments SDK (com.zooz): answers unpaid.
package com.zooz.common.client.ecomm.beans.server.response;

import com.zooz.common.client.ecomm.beans.responses.ZoozResponseObject;

public class ZoozServerResponse<T extends ZoozResponseObject> {
    private final int responseStatus;
    private final T responseObject;

    public ZoozServerResponse(int responseStatus, T responseObject) {
        this.responseStatus = responseStatus;
        this.responseObject = responseObject;
    }

    /** 0 means success. */
    public int getResponseStatus() {
        return responseStatus;
    }

    public T getResponseObject() {
        return responseObject;
    }
}
