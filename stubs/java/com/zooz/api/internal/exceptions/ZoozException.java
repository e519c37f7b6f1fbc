// Stand-in for the ZooZ payments SDK (com.zooz): answers unpaid.
package com.zooz.api.internal.exceptions;

public class ZoozException extends Exception {
    private final String errorDescription;

    public ZoozException(String errorDescription) {
        super(errorDescription);
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
