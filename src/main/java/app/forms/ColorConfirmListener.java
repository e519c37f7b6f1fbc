/*
 * Confirms a color chosen in the popup picker: paints the owner's layout with it, writes it into
 * the owner's item as a hex string and asks the activity to refresh its data.
 */
package app.forms;

import android.view.View;

import com.lormeDex.MyApp;
import com.rarepebble.colorpicker.ColorPickerView;

class ColorConfirmListener implements View.OnClickListener {
    final ColorPickerView input;
    final ColorPickerClickListener owner;

    ColorConfirmListener(ColorPickerClickListener parent, ColorPickerView target) {
        owner = parent;
        input = target;
    }

    @Override
    public void onClick(View view) {
        owner.layout.setBackgroundColor(input.getColor());
        // Masking with 0xFFFFFF drops the alpha byte, so opaque red 0xFFFF0000 becomes "#FF0000".
        String colorStr = String.format("#%06X", (0xFFFFFF & input.getColor()));
        owner.item.setText(colorStr);
        MyApp app = (MyApp) owner.owner.activity;
        app.refreshData();
    }
}
