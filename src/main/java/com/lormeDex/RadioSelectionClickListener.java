/*
 * Applies the choice in a radio group. A checked button's tag supplies a filter value and an
 * account, which start a theme request and are copied into the inner fragment's filter fields.
 * With nothing checked, a toggle request is sent with empty values, the fields are cleared and
 * MyApp's stack is cleared.
 */
package com.lormeDex;

import android.view.View;
import android.widget.RadioButton;

import com.biz.dataManagement.AccountInfo;
import devTools.RadioButtonGroup;

import java.util.ArrayList;

class RadioSelectionClickListener implements View.OnClickListener
{
    final FilterMenuClickListener fragment;
    final RadioButtonGroup radioGroup;

    RadioSelectionClickListener(FilterMenuClickListener fragment, RadioButtonGroup radioGroup)
    {
        this.fragment = fragment;
        this.radioGroup = radioGroup;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view)
    {
        RadioButton selected = radioGroup.getCheckedButton();
        if(selected != null)
        {
            // The tag holds the filter value and the selected account
            ArrayList<Object> selection = (ArrayList<Object>) selected.getTag();
            // The request is started before the fields change, taking its values straight from the
            // tag.
            ThemeStyleFragment.startThemeRequest(fragment.fragment, selection.get(0).toString(), ((AccountInfo) selection.get(1)).getId(), AbstractFormFragment.EXPORT_REQUEST);
            fragment.fragment.filterValue = selection.get(0).toString();
            // The account id goes into filterType and the account email into searchText.
            fragment.fragment.filterType = ((AccountInfo) selection.get(1)).getId();
            fragment.fragment.searchText = ((AccountInfo) selection.get(1)).getEmail();
        }
        else
        {
            ThemeStyleFragment.startThemeRequest(fragment.fragment, "", "", AbstractFormFragment.TOGGLE_REQUEST);
            fragment.fragment.filterValue = "";
            fragment.fragment.searchText = "";
            fragment.fragment.filterType = "";
            ((MyApp) fragment.fragment.getActivity()).clearStack();
        }
    }
}
