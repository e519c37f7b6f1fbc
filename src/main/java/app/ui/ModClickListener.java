package app.ui;

import android.view.View;

import app.forms.FormFieldBuilder;
import com.biz.dataManagement.PTBizModData;

/**
 * Records the tapped module as the adapter's selection, then asks a new FormFieldBuilder to flip
 * its visibility: active sends "0", inactive "1".
 */
class ModClickListener implements View.OnClickListener {
    final PTBizModData modData;
    final ModuleAdapter.ModuleViewHolder owner;
    final int index;

    ModClickListener(ModuleAdapter.ModuleViewHolder owner, PTBizModData modData, int index) {
        this.owner = owner;
        this.modData = modData;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.adapter.selectedModule = modData;
        owner.adapter.selectedPosition = index;
        owner.adapter.selectedView = owner.contentWrapper;
        owner.adapter.requester = new FormFieldBuilder(owner.adapter.activity, owner.adapter.moduleSource, owner.adapter);
        owner.adapter.requester.setModVisibility(modData.getBizModId(), modData.isActive() ? "0" : "1");
    }
}
