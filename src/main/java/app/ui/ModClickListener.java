/*
 * Handles a tap on a module row. It records the module, its index and its content view as the
 * adapter's selection, then asks a new FormFieldBuilder to switch that module's visibility.
 */
package app.ui;

import android.view.View;

import app.forms.FormFieldBuilder;
import com.biz.dataManagement.PTBizModData;
import com.lormeDex.MyApp;

class ModClickListener implements View.OnClickListener {
    final PTBizModData modData;
    final ModuleListAdapter.ModuleViewHolder owner;
    final int index;

    ModClickListener(ModuleListAdapter.ModuleViewHolder owner, PTBizModData modData, int index) {
        this.owner = owner;
        this.modData = modData;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.adapter.selectedModule = modData;
        owner.adapter.selectedPosition = index;
        owner.adapter.selectedView = owner.contentWrapper;
        // The activity must be a MyApp instance for this cast, and the adapter itself is passed as
        // the builder's third argument.
        owner.adapter.formBuilder = new FormFieldBuilder(owner.adapter.activity, ((MyApp) owner.adapter.activity).appData, owner.adapter);
        // Active modules are sent "0" and inactive ones "1".
        owner.adapter.formBuilder.setModVisibility(modData.getBizModId(), modData.isActive() ? "0" : "1");
    }
}
