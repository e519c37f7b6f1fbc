package com.elroZo;

import com.paptap.pt257911.R;

import org.json.JSONException;

// -------------------------------------------------------------------------
/**
 *  Sends the request for the current business on a background thread and
 *  reports the outcome to the handler
 */
class ServerRequestRunnable implements Runnable
{
// ----------------------------------------------------------
    /**
     * Instantiate an object of this type
     */
    ServerRequestRunnable(ConfirmClickListener host)
    {
        this.host = host;
    }

    final ConfirmClickListener host;

    /**
     * Performs the request in a background thread
     */
    @Override
    public void run()
    {
        try
        {
            // An app not installed yet (no tbl_favorites row) is installed: message 1.
            if (!devTools.AppUtils.hasBizSaved(host.app.appData.getName(), host.app))
            {
                host.app.handler.sendEmptyMessage(1);
                return;
            }
            // A JSONException reports its own message as an error and returns.
            String status = "";

            try
            {
                status = devTools.ApiClient.removeBiz(host.app.appData.getName(),
                    host.app);

            }
            catch (JSONException e)
            {
                host.app.errorMessage = e.getMessage();
                host.app.handler.sendEmptyMessage(0);
                return;
            }

            // Message 2 reports a removal and 0 an error. errorMessage is set before sending so the
            // UI thread can read it.
            if (status.equals("ok"))
            {
                host.app.handler.sendEmptyMessage(2);
            }
            else
            {
                host.app.errorMessage = status;
                // Send message back to UI thread to execute show error
                host.app.handler.sendEmptyMessage(0);
            }
        }
        catch (Exception e)
        {
            host.app.errorMessage = host.app.getResources().getString(
                 R.string.comunication_error);
            host.app.handler.sendEmptyMessage(0);
        }
    }
}
