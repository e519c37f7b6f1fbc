package com.lormeDex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.FormFieldBuilder;
import app.ui.SelectorListAdapter;

import com.biz.dataManagement.BizRecord;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import devTools.AppUtils;
import devTools.HttpRequestTask;

/**
 * Pop-up list for picking items. For structure ids 112, 114 and 116 a single tap picks an item;
 * for all others switches edit a multi-selection. Results go back through the activity result.
 */
public class ConnectItemsFragment extends AbstractFormFragment
        implements View.OnClickListener, SearchView.OnQueryTextListener, HttpRequestTask.HttpResponseListener, SelectorListAdapter.SwitchListener, SelectorListAdapter.ItemClickListener {
    /**
     * Comma-separated names, not ids, of the selected records. Sent with every request.
     */
    String selectedIds;
    ArrayList<BizRecord> products;
    private ArrayList<BizRecord> selectedProducts;
    private int structureId;
    private RecyclerView recyclerView;
    private SelectorListAdapter adapter;
    private ArrayList<BizRecord> allProducts;
    private SearchView searchView;
    private EditText searchEditText;
    private ImageView searchButton;
    ImageView scrollTopButton;
    String bizId;
    /**
     * Empty means no filter.
     */
    String searchQuery = "";
    LinearLayoutManager layoutManager;
    boolean loading = false;
    boolean hasMore = true;
    /**
     * Half the loaded count, recomputed after each load, e.g. 20 items give 10. The scroll
     * listener compares it with the layout manager to request the next page.
     */
    int page;
    ProgressBar loadingView;
    private int contentType;
    private String symbol;
    String contentTypeString;

    @Override
    public void onClick(View v) {
        // Closing the search restores the unfiltered list. Loading is cleared here, so paging can
        // resume on the restored list.
        if (v.getId() == androidx.appcompat.R.id.search_close_btn) {
            searchButton.setVisibility(View.VISIBLE);
            searchEditText.setText("");
            searchView.setIconified(true);
            searchView.setVisibility(View.GONE);
            // products and allProducts become the same list again, so later appended pages also
            // land in allProducts.
            if (adapter != null && allProducts != null) {
                products = allProducts;
                adapter.setItems(products);
                adapter.notifyDataSetChanged();
                loading = false;
                page = products.size() / 2;
            }
            searchQuery = "";
        }

        // Returns the whole selected list. The OK button is only shown and wired when the
        // structure id is not 112, 114 or 116.
        if (v.getId() == R.id.btnOkPopUp) {

            Intent data = new Intent();
            data.putExtra("selectedItems", selectedProducts);
            getActivity().setResult(Activity.RESULT_OK, data);
            // On API 21 and later the activity's transition is called before
            // finishAfterTransition. Older versions finish and then slide out downward.
            if (Build.VERSION.SDK_INT >= 21) {
                ((AdminPopUpActivity) getActivity()).getTransition().setReversed(true);
                getActivity().finishAfterTransition();
            } else {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
            }


        }
        if (v.getId() == R.id.searchButton || R.id.searchContainer == v.getId()) {
            searchButton.setVisibility(View.INVISIBLE);

            searchView.setVisibility(View.VISIBLE);
            searchView.setIconified(false);
            searchView.requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_popup_list, container, false);
        Bundle bundle = getArguments();

        searchView = rootView.findViewById(R.id.searchViewInList);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);

        ImageView searchClose = (searchView.findViewById(androidx.appcompat.R.id.search_close_btn));
        searchClose.setOnClickListener(this);

        searchEditText = rootView.findViewById(androidx.appcompat.R.id.search_src_text);

        ImageView searchIcon = (ImageView) searchView
                .findViewById(androidx.appcompat.R.id.search_mag_icon);
        searchIcon.setImageResource(R.drawable.search_icon);
        AppUtils.tintImage(searchIcon, getActivity().getResources().getColor(R.color.adminBlueDark));

        searchView.findViewById(androidx.appcompat.R.id.search_plate)
                .setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        searchView.findViewById(androidx.appcompat.R.id.submit_area)
                .setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        searchButton = rootView.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);

        View searchContainer = rootView.findViewById(R.id.searchContainer);
        searchContainer.setVisibility(View.VISIBLE);
        searchContainer.setOnClickListener(this);


        // May be absent; selectedIds is then empty.
        selectedProducts = (ArrayList<BizRecord>) bundle
                .getSerializable("selectedItems");
        if (selectedProducts == null)
            selectedProducts = new ArrayList<>();
        contentType = bundle.getInt("contentType");
        contentTypeString = bundle.getString("contentTypeString");

        recyclerView = rootView.findViewById(R.id.listBtnList);
        loadingView = rootView.findViewById(R.id.loadingView);

        structureId = bundle.getInt("structureId");
        bizId = bundle.getString("bizid");
        symbol = bundle.getString("symbol");

        AppUtils.tintImage(((AdminPopUpActivity) getActivity()).getCloseButton(),
                getActivity().getResources().getColor(R.color.adminBlueDark));

        if (structureId != 112 && structureId != 114 && structureId != 116) {
            ((AdminPopUpActivity) getActivity()).getOkButton().setVisibility(View.VISIBLE);
            ((AdminPopUpActivity) getActivity()).getOkButton().setOnClickListener(this);
            AppUtils.tintImage(((AdminPopUpActivity) getActivity()).getOkButton(),
                    getActivity().getResources().getColor(R.color.adminBlueDark));
        }

        StringBuilder selectedPrds = new StringBuilder();

        if (selectedProducts != null) {

            // Names are joined with commas and the trailing comma is removed, e.g. "A" and "B"
            // give "A,B".
            for (int i = 0, alTaskSize = selectedProducts.size(); i < alTaskSize; i++) {
                selectedPrds.append(selectedProducts.get(i).getName()).append(",");
            }
            if (selectedPrds.length() != 0)
                selectedPrds.deleteCharAt(selectedPrds.length() - 1);
        }

        selectedIds = selectedPrds.toString();

        if (selectedIds == null)
            selectedIds = "";

        if (AppUtils.isNetworkAvailable()) {
            ((ActivityResultCodes) getActivity()).showProgress("");
            FormFieldBuilder.requestConnectItems(this, selectedIds, bizId, contentTypeString);
        } else {
            AppUtils.showToast(getActivity(), getActivity().findViewById(R.id.custom_toast_layout_id), getActivity().getResources().getString(R.string.no_internet), "error");
        }


        recyclerView.addOnScrollListener(new PopUpScrollListener(this));
        rootView.setPadding(0, AppUtils.getToolbarHeight((Context) getActivity()) + AppUtils.dpToPx(5), 0, 0);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Stored so that later page requests keep the same filter.
        searchQuery = query;

        if (AppUtils.isNetworkAvailable()) {
            ((AdminPopUpActivity) getActivity()).showProgress("");
            FormFieldBuilder.requestConnectItems(this, selectedIds, bizId, contentTypeString, searchQuery);
        } else {
            AppUtils.showToast(getActivity(), getActivity().findViewById(R.id.custom_toast_layout_id), getActivity().getResources().getString(R.string.no_internet), "error");
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * A page with fewer than 20 items is treated as the last. Nothing sets hasMore back to true,
     * so after that paging stays off for the fragment's life, new searches included.
     */
    public void appendProducts(final JSONArray jResponse) {
        ArrayList<BizRecord> itemsObject = FormFieldBuilder.parseItems(jResponse, contentType);

        if (itemsObject.size() < 20)
            hasMore = false;

        products.addAll(itemsObject);
        adapter.notifyDataSetChanged();
        loading = false;
        page = products.size() / 2;
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Assigns a new list, so allProducts keeps the unfiltered list for the close button to
     * restore.
     */
    public void replaceProducts(final JSONArray jResponse) {
        products = FormFieldBuilder.parseItems(jResponse, contentType);

        if (products.size() < 20)
            hasMore = false;

        adapter.setItems(products);
        adapter.notifyDataSetChanged();
        loading = false;

        page = products.size() / 2;

        ((ActivityResultCodes) getActivity()).hideProgress();
    }

    @Override
    public void onResult(int requestCode, String result) {

        // 75 builds the list, 76 appends a page, 77 replaces it with search results. Bad JSON is
        // only logged, and the loading flag stays as it was.
        if (requestCode == 75) {
            try {
                initAdapter(new JSONArray(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 76) {
            try {
                appendProducts(new JSONArray(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 77) {
            try {
                replaceProducts(new JSONArray(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void initAdapter(JSONArray jResponse) {

        products = FormFieldBuilder.parseItems(jResponse, contentType);
        allProducts = products;

        layoutManager = new LinearLayoutManager(getActivity());

        // The listener type decides the row mode: taps pick an item, switches edit the selection.
        if (structureId == 112 || structureId == 114 || structureId == 116) {
            adapter = new SelectorListAdapter(products, LayoutInflater.from(getActivity()), this.contentType, symbol, (SelectorListAdapter.ItemClickListener) this::onItemClick);
        } else {
            adapter = new SelectorListAdapter(products, LayoutInflater.from(getActivity()), this.contentType, symbol, (SelectorListAdapter.SwitchListener) this::onSwitchToggled);
        }


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        // Guarded so a failure while hiding the loader does not skip the paging setup below.
        try {
            ((ActivityResultCodes) getActivity()).hideProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (products.size() < 20)
            hasMore = false;

        page = products.size() / 2;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onItemClick(BizRecord record) {

        // Other structures return the tapped record and close. Structure 116 opens an edit screen
        // with request code 9 for an unselected record, and only shows a toast for a selected one.
        if (structureId != 116) {
            Intent data = new Intent();
            data.putExtra("product", record);
            getActivity().setResult(Activity.RESULT_OK, data);

            if (Build.VERSION.SDK_INT >= 21) {
                ((AdminPopUpActivity) getActivity()).getTransition().setReversed(true);
                getActivity().finishAfterTransition();
            } else {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
            }

        } else {

            if (!record.isSelected()) {
                Intent intent = new Intent(getActivity(), AdminPopUpActivity.class);
                Bundle i = new Bundle();
                i.putInt("structureId", structureId);
                i.putInt("contentType", contentType);
                i.putSerializable("contentObject", record);
                i.putString("title", getString(R.string.edit_product));
                i.putString("bizid", bizId);
                i.putInt("requestCode", 9);
                i.putString("fragmentTag", "ConnectServiceFragment");
                intent.putExtra("bundle", i);

                if (Build.VERSION.SDK_INT >= 21) {
                    getActivity().startActivityForResult(intent, 9, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                } else {
                    getActivity().startActivityForResult(intent, 9);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                }
            } else {
                AppUtils.showToast(getActivity(), getActivity().findViewById(R.id.custom_toast_layout_id), getActivity().getResources().getString(R.string.item_selected), "error");
            }
        }

    }

    @Override
    public void onSwitchToggled(BizRecord record, int pos, boolean isOn) {
        record.setSelected(isOn);

        // Removal matches by name and stops at the first match. For "A,B,C", removing B leaves
        // "A,,C", which becomes "A,C". Removing A leaves ",B,C", which becomes "B,C". Only one of
        // the three cleanups runs per removal.
        if (!isOn) {
            int selectedSize = selectedProducts.size();

            for (int i = 0; i < selectedSize; i++) {
                if (selectedProducts.get(i).getName().equals(record.getName())) {
                    selectedProducts.remove(i);
                    selectedIds = removeName(selectedIds, record.getName());

                    if (selectedIds.length() != 0) {
                        if (selectedIds.charAt(0) == ',') {
                            selectedIds = selectedIds.substring(1);
                        } else {
                            if (selectedIds.charAt(selectedIds.length() - 1) == ',') {
                                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                            } else {
                                selectedIds = selectedIds.replace(",,", ",");
                            }
                        }
                    }

                    break;
                }
            }
        } else {
            selectedProducts.add(record);
            selectedIds += (selectedIds.isEmpty() ? "" : ",") + record.getName();
        }
    }

    private static String removeName(String ids, String name) {
        String[] parts = ids.split(",", -1);
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals(name)) {
                parts[i] = "";
                break;
            }
        }
        return TextUtils.join(",", parts);
    }
}
