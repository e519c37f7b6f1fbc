package app.ui;

import com.paptap.pt257911.R;

/**
 * Opens the options popup for an attribute row. The field named callback holds the DataCategory
 * the row shows.
 */
class AttributeOptionsClickListener implements android.view.View.OnClickListener {

    /**
     * The {@code AttributeViewHolder} in which the current {@code AttributeOptionsClickListener}
     * is being bound.
     */
    final AttributeAdapter.AttributeViewHolder parent;

    /**
     * The {@code DataCategory} object represented by the current
     * {@code AttributeOptionsClickListener}.
     */
    final com.biz.dataManagement.DataCategory callback;

    /**
     * The {@code AttributeActionListener} from which the current
     * {@code AttributeOptionsClickListener} will send back to the {@code Activity} owning the
     * parent {@code ViewHolder}.
     */
    final AttributeAdapter.AttributeActionListener listener;

    /**
     * The position at which the current {@code DataCategory} resides in the parent
     * {@code AttributeAdapter} instance data source list.
     */
    final int position;

    // ---------------------------------------------------------------------------------------------

    /**
     * Local constructor for the {@code AttributeOptionsClickListener} class.
     * @param parent The {@code AttributeViewHolder} in which the current
     *               {@code AttributeOptionsClickListener} is being bound.
     * @param callback The {@code DataCategory} object to which this click listener will listen.
     * @param listener The {@code AttributeActionListener} from which the current
     *                 {@code AttributeOptionsClickListener} will send back to the {@code Activity}
     *                 owning the parent {@code ViewHolder}.
     * @param position The position at which the attribute triggering this click listener is stored
     *                 in the parent {@code AttributeAdapter} instance attribute list.
     */
    AttributeOptionsClickListener(AttributeAdapter.AttributeViewHolder parent,
                                  com.biz.dataManagement.DataCategory callback,
                                  AttributeAdapter.AttributeActionListener listener,
                                  int position) {
        this.parent = parent;
        this.callback = callback;
        this.listener = listener;
        this.position = position;
    }

    // ---------------------------------------------------------------------------------------------


    @Override
    public void onClick(android.view.View v) {
        /*
         *  Instantiate the options menu.
         */

        androidx.appcompat.widget.PopupMenu theLongMenu
                =
                new androidx.appcompat.widget.PopupMenu(
                        this.parent.adapter.context,
                        this.parent.options,
                        android.view.Gravity.END
                );

        // Set the edit menu from the menu described in the app
        // resources.
        theLongMenu.inflate(R.menu.attributes_actions);

        // The menu listener receives this object, so it can reach the adapter, the attribute, the
        // action listener and the position.
        theLongMenu.setOnMenuItemClickListener(new AttributeMenuListener(this));

        // Display the menu through a popup helper so that its icons are shown.
        androidx.appcompat.view.menu.MenuPopupHelper
                theMenuHelper
                =
                new androidx.appcompat.view.menu.MenuPopupHelper(
                        this.parent.adapter.context,
                        (androidx.appcompat.view.menu.MenuBuilder) theLongMenu.getMenu(),
                        this.parent.options
                );

        // Routing the menu through MenuPopupHelper lets icons be forced on. The cast assumes
        // PopupMenu's menu is a MenuBuilder. The popup opens at the end side of the options view.
        theMenuHelper.setForceShowIcon(true);

        theMenuHelper.setGravity(android.view.Gravity.END);
        theMenuHelper.show();
    }
}
