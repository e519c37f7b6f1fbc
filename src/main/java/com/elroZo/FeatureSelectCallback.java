package com.elroZo;

import com.biz.dataManagement.Category;

class FeatureSelectCallback implements CategoryListAdapter.OnCategoryClickListener {
    final NearMeFragment owner;
    FeatureSelectCallback(NearMeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCategoryClick(Category cat) {
        // The choice is stored on the owner before loadBusinesses runs, and the popup closes
        // afterwards.
        owner.selectedCategoryId = cat.getId();
        owner.selectedCategoryName = cat.getName();
        owner.loadBusinesses(cat.getId(), true);
        ((MarketActivity)owner.getActivity()).hidePopup();
    }
}
