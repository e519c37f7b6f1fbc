/*
 * Builds the theme filter popup for ThemeStyleFragment when its menu item is clicked. The popup
 * has three sections. Categories come from FormFieldBuilder.loadSubCategories, while colours and
 * styles come from the fragment's JSON arrays via parseFilterValues. Each row's radio button joins
 * one shared RadioButtonGroup and is tagged with its section code and AccountInfo. The OK button's
 * RadioSelectionClickListener receives that group. The panel and arrow views of each section are
 * stored on the fragment, and expand listeners get the main and spacer layouts.
 */
package com.lormeDex;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.forms.FormFieldBuilder;
import com.biz.dataManagement.AccountInfo;

import devTools.AppUtils;

import java.util.ArrayList;
import java.util.List;

class FilterMenuClickListener implements MenuItem.OnMenuItemClickListener {

    /**
     * The fragment whose filter state (filterValue, filterType, searchText, colors, styles) is
     * read here, and whose panel and arrow fields are overwritten each time the popup opens.
     */
    final ThemeStyleFragment fragment;

    FilterMenuClickListener(ThemeStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ArrayList<Object> tagList;
        LinearLayout color_ctegory_layout;
        LinearLayout color_colors_layout;
        LinearLayout color_style_layout;
        LinearLayout mainLayout;

        ((MyApp) fragment.getActivity()).openPopup("", true);

        final devTools.RadioButtonGroup rbtnGroup = new devTools.RadioButtonGroup();
        // The group is seeded with the fragment's current filterValue and filterType before any
        // button is added.
        rbtnGroup.tagKey = fragment.filterValue;
        rbtnGroup.selectedId = fragment.filterType;

        LinearLayout popuplayout = fragment.getActivity().findViewById(com.paptap.pt257911.R.id.popupData);

        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());

        // Because attachToRoot is true, inflate returns popupData itself, not the inflated child.
        // The lookups below therefore search the whole popup container.
        LinearLayout layout = (LinearLayout) inflater.inflate(com.paptap.pt257911.R.layout.admin_popup_theme_filter, popuplayout, true);

        mainLayout = layout.findViewById(com.paptap.pt257911.R.id.mainWrapper);
        LinearLayout spaceLayout = layout.findViewById(com.paptap.pt257911.R.id.space);
        TextView categoryTextView = layout.findViewById(com.paptap.pt257911.R.id.sectedCategory);
        TextView colorsTextView = layout.findViewById(com.paptap.pt257911.R.id.sectedColors);
        TextView styleTextView = layout.findViewById(com.paptap.pt257911.R.id.sectedStyle);

        // The codes match the radio tags below: "1" is colours, "2" style and "3" category. The
        // current searchText goes into that section's label; any other value leaves all three
        // labels empty.
        switch (fragment.filterValue) {
            case "1":
                colorsTextView.setText(fragment.searchText);
                break;
            case "2":
                styleTextView.setText(fragment.searchText);
                break;
            case "3":
                categoryTextView.setText(fragment.searchText);
                break;
            default:
                break;
        }

        // ----------------  CLEAR ALL BUTTON --------------
        TextView clearAllButton = layout.findViewById(com.paptap.pt257911.R.id.clearAllButton);

        // Clear-all receives the three labels and the shared group.
        clearAllButton.setOnClickListener(new ClearTextListener(this, colorsTextView, styleTextView, categoryTextView, rbtnGroup));


        // ----------------  CATEGORIES -------------------

        LinearLayout ctegoryData = layout.findViewById(com.paptap.pt257911.R.id.categoryData);
        // Stored on the fragment rather than locally, so that state outside this method can reach
        // the category panel and arrow.
        fragment.colorPanel = layout.findViewById(com.paptap.pt257911.R.id.filterCtegoryScroll);
        color_ctegory_layout = layout.findViewById(com.paptap.pt257911.R.id.filterCtegoryLayout);
        fragment.colorArrow = layout.findViewById(com.paptap.pt257911.R.id.arrow_category_img);

        AppUtils.tintImage(fragment.colorArrow, ContextCompat.getColor(fragment.getActivity(), com.paptap.pt257911.R.color.white));

        List<AccountInfo> accountCtegorys = FormFieldBuilder.loadSubCategories();


        for (AccountInfo account : accountCtegorys) {

            // With a null root, the attach flag has no effect, and each row is returned unattached
            // until it is added to the section below.
            LinearLayout sub_item = (LinearLayout) inflater.inflate(com.paptap.pt257911.R.layout.admin_popup_theme_filter_element, null, true);

            TextView sub_item_title = sub_item.findViewById(com.paptap.pt257911.R.id.filterText);
            sub_item_title.setText(account.getEmail());

            RadioButton radio = sub_item.findViewById(com.paptap.pt257911.R.id.radioFilter);

            // Each row gets its own list: element 0 is the section code and element 1 is the
            // AccountInfo. A category row therefore carries ["3", account]; colour rows use "1"
            // and style rows use "2".
            tagList = new ArrayList<>();
            tagList.add("3");
            tagList.add(account);
            radio.setTag(tagList);
            rbtnGroup.addButton(radio);

            ctegoryData.addView(sub_item);
        }

