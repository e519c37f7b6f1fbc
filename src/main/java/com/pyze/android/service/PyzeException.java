package com.pyze.android.service;

/** An agent set-up error, with its code. */
public class PyzeException extends Exception {
    private final int code;

    public PyzeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
