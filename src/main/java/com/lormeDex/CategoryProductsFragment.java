package com.lormeDex;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizAdminApi;
import app.ui.ProductListAdapter2;
import com.biz.dataManagement.Category;
import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;
import devTools.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the products of the category passed in "category_data" and saves their selection back for
 * that category. onResult tells replies apart by method code: 0 is an error message, 11 is the
 * product list and 12 is the save reply.
 */
public class CategoryProductsFragment extends AbstractFormFragment implements View.OnClickListener,
        BizAdminApi.ResultCallback {

    RecyclerView productList;
    ArrayList<PTProductObject> products;
    Category category;
    ProductListAdapter2 adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_cust_group_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle extras = getArguments();
        // The category must be present, because its id drives both the initial load and the save.
        category = (Category) extras.getSerializable("category_data");
        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(extras.getString("title"));
        applySpaceFromSettings();

        ((MyApp) getActivity()).adminAddItem.setVisible(false);
        productList = rootView.findViewById(R.id.listBtnList);
        LinearLayout buttonSave = rootView.findViewById(R.id.btn_save_form);
        buttonSave.setBackgroundColor(ContextCompat.getColor(getActivity(),
                   R.color.adminBlueDark));
        buttonSave.setOnClickListener(this);
        buttonSave.setOnTouchListener(new PanelFocusTouchListener(this));

        ((MyApp) getActivity()).showProgress("");
        new BizAdminApi(getActivity(), this)
                .loadProductsByCategory(category.getId());
        return rootView;
    }

    /**
     * A null array keeps the current products, so the adapter is rebuilt over the list already
     * held.
     */
    private void loadProducts(JSONArray productsJson) {
        if (productsJson != null)
            products = BizAdminApi.parseProducts(productsJson);

        adapter = new ProductListAdapter2(getActivity(), products, R.layout.admin_cat_prod_element,
                new ProductSelectListener2(this), new ProductPickListener2(this));
        productList.setLayoutManager(new LinearLayoutManager(getContext()));
        productList.setAdapter(adapter);
        productList.addOnScrollListener(new ProductScrollListener(this));
        updateEmptyView();
        ((MyApp) getActivity()).hideProgress();
    }

    /**
     * The empty-state view is looked up in the activity, not in rootView. Any exception, including
     * a null products list or a missing view, is ignored and the view is left as it was.
     */
    private void updateEmptyView() {
        try {
            if (products.size() == 0) {
                getActivity().findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
                ((TextView) getActivity().findViewById(R.id.noSearchResult)).setText(getResources().getString(R.string.no_products));
            } else {
                getActivity().findViewById(R.id.noSearchResult).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void saveForm() {
        ((MyApp) getActivity()).showProgress("");
        new BizAdminApi(getActivity(),
                this).saveCategoryProducts(((MyApp) getActivity()).appData.getSku(),
                category.getId(), products);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save_form) {
            // The button stays disabled until onResult re-enables it for method 0 or 12, so
            // repeated taps cannot send overlapping saves.
            v.setClickable(false);
            isSaving = true;
            saveForm();
        }
        super.onClick(v);
    }

    @Override
    public void onResult(int method, Object result) {
        ((MyApp) getActivity()).hideProgress();
        // For method 0 the result is the error text itself, shown as a toast.
        if (method == 0) {
            AppUtils.showToast(getActivity(),
                    (ViewGroup) getActivity().findViewById(
                            R.id.custom_toast_layout_id), (String) result,
                    "error", false);
            rootView.findViewById(R.id.btn_save_form).setClickable(true);
        }
        if (method == 12) {
            ((MyApp) getActivity()).dataChanged = true;
            rootView.findViewById(R.id.btn_save_form).setClickable(true);
            try {
                JSONObject response = new JSONObject(result.toString());
                // Code "1" means the save succeeded. Any other code carries a string resource name
                // in "message", resolved at runtime; a name not found in this package is shown as given.
                if (response.getString("code").equals("1"))
                    AppUtils.showSnackbar(rootView,
                            getResources().getString(R.string.forms_saved),
                            R.color.white, Color.BLUE);
                else {
                    int resId = getActivity().getResources().getIdentifier(
                            response.getString("message"), "string",
                            getActivity().getPackageName());
                    AppUtils.showToast(getActivity(),
                            (ViewGroup) rootView
                                    .findViewById(R.id.custom_toast_layout_id),
                            resId != 0 ? getResources().getString(resId)
                                    : response.getString("message"), "error", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (method == 11) {
            try {
                loadProducts(new JSONArray(result.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Undoes the toolbar mode and the hidden action item set up in onCreateView.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).adminAddItem.setVisible(true);
    }
}
