// Stand-in for the PhoneField library (com.lamudi.phonefield): lets the app's code run.
package com.lamudi.phonefield;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A country spinner (child 0) followed by a phone text field (child 1). */
public class PhoneField extends LinearLayout {

    static final Object[][] COUNTRIES = {
            {"us", 1}, {"ca", 1}, {"gb", 44}, {"il", 972}, {"de", 49}, {"fr", 33}, {"es", 34},
            {"it", 39}, {"nl", 31}, {"be", 32}, {"ch", 41}, {"at", 43}, {"se", 46}, {"no", 47},
            {"dk", 45}, {"fi", 358}, {"ie", 353}, {"pt", 351}, {"gr", 30}, {"pl", 48}, {"ru", 7},
            {"ua", 380}, {"tr", 90}, {"in", 91}, {"cn", 86}, {"jp", 81}, {"kr", 82}, {"au", 61},
            {"nz", 64}, {"br", 55}, {"mx", 52}, {"ar", 54}, {"za", 27}, {"ae", 971}, {"sg", 65}
    };

    private final Spinner spinner;
    private final EditText editText;
    private final List<Country> countries = new ArrayList<>();

    public PhoneField(Context context) {
        this(context, null);
    }

    public PhoneField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (Object[] entry : COUNTRIES) {
            countries.add(new Country((String) entry[0], (Integer) entry[1]));
        }
        spinner = new Spinner(context);
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, countries));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(spinner);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Selects the country with this ISO code (any case); unknown codes leave the selection. */
    public void setDefaultCountry(String countryCode) {
        if (countryCode == null) {
            return;
        }
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getCode().equalsIgnoreCase(countryCode.trim().toLowerCase(Locale.US))) {
                // the country already shown stays, with no new selection event
                if (spinner.getSelectedItemPosition() != i) spinner.setSelection(i);
                return;
            }
        }
    }
}
