/*
 * Lists coupon and loyalty deals in a paged RecyclerView. The first view creation requests page
 * one with code 2 and shows the loading indicator. onResult replaces the list and builds an
 * adapter wired to the click, empty long-press and load-more listeners. Each further page adds a
 * null placeholder and is requested with code 3, using the current coupon and loyalty counts as
 * the startFromCoupon and startFromLoyalty offsets. appendDeals then swaps the placeholder for the
 * new deals and keeps the counts in step with what deals holds.
 */
package com.elroZo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizJsonParser;

import com.biz.dataManagement.BizItemObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DealsFragment extends BaseMarketFragment implements HttpRequestTask.HttpResponseListener {
    ArrayList<BizItemObject> deals;
    AppListAdapter dealsAdapter;
    /**
     * Number of deals of each type held in deals; these go out as the offsets of the next page
     * request.
     */
    int couponCount;
    int loyaltyCount;

    public DealsFragment() {
    }

    private void showDeals() {
        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.dealsList);
        // Counts are rebuilt from scratch for each fresh list. For example, three coupons and one
        // loyalty deal give offsets 3 and 1 for the next page, and any other deal type counts
        // toward neither.
        if (deals.size() > 0) {
            couponCount = 0;
            loyaltyCount = 0;
            for (BizItemObject deal : deals) {
                switch (deal.getDealType()) {
                    case "coupon":
                        couponCount++;
                        break;
                    case "loyalty":
                        loyaltyCount++;
                        break;
                }

            }
            // A new adapter is built on every call, replacing any earlier one together with its
            // loading state.
            dealsAdapter = new AppListAdapter(getActivity(), deals, R.layout.market_deals_layout_card, new DealItemClickListener(this), new DealEmptyListener(this), listView, new DealLoadMoreListener(this));
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            listView.setAdapter(dealsAdapter);

        }

        else{
            // An empty first page hides the list and shows the no-result view instead.
            rootView.findViewById(R.id.dealsList).setVisibility(View.GONE);
            rootView.findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.market_deals_frame, container, false);
        // Deals kept from an earlier view creation are shown again without a request.
        if (deals == null) {
            loadDeals(0, 0, 2);
        } else {
            showDeals();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * op is both the request code and the mode: 2 is a first load with the loading indicator, and
     * 3 is a further page loaded without it.
     */
    final void loadDeals(int fromCoupon, int fromLoyalty, int op) {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (op == 2) {
                ((MarketActivity) getActivity()).showLoading();
            }

            String url = String.format("%s/api/app_market.php?action=%s&startFromCoupon=%s&startFromLoyalty=%s", AppUtils.getPreference("paptapUrl", getActivity()), "getDeals", fromCoupon, fromLoyalty);
            HttpRequestTask httpRequestTask = new HttpRequestTask(op, this, getActivity());
            httpRequestTask.execute(url, null);
        } else {
            showNoInternet(false);
        }
    }

    private void appendDeals(ArrayList<BizItemObject> moreDeals) {
        // Drop the loading placeholder added by the load-more listener
        deals.remove(deals.size() - 1);
        // After the removal, size() equals the placeholder's former index; for example, 11 rows
        // with the placeholder at 10 leave a size of 10.
        dealsAdapter.notifyItemRemoved(deals.size());
        if (moreDeals != null) {
            for (BizItemObject list : moreDeals) {
                {
                    switch (list.getDealType()) {
                        case "coupon":
                            couponCount++;
                            break;
                        case "loyalty":
                            loyaltyCount++;
                            break;
                    }
                    deals.add(list);
                }
            }
            dealsAdapter.notifyDataSetChanged();
            // Clearing loading lets the list ask for another page; this line runs only when
            // moreDeals is non-null.
            dealsAdapter.loading = false;
        }
    }

    @Override
    public void onResult(int requestCode, String result) {
        JSONArray response;

        // Code 2 replaces the list and code 3 appends to it. Parse errors are logged; for code 3
        // the loading row is also dropped.
        if (requestCode == 2) {
            try {
                response = new JSONArray(result);
                deals = BizJsonParser.parseBizItems(response);
                showDeals();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onResult(requestCode, result);
        }

        if (requestCode == 3) {
            try {
                response = new JSONArray(result);
                ArrayList<BizItemObject> list = BizJsonParser.parseBizItems(response);

                appendDeals(list);
            } catch (JSONException e) {
                e.printStackTrace();
                // Passing an empty list still removes the placeholder and clears the adapter's
                // loading flag.
                appendDeals(new ArrayList<BizItemObject>());
            }
            super.onResult(requestCode, result);
        }
    }


}
