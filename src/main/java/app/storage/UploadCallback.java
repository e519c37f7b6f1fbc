package app.storage;

import android.content.SharedPreferences;

import analytics.core.Tracker;
import pyze.agent.util.Logger;

import com.pyze.android.service.ServiceResponse;
import com.pyze.android.service.network.PayloadSender;

/**
 * Handles one upload response and then continues the chain with the shared file list.
 */
class UploadCallback implements PayloadSender.ResponseCallback {
        final FileUploadListener context;
        final PendingEventStore record;
        UploadCallback(FileUploadListener _context, PendingEventStore _record) {
            context = _context;
            record = _record;
        }
        @Override
        public void onResponse(ServiceResponse _response) {
            // On a null or failed response the file stays on disk and the chain ends, so the next
            // startSync picks it up again.
            if(    _response==null || _response.hasError())    {
                Logger.logError("Some problem occured. Please follow the setup instructions.");
                PendingEventStore.syncInProgress = false;
                return;

            }   else  {
                // clear event
                context.file.delete();
                context.files.remove(context.file);
                // A delivered "t" event stores its send time and marks the install as reported.
                if(record.getEventName().equals("t")){
                    SharedPreferences.Editor editor = Tracker.getPreferences(context.context).edit();
                    editor.putLong("t-msSince1970", System.currentTimeMillis());
                    editor.commit();
                    Tracker.getPreferences(context.context).edit().putBoolean("installed", true)
                            .commit();
                }
            }
            // Runs after a successful upload. The chain goes on until the list is empty, the
            // network is gone or an upload fails.
            PendingEventStore.uploadFiles(context.context, context.files);
        }

    }
