/*
 * Shows the shop's orders in a RecyclerView and keeps them in step with BizAdminApi replies
 * delivered to onResult. The first display, or one after the activity sets dataChanged, requests a
 * list whose JSON reply replaces orders through showOrders; otherwise the cached list is bound
 * again. A REQUEST_MORE_ORDERS reply is added by appendOrders after it drops the trailing loading
 * row. PAYMENT_REQUEST and NOTIFY_REQUEST replies copy the pending searchText and noteText onto
 * the order at selectedIndex, so those fields, selectedIndex and selectedOrder must be set before
 * such a request is sent.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizAdminApi;
import app.ui.OrderAdapter;
import com.biz.dataManagement.PTOrderObject;
import com.paptap.pt257911.R;
import devTools.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdersFragment extends AbstractFormFragment implements View.OnClickListener, BizAdminApi.ResultCallback {
    /**
     * Request code for a full-list reply, which replaces orders.
     */
    static int REQUEST_LOAD_ORDERS = 13;
    /**
     * Request code for a next-page reply, which is appended to orders.
     */
    static int REQUEST_MORE_ORDERS = 15;
    /**
     * Backing list shared with the adapter; it stays null until a list reply arrives, and
     * onCreateView's null check uses that to decide whether to fetch.
     */
    ArrayList<PTOrderObject> orders;
    /**
     * Last page parsed by appendOrders before its entries are copied into orders.
     */
    ArrayList<PTOrderObject> newOrders;
    RecyclerView recyclerView;
    ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
    OrderAdapter ordersAdapter = null;
    /**
     * Position in orders that status and payment replies update.
     */
    int selectedIndex = 0;
    PTOrderObject selectedOrder;
    /**
     * Pending status or payment id, written to the order when the matching reply arrives.
     */
    String searchText;
    /**
     * Pending display name paired with searchText.
     */
    String noteText;

    public OrdersFragment() {
    }

    /**
     * Any exception, such as orders still being null or the view not being found in the activity,
     * is swallowed and leaves the view as it was.
     */
    private void updateEmptyView() {
        try {
            if (orders.size() == 0) {
                getActivity().findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
                ((TextView) getActivity().findViewById(R.id.noSearchResult)).setText(getResources().getString(R.string.menu_label_376));
            } else
                getActivity().findViewById(R.id.noSearchResult).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.admin_preview_list_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(getResources().getString(R.string.shop_orders));
        ((MyApp) getActivity()).showHeader();
        ((MyApp) getActivity()).showHeader();
        applySpaceFromSettings();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.listBtnList);

        // A request is sent only on first display or when the activity sets dataChanged.
        // Otherwise the cached orders are bound again without a network call.
        if (orders == null || ((MyApp) getActivity()).dataChanged) {
            ((MyApp) getActivity()).showProgress("");
            BizAdminApi biz = new BizAdminApi(getActivity(), this);
            // This fragment is the result callback, so the reply comes back through onResult.
            biz.loadProductsPage(0);
        } else
            showOrders(null);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).resetHeader();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * For example, 20 orders plus the loading row make 21 entries: entry 20 is removed, the size
     * becomes 20, and the adapter is told that position 20 was removed.
     */
    private void appendOrders(JSONArray orderArray) {

        // drop the trailing loading row
        orders.remove(orders.size() - 1);

        ordersAdapter.notifyItemRemoved(orders.size());

        // On null the list only loses the loading row, and loadingMore is left as it was.
        if (orderArray != null) {

            newOrders = BizAdminApi.parseOrders(orderArray);

            for (PTOrderObject order : newOrders)
                orders.add(order);

            ordersAdapter.notifyDataSetChanged();
            // Cleared only after the new rows are in, so the next page can be requested.
            ordersAdapter.loadingMore = false;
        }
    }

    /**
     * Builds a new adapter with a footer row on every call, over either freshly parsed or cached
     * orders, and then hides the progress indicator.
     */
    private void showOrders(JSONArray orderArray) {

        // Null means rebind the current list; each caller makes sure orders is not null before
        // passing null.
        if (orderArray != null) {

            BizAdminApi.resetOrders(orderArray);
            orders = BizAdminApi.parseOrders(orderArray);

        }

        ordersAdapter = new OrderAdapter(getActivity(), orders, R.layout.admin_preview_order_element, new OrderActionListener(this), new NoOpOrderCallback(this), recyclerView, new LoadMoreListener2(this));
        ordersAdapter.hasFooter = true;

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(ordersAdapter);
        recyclerView.addOnScrollListener(new ScrollToTopListener(this));

        updateEmptyView();

        ((MyApp) getActivity()).hideProgress();
    }

    /**
     * Handles a BizAdminApi reply by its request code; the response's string form is parsed as
     * JSON where needed.
     */
    @Override
    public void onResult(int requestCode, Object response) {
        if (requestCode == REQUEST_LOAD_ORDERS)
            try {
                // On a parse failure the existing (or an empty) list is shown, and showOrders
                // hides the progress indicator.
                JSONArray orderArray = new JSONArray(response.toString());
                showOrders(orderArray);
            } catch (JSONException e) {
                e.printStackTrace();
                if (orders == null)
                    orders = new ArrayList<PTOrderObject>();
                showOrders(null);
            }

        if (requestCode == REQUEST_MORE_ORDERS)
            try {
                JSONArray orderArray = new JSONArray(response.toString());
                appendOrders(orderArray);
            } catch (JSONException e) {
                e.printStackTrace();
                appendOrders(null);
                // Set here because appendOrders leaves the flag unchanged when it is given null.
                ordersAdapter.loadingMore = false;
            }

        // The status reply is not checked for success; the pending values are applied and the list
        // is redrawn.
        if (requestCode == PAYMENT_REQUEST) {
            ((MyApp) getActivity()).closePopup();
            selectedOrder.setOrderStatus(searchText);
            selectedOrder.setOrderStatusName(noteText);
            // Both the selected object and the list entry are updated, so they match even if they
            // are separate objects.
            orders.get(selectedIndex).setOrderStatus(searchText);
            orders.get(selectedIndex).setOrderStatusName(noteText);

            ordersAdapter.notifyDataSetChanged();
            AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
            ((MyApp) getActivity()).hideProgress();
        }

        // The popup and the progress indicator close before the reply is read, whatever the
        // outcome.
        if (requestCode == NOTIFY_REQUEST) {
            ((MyApp) getActivity()).closePopup();
            ((MyApp) getActivity()).hideProgress();
            JSONObject jObj = null;
            try {
                jObj = new JSONObject(response.toString());
                // The server signals success with result "1". Any other value treats message as a
                // string resource name. An unknown name makes getIdentifier return 0, and the raw
                // message is shown instead.
                if (jObj.getString("result").equals("1")) {
                    selectedOrder.setPaymentStatusId(searchText);
                    selectedOrder.setPaymentStatus(noteText);
                    orders.get(selectedIndex).setPaymentStatusId(searchText);
                    orders.get(selectedIndex).setPaymentStatus(noteText);

                    ordersAdapter.notifyDataSetChanged();
                    AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
                } else {

                    int resID = getActivity().getResources().getIdentifier(jObj.getString("message") , "string", getActivity().getPackageName());

                    AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                            resID != 0 ? getResources().getString(resID) : jObj.getString("message"), "error", false);
                }
            } catch (JSONException e) {
                // A malformed reply is only logged, so the user sees no message.
                e.printStackTrace();
            }
        }
    }


}
