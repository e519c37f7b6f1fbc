package app.storage;

import android.content.Context;

import pyze.agent.util.Logger;

import com.pyze.android.service.network.PayloadSender;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// Upload files one by one asynchronously.
final class FileUploadListener implements PendingEventStore.SyncListener {
        final Context context;
        final File file;
        final ArrayList files;
        /**
         * files is the shared pending list and file is its head. UploadCallback removes file from
         * the list after a successful send.
         */
        FileUploadListener(Context _context, File _file, ArrayList _files) {
            context = _context;
            file = _file;
            files = _files;
        }

        @Override
        public void onRecordReady(PendingEventStore record) {
            try {
                PayloadSender.send(
                        context,
                        record.getEventName(),
                        new JSONObject(record.getPayload()),
                        new UploadCallback(this, record),true);
            } catch (JSONException e) {
                // A payload that isn't JSON is dropped and ends the sync here. No callback runs, so
                // the remaining files wait for the next startSync.
                e.printStackTrace();
                files.remove(file);
                file.delete();
                PendingEventStore.syncInProgress = false;
                Logger.logDebug("In saveDataOnServer() method: JSON EXCEPTION");
            }
        }

        @Override
        public void onFilesReady(ArrayList<File> _files) {
            // Not used
        }
    }
