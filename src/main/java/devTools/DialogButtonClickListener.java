/*
 * Closes a dialog on click, then runs the action its string names: "updateApp" starts the APK
 * update on the context, which must be a HomeActivity, and "askForMerchant" sends the merchant
 * request on a new thread; other strings only dismiss.
 */
package devTools;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.jaltaTix.HomeActivity;

final class DialogButtonClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final String action;
    final Context context;
    final boolean exitOnClick;

    DialogButtonClickListener(final AlertDialog _dialog, final String _action, final Context _context, final boolean _exitOnClick) {
        dialog = _dialog;
        action = _action;
        context = _context;
        exitOnClick = _exitOnClick;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (action.equals("updateApp")) {
            ((HomeActivity) context).startApkUpdate();
        } else if (action.equals("askForMerchant")) {
            new Thread(new SendMerchantRequestRunnable(this)).start();
        }
        // With exitOnClick the process ends right away, possibly before the merchant thread has
        // sent anything.
        if (exitOnClick) System.exit(0);
    }
}
