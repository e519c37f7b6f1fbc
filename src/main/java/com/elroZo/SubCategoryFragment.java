/*
 * Lists the children of a Category passed in the fragment arguments under subCategory_data. A
 * header above the list shows the category's bundled photo, a dark gradient overlay and its name.
 * Picking a child in the MarketListAdapter calls onItemSelected. With network, it starts
 * MarketSimple for a result, passing the app and market data from MarketActivity, the selected
 * category and a Search_Fragment marker; without network, it shows the no-internet notice.
 * onCreateView must read the arguments before setupList, because the header and the list both use
 * category and subCategories.
 */
package com.elroZo;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.Category;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import devTools.AppUtils;

public class SubCategoryFragment extends BaseMarketFragment implements MarketListAdapter.ItemSelectListener {
    Category category;
    ArrayList<Category> subCategories;
    private boolean loaded = false;

    private void setupList(RecyclerView list) {
        MarketListAdapter adapter;
        adapter = new MarketListAdapter(this.subCategories, R.layout.market_sub_category_layout, this);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.market_sub_category_header, list, false);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.imageView);
        // The photo path uses the category id, so id 12 loads graphics/category/12.jpg from the
        // app assets.
        String catPhotoFile = String.format("file:///android_asset/graphics/category/%s.jpg", this.category.getId());
        Picasso.with(PaptapApplication.getAppContext()).load(catPhotoFile).into(imageView);
        View gradiant = headerView.findViewById(R.id.gradiantMarketWrapper);
        // Header layouts without the gradient view skip the overlay.
        if (gradiant != null) {
            // The gradient runs from fully transparent black at the top to black with alpha 0xe6,
            // about 90% opaque, at the bottom.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0xe6000000});
            gd.setCornerRadius(0f);
            AppUtils.setViewBackground(gradiant, gd);
        }
        TextView catName = (TextView) headerView.findViewById(R.id.catName);
        catName.setText(this.category.getName());
        adapter.attachHeader(headerView, list);
        adapter.theme = ((MarketActivity) getActivity()).marketData;
        list.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        rootView = inflater.inflate(R.layout.market_sub_category_frame, container, false);
        // getArguments is dereferenced directly, so the fragment must be created with a bundle
        // holding subCategory_data.
        this.category = (Category) getArguments().getSerializable("subCategory_data");
        this.subCategories = this.category.getChildren();
        setupList((RecyclerView) rootView.findViewById(R.id.subCatList));
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemSelected(Category item) {
        // Network is checked before building the launch bundle, so an offline tap starts nothing.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            Bundle args = new Bundle();
            args.putSerializable("app_data", ((MarketActivity) getActivity()).appData);
            args.putSerializable("market_data", ((MarketActivity) getActivity()).marketData);
            args.putString("fragment", "Search_Fragment");
            args.putSerializable("subCategory", item);
            args.putString("label", item.getName());
            Intent intent = new Intent(getContext(), MarketSimple.class);
            intent.putExtras(args);
            startActivityForResult(intent, 0);
        } else {
            showNoInternet(false);
        }
    }
}
