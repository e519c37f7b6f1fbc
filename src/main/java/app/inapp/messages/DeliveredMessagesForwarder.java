/*
 * Filters a cache result down to the metadata of messages whose delivered flag is set and passes
 * that list to a MetadataCallback; loadCachedMessages uses it after reading the cache without
 * fetching anything.
 */
package app.inapp.messages;

import com.pyze.android.inapp.dto.InAppMessage;
import com.pyze.android.inapp.dto.InAppMessageList;
import com.pyze.android.inapp.dto.Metadata;
import com.pyze.android.inapp.dto.MetadataList;

import java.util.Iterator;

/** Passes on the metadata of the cached messages that are already marked as delivered. */
class DeliveredMessagesForwarder implements MessageManager.MessageListCallback {
    /**
     * Receives the filtered list on the main thread, since onResult is called from
     * CacheUpdateTask.onPostExecute.
     */
    final MessageManager.MetadataCallback callback;
    final MessageManager owner;

    DeliveredMessagesForwarder(MessageManager messageManager, MessageManager.MetadataCallback metadataCallback) {
        this.owner = messageManager;
        this.callback = metadataCallback;
    }

    @Override
    public void onResult(InAppMessageList messageList) {
        MetadataList metadataList = new MetadataList();
        // A null list still gives the callback an empty MetadataList rather than null.
        if (messageList != null) {
            Iterator<InAppMessage> it = messageList.iterator();
            while (it.hasNext()) {
                Metadata metadata = it.next().metadata;
                if (metadata.delivered) {
                    metadataList.add(metadata);
                }
            }
        }
        this.callback.onMetadata(metadataList);
    }
}
