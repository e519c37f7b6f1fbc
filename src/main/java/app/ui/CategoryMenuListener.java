/*
 * Handles picks from a category row's popup menu. Connect and edit each open a fragment through
 * MyApp with a localized title and the category under "category_data". Delete first asks for
 * confirmation in an AlertDialog.
 */
package app.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.lormeDex.MyApp;
import com.paptap.pt257911.R;

class CategoryMenuListener implements  PopupMenu.OnMenuItemClickListener {
    final CategoryMenuOpener opener;

    CategoryMenuListener(CategoryMenuOpener opener) {
        this.opener = opener;
    }

    public boolean onMenuItemClick(MenuItem item) {
        Bundle b;
        // Every path returns false, both for the three handled items and for unknown ids.
        switch(item.getItemId()) {
            case R.id.menuConnect:
                b = new Bundle();
                b.putString("title", this.opener.holder.adapter.activity.getResources().getString(R.string.connect_products));
                b.putSerializable("category_data", opener.category);
                ((MyApp)this.opener.holder.adapter.activity).showFragment("ConnectProdToCategoryFragment", true, b);
                break;
            case R.id.menuEdit:
                b = new Bundle();
                b.putString("title", this.opener.holder.adapter.activity.getResources().getString(R.string.edit_category));
                b.putSerializable("category_data", opener.category);
                ((MyApp)this.opener.holder.adapter.activity).showFragment("EditCategoryFragment", true, b);
                break;
            // Only the positive button does work, through a CategoryDeleteListener that reads this
            // listener's opener. The negative button has no listener, so it only closes the
            // dialog.
            case R.id.menuDelete:
                (new AlertDialog.Builder(this.opener.holder.adapter.activity)).setTitle(this.opener.holder.adapter.activity.getResources().getString(R.string.delete_category)).setMessage(this.opener.holder.adapter.activity.getResources().getString(R.string.confirm_delete_category)).setIcon(17301543).setPositiveButton(17039379, new CategoryDeleteListener(this)).setNegativeButton(17039369, null).show();
                break;
            default:
                return false;
        }

        return false;
    }
}
