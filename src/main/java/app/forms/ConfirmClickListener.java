/*
 * Click handler that marks the bound form item visible, then asks the owning form builder to open
 * its file picker.
 */
package app.forms;

import android.view.View;

import com.biz.dataManagement.BBViewItem;

class ConfirmClickListener implements View.OnClickListener {

    private final FormFieldBuilder owner;
    private final BBViewItem item;

    ConfirmClickListener(FormFieldBuilder var, BBViewItem item) {
        owner = var;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.setVisible(true);
        owner.openFilePicker();
    }
}
