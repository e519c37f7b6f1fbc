package com.jaltaTix;

/**
 * Names of the local customer table (the signed-in customer's stored profile row).
 */
public final class CustomerContract {

    private CustomerContract() {
    }

    public static final class CustomerEntry {

        private CustomerEntry() {
        }

        public static final String TABLE_NAME = "tbl_customer";
    }
}
