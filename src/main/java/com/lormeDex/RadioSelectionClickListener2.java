/*
 * Applies the choice from the category filter popup: it copies the checked button's tagged data
 * into the owning fragment, reruns the product search with an empty query and closes the popup.
 */
package com.lormeDex;

import android.view.View;
import android.widget.RadioButton;

import com.biz.dataManagement.AccountInfo;

import java.util.ArrayList;

class RadioSelectionClickListener2 implements View.OnClickListener {

    final CategoryFilterMenuListener owner;

    RadioSelectionClickListener2(CategoryFilterMenuListener menuListener) {
        owner = menuListener;
    }

    @Override
    public void onClick(View view) {
        RadioButton checked = owner.fragment.filterGroup.getCheckedButton();

        if (checked != null) {
            // Each button's tag is a list: element 0 gives filterValue through toString, and
            // element 1 is an AccountInfo whose id becomes filterName and whose email becomes
            // selectedFilter.
            ArrayList<Object> checkedAttr = (ArrayList<Object>) checked.getTag();
            owner.fragment.filterValue = checkedAttr.get(0).toString();
            owner.fragment.filterName = ((AccountInfo) checkedAttr.get(1)).getId();

            owner.fragment.selectedFilter = ((AccountInfo) checkedAttr.get(1)).getEmail();

            owner.fragment.searchProducts("", owner.fragment.filterName);
            ((MyApp) owner.fragment.getActivity()).closePopup();
        } else {
            // With no button checked, only filterName is reset, and the search runs without a
            // filter.
            owner.fragment.filterName = "";
            owner.fragment.searchProducts("", "");
            ((MyApp) owner.fragment.getActivity()).closePopup();
        }

    }

}
