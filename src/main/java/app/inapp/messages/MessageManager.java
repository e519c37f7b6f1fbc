/*
 * Coordinates in-app messages between the server, a serialized cache file and the caller through
 * one shared MessageManager. fetchAll and fetchUndelivered download messages in a background task,
 * then on the main thread start a CacheUpdateTask. That task puts the new messages in front of the
 * cached list, trims the list, rewrites the file and replaces the static cachedMessages copy,
 * after which a forwarder filters the metadata for the MetadataCallback. loadCachedMessages runs
 * the same cache step with no new messages. acknowledgeMessage searches cachedMessages, so it
 * finds messages only after one of those cache steps has finished.
 */
package app.inapp.messages;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import analytics.core.DeviceInfo;

import com.pyze.android.inapp.dto.InAppMessage;
import com.pyze.android.inapp.dto.InAppMessageList;
import com.pyze.android.inapp.dto.MetadataList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MessageManager {
    private static MessageManager instance;
    /**
     * Replaced as a whole by each CacheUpdateTask from its background thread; acknowledgeMessage
     * only reads it.
     */
    private static List<InAppMessage> cachedMessages = new ArrayList();

    private MessageManager() {
    }

    /**
     * The result reaches metadataCallback as metadata of the cached and fetched messages not yet
     * delivered.
     */
    public void fetchUndelivered(Context context, String pak, String paid, String paid2, MetadataCallback metadataCallback) {
        new FetchUndeliveredTask(context, pak, paid, paid2, metadataCallback).execute();
    }

    /**
     * The cached list in file; the file is closed also when reading fails.
     */
    private static InAppMessageList readCache(File file) throws IOException, ClassNotFoundException {
        try (FileInputStream fileInputStream = new FileInputStream(file);
             ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
            return new InAppMessageList((InAppMessageList) objectInputStream.readObject());
        }
    }

    /**
     * Writes messageList over file; the file is closed also when writing fails.
     */
    private static void writeCache(File file, InAppMessageList messageList) throws IOException {
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
            // The whole list is rewritten each time, so every caller passes the complete list it
            // wants on disk.
            objectOutputStream.writeObject(messageList);
        }
    }

    /**
     * Creates the single instance lazily; the private constructor keeps other code from creating
     * more.
     */
    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public void fetchAll(Context context, String pak, String paid, String paid2, MetadataCallback metadataCallback) {
        new FetchAllTask(context, pak, paid, paid2, metadataCallback).execute();
    }

    public void loadCachedMessages(Context context, MetadataCallback metadataCallback) {
        String inAppDataPath = DeviceInfo.getInAppDataPath(context, "allmsgs");
        // The result reaches metadataCallback filtered to delivered messages only.
        MessageListCallback messageListCallback = new DeliveredMessagesForwarder(this, metadataCallback);
        // no new messages: only read (and trim) the cache
        InAppMessageList[] noNewMessages = {null};
        new CacheUpdateTask(inAppDataPath, messageListCallback).execute(noNewMessages);
    }

    /**
     * Looks up the first cached message with messageId and passes it, or null if there is none, to
     * messageCallback right away, before any file update finishes. Only a found message that is
     * not yet delivered starts a MarkDeliveredTask, so an unknown or already delivered id changes
     * nothing.
     */
    public void acknowledgeMessage(Context context, String messageId, MessageCallback messageCallback) {
        InAppMessage found;
        Iterator<InAppMessage> it = cachedMessages.iterator();
        while (true) {
            if (it.hasNext()) {
                InAppMessage next = it.next();
                if (TextUtils.equals(next.metadata.messageId, messageId)) {
                    found = next;
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        if (found != null && !found.metadata.delivered) {
            new MarkDeliveredTask(DeviceInfo.getInAppDataPath(context, "allmsgs"), messageId).execute();
        }
        messageCallback.onMessage(found);
    }

    public void sendDeviceInfo(Context context, String url) {
        new SendDeviceInfoTask(context, url).execute();
    }

    private class SendDeviceInfoTask extends AsyncTask<Void, Void, Void> {
        private Context context;
        private String url;

        SendDeviceInfoTask(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        /**
         * Posts through MessageApi.postDeviceInfo off the main thread; the task reports no result.
         */
        protected Void runInBackground(Void... voidArr) {
            MessageApi.postDeviceInfo(this.context, this.url);
            return null;
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            return runInBackground(voidArr);
        }
    }

    private class MarkDeliveredTask extends AsyncTask<Void, Void, Void> {
        private String filePath;
        private String messageId;

        MarkDeliveredTask(String filePath, String messageId) {
            this.filePath = filePath;
            this.messageId = messageId;
        }

        /**
         * Reads the cache file, marks the first message with messageId as delivered, rewrites the
         * file and then reports the delivery. A missing or empty file, or no matching id, leaves
         * the file untouched and sends nothing.
         */
        protected Void markDelivered(Void... voidArr) {
            InAppMessageList messageList;
            File file = new File(this.filePath);
            try {
                if (!file.exists() || file.length() <= 0) {
                    messageList = null;
                } else {
                    messageList = readCache(file);
                }
                if (messageList != null) {
                    Iterator<InAppMessage> it = messageList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        InAppMessage next = it.next();
                        if (TextUtils.equals(next.metadata.messageId, this.messageId)) {
                            // move the message to the end of the list and mark it delivered
                            messageList.remove(next);
                            // Putting the message last means the trim in CacheUpdateTask, which
                            // walks from the front, drops older delivered messages before this
                            // one.
                            messageList.add(next);
                            next.metadata.delivered = true;
                            // Only the file changes here; the static cachedMessages copy picks up
                            // the flag the next time a CacheUpdateTask reads the file.
                            writeCache(file, messageList);
                            MessageApi.sendDisplayedEvent(next.metadata.messageId, next.metadata.campaignId, "delivered");
                            break;
                        }
                    }
                }
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            return markDelivered(voidArr);
        }
    }

    private class CacheUpdateTask extends AsyncTask<InAppMessageList, Void, InAppMessageList> {
        private MessageListCallback callback;
        private String filePath;

        CacheUpdateTask(String filePath, MessageListCallback messageListCallback) {
            this.filePath = filePath;
            this.callback = messageListCallback;
        }

        /**
         * newMessages[0] is the list to add, or null when only reading the cache. Returns the
         * merged and trimmed list, or null when there was no cache file and nothing to add. On an
         * I/O or class error, the list as built up to that point is kept.
         */
        protected InAppMessageList mergeAndSave(InAppMessageList... newMessages) {
            File file = new File(this.filePath);
            InAppMessageList messageList = null;
            try {
                if (file.exists() && file.length() > 0) {
                    messageList = readCache(file);
                }
                // An empty fetch adds nothing and skips the write, which leaves the file as it
                // was.
                if (newMessages[0] != null && !newMessages[0].isEmpty()) {
                    if (messageList == null) {
                        messageList = new InAppMessageList(new ArrayList());
                    }
                    // new messages go in front of the cached ones
                    messageList.addAll(0, newMessages[0]);
                    writeCache(file, messageList);
                }
                // trim the cache toward 20 entries, dropping delivered messages only
                if (messageList != null && messageList.size() > 0 && messageList.size() > 20) {
                    Iterator<InAppMessage> it = messageList.iterator();
                    // Example: 25 entries with 3 delivered leave 22, because only delivered
                    // messages are removed; with 8 delivered, the loop stops after the fifth
                    // removal, at exactly 20.
                    while (it.hasNext()) {
                        if (it.next().metadata.delivered) {
                            it.remove();
                            if (messageList.size() <= 20) {
                                break;
                            }
                        }
                    }
                    // The file is rewritten even when no delivered message was found to remove.
                    writeCache(new File(this.filePath), messageList);
                }
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Set on every run, even after an error, to the result or to an empty list, so
            // acknowledgeMessage never iterates null.
            MessageManager.cachedMessages = messageList != null ? messageList : new ArrayList<InAppMessage>();
            return messageList;
        }

        @Override
        protected InAppMessageList doInBackground(InAppMessageList... newMessages) {
            return mergeAndSave(newMessages);
        }

        @Override
        protected void onPostExecute(InAppMessageList messageList) {
            deliverResult(messageList);
        }

        /**
         * Runs on the main thread through onPostExecute and hands the list, which may be null, to
         * the forwarder.
         */
        protected void deliverResult(InAppMessageList messageList) {
            super.onPostExecute(messageList);
            this.callback.onResult(messageList);
        }
    }

    class FetchUndeliveredTask extends AsyncTask<Void, Void, InAppMessage[]> {
        /**
         * Package-private so that UndeliveredMetadataForwarder can reach it.
         */
        MetadataCallback callback;
        private Context context;
        private String pak;
        private String paid;
        private String paid2;

        FetchUndeliveredTask(Context context, String pak, String paid, String paid2, MetadataCallback metadataCallback) {
            this.context = context;
            this.pak = pak;
            this.paid = paid;
            this.paid2 = paid2;
            this.callback = metadataCallback;
        }

        @Override
        protected InAppMessage[] doInBackground(Void... voidArr) {
            return fetchFromServer(voidArr);
        }

        @Override
        protected void onPostExecute(InAppMessage[] messages) {
            dispatchResult(messages);
        }

        protected InAppMessage[] fetchFromServer(Void... voidArr) {
            return new MessageApi().fetchMessages(this.context, this.pak, this.paid, this.paid2);
        }

        /**
         * Runs on the main thread; a null fetch result becomes an empty list, so the cache step
         * still runs and the callback still fires.
         */
        protected void dispatchResult(InAppMessage[] messages) {
            super.onPostExecute(messages);
            List list = new ArrayList();
            if (messages != null) {
                list = Arrays.asList(messages);
            }
            // UndeliveredMetadataForwarder keeps only the not-yet-delivered messages from the
            // merged cache, so earlier cached messages that were never acknowledged are reported
            // too.
            new CacheUpdateTask(DeviceInfo.getInAppDataPath(this.context, "allmsgs"), new UndeliveredMetadataForwarder(this)).execute(new InAppMessageList(list));
        }
    }

    class FetchAllTask extends AsyncTask<Void, Void, InAppMessage[]> {
        /**
         * Package-private so that AllMetadataForwarder can reach it.
         */
        MetadataCallback callback;
        private Context context;
        private String pak;
        private String paid;
        private String paid2;

        FetchAllTask(Context context, String pak, String paid, String paid2, MetadataCallback metadataCallback) {
            this.context = context;
            this.pak = pak;
            this.paid = paid;
            this.paid2 = paid2;
            this.callback = metadataCallback;
        }

        @Override
        protected InAppMessage[] doInBackground(Void... voidArr) {
            return fetchFromServer(voidArr);
        }

        @Override
        protected void onPostExecute(InAppMessage[] messages) {
            dispatchResult(messages);
        }

        protected InAppMessage[] fetchFromServer(Void... voidArr) {
            return new MessageApi().fetchMessages(this.context, this.pak, this.paid, this.paid2);
        }

        protected void dispatchResult(InAppMessage[] messages) {
            super.onPostExecute(messages);
            List list = new ArrayList();
            if (messages != null) {
                list = Arrays.asList(messages);
            }
            // AllMetadataForwarder passes on the metadata of every cached message after the merge.
            new CacheUpdateTask(DeviceInfo.getInAppDataPath(this.context, "allmsgs"), new AllMetadataForwarder(this)).execute(new InAppMessageList(list));
        }
    }

    public interface MetadataCallback {
        void onMetadata(MetadataList metadataList);
    }

    public interface MessageCallback {
        void onMessage(InAppMessage message);
    }

    /**
     * Internal hand-off from CacheUpdateTask to the forwarders, which turn a message list into
     * metadata.
     */
    interface MessageListCallback {
        void onResult(InAppMessageList messageList);
    }
}
