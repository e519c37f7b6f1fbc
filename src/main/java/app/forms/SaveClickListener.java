/*
 * On tap, marks the bound form item visible and has the owning form builder open its file picker.
 */
package app.forms;

import android.view.View;

import com.biz.dataManagement.BBViewItem;

class SaveClickListener implements View.OnClickListener {

    private final FormFieldBuilder owner;
    private final BBViewItem item;

    SaveClickListener(FormFieldBuilder var, BBViewItem item) {
        owner = var;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.setVisible(true);
        owner.openFilePicker();
    }
}
