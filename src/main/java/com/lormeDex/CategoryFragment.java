/*
 * Shows the business subcategories from a server reply, lets the user narrow them with a search
 * box, and requires a pick before moving to the selector screen. onResult parses the reply into
 * NamedValue items kept in categories. filterCategories then rebuilds the row views from that list
 * for the current search text. Text changes go to a SearchTextWatcher and row clicks go to a
 * CategorySelectListener. The picked category lives in the inherited savedCategory field, which
 * every rebuild clears, and the save button will not continue while it is empty.
 */
package com.lormeDex;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.NamedValue;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryFragment extends AbstractFormFragment implements View.OnClickListener, HttpRequestTask.HttpResponseListener {

    LinearLayout categoryContainer;
    EditText searchEditText;
    RelativeLayout searchWrapper;
    /**
     * Holds the full list from the last server reply. It stays null until onResult runs, and
     * filterCategories then draws no rows.
     */
    ArrayList<NamedValue> categories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        rootView = inflater.inflate(R.layout.admin_preview_category_fragment, container, false);
        // The layout is inflated, and the inflater and container are kept, before the base setup
        // runs; filterCategories reuses that inflater and container later to build rows.
        super.onCreateView(inflater, container, savedInstanceState);

        rootView.findViewById(R.id.adminBackArrow).setOnClickListener(this);
        rootView.findViewById(R.id.btn_save_form).setOnClickListener(this);

        rootView.findViewById(R.id.btn_save_form).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.adminBlueDark));
        AppUtils.tintImage((ImageView) rootView.findViewById(R.id.adminBackArrow), ContextCompat.getColor(getActivity(), R.color.adminBlueDark));

        searchEditText = (EditText) rootView.findViewById(R.id.searchCategory);
        searchWrapper = (RelativeLayout) rootView.findViewById(R.id.searchTextWrapper);

        // Starts with no category picked, so the save button shows an error until a row is chosen.
        savedCategory = "";

        AppUtils.tintImage((ImageView) rootView.findViewById(R.id.crumb1), ContextCompat.getColor(getContext(), R.color.market_light_gray_color));
        AppUtils.tintImage((ImageView) rootView.findViewById(R.id.crumb2), ContextCompat.getColor(getContext(), R.color.adminBlueDark));
        AppUtils.tintImage((ImageView) rootView.findViewById(R.id.searchIcon), ContextCompat.getColor(getContext(), R.color.adminBlueDark));
        searchEditText.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.adminBlueDark), PorterDuff.Mode.SRC_IN);

        categoryContainer = (LinearLayout) rootView.findViewById(R.id.containerView);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);

        // The fade-in animation is handed to CategoryRevealRunnable, which is posted 400 ms later
        // on this thread's looper.
        new Handler().postDelayed(new CategoryRevealRunnable(this, animation), 400);

        animation.setAnimationListener(new SubsAnimationListener(this));

        Picasso.with(getContext())
                .load("file:///android_asset/graphics/admin_icon.png")
                .into((ImageView) rootView.findViewById(R.id.adminIcon));

        ((TextView) rootView.findViewById(R.id.bobileText)).setTypeface(headerFont);

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        // Pans the window for the keyboard while this screen is shown; onDetach switches back to
        // resize mode with the keyboard hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        return rootView;
    }

    /**
     * Rebuilds every row from categories. An empty filter keeps all rows; otherwise a row is kept
     * when its lowercased value contains the filter. Only the value is lowercased, so "caf"
     * matches "Cafe" but "Caf" matches nothing.
     */
    void filterCategories(String filter) {
        categoryContainer.removeAllViews();
        // The old row views and any highlight are discarded, so the picked category is cleared as
        // well.
        savedCategory = "";
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                NamedValue originalItem = categories.get(i);
                if (filter.isEmpty() || (!filter.isEmpty() && originalItem.getValue().toLowerCase().contains(filter))) {

                    View view = inflater.inflate(R.layout.admin_preview_category_element, container, false);
                    view.setTag(originalItem);
                    ((TextView) view.findViewById(R.id.categoryNameText)).setText(originalItem.getValue());
                    view.setOnClickListener(new CategorySelectListener(this));
                    categoryContainer.addView(view);
                }
            }
        }


        // With no rows, whether from an empty reply or a filter with no match, the noCategory
        // message is shown instead.
        if (categoryContainer.getChildCount() == 0) {
            rootView.findViewById(R.id.noCategory).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.noCategory).setVisibility(View.GONE);
        }
        // Any exception while closing the progress indicator, including the cast when the host is
        // not AdminPreview, is swallowed so the list still appears.
        try {
            ((AdminPreview) getActivity()).dismissProgress();
        } catch (Exception e) {

        }
    }

    /**
     * Resets every row to a transparent background and black text. Any exception ends the loop
     * silently.
     */
    final void clearSelection() {
        try {
            for (int i = 0; i < categoryContainer.getChildCount(); i++) {
                categoryContainer.getChildAt(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                ((TextView) categoryContainer.getChildAt(i).findViewById(R.id.categoryNameText)).setTextColor(ContextCompat.getColor(getContext(), R.color.adminBlack));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // The two id checks are independent, and super.onClick runs after either one.
        if (v.getId() == R.id.adminBackArrow) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        if (v.getId() == R.id.btn_save_form) {
            // isSaving is set before validation, so it is true even when no category was picked.
            isSaving = true;
            if (savedCategory.isEmpty()) {
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_165), "error");
            } else {
                // Hides the keyboard and restores resize mode, records the event, then slides to
                // SelectorFragment.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                AppUtils.hideKeyboard(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE), rootView.getWindowToken());
                AppUtils.trackEvent("business_type_next", "N/A", "User", "Click");
                ((AdminPreview) getActivity()).showFragmentWithAnimation("SelectorFragment", true, R.anim.slide_in_left_animation, R.anim.slide_out_right_animation, R.anim.slide_in_right_animation, R.anim.slide_out_left_animation);
            }
        }
        super.onClick(v);
    }

    @Override
    public void onDetach() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The root view is registered only between onResume and onPause.
        AppUtils.unregisterView(rootView);
    }

    @Override
    public void onResult(int result, String response) {
        // Only PREVIEW_REQUEST replies are handled. An empty reply, "0" or "Not Found" (any case)
        // leaves the list empty, which shows the noCategory message.
        if (result == PREVIEW_REQUEST) {
            ArrayList<NamedValue> loadedValues = new ArrayList<NamedValue>();


            if (!response.equals("") && !response.equalsIgnoreCase("0") && !response.equalsIgnoreCase("Not Found")) {
                try {
                    JSONObject responseObj = new JSONObject(response);

                    JSONArray rows = responseObj.getJSONArray("rows");

                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject rowObj = rows.getJSONObject(i);
                        NamedValue item = new NamedValue();
                        // Each row maps sub_cat_id to the name and sub_cat_name to the shown
                        // value; for example {"sub_cat_id":"5","sub_cat_name":"Cafe"} becomes name
                        // "5" and value "Cafe".
                        item.setName(rowObj.getString("sub_cat_id"));
                        item.setValue(rowObj.getString("sub_cat_name"));
                        loadedValues.add(item);
                    }
                } catch (Exception e) {
                    // A parse failure shows a communication error, but rows added before the
                    // failure stay in loadedValues and are still displayed.
                    e.printStackTrace();
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                }
            }
            // The list is replaced rather than merged, then redrawn unfiltered, which also closes
            // the progress indicator.
            categories = loadedValues;
            filterCategories("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AppUtils.registerView(rootView);
    }
}
