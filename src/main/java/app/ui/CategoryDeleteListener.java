/*
 * Runs when the delete confirmation's positive button is pressed. It marks the category and its
 * list position as the adapter's selection, shows a progress indicator through MyApp, then asks
 * BizAdminApi to delete the category by its id.
 */
package app.ui;

import android.content.DialogInterface;

import app.forms.BizAdminApi;
import com.lormeDex.MyApp;

class CategoryDeleteListener implements  DialogInterface.OnClickListener {
    /**
     * Reaches the row's holder, adapter, category and position through the menu listener's opener.
     */
    final CategoryMenuListener menuListener;

    CategoryDeleteListener(CategoryMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.menuListener.opener.holder.adapter.selected = this.menuListener.opener.category;
        this.menuListener.opener.holder.adapter.selectedPosition = this.menuListener.opener.position;
        ((MyApp)this.menuListener.opener.holder.adapter.activity).showProgress("");
        (new BizAdminApi(this.menuListener.opener.holder.adapter.activity, this.menuListener.opener.holder.adapter)).deleteCategory(this.menuListener.opener.category.getId());
    }
}
