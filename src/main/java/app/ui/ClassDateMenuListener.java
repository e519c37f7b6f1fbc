/*
 * Opens the popup menu of actions for one class date, anchored at the row's options button. It
 * sets the visibility entry's title from the date's current state and hands item clicks to
 * DateMenuItemListener, which gets this listener and the popup.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.biz.dataManagement.BizModule;
import com.paptap.pt257911.R;

/**
 * Opens the options menu for a date item.
 */
class ClassDateMenuListener implements View.OnClickListener {
    final ClassDateAdapter.DateViewHolder listenerHost;
    final BizModule classDate;
    final ClassDateAdapter.DateActionCallback callback;
    final int position;

    ClassDateMenuListener(ClassDateAdapter.DateViewHolder holder, BizModule module,
                                 ClassDateAdapter.DateActionCallback callback_, int i) {
        listenerHost = holder;
        classDate = module;
        callback = callback_;
        position = i;
    }
    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(listenerHost.adapter.activity, listenerHost.optionsButton, Gravity.END);
        popup.inflate(R.menu.class_date_actions);
        // The fourth menu entry (index 3) is the visibility toggle, so the menu resource must have
        // at least four items; its title offers the opposite of the date's current visibility.
        if(classDate.isVisible()) {
            popup.getMenu().getItem(3).setTitle(
                    listenerHost.adapter.activity.getResources().getString(R.string.set_invisible));
        }
        else {
            popup.getMenu().getItem(3).setTitle(
                    listenerHost.adapter.activity.getResources().getString(R.string.set_visible));
        }
        popup.setOnMenuItemClickListener(new DateMenuItemListener(this, popup));
        popup.show();
    }
}
