// Stand-in for the Stripe Android billing library (com.stripe.android): answers unpaid.
package com.stripe.android;

/** The library's ids are the merged ids of the app's resources. */
public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int icon = com.paptap.pt257911.R.id.icon;
        public static final int search_close_btn = com.paptap.pt257911.R.id.search_close_btn;
        public static final int search_src_text = com.paptap.pt257911.R.id.search_src_text;
        public static final int text = com.paptap.pt257911.R.id.text;
        public static final int time = com.paptap.pt257911.R.id.time;
    }
}
