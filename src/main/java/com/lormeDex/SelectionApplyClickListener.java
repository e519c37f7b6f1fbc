/*
 * Applies the employee selection from a popup to the reward being edited. It collects the ids and
 * names of every connected employee in owner.employeeList. It stores them on the loyalty object
 * for the stamp or reward tab named by tabKey, rebuilds that tab's list of name labels, and closes
 * the popup. The owner is marked as changed on every apply, even when the selection is unchanged.
 */
package com.lormeDex;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.EmployeeListData;
import com.biz.dataManagement.ValueObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.LinkedList;
import java.util.List;

import ui.objects.TextViewOpenSansRegular;

class SelectionApplyClickListener implements View.OnClickListener {
    final String tabKey;
    final RewardEditFragment owner;
    SelectionApplyClickListener(RewardEditFragment owner, String tabKey) {
        this.owner = owner;
        this.tabKey = tabKey;
    }

    @Override
    public void onClick(View view) {
        owner.hasChanges = true;
        List<String> selItemIdLst = new LinkedList<>();
        List<String> selItemNameLst = new LinkedList<>();

        for (EmployeeListData employeeDetailsData : owner.employeeList) {
            if (employeeDetailsData.isConnected()) {
                // getCount() supplies the id stored for each employee. Ids and names are added in
                // the same order, so their positions match; for example, connected employees 4 and
                // 9 named A and B give "4,9" and "A,B".
                selItemIdLst.add(String.valueOf(employeeDetailsData.getCount()));
                selItemNameLst.add(employeeDetailsData.getName());
            }
        }

        // tabKey must be "stamp" or "reward"; any other key only sets hasChanges and closes the
        // popup, and a null key throws NullPointerException from the string switch.
        switch (tabKey) {
            case    "stamp":
                owner.loyaltyObject.setStampEmployeeIds(AppUtils.join(selItemIdLst, ","));
                // Reads the ids back from the object and pairs them with the joined names; the
                // labels below are built from the resulting ValueObject list.
                owner.loyaltyObject.setStampEmployees(owner.loyaltyObject.getStampEmployeeIds(), AppUtils.join(selItemNameLst, ","));

                // Old labels are removed first, so repeated applies do not stack duplicate names.
                owner.stampEmployeesLayout.removeAllViews();

                // A non-empty list switches the header to the change text and adds one
                // single-line, end-ellipsized 13 sp label per employee; an empty list shows the
                // other label text instead.
                if (owner.loyaltyObject.getStampEmployees().size() > 0) {
                    owner.stampEmployeesLabel.setText(owner.getActivity().getResources().getString(R.string.change));
                    for (ValueObject employee : owner.loyaltyObject.getStampEmployees()) {
                        TextViewOpenSansRegular tv = new TextViewOpenSansRegular(owner.getContext());
                        tv.setText(employee.getValName());
                        tv.setTextSize(13f);
                        tv.setMaxLines(1);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setTextColor(ContextCompat.getColor(owner.getContext(), R.color.adminBlack));
                        owner.stampEmployeesLayout.addView(tv);
                    }
                } else {
                    owner.stampEmployeesLabel.setText(owner.getActivity().getResources().getString(R.string.menu_label_323));
                }
                break;

            case  "reward":
                // Same steps as the stamp case, applied to the reward ids, names, layout and
                // label.
                owner.loyaltyObject.setRewardEmployeeIds(AppUtils.join(selItemIdLst, ","));
                owner.loyaltyObject.setRewardEmployees(owner.loyaltyObject.getRewardEmployeeIds(), AppUtils.join(selItemNameLst, ","));

                owner.rewardEmployeesLayout.removeAllViews();
                if (owner.loyaltyObject.getRewardEmployees().size() > 0) {
                    owner.rewardEmployeesLabel.setText(owner.getActivity().getResources().getString(R.string.change));
                    for (ValueObject employee : owner.loyaltyObject.getRewardEmployees()) {
                        TextViewOpenSansRegular tv = new TextViewOpenSansRegular(owner.getContext());
                        tv.setText(employee.getValName());
                        tv.setTextSize(13f);
                        tv.setMaxLines(1);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setTextColor(ContextCompat.getColor(owner.getContext(), R.color.adminBlack));
                        owner.rewardEmployeesLayout.addView(tv);
                    }
                } else {
                    owner.rewardEmployeesLabel.setText(owner.getActivity().getResources().getString(R.string.menu_label_323));
                }
                break;
        }
        ((MyApp) owner.getActivity()).closePopup();
    }
}
