/*
 * Receives the merged cache after a fetch-all run and passes the metadata of every message in it,
 * delivered or not, to the callback of the FetchAllTask that started it.
 */
package app.inapp.messages;

import com.pyze.android.inapp.dto.InAppMessage;
import com.pyze.android.inapp.dto.InAppMessageList;
import com.pyze.android.inapp.dto.MetadataList;

import java.util.Iterator;

class AllMetadataForwarder implements MessageManager.MessageListCallback {
    final MessageManager.FetchAllTask task;

    AllMetadataForwarder(MessageManager.FetchAllTask fetchAllTask) {
        this.task = fetchAllTask;
    }

    @Override
    public void onResult(InAppMessageList messageList) {
        MetadataList metadataList = new MetadataList();
        // A null list still produces an empty MetadataList, so the callback is called either way.
        if (messageList != null) {
            Iterator<InAppMessage> it = messageList.iterator();
            while (it.hasNext()) {
                metadataList.add(it.next().metadata);
            }
        }
        this.task.callback.onMetadata(metadataList);
    }
}
