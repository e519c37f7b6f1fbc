/*
 * Handles a tap on the second of three radio buttons. It clears all three, then passes radio2 with
 * index 2, the shared view and the item's sub-items to parent.applyDiscountTypeViews.
 */
package app.forms;

import android.view.View;
import android.widget.RadioButton;

import com.biz.dataManagement.BBViewItem;

class RadioTwoClickListener implements View.OnClickListener {

    final FormFieldBuilder parent;
    final RadioButton radio1;
    final RadioButton radio2;
    final RadioButton radio3;
    final View view;
    final BBViewItem bbViewItem;

    RadioTwoClickListener(
            FormFieldBuilder parent,
            RadioButton radio1,
            RadioButton radio2,
            RadioButton radio3,
            View view,
            BBViewItem bbViewItem) {
        this.parent = parent;
        this.radio1 = radio1;
        this.radio2 = radio2;
        this.radio3 = radio3;
        this.view = view;
        this.bbViewItem = bbViewItem;
    }

    @Override
    public void onClick(View v) {
        // All three buttons are cleared first, including radio2, so applyDiscountTypeViews starts
        // from a state where none is checked.
        radio1.setChecked(false);
        radio2.setChecked(false);
        radio3.setChecked(false);
        parent.applyDiscountTypeViews(radio2, 2, view, bbViewItem.getSubItems());
    }
}
