package app.ui;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

import app.forms.BizDataParser;

// Click Listener class to handle drop menu item clicks
class PopupMenuClickListener implements View.OnClickListener {
    final LevelListAdapter.LevelViewHolder owner;
    final PTBizLevelData level;
    final int position;

    PopupMenuClickListener(LevelListAdapter.LevelViewHolder levelViewHolder, PTBizLevelData l, int pos) {
        this.owner = levelViewHolder;
        this.level = l;
        this.position = pos;
    }

    /**
     * The lint warning is suppressed because MenuBuilder and MenuPopupHelper are
     * library-restricted APIs.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        // Create a PopupMenu instance, aligned to the end of the options button
        PopupMenu popup = new PopupMenu(owner.adapter.context, owner.optionsButton, Gravity.END);
        popup.inflate(R.menu.list_actions);

        // Change visibility item text according to current status
        if(level.isVisible()) {
            // This assumes item 1 of list_actions is the visibility entry. MenuItemClickListener
            // reads the same index.
            popup.getMenu().getItem(1).setTitle(owner.adapter.context.getResources().getString(R.string.set_invisible));
        } else {
            popup.getMenu().getItem(1).setTitle(owner.adapter.context.getResources().getString(R.string.set_visible));
        }

        // Register the popup menu item click listener
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this, popup));

        // Hide the connect menu option when the "services" check holds
        MenuItem connectItem = popup.getMenu().findItem(R.id.menuConnect);
        if(BizDataParser.hasPermission("services")) {
            connectItem.setVisible(false);
        }

        // Show the menu through a helper so its icons are visible
        MenuPopupHelper menuHelper;
        // The popup is never shown itself. The helper shows the popup's MenuBuilder, whose
        // callback still routes item clicks to the listener registered above.
        menuHelper = new MenuPopupHelper(owner.adapter.context, (MenuBuilder) popup.getMenu(), owner.optionsButton);

        // Show the popup menu items
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }
}
