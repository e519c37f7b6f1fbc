package app.ui;

/**
 * Long-click listener for a deal row. It hands the bound PTBizLevelData to the
 * DealLongClickListener and leaves the gesture unconsumed.
 */
class BizLevelLongClickListener3 implements android.view.View.OnLongClickListener {

    /**
     * The {@code DealViewHolder} in which the current {@code BizLevelLongClickListener3} is being
     * bound.
     */
    final DealAdapter2.DealViewHolder parent;

    /**
     * The click callback of the current {@code DealViewHolder} to be triggered when the item
     * represented by the current {@code BizLevelLongClickListener3} is clicked.
     */
    final DealAdapter2.DealLongClickListener callback;

    /**
     * The object whose long clicks are being processed by the current
     * {@code BizLevelLongClickListener3}.
     */
    final com.biz.dataManagement.PTBizLevelData level;

    // ---------------------------------------------------------------------------------------------

    /**
     * Local constructor for the {@code BizLevelLongClickListener3}
     * @param parent The {@code DealViewHolder} in which the current
     *               {@code BizLevelLongClickListener3} is being bound.
     * @param callback The click callback of the current {@code DealViewHolder} to be triggered
     *                 when the item represented by the current
     *                 {@code BizLevelLongClickListener3} is clicked.
     * @param level The object whose long clicks are being processed by the current
     *              {@code BizLevelLongClickListener3}.
     */
    BizLevelLongClickListener3(DealAdapter2.DealViewHolder parent,
                               DealAdapter2.DealLongClickListener callback,
                               com.biz.dataManagement.PTBizLevelData level) {
        this.parent = parent;
        this.callback = callback;
        this.level = level;
    }

    // ---------------------------------------------------------------------------------------------


    @Override
    public boolean onLongClick(android.view.View v) {
        // Pass the level object to the click callback.
        this.callback.onDealLongClick(this.level);

        // Returning false leaves the long click unconsumed. Android may then also run the row's
        // click listener when the finger lifts.
        return false;
    }
}
