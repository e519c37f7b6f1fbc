package com.elroZo;

import android.view.View;

// -------------------------------------------------------------------------
/**
 *  Dismisses the dialog without sending the request
 */
class DismissClickListener implements View.OnClickListener
{
// ----------------------------------------------------------
    /**
     * Instantiate an object of this type
     */
    DismissClickListener(MainApp app)
    {
        this.app = app;
    }

    final MainApp app;

    // ----------------------------------------------------------
    /**
     * Dismisses the dialog
     *
     * @param v The View that is clicked.
     */
    @Override
    public void onClick(View v)
    {
        // Only closes the dialog. No loading view is shown and no request thread starts, unlike
        // ConfirmClickListener.
        this.app.installDialog.dismiss();
    }
}
