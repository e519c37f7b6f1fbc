/*
 * Queues events on disk and uploads them later, one file at a time. Each pending event is a file
 * in a subfolder of the app's files directory, named eventName---timestamp---retryCount with the
 * payload as its content. startSync lists and prunes the files on a background task, SyncStarter
 * passes the list to uploadFiles, which reads the first file in another task and hands the record
 * to FileUploadListener to send; UploadCallback deletes it on success and calls uploadFiles again
 * with the shrunk list. The static syncInProgress flag keeps one chain running and is reset when
 * nothing is left, the network is down, or a read or upload fails.
 */
package app.storage;

import android.content.Context;
import android.os.AsyncTask;

import pyze.agent.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingEventStore {
    /** Maximum number of pending files kept on disk */

    private static int maxFiles = 1000;
    /** Is sync running */
    static boolean syncInProgress = false;


    /** Get the directory where we store files */
    public static File getStorageDir(Context context) {
        // Creates the folder when missing so later listing and writing find it; every method here
        // works on this one folder.
        File dir = new File(context.getFilesDir() + File.separator + "pyze");
        if (!dir.exists()) {
            dir.mkdirs();
            Logger.logDebug("Acmelytics folder created: " + dir.getAbsolutePath());
        }
        return dir;
    }

    /** Read and clear from journal */
    public static JSONObject readAndDeleteByPrefix(Context context, String _prefix) {
        // Starts empty and is returned as is when no file matches or the matched file is not valid
        // JSON.
        JSONObject result = new JSONObject();
        File dir = getStorageDir(context);

        // Only the first match is used, and listFiles gives no defined order, so with several
        // matching files any one may be read.
        File[] files = dir.listFiles(new PrefixFileFilter(_prefix));
        if (files != null && files.length > 0) {
            // validate
            String content = readFile(files[0]);
            try {
                result = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The file is deleted whether or not it parsed, so each call consumes at most one
                // file.
                files[0].delete();
            }

        }
        return result;
    }

    /** list, prune and return file list sorted by the timestamp in the file name*/
    private static ArrayList<File> pruneAndListFiles(File[] _files, int _maxFiles) {
        // Only names containing --- count as pending events; other files are neither returned nor
        // deleted.
        ArrayList<File> ready = new ArrayList<File>();
        for (int i = 0; i < _files.length; i++) {
            if (_files[i].getName().contains("---")) {
                ready.add(_files[i]);
            }
        }
        // After sorting by the timestamp part, removal takes files from the end of the list, those
        // with the greatest timestamp text, until at most _maxFiles remain; with 1003 files and a
        // limit of 1000, the last three are deleted from disk.
        if (ready != null && !ready.isEmpty()) {
            File[] array2;
            // sort by timestamp
            Collections.sort(ready, new SyncFileComparator());
            // delete extra files
            while (ready.size() > _maxFiles) {
                array2 = new File[ready.size()];
                ready.toArray(array2); // fill the array
                array2[ready.size() - 1].delete();
                ready.remove(ready.size() - 1);
            }
        }
        return ready;
    }

    /** Start syncing pending files to the server unless a sync is running */
    public static void startSync(Context context) {
        // The flag is set before the background listing starts, so a second call in the meantime
        // only logs and returns.
        if (syncInProgress == false) {
            Logger.logDebug("Sync started");
            syncInProgress = true;
            SyncListener listener = new SyncStarter(context);
            new ListPendingTask(listener).execute(context);
        } else {
            Logger.logDebug("Sync is in progress");
        }
    }

    /** Task to list pending files */
    private static class ListPendingTask extends AsyncTask<Context, Void, ArrayList<File>> {
        /**
         * Lists and prunes the folder on a worker thread, then delivers the result on the main
         * thread through onPostExecute.
         */
        private SyncListener listener;

        public ListPendingTask(SyncListener _listener) {
            listener = _listener;
        }

        protected ArrayList<File> doInBackground(Context... contexts) {
            ArrayList<File> result = new ArrayList<File>();
            // check files and start syncing to server
            File dir = getStorageDir(contexts[0]);
            File files[] = dir.listFiles();
            if (files != null && files.length > 0) {

                // delete extra items, and read rest
                result = pruneAndListFiles(files, maxFiles);
            } else {
                Logger.logDebug("No files to sync: all data is synced to server");
            }
            return result;
        }

        protected void onPostExecute(ArrayList<File> _maxReached) {
            dispatchFiles(_maxReached);
        }

        /**
         * An empty list ends the sync here by clearing the flag; otherwise the listener, a
         * SyncStarter when started from startSync, continues the chain.
         */
        protected void dispatchFiles(ArrayList<File> _maxReached) {
            super.onPostExecute(_maxReached);
            if (_maxReached != null && _maxReached.size() > 0 && listener != null) {
                listener.onFilesReady(_maxReached);
            } else {
                // sync done, no files
                syncInProgress = false;
            }
        }
    }

    /** Task to read a pending file to send up*/
    private static class ReadRecordTask extends AsyncTask<Void, Void, PendingEventStore> {
        /**
         * Parses one pending file off the main thread and passes the record to the listener, a
         * FileUploadListener when started from uploadFiles.
         */
        private SyncListener listener;
        private File file;

        public ReadRecordTask(SyncListener _listener, File _file) {
            listener = _listener;
            file = _file;
        }

        protected PendingEventStore doInBackground(Void... files) {
            return parseRecord(file);
        }

        protected void onPostExecute(PendingEventStore _parsed) {
            dispatchResult(_parsed);
        }

        protected void dispatchResult(PendingEventStore _parsed) {
            super.onPostExecute(_parsed);
            // A null record means the name lacked ---, and the sync stops with that file left on
            // disk.
            if (_parsed != null && listener != null) {
                listener.onRecordReady(_parsed);
            } else {
                // no record
                syncInProgress = false;
            }

        }
    }

    public interface SyncListener {
        void onRecordReady(PendingEventStore record);
        void onFilesReady(ArrayList<File> _files);
    }

    /** Upload files one by one  */

    static void uploadFiles(Context context, ArrayList<File> files) {

        // check network available or not
        if (analytics.core.DeviceInfo.isNetworkConnected(context)) {
            // The head of the list is sent each time; the callback removes that file after a
            // successful upload and calls back here, so the list shrinks by one per round until it
            // is empty.
            if (files != null  && files.size() > 0) {
                File file = files.get(0);
                new ReadRecordTask(new FileUploadListener(context, file, files), file).execute();
            } else {
                syncInProgress = false;
                Logger.logDebug("In saveDataOnServer() method: Sync completed.");
            }
        } else {
            // nw is not available, bail out
            syncInProgress = false;
            Logger.logDebug("In saveDataOnServer() method: No network");
        }
    }

    /** Make a pending event */
    private static String toFileName(PendingEventStore _file) {
        // For example an event "t" with timestamp 1234 and retry count 0 gives the name
        // t---1234---0, which parseRecord splits back into the same three values.
        return _file.getEventName() + "---" + _file.getTimestamp() + "---" + _file.getRetryCount();
    }

    /** Parse a pending event, null if cant be recovered */
    private static PendingEventStore parseRecord(File _file) {
        // Expects the three-part name written by toFileName; the payload is the whole file content
        // as returned by readFile.
        PendingEventStore model = new PendingEventStore();
        if (_file.getName().contains("---")) {
            String[] parts = _file.getName().split("---");
            model.setEventName(parts[0]);
            model.setPayload(readFile(_file));
            model.setTimestamp(Long.parseLong(parts[1]));
            model.setRetryCount(Integer.parseInt(parts[2]));
        } else {
            // not a pending event file
            return null;
        }
        return model;
    }

    /** Read and return the file content */
    public static String readFile(File _file) {
        // Each line gets a trailing newline, so a file holding {"a":1} yields {"a":1} plus a
        // newline, which JSON parsing ignores. On a read error the text read so far is returned
        // and syncInProgress is cleared.
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(_file), 4098);
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            reader.close();
        } catch (FileNotFoundException e) {
            syncInProgress = false;
            e.printStackTrace();
        } catch (IOException e) {
            syncInProgress = false;
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /** Event name, first part of the file name */
    private String eventName;
    /** Event payload */
    private String payload;
    /** Timestamp, second part of the file name */
    private long timestamp;
    /** Retry count */
    private int retryCount;

    public void setEventName(String _name) {
        eventName = _name;
    }

    public void setPayload(String _payload) {
        payload = _payload;
    }

    public void setTimestamp(long _timestamp) {
        timestamp = _timestamp;
    }

    public void setRetryCount(int _retryCount) {
        retryCount = _retryCount;
    }

    /** Save an event to disk, pruning extra files first */
    public static void saveRecord(Context context, PendingEventStore model) {
        // Pruning runs before the new file is written, so a folder at the 1000-file limit can hold
        // 1001 pending files right after this call.
        File dir = getStorageDir(context);
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            Logger.logDebug("Total files on disk -- " + files.length);
            pruneAndListFiles(files, maxFiles);
        }

        // adding new file
        File file = new File(getStorageDir(context), toFileName(model));
        try {
            // If a file with the same name exists, createNewFile leaves it and the stream below
            // replaces its content.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(model.getPayload().getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
            Logger.logDebug("file saved - " + file.getName() + " with data " + model.getPayload().toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getPayload() {
        return payload;
    }

    public String getEventName() {
        return eventName;
    }

}
