/*
 * On any dialog button press, copies the row's level and position into the adapter's selection
 * fields, shows a progress indicator, and asks the level controller to delete that level by row id
 * and list type.
 */
package app.ui;

import android.content.DialogInterface;

import com.lormeDex.MyApp;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final MenuItemClickListener owner;

    ConfirmDialogListener(MenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.outer.owner.adapter.selectedLevel = owner.outer.level;
        owner.outer.owner.adapter.selectedPosition = owner.outer.position;
        ((MyApp) owner.outer.owner.adapter.context).showProgress("");
        owner.outer.owner.adapter.levelController.deleteLevel(owner.outer.level.getLdRowId(), owner.outer.owner.adapter.listType);
    }
}
