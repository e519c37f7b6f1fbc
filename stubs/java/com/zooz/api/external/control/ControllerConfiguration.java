// Stand-in for the ZooZ payments SDK (com.zooz): answers unpaid.
package com.zooz.api.external.control;

import android.content.Context;

public class ControllerConfiguration {
    private final String serverUrl;
    private final String appId;
    private final String paymentToken;
    private final Context context;

    public ControllerConfiguration(String serverUrl, String appId, String paymentToken, Context context) {
        this.serverUrl = serverUrl;
        this.appId = appId;
        this.paymentToken = paymentToken;
        this.context = context;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getPaymentToken() {
        return paymentToken;
    }
}
