/*
 * Admin screen that lists products in a RecyclerView, with search, a category filter and an add
 * button in the host activity's action bar. onCreateView either requests products from BizAdminApi
 * or rebuilds the list from the products it already holds. Replies arrive asynchronously through
 * onResult, which routes on the mode code to build the list, append a page, replace it with
 * filtered results or build category filter rows. The products list is shared by all these paths
 * and by the adapter. The filter and search items are shown on resume and hidden on pause and
 * detach.
 */
package com.lormeDex;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizAdminApi;
import app.ui.ProductListAdapter;
import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.Category;
import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;
import devTools.RadioButtonGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductListFragment extends AbstractFormFragment implements View.OnClickListener,BizAdminApi.ResultCallback
{

	ScrollView scrollView;
	LinearLayout filterContainer;
	RadioButtonGroup filterGroup;
	RecyclerView productList;
	ArrayList<PTProductObject> products,newProducts;
	ProductListAdapter productAdapter = null;
	/**
	 * onResult compares the mode it receives against these codes; searchProducts sends
	 * FILTER_REQUEST so that its reply replaces the list.
	 */
	static int PRODUCTS_REQUEST = 1, SEARCH_REQUEST2 = 8,PAGE_REQUEST = 14,FILTER_REQUEST = 15;
	String query = "";
	/**
	 * When true, onCreateView makes the activity's search view visible again.
	 */
	boolean searchVisible = false;
	String filterName = "",filterValue = "",selectedFilter = "";


	/**
	 * Shows the progress indicator, keeps value in query and requests page 0 of products matching
	 * value and refinemnt, tagged FILTER_REQUEST so onResult hands the reply to replaceProducts.
	 */
	final void searchProducts(String value,String refinemnt)
	{
		((MyApp) getActivity()).showProgress("");
		BizAdminApi api = new BizAdminApi(getActivity(), this);
		query = value;
		api.loadProductsWithFilter(0,value, FILTER_REQUEST,refinemnt);
	}

	/**
	 * Requires products to hold at least one row, since remove(size - 1) on an empty list throws
	 * IndexOutOfBoundsException.
	 */
	private void appendProducts(JSONArray items){

		// the last row is removed before the next page is appended
		products.remove(products.size() - 1);
		// After the removal, the size equals the removed index: with 11 rows, row 10 is removed
		// and position 10 is reported.
		productAdapter.notifyItemRemoved(products.size());
		// With null items, the last row stays removed and loading keeps its current value.
		if (items != null)
		{
			newProducts = BizAdminApi.parseProducts(items);
			for(PTProductObject obj : newProducts){
				products.add(obj);
			}

			// Rows are added without per-item notifications, so the whole data set is flagged as
			// changed; loading is cleared only once the new rows are in place.
			productAdapter.notifyDataSetChanged();
			productAdapter.loading = false;
		}

	 }

	/**
	 * Swaps in a fresh list for filter or search results. With null items the current list stays
	 * and only the empty-result message is refreshed.
	 */
	private void replaceProducts(JSONArray items){

		if (items != null)
		{
			products = BizAdminApi.parseProducts(items);
			productAdapter.setProducts(products);
		}
		showEmptySearch();
	}


	/**
	 * Shows the no-products message when the list is empty and hides it otherwise; any exception,
	 * such as from a null activity after detach, is swallowed.
	 */
	final void showEmptyProducts(){
		try
		{
			if (products.size() == 0){

				getActivity().findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
				((TextView) getActivity().findViewById(R.id.noSearchResult)).setText(getResources().getString(R.string.no_products));
			}
			else
			{
				getActivity().findViewById(R.id.noSearchResult).setVisibility(View.GONE);

			}
		}catch (Exception e){}
	}

	/**
	 * Works like showEmptyProducts but uses the no-search-result text; it runs after filtering and
	 * after building filter rows.
	 */
	private void showEmptySearch()
	{
		try
		{
			if (products.size() == 0){

				((TextView) getActivity().findViewById(R.id.noSearchResult)).setText(getResources().getString(R.string.menu_label_49));
				getActivity().findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
			}
			else
			{
				getActivity().findViewById(R.id.noSearchResult).setVisibility(View.GONE);

			}
		}catch (Exception e){}
	}



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getArguments();
	}


	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.admin_preview_list_fragment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);

		((MyApp) getActivity()).setHeaderMode(false, true);
		((MyApp) getActivity()).setTitle(getResources().getString(R.string.products));
		((MyApp) getActivity()).showHeader();
		((MyApp) getActivity()).setMenuIconColor(((MyApp) getActivity()).adminSearchItem, R.color.adminBlueDark);
		((MyApp) getActivity()).setMenuIconColor(((MyApp) getActivity()).adminFilterItem,R.color.adminBlueDark);
		((MyApp) getActivity()).showHeader();
		applySpaceFromSettings();

		//configure add product button in actionbar
		if(((MyApp) getActivity()).adminAddItem != null){
			((MyApp) getActivity()).adminAddItem.setVisible(true);

			Drawable drawable = ((MyApp) getActivity()).adminAddItem.getIcon();
			if (drawable != null)
			{
				// mutate() gives this icon its own state, so the colour filter does not tint other
				// users of the same drawable resource.
				drawable = drawable.mutate();
				drawable.setColorFilter(ContextCompat.getColor(getActivity(), R.color.adminBlueDark), PorterDuff.Mode.MULTIPLY);
				((MyApp) getActivity()).adminAddItem.setIcon(drawable);
			}
			((MyApp) getActivity()).adminAddItem.setOnMenuItemClickListener(new AddProductClickListener(this));
		}


		productList = rootView.findViewById(R.id.listBtnList);

		// Fetches from the server when nothing is cached or the activity reports changed data;
		// otherwise the list is rebuilt from the products kept across view recreation.
		if (products == null || ((MyApp) getActivity()).dataChanged)
		{
			((MyApp) getActivity()).showProgress("");


			BizAdminApi api = new BizAdminApi(getActivity(), this);
			api.loadFilteredProducts(0,"","");
		}
		else
		{
			setupProductList(null);
		}

		((MyApp) getActivity()).searchView.setOnQueryTextListener(new SearchQueryListener(this));

		((MyApp) getActivity()).searchView.findViewById(androidx.appcompat.R.id.search_close_btn).setOnClickListener(new SearchClearClickListener(this));


		if(searchVisible){
			((MyApp) getActivity()).searchView.setVisibility(View.VISIBLE);
		}

		((MyApp) getActivity()).adminFilterItem.setOnMenuItemClickListener(new CategoryFilterMenuListener(this));

		return rootView;
	}

	@Override
	public void onDetach()
	{
		// Resets the header, hides the three admin menu items and shows the bottom bar again.
		super.onDetach();
		((MyApp) getActivity()).resetHeader();
		((MyApp) getActivity()).resetHeader();
		((MyApp) getActivity()).adminAddItem.setVisible(false);
		((MyApp) getActivity()).adminFilterItem.setVisible(false);
		((MyApp) getActivity()).adminSearchItem.setVisible(false);
		((MyApp) getActivity()).showBottomBar();
	}

	@Override
	public void onPause()
	{
		((MyApp) getActivity()).searchView.setVisibility(View.GONE);
		((MyApp) getActivity()).adminFilterItem.setVisible(false);
		((MyApp) getActivity()).adminSearchItem.setVisible(false);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		((MyApp) getActivity()).adminFilterItem.setVisible(true);
		((MyApp) getActivity()).adminSearchItem.setVisible(true);
		super.onResume();
	}


	private void loadFilters(JSONArray filters){

		// Each category becomes an AccountInfo whose email field carries the name and whose
		// identifier field carries the id as text; null filters yield no rows.
		ArrayList<AccountInfo>objects = new ArrayList<>();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		if(filters != null){
			ArrayList<Category> categoryies = BizAdminApi.parseCategories(filters);
			for (Category cat : categoryies){
				AccountInfo info = new AccountInfo();
				info.setEmail(cat.getName());
				info.setIdentifier(String.valueOf(cat.getId()));
				objects.add(info);
			}
		}


		for (AccountInfo account : objects)
		{
			// Inflated with filterContainer as parent for layout params but not attached, then
			// added explicitly once its radio has joined filterGroup.
			LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.admin_popup_theme_filter_element, filterContainer, false);

			((TextView) linearLayout.findViewById(R.id.filterText)).setText(account.getEmail());

			RadioButton radio = (RadioButton) linearLayout.findViewById(R.id.radioFilter);
			// tag holds the filter type followed by the filter item
			ArrayList<Object> tagData = new ArrayList<>();
			tagData.add("3");
			tagData.add(account);
			radio.setTag(tagData);

			filterGroup.addButton(radio);

			filterContainer.addView(linearLayout);
		}
		showEmptySearch();
		((MyApp) getActivity()).hideProgress();

	}
	/**
	 * With null items, the products already held are shown; each call builds a new adapter and
	 * attaches another scroll listener.
	 */
	private void setupProductList(JSONArray items){
		if (items != null)
		{
			products = BizAdminApi.parseProducts(items);
		}

		productAdapter = new ProductListAdapter(getActivity(), products, R.layout.products_admin_selector, new ProductActionCallback(this), productList,new LoadMoreListener(this));
		productList.setLayoutManager(new LinearLayoutManager(getContext()));
		productList.setNestedScrollingEnabled(false);
		productList.setAdapter(productAdapter);
		productList.addOnScrollListener(new FragmentScrollListener(this));

		showEmptyProducts();
		((MyApp) getActivity()).hideProgress();
	}


	/**
	 * The progress indicator is hidden first, whatever the mode. Data is parsed as a JSON array,
	 * and a parse failure only prints the stack trace, leaving the list as it was.
	 */
	@Override
	public void onResult(int mode,Object data){
		((MyApp) getActivity()).hideProgress();

		if (mode == PRODUCTS_REQUEST)
		{
			try
			{
				setupProductList(new JSONArray(data.toString()));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		if(mode == PAGE_REQUEST){
			try
			{
				appendProducts(new JSONArray(data.toString()));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		if(mode == FILTER_REQUEST){
			try
			{
				replaceProducts(new JSONArray(data.toString()));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		if (mode == SEARCH_REQUEST2)
		{
			try
			{
				JSONArray response = new JSONArray(data.toString());
				if(response.length() == 0){
					((MyApp) getActivity()).hideProgress();
				}else{
					loadFilters(response);
				}

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
	}




}
