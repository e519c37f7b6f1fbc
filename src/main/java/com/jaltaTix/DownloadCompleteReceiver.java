/*
 * Handles the system broadcast sent when a download finishes, for the one download id it was built
 * with. It looks up that id's row in DownloadManager. On success it opens the file in whichever
 * app handles its MIME type and finishes the activity. On any other status it unregisters itself,
 * hides the progress dialog and shows an error toast.
 */
package com.jaltaTix;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.io.File;

class DownloadCompleteReceiver extends BroadcastReceiver {

	final long downloadId;
	final HomeActivity activity;
	final DownloadManager downloadManager;
	
	DownloadCompleteReceiver(HomeActivity activity,long downloadId, DownloadManager downloadManager){
		this.activity=activity;
		this.downloadId=downloadId;
		this.downloadManager=downloadManager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// Broadcasts with any other action are ignored, and no cursor is opened for them.
		if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			DownloadManager.Query query = new DownloadManager.Query();
			
			// look up the download this receiver waits for
			query.setFilterById(downloadId);

			Cursor c = downloadManager.query(query);

			// When no row matches the id, the only thing that happens is closing the cursor.
			if (c.moveToFirst()) {
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
					String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));					
					File fileForUri;
					Uri uri=Uri.parse(uriString);
					// From API 24 on the file is passed through FileProvider. ".../a.pdf" becomes
					// "<downloadDir>/a.pdf" under authority "<package>.provider".
					if (Build.VERSION.SDK_INT >= 24) {
						// Only the text after the last '/' is kept as the file name. If the string
						// has no '/', lastIndexOf gives -1 and the whole string is used.
						int fileNamePosition=uriString.lastIndexOf("/");
						fileForUri=new File(String.format("%s/%s",AppUtils.getDownloadDir(),uriString.substring(fileNamePosition+1)));

						uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", fileForUri);
					}
					
					Intent march = new Intent(Intent.ACTION_VIEW);
					march.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					march.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// The MIME type reported by DownloadManager lets the system pick a viewer app,
					// and the read grant lets that app open the content URI.
					march.setDataAndType(uri,downloadManager.getMimeTypeForDownloadedFile(downloadId));
					activity.startActivity(march);
					activity.finish();
				}else{
					// Unregistering first means later broadcasts no longer reach this instance
					// after a failed download.
					activity.unregisterReceiver(this);
					activity.hideProgressDialog();
					AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.download_error), "error");
				}
			}
			c.close();
		}
	}
	
	
	
	
}
