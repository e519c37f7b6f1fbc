package com.elroZo;

import android.view.View;

/**
 * Calls loadBusinesses with id 0, where FeatureSelectCallback passes a category id.
 */
class ToggleClickListener implements View.OnClickListener {
    final NearMeFragment owner;
    ToggleClickListener(NearMeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.loadBusinesses(0, true);
    }
}
