package app.forms;

import android.view.View;

import com.biz.dataManagement.BBViewItem;

class ConfirmClickListener implements View.OnClickListener {

    private final FormFragment owner;
    private final BBViewItem item;

    ConfirmClickListener(FormFragment var, BBViewItem item) {
        owner = var;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The item is marked visible before the file picker opens.
        item.setVisible(true);
        owner.openFilePicker();
    }
}
