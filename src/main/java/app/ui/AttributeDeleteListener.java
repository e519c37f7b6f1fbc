package app.ui;

import app.forms.BizAdminApi;

/**
 * Positive-button handler of the delete confirmation dialog that AttributeMenuListener shows. It
 * reaches the adapter, its context and the chosen DataCategory through the menu listener chain.
 */
class AttributeDeleteListener implements android.content.DialogInterface.OnClickListener {

    /**
     * The {@code AttributeMenuListener} object that created this listener.
     */
    final AttributeMenuListener menuListener;

    // ---------------------------------------------------------------------------------------------

    /**
     * Local constructor for the {@code AttributeDeleteListener} class.
     */
    AttributeDeleteListener(AttributeMenuListener menuListener) {
        // Kept so that onClick can walk menuListener.optionsListener at click time to find the
        // context, the adapter and the attribute to delete.
        this.menuListener = menuListener;
    }

    // ---------------------------------------------------------------------------------------------


    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        // Continue if the user confirms the deletion.
        BizAdminApi theApi          // The {@code app.forms.BizAdminApi} object used
                                    // to delete the selected attribute.

                =
                new BizAdminApi(
                        this.menuListener.optionsListener.parent.adapter.context,
                        this.menuListener.optionsListener.parent.adapter
                );

        // Delete the selected attribute.
        theApi.deleteAttribute(this.menuListener.optionsListener.callback.getId());
    }
}
