/*
 * Opens the category filter popup when its menu item is tapped. A fresh radio group is seeded from
 * the fragment's current filter value and name. The filter layout is inflated into the popup area,
 * and its container and scroll view are stored on the fragment. Categories are then requested
 * through BizAdminApi with the fragment as callback, so the reply is delivered to the fragment
 * rather than here. The clear-all label and the popup's OK button forward their clicks to
 * listeners built around this listener.
 */
package com.lormeDex;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.forms.BizAdminApi;

import com.paptap.pt257911.R;

import devTools.RadioButtonGroup;

class CategoryFilterMenuListener implements MenuItem.OnMenuItemClickListener
{
  final ProductListFragment fragment;

  CategoryFilterMenuListener(ProductListFragment fragment) {this.fragment = fragment;}

  @Override public boolean onMenuItemClick(MenuItem item)
  {
    ((MyApp) fragment.getActivity()).openPopup("", true);
    // A new group on every tap, so the popup starts from the fragment's saved filter instead of a
    // selection left over from the previous popup.
    fragment.filterGroup = new RadioButtonGroup();
    fragment.filterGroup.tagKey = fragment.filterValue;
    fragment.filterGroup.selectedId = fragment.filterName;
    LinearLayout layout = (LinearLayout) fragment.getActivity().findViewById(R.id.popupData);
    LayoutInflater.from(fragment.getContext()).inflate(R.layout.admin_popup_category_filter, layout, true);
    LinearLayout container = (LinearLayout)layout.findViewById(R.id.mainWrapper);
    LinearLayout space = (LinearLayout)layout.findViewById(R.id.space);
    layout.findViewById(R.id.categoryHeaderLayout).setBackgroundColor(ContextCompat.getColor(fragment.getActivity(), R.color.adminBlueDark));

    TextView clearAll = (TextView) layout.findViewById(R.id.clearAllButton);
    clearAll.setOnClickListener(new ForwardClickListener(this));
    // Kept on the fragment because the category reply is delivered to the fragment, which needs
    // these views.
    fragment.filterContainer = (LinearLayout)layout.findViewById(R.id.categoryData);
    fragment.scrollView = (ScrollView) layout.findViewById(R.id.filterCtegoryScroll);
    ((MyApp) fragment.getActivity()).showProgress("");
    BizAdminApi api = new BizAdminApi(fragment.getActivity(), fragment);
    api.loadCategories();
    ((ImageView) fragment.getActivity().findViewById(R.id.btnOkPopUp)).setOnClickListener(new RadioSelectionClickListener2(this));
    // Returning false leaves the menu click unconsumed, so normal menu handling still runs
    // afterwards.
    return false;
  }
}
