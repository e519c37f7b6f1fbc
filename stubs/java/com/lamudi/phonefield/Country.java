// Stand-in for the PhoneField library (com.lamudi.phonefield): lets the app's code run.
package com.lamudi.phonefield;

import java.util.Locale;

/** One entry of the country spinner: ISO code, dial code and display name. */
public class Country {

    private final String code;
    private final int dialCode;

    public Country(String code, int dialCode) {
        this.code = code;
        this.dialCode = dialCode;
    }

    public String getCode() {
        return code;
    }

    public int getDialCode() {
        return dialCode;
    }

    public String getName() {
        return new Locale("", code).getDisplayCountry();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s +%d", code.toUpperCase(Locale.US), dialCode);
    }
}
