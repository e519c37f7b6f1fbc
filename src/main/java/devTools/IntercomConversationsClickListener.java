/*
 * Click handler that opens the Intercom conversations list through the SDK's shared client.
 */
package devTools;

import android.view.View;

import io.intercom.android.sdk.Intercom;

final class IntercomConversationsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intercom.client().displayConversationsList();
    }
};
