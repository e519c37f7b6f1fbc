/*
 * Passes the metadata of undelivered messages in the merged cache to the callback of the
 * FetchUndeliveredTask that started the cache step after a fetchUndelivered call.
 */
package app.inapp.messages;

import com.pyze.android.inapp.dto.InAppMessage;
import com.pyze.android.inapp.dto.InAppMessageList;
import com.pyze.android.inapp.dto.Metadata;
import com.pyze.android.inapp.dto.MetadataList;

import java.util.Iterator;

class UndeliveredMetadataForwarder implements MessageManager.MessageListCallback {
    final MessageManager.FetchUndeliveredTask task;

    UndeliveredMetadataForwarder(MessageManager.FetchUndeliveredTask fetchUndeliveredTask) {
        this.task = fetchUndeliveredTask;
    }

    @Override
    public void onResult(InAppMessageList messageList) {
        MetadataList metadataList = new MetadataList();
        // A null list, which comes from an absent or unreadable cache with nothing fetched, still
        // yields an empty MetadataList.
        if (messageList != null) {
            Iterator<InAppMessage> it = messageList.iterator();
            while (it.hasNext()) {
                Metadata metadata = it.next().metadata;
                if (!metadata.delivered) {
                    metadataList.add(metadata);
                }
            }
        }
        this.task.callback.onMetadata(metadataList);
    }
}
