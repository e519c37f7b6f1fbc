package app.ui;

/**
 * Click listener for a deal row. It forwards the bound PTBizLevelData to the DealClickListener.
 */
class BizLevelClickListener3 implements android.view.View.OnClickListener {

    /**
     * The {@code DealViewHolder} in which the current {@code BizLevelClickListener3} is being
     * bound.
     */
    final DealAdapter2.DealViewHolder parent;

    /**
     * The click callback of the current {@code DealViewHolder} to be triggered when the item
     * represented by the current {@code BizLevelClickListener3} is clicked.
     */
    final DealAdapter2.DealClickListener callback;

    /**
     * The object whose click are being processed by the current {@code BizLevelClickListener3}.
     */
    final com.biz.dataManagement.PTBizLevelData level;

    // ---------------------------------------------------------------------------------------------

    /**
     * Local constructor for the {@code BizLevelClickListener3} class.
     * @param parent The {@code DealViewHolder} in which the current {@code BizLevelClickListener3}
     *               is being bound.
     * @param callback The click callback of the current {@code DealViewHolder} to be triggered
     *                 when the item represented by the current {@code BizLevelClickListener3} is
     *                 clicked.
     * @param level The object whose click are being processed by the current
     *              {@code BizLevelClickListener3}.
     */
    BizLevelClickListener3(DealAdapter2.DealViewHolder parent,
                           DealAdapter2.DealClickListener callback,
                           com.biz.dataManagement.PTBizLevelData level) {
        // The callback must be non-null, because onClick calls it without a check. The level is
        // fixed when the listener is built, so each bind needs a new listener.
        this.parent = parent;
        this.callback = callback;
        this.level = level;
    }

    // ---------------------------------------------------------------------------------------------


    @Override
    public void onClick(android.view.View v) {
        // Pass the level object to the click callback.
        this.callback.onDealClick(this.level);
    }
}
