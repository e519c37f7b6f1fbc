/*
 * Carries out the level row popup menu choices. Delete asks for confirmation, and edit opens
 * EditElementFragment with the level as JSON. The visibility item records the tapped row on the
 * adapter, then asks the level controller to flip the level's visibility.
 */
package app.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.lormeDex.MyApp;
import com.biz.dataManagement.PTBizLevelData;
import com.google.gson.Gson;
import com.paptap.pt257911.R;

import java.lang.reflect.Type;

// Handles the popup menu actions of a level item
class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Supplies the tapped row's holder, level and position, and through the holder the shared
     * adapter.
     */
    final PopupMenuClickListener outer;
    /**
     * Kept so the visibility item at index 1, titled by PopupMenuClickListener, can be handed to
     * the adapter.
     */
    final PopupMenu popupMenu;

    MenuItemClickListener(PopupMenuClickListener popupMenuClickListener, PopupMenu popup) {
        this.outer = popupMenuClickListener;
        this.popupMenu = popup;
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menuDelete: // deleting an item
                // The positive button hands off to ConfirmDialogListener with this listener; the
                // negative one only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(outer.owner.adapter.context);
                builder.setTitle(outer.owner.adapter.context.getResources().getString(R.string.delete_element))
                        .setMessage(outer.owner.adapter.context.getResources().getString(R.string.confirm_delete_element))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new ConfirmDialogListener(this))
                        .setNegativeButton(android.R.string.no, null).show();
                break;
            case R.id.menuEdit: // editing an item
                // This is the same object as outer.level, not a copy. The adapter holds the list's
                // module id, level number and parent id (DragLevelFragment sets them), which the
                // edit form sends back with the element.
                PTBizLevelData clickedLevel = outer.level;
                clickedLevel.setLdModId(outer.owner.adapter.listType);
                clickedLevel.setLdLevelNo(outer.owner.adapter.selectedId);
                clickedLevel.setLdParent(outer.owner.adapter.layoutStyle);

                // Start edit fragment
                Gson gson = new Gson();
                Type levelType = new LevelTypeToken(this).getType();
                // Serializes using the Type that LevelTypeToken supplies.
                String jsonLevel = gson.toJson(clickedLevel, levelType) ;
                Bundle bundle = new Bundle();
                bundle.putString("title", outer.owner.adapter.context.getResources().getString(R.string.edit_element));
                // The context must be a MyApp, or the cast on the next line throws
                // ClassCastException before the fragment opens.
                bundle.putString("element_data", jsonLevel);
                ((MyApp) outer.owner.adapter.context).showFragment("EditElementFragment", true, bundle);

                break;
            case R.id.menuVisible:
                // These four adapter fields keep the tapped level, its position, its container and
                // the menu item for use after this method returns.
                outer.owner.adapter.selectedLevel = outer.level;
                outer.owner.adapter.selectedPosition = outer.position;
                outer.owner.adapter.invisibleLayout = outer.owner.invisibleContainer;
                outer.owner.adapter.visibilityMenuItem = popupMenu.getMenu().getItem(1);
                ((MyApp) outer.owner.adapter.context).showProgress("");
                // Sends "0" when the level is visible and "1" when hidden, so the request asks for
                // the opposite state.
                outer.owner.adapter.levelController.changeVisibility(outer.level.getLdRowId(), outer.owner.adapter.listType, outer.level.isVisible() ? "0" : "1");
                break;
            default:
                break;
        }
        // False tells PopupMenu the item click was not consumed.
        return false;
    }
}
