/*
 * Handles the add-class menu item. It builds an empty BizConfig2, seeded with the owner fragment's
 * employees and services, and opens ClassFragment with it under "class_data" along with a
 * localized add-class title.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.MenuItem;

import com.biz.dataManagement.BizConfig2;
import com.paptap.pt257911.R;

class AddClassClickListener implements MenuItem.OnMenuItemClickListener {

    final ClassesFragment owner;

    AddClassClickListener(ClassesFragment classListFragment) {
        owner = classListFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        BizConfig2 newClass = new BizConfig2();
        newClass.setExtras(owner.employees);
        newClass.setRules(owner.services);
        Bundle b = new Bundle();
        b.putString("title", owner.getActivity().getResources().getString(R.string.add_class));
        b.putSerializable("class_data", newClass);
        ((MyApp) owner.getActivity()).showFragment("ClassFragment", true, b);
        // False reports the menu click as not consumed.
        return false;
    }
}
