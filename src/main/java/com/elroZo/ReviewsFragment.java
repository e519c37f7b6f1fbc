package com.elroZo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.OrderDetails;
import com.paptap.pt257911.R;

import java.util.ArrayList;

/**
 * "All reviews" screen of an app page, hosted by MarketSimple ("Reviews_Fragment"): lists every
 * review of the app the page was opened for (the activity's appData). Rows take no action.
 */
public class ReviewsFragment extends BaseMarketFragment {
    ArrayList<OrderDetails> reviews = new ArrayList<>();
    ReviewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.market_reviews_frame, container, false);
        MarketActivity activity = (MarketActivity) getActivity();
        if (activity.appData != null && activity.appData.getReviews() != null) {
            reviews = activity.appData.getReviews();
        }
        RecyclerView list = rootView.findViewById(R.id.reviewsList);
        if (reviews.size() > 0) {
            adapter = new ReviewAdapter(getActivity(), reviews, R.layout.market_review_layout,
                    new NoOpResultCallback(this), review -> { }, list, null);
            adapter.settings = activity.marketData;
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(adapter);
            rootView.findViewById(R.id.noSearchResult).setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            rootView.findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
        }
        return rootView;
    }
}
