/*
 * Acts as the first listener in a sync: it ignores single records and, when ListPendingTask
 * delivers the pruned file list, hands it to uploadFiles to start sending.
 */
package app.storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

final class SyncStarter implements PendingEventStore.SyncListener {
    final Context context;

    SyncStarter(Context _context) {
        context = _context;
    }

    @Override
    public void onRecordReady(PendingEventStore _record) {
        // not used
    }

    @Override
    public void onFilesReady(ArrayList<File> _files) {
        PendingEventStore.uploadFiles(context, _files);
    }
}