        // Each section has its own header listener class, and each one gets mainLayout and
        // spaceLayout.
        color_ctegory_layout.setOnClickListener(new ExpandToggleListener(this, mainLayout, spaceLayout));

        // ----------  COLORS -----------------

        LinearLayout colorsData = layout.findViewById(com.paptap.pt257911.R.id.colorsData);
        fragment.fontPanel = layout.findViewById(com.paptap.pt257911.R.id.filterColorsScroll);
        color_colors_layout = layout.findViewById(com.paptap.pt257911.R.id.filterColorsLayout);
        fragment.fontArrow = layout.findViewById(com.paptap.pt257911.R.id.arrow_colors_img);

        AppUtils.tintImage(fragment.fontArrow, ContextCompat.getColor(fragment.getActivity(), com.paptap.pt257911.R.color.white));

        List<AccountInfo> accountColors = parseFilterValues(fragment.colors);

        for (AccountInfo account : accountColors) {

            LinearLayout sub_item = (LinearLayout) inflater.inflate(com.paptap.pt257911.R.layout.admin_popup_theme_filter_element, null, true);

            TextView sub_item_title = sub_item.findViewById(com.paptap.pt257911.R.id.filterText);
            sub_item_title.setText(account.getEmail());

            RadioButton radio = sub_item.findViewById(com.paptap.pt257911.R.id.radioFilter);

            tagList = new ArrayList<>();
            tagList.add("1");
            tagList.add(account);
            radio.setTag(tagList);
            rbtnGroup.addButton(radio);
            colorsData.addView(sub_item);
        }
        color_colors_layout.setOnClickListener(new ToggleDropdownClickListener(this, mainLayout, spaceLayout));


        // ---------- STYLE ---------------------


        LinearLayout styleData = layout.findViewById(com.paptap.pt257911.R.id.styleData);
        fragment.stylePanel = layout.findViewById(com.paptap.pt257911.R.id.filterStyleScroll);
        color_style_layout = layout.findViewById(com.paptap.pt257911.R.id.filterStyleLayout);
        fragment.styleArrow = layout.findViewById(com.paptap.pt257911.R.id.arrow_style_img);

        AppUtils.tintImage(fragment.styleArrow, ContextCompat.getColor(fragment.getActivity(), com.paptap.pt257911.R.color.white));

        List<AccountInfo> accountStyles = parseFilterValues(fragment.styles);


        for (AccountInfo account : accountStyles) {

            LinearLayout sub_item = (LinearLayout) inflater.inflate(com.paptap.pt257911.R.layout.admin_popup_theme_filter_element, null, true);

            TextView sub_item_title = sub_item.findViewById(com.paptap.pt257911.R.id.filterText);
            sub_item_title.setText(account.getEmail());

            RadioButton radio = sub_item.findViewById(com.paptap.pt257911.R.id.radioFilter);

            tagList = new ArrayList<>();
            tagList.add("2");
            tagList.add(account);
            radio.setTag(tagList);
            rbtnGroup.addButton(radio);

            styleData.addView(sub_item);
        }
        color_style_layout.setOnClickListener(new ExpandToggleListener2(this, mainLayout, spaceLayout));


        // The OK button is looked up in the activity, not in the inflated filter layout.
        ImageView okButton = fragment.getActivity().findViewById(com.paptap.pt257911.R.id.btnOkPopUp);

        okButton.setOnClickListener(new RadioSelectionClickListener(this, rbtnGroup));

        View niveletView = layout.findViewById(com.paptap.pt257911.R.id.categoryHeaderLayout);
        // All three section headers get the adminBlueDark background.
        niveletView.setBackgroundColor(ContextCompat.getColor(fragment.getActivity(), com.paptap.pt257911.R.color.adminBlueDark));

        View colorHeaderView = layout.findViewById(com.paptap.pt257911.R.id.colorsHeaderLayout);
        colorHeaderView.setBackgroundColor(ContextCompat.getColor(fragment.getActivity(), com.paptap.pt257911.R.color.adminBlueDark));

        View styleHeaderView = layout.findViewById(com.paptap.pt257911.R.id.styleHeaderLayout);
        styleHeaderView.setBackgroundColor(ContextCompat.getColor(fragment.getActivity(), com.paptap.pt257911.R.color.adminBlueDark));

        // Returns false after the popup is built.
        return false;
    }

    /**
     * The theme filter values of the getThemes answer ("colors" or "styles"): each {id, name}
     * becomes an AccountInfo with the id as identifier and the name as its text. A null array
     * gives an empty list.
     */
    static List<AccountInfo> parseFilterValues(org.json.JSONArray values) {
        List<AccountInfo> list = new java.util.ArrayList<>();
        if (values == null) return list;
        // Entries that are not JSON objects are skipped, so [{"id":"a","name":"Red"}, 5] yields
        // one item. Because optString returns "" for a missing key, an object without "id" or
        // "name" still produces an item.
        for (int i = 0; i < values.length(); i++) {
            org.json.JSONObject value = values.optJSONObject(i);
            if (value == null) continue;
            AccountInfo account = new AccountInfo();
            account.setIdentifier(value.optString("id"));
            account.setEmail(value.optString("name"));
            list.add(account);
        }
        return list;
    }
}
