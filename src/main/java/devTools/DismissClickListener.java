/*
 * Click handler that dismisses the shared dialog held in AppUtils.dialog, which must not be null
 * when clicked.
 */
package devTools;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    DismissClickListener() {

    }

    @Override
    public void onClick(View v) {
        AppUtils.dialog.dismiss();
    }
};
