/*
 * Opens the shared popup with a color picker for one form field and starts the picker at the
 * field's current text. The popup's OK button gets a ColorConfirmListener, which writes the choice
 * back.
 */
package app.forms;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lormeDex.MyApp;
import com.biz.dataManagement.BBViewItem;
import com.paptap.pt257911.R;
import com.rarepebble.colorpicker.ColorPickerView;

class ColorPickerClickListener implements View.OnClickListener {
    final BBViewItem item;
    final FormFieldBuilder owner;
    final LinearLayout layout;

    ColorPickerClickListener(FormFieldBuilder parent, BBViewItem viewItem, LinearLayout container) {
        owner = parent;
        item = viewItem;
        layout = container;
    }

    @Override
    public void onClick(View v) {
        MyApp screen = (MyApp) owner.activity;
        screen.openPopup("", true);
        LinearLayout content = owner.activity.findViewById(R.id.popupData);
        // With attachToRoot true the picker layout is added into the popup's data area, and the
        // call returns that area, so the picker is then found inside it.
        @SuppressLint("InflateParams") LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(owner.activity).inflate(R.layout.admin_popup_color, content, true);
        ColorPickerView picker = dialogLayout.findViewById(R.id.colorPicker);
        // Color.parseColor throws IllegalArgumentException unless the field text is a color string
        // such as "#RRGGBB".
        picker.setColor(Color.parseColor(item.getText()));
        // The OK button belongs to the activity's popup, not to the inflated layout, so it is
        // looked up on the activity.
        ImageView closeButton = owner.activity.findViewById(R.id.btnOkPopUp);
        closeButton.setOnClickListener(new ColorConfirmListener(this, picker));
    }
}
