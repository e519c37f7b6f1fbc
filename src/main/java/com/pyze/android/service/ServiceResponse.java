package com.pyze.android.service;

/** The analytics server's answer to one message: its HTTP status, or an error. */
public class ServiceResponse {
    private final int statusCode;
    private final boolean error;

    public ServiceResponse(int statusCode, boolean error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean hasError() {
        return error;
    }
}
