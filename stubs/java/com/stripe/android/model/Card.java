// Stand-in for the Stripe Android billing library (com.stripe.android): answers unpaid.
package com.stripe.android.model;

import java.util.Calendar;

/** Card details with local checks of number (Luhn), expiry and CVC. */
public class Card {
    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;
    private final String name;

    private Card(Builder builder) {
        this.number = builder.number == null ? null : builder.number.replaceAll("[\\s-]", "");
        this.expMonth = builder.expMonth;
        this.expYear = builder.expYear;
        this.cvc = builder.cvc;
        this.name = builder.name;
    }

    public boolean validateNumber() {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (twice) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    public boolean validateExpiryDate() {
        if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12) {
            return false;
        }
        int year = expYear < 100 ? 2000 + expYear : expYear;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && expMonth >= thisMonth);
    }

    public boolean validateCVC() {
        return cvc != null && cvc.trim().matches("\\d{3,4}");
    }

    public PaymentMethodCreateParams.Card toPaymentMethodParamsCard() {
        return new PaymentMethodCreateParams.Card(number, expMonth, expYear, cvc);
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        final String number;
        final Integer expMonth;
        final Integer expYear;
        final String cvc;
        String name;

        public Builder(String number, Integer expMonth, Integer expYear, String cvc) {
            this.number = number;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvc = cvc;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Card build() {
            return new Card(this);
        }
    }
}
