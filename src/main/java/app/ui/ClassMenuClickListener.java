/*
 * Opens the action menu for one class row: a popup anchored at the row's options button, aligned
 * to its end edge, filled from R.menu.class_actions and handled by ClassActionsMenuListener.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;

import com.biz.dataManagement.BizConfig2;
import com.paptap.pt257911.R;

class ClassMenuClickListener implements View.OnClickListener {
    final ClassAdapter.ClassViewHolder owner;
    final BizConfig2 classData;
    final int position;

    ClassMenuClickListener(ClassAdapter.ClassViewHolder owner, BizConfig2 classData, int position) {
        this.owner = owner;
        this.classData = classData;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        androidx.appcompat.widget.PopupMenu menu = new androidx.appcompat.widget.PopupMenu(owner.adapter.activity, owner.optionsButton, Gravity.END);
        menu.inflate(R.menu.class_actions);

        // Item 0 is the visibility entry. A flagged class is offered "set invisible" and an
        // unflagged one "set visible", matching the flag that ClassActionsMenuListener inverts
        // when it sends the request.
        if(classData.isFlagged())
            menu.getMenu().getItem(0).setTitle(owner.adapter.activity.getResources().getString(R.string.set_invisible));
        else
            menu.getMenu().getItem(0).setTitle(owner.adapter.activity.getResources().getString(R.string.set_visible));

        // The menu itself is passed along so the item listener can keep item 0 on the adapter.
        menu.setOnMenuItemClickListener(new ClassActionsMenuListener(this, menu));
        menu.show();
    }
}
