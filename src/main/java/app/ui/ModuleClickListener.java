package app.ui;

import com.biz.dataManagement.PTBizModData;

/**
 * Click listener for a module row. It reports the module and its bind-time position with an empty
 * action string.
 */
class ModuleClickListener implements android.view.View.OnClickListener {

    /**
     * The {@code ModuleViewHolder} in which the current {@code ModuleClickListener} is being
     * bound.
     */
    final ModuleListAdapter.ModuleViewHolder viewHolder;

    /**
     * The click callback of the current {@code ModuleViewHolder} to be triggered when the item
     * represented by the current {@code ModuleClickListener} is clicked.
     */
    final ModuleListAdapter.ModuleActionListener callback;

    /**
     * The current {@code PTBizModData} object reference.
     */
    final PTBizModData module;

    /**
     * The position of the current {@code PTBizModData} reference in the current
     * {@code ModuleListAdapter} instance data object references.
     */
    final int position;

    // ---------------------------------------------------------------------------------------------

    /**
     * Local constructor for the {@code ModuleClickListener} class.
     * @param viewHolder The {@code ModuleViewHolder} in which this listener is being bound.
     * @param callback The callback triggered when the module is clicked.
     * @param module The module represented by this listener.
     * @param position The position of the module in the list.
     */
    ModuleClickListener(ModuleListAdapter.ModuleViewHolder viewHolder,
                        ModuleListAdapter.ModuleActionListener callback,
                        PTBizModData module,
                        int position) {
        // The position is the one passed at bind time. It stays fixed in this listener until the
        // row is bound again.
        this.viewHolder = viewHolder;
        this.callback = callback;
        this.module = module;
        this.position = position;
    }

    // ---------------------------------------------------------------------------------------------


    @Override
    public void onClick(android.view.View v) {
        // Pass the current module to the click callback.
        this.callback.onModuleAction(this.module, this.position, "");
    }
}
