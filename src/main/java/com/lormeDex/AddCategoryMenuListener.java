/*
 * Opens the category editor for a new, empty category. It builds an argument bundle holding a
 * localized title and a fresh Category, then asks the hosting MyApp activity to show
 * EditCategoryFragment.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.MenuItem;

import com.biz.dataManagement.Category;
import com.paptap.pt257911.R;

class AddCategoryMenuListener implements MenuItem.OnMenuItemClickListener {

    final CategoryListFragment owner;

    AddCategoryMenuListener(CategoryListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Category category = new Category();

        Bundle args = new Bundle();

        args.putString("title", owner.getActivity().getResources().getString(R.string.add_category));
        args.putSerializable("category_data", category);

        ((MyApp) owner.getActivity()).showFragment("EditCategoryFragment", true, args);

        // Returning false leaves the menu click unconsumed.
        return false;
    }
}
