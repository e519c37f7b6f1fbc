/*
 * Shows the unread conversation count on the shared AppUtils.badgeView, hiding the badge when the
 * count is 0 while still setting its text.
 */
package devTools;

import android.view.View;

import io.intercom.android.sdk.UnreadConversationCountListener;

final class UnreadCountListener implements UnreadConversationCountListener {
    @Override
    public void onCountUpdate(int i) {
        int v;
        if (i==0){
            v=View.INVISIBLE;
        } else {
            v=View.VISIBLE;
        }
        AppUtils.badgeView.setVisibility(v);
        AppUtils.badgeView.setText(String.valueOf(i));
    }
};
