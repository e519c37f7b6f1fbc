package app.ui;

import com.paptap.pt257911.R;

/**
 * Menu handler for an attribute row's options popup. It reaches the adapter and the chosen
 * DataCategory through optionsListener.
 */
class AttributeMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    /**
     * The {@code AttributeOptionsClickListener} object that created this listener.
     */
    final AttributeOptionsClickListener optionsListener;

    // ---------------------------------------------------------------------------------------------

    /**
     * Local constructor for the {@code AttributeMenuListener} class.
     * @param optionsListener The {@code AttributeOptionsClickListener} object that created
     *                        this listener.
     */
    AttributeMenuListener(AttributeOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    // ---------------------------------------------------------------------------------------------


    @Override
    public boolean onMenuItemClick(android.view.MenuItem item) {
        // Show a confirmation alert if the user has choosed to delete the selected attribute.
        // Prepare an alert dialog to confirm the selected attribute deletion.

        switch (item.getItemId()) {
            // The attribute and its position are stored on the adapter before the dialog opens, so
            // the delete step can find them. The "no" button has a null listener and only
            // dismisses.
            case R.id.menuDelete:
                // Save the selected attribute and its position to prepare it for deletion.
                this.optionsListener.parent.adapter.currentAttribute = this.optionsListener.callback;
                this.optionsListener.parent.adapter.deletePosition = this.optionsListener.position;

                new androidx.appcompat.app.AlertDialog.Builder(this.optionsListener.parent.adapter.context)
                        .setTitle(this.optionsListener.parent.adapter.context.getResources().getString(R.string.delete_attribute))
                        .setMessage(this.optionsListener.parent.adapter.context.getResources().getString(R.string.confirm_delete_attribute))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(
                                android.R.string.yes,
                                new AttributeDeleteListener(this)
                        )
                        .setNegativeButton(android.R.string.no, null)
                        .show();
                break;

            // Editing also records currentAttribute, then hands it to the listener with the action
            // "editAttribute".
            case R.id.menuEdit:
                // If this option was selected, trigger the listener callback to edit the selected
                // attribute.
                this.optionsListener.parent.adapter.currentAttribute = this.optionsListener.callback;
                this.optionsListener.listener.onAttributeAction(
                        this.optionsListener.parent.adapter.currentAttribute,
                        this.optionsListener.position,
                        "editAttribute"
                );
                break;

            default: break;
        }

        // Returns false for every item, including the ones handled above.
        return false;
    }
}
