// Stand-in for the ZooZ payments SDK (com.zooz): answers unpaid.
package com.zooz.common.client.ecomm.utils;

import java.util.UUID;

public final class UniqueTransactionId {
    private UniqueTransactionId() {
    }

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
