package com.elroZo;

import android.view.View;

// -------------------------------------------------------------------------
/**
 *  Starts the request once the dialog is confirmed
 */
class ConfirmClickListener implements View.OnClickListener
{
// ----------------------------------------------------------
    /**
     * Instantiate an object of this type
     */
    ConfirmClickListener(MainApp app)
    {
        this.app = app;
    }

    final MainApp app;

    // ----------------------------------------------------------
    /**
     * Shows the loading view, dismisses the dialog and starts the request
     *
     * @param v The View object.
     */
    @Override
    public void onClick(View v)
    {
        // The request runs off the UI thread because it is network work. ServerRequestRunnable
        // reports back through app.handler.
        this.app.showLoading();
        this.app.installDialog.dismiss();
        (new Thread(new ServerRequestRunnable(this))).start();
    }
}
