// Stand-in for the ZooZ payments SDK (com.zooz): answers unpaid.
package com.zooz.common.client.ecomm.beans.responses;

public class ZoozResponseObject {
    private final String errorDescription;

    public ZoozResponseObject(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
