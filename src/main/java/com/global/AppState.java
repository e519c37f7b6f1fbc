package com.global;

/**
 * Process-wide start-up state: set once the splash has loaded the business and customer data.
 */
public final class AppState {

    private AppState() {
    }

    public static volatile boolean initialized = false;
}
