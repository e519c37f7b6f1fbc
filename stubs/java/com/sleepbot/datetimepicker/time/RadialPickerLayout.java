// Stand-in for the datetimepicker library's clock face (see TimePickerDialog): the view a time is
// picked on.
package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;

public class RadialPickerLayout extends FrameLayout {
    public RadialPickerLayout(Context context) {
        super(context);
    }
}
