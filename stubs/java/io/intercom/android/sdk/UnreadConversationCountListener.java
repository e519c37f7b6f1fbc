// Stand-in for the Intercom messaging SDK (io.intercom.android:intercom-sdk): lets the app's code run.
package io.intercom.android.sdk;

/** Told the number of unread conversations. */
public interface UnreadConversationCountListener {
    void onCountUpdate(int unreadCount);
}
