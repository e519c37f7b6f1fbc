/*
 * Confirm handler for the attribute editor's color picker popup. It shows the popup header again,
 * hides the picker, paints the target layout with the chosen color, and stores the color as a hex
 * string in the layout's tag and in the bound ValueObject.
 */
package com.lormeDex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.biz.dataManagement.ValueObject;
import com.paptap.pt257911.R;
import com.rarepebble.colorpicker.ColorPickerView;

class ColorPickListener implements View.OnClickListener {
    final AttributeEditorFragment fragment;
    final RelativeLayout popup;
    final LinearLayout layout;
    final ColorPickerView picker;
    final ValueObject value;

    ColorPickListener(
        AttributeEditorFragment fragment,
        RelativeLayout popup,
        LinearLayout layout,
        ColorPickerView picker,
        ValueObject value) {

        this.fragment = fragment;
        this.popup = popup;
        this.layout = layout;
        this.picker = picker;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // Reenabling the segments
        fragment.getActivity()
            .findViewById(R.id.popupHeader)
            .setVisibility(View.VISIBLE);

        // Hiding the picker and applying the color
        popup.setVisibility(View.GONE);
        layout.setBackgroundColor(picker.getColor());
        // The mask drops the alpha byte and %06X pads to six uppercase digits; for example,
        // 0xFF00A0FF becomes "#00A0FF".
        String hex = String.format("#%06X", (0xFFFFFF & picker.getColor()));
        layout.setTag(hex);

        // Saving value
        value.setValData(hex);
    }
}
