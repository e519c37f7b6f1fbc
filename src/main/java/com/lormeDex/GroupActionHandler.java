/*
 * Handles actions on a customer group row. Action -1 means the group was deleted: it refreshes the
 * list's empty view and shows a snackbar. Any other action opens EditGroupFragment, passing the
 * group as a serializable argument along with a localized title.
 */
package com.lormeDex;

import android.os.Bundle;

import app.ui.GroupListAdapter;

import com.biz.dataManagement.CustomerGroup;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class GroupActionHandler implements GroupListAdapter.GroupActionListener {
    final GroupListFragment fragment;

    GroupActionHandler(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupSelected(CustomerGroup group, int action) {
        // Returns early, so a deletion never goes on to open the edit screen.
        if(action == -1) {
            fragment.updateEmptyView();
            AppUtils.showSnackbar(
                this.fragment.rootView,
                fragment.getResources().getString(R.string.group_deleted)
            );
            return;
        }

        Bundle arg = new Bundle();
        arg.putString("title", fragment.getActivity()
            .getResources()
            .getString(R.string.edit_group)
        );

        arg.putSerializable("group_data", (CustomerGroup) group);

        ((MyApp) fragment.getActivity()).showFragment(
            "EditGroupFragment",
            true,
            arg
        );
    }
}
