// Stand-in for the PhoneField library (com.lamudi.phonefield): lets the app's code run.
package com.lamudi.phonefield;

import android.content.Context;
import android.util.AttributeSet;

/** The PhoneField with a plain EditText. */
public class PhoneEditText extends PhoneField {

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
