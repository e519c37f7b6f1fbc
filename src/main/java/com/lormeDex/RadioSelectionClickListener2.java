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
        RadioButton checked = owner.owner.filterGroup.getCheckedButton();

        if (checked != null) {
            // Each radio button's tag is a list. Index 0 holds the filter value, and index 1 holds
            // an AccountInfo whose id becomes filterName and whose email becomes selectedFilter.
            ArrayList<Object> checkedAttr = (ArrayList<Object>) checked.getTag();
            owner.owner.filterValue = checkedAttr.get(0).toString();
            owner.owner.filterName = ((AccountInfo) checkedAttr.get(1)).getId();

            owner.owner.selectedFilter = ((AccountInfo) checkedAttr.get(1)).getEmail();

            owner.owner.searchProducts("", owner.owner.filterName);
            ((MyApp) owner.owner.getActivity()).refresh();
        } else {
            // With nothing checked, only filterName is cleared and an unfiltered search runs.
            // filterValue and selectedFilter keep their earlier values.
            owner.owner.filterName = "";
            owner.owner.searchProducts("", "");
            ((MyApp) owner.owner.getActivity()).refresh();
        }

    }

}
