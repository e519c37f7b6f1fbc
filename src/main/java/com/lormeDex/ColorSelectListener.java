package com.lormeDex;

import android.view.View;
import android.widget.LinearLayout;

import com.biz.dataManagement.ValueObject;

/**
 * Colour swatch click. Passes its value object and swatch layout to the editor fragment through
 * showColorPicker.
 */
class ColorSelectListener implements View.OnClickListener {
    final AddColorClickListener owner;
    final ValueObject valueObject;
    final LinearLayout layout;

    ColorSelectListener(final AddColorClickListener owner, final ValueObject valueObject, final LinearLayout layout) {
        this.owner = owner;
        this.valueObject = valueObject;
        this.layout = layout;
    }

    public void onClick(final View view) {
        this.owner.owner.showColorPicker(this.valueObject, this.layout);
    }
}
