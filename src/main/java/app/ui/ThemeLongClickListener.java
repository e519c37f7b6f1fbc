package app.ui;

/**
 * Long-click listener for a theme row. It hands the bound PTBizThemeObject to the
 * ThemeLongClickCallback and does not consume the gesture.
 */
class ThemeLongClickListener implements android.view.View.OnLongClickListener {

    /**
     * The {@code ThemeViewHolder} in which the current {@code ThemeLongClickListener} is being
     * bound.
     */
    final ThemeAdapter.ThemeViewHolder parent;

    /**
     * The click callback of the current {@code ThemeViewHolder} to be triggered when the item
     * represented by the current {@code ThemeLongClickListener} is clicked.
     */
    final ThemeAdapter.ThemeLongClickCallback callback;

    /**
     * The {@code PTBizThemeObject} object represented by the current
     * {@code ThemeLongClickListener}.
     */
    final com.biz.dataManagement.PTBizThemeObject theme;

    // ---------------------------------------------------------------------------------------------

    /**
     * Local constructor for the {@code ThemeLongClickListener} class.
     *
     * @param parent The {@code ThemeViewHolder} in which the current {@code ThemeLongClickListener}
     *               is being bound.
     * @param callback The click callback of the current {@code ThemeViewHolder} to be triggered
     *                 when the item represented by the current {@code ThemeLongClickListener} is
     *                 clicked.
     * @param theme The {@code PTBizThemeObject} object represented by the current
     *              {@code ThemeLongClickListener}.
     */
    ThemeLongClickListener(ThemeAdapter.ThemeViewHolder parent,
                           ThemeAdapter.ThemeLongClickCallback callback,
                           com.biz.dataManagement.PTBizThemeObject theme) {
        this.parent = parent;
        this.callback = callback;
        this.theme = theme;
    }

    // ---------------------------------------------------------------------------------------------


    @Override
    public boolean onLongClick(android.view.View v) {
        // Pass the theme object to the click callback.
        this.callback.onThemeLongClick(this.theme);
        // Returning false leaves the long click unconsumed. Android may then also run the row's
        // click listener when the finger lifts, so both callbacks can fire.
        return false;
    }
}
