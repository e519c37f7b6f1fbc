/*
 * Handles the two entries of a class row's popup menu. Delete opens a yes/no dialog whose message
 * depends on the class's modules. The visibility entry records the chosen class on the shared
 * adapter and sends its request at once. In both dialogs, yes leads to the same deleteClass
 * request; only the warning text differs.
 */
package app.ui;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import app.forms.ApiClient;

import com.lormeDex.MyApp;
import com.biz.dataManagement.BizModule;
import com.paptap.pt257911.R;

class ClassActionsMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    final ClassMenuClickListener owner;
    /**
     * Kept so the visibility branch can store item 0, the entry that ClassMenuClickListener
     * retitled, on the adapter.
     */
    final androidx.appcompat.widget.PopupMenu menu;

    ClassActionsMenuListener(ClassMenuClickListener owner, androidx.appcompat.widget.PopupMenu menu) {
        this.owner = owner;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menuDelete:
                int moduleCount = 0;
                // Sums the getOrder() of every module rather than counting modules. For example,
                // orders 0, 2 and 1 give 3, which picks the participants warning; no modules, or
                // all zeros, give 0 and the plain confirmation.
                for(BizModule dateData : owner.classData.getModules()) moduleCount += dateData.getOrder();
                if(moduleCount>0) {
                    new AlertDialog.Builder(owner.owner.adapter.activity)
                            .setTitle(owner.owner.adapter.activity.getResources().getString(R.string.delete_class))
                            .setMessage(owner.owner.adapter.activity.getResources().getString(R.string.delete_class_with_participants))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new ConfirmDeleteParticipantsListener(this))
                            .setNegativeButton(android.R.string.no, null).show();
                } else {
                    new AlertDialog.Builder(owner.owner.adapter.activity)
                            .setTitle(owner.owner.adapter.activity.getResources().getString(R.string.delete_class))
                            .setMessage(owner.owner.adapter.activity.getResources().getString(R.string.confirm_delete_class))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new ConfirmDeleteClassListener(this))
                            .setNegativeButton(android.R.string.no, null).show();
                }

                break;

            case R.id.menuVisible:
                // The class, row position, overlay and menu item are placed on the adapter before
                // the request starts, and the adapter itself is handed to ApiClient.
                owner.owner.adapter.selectedClass = owner.classData;
                owner.owner.adapter.selectedPosition = owner.position;
                owner.owner.adapter.invisibleOverlay = owner.owner.invisibleLayout;
                owner.owner.adapter.visibilityMenuItem = menu.getMenu().getItem(0);

                ((MyApp)owner.owner.adapter.activity).showProgress("");
                // A flagged class is sent "0" and an unflagged one "1", so each click asks for the
                // opposite of the current flag. The activity must be a MyApp, or the cast above
                // throws ClassCastException.
                new ApiClient(owner.owner.adapter.activity, owner.owner.adapter).setClassVisibility(owner.classData.getVersion(), owner.classData.isFlagged() ? "0" : "1");

                break;
        }

        // Returns false for both handled entries as well as for any other id, and other ids do
        // nothing.
        return false;
    }
}
