/*
 * Turns a picker or camera result into PhotoPickFragment.selectedUris and then calls startUpload.
 * It accepts up to five multi-selected items, a single returned uri, or the camera's temp file,
 * and keeps only JPEG and PNG content among the picked items.
 */
package com.lormeDex;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import java.io.File;
import java.util.ArrayList;

class PickResultTask implements Runnable {
	final PhotoPickFragment fragment;
	final Intent intent;
	
	PickResultTask(final PhotoPickFragment fRef, final Intent inRef) {
		fragment = fRef;
		intent = inRef;
	}
	
	@Override
	public void run() {
		// unless a picker result is handled below, the camera output file is checked
		boolean useCamera = true;
		// A new list is made on each run, so uris from a previous batch never carry over. If it
		// stays empty, startUpload does nothing.
		fragment.selectedUris = new ArrayList<Uri>();
		
		if(intent != null) {
			fragment.uploadIndex = 0;
			if(intent.getClipData() != null) {
				int itemCnt = intent.getClipData().getItemCount();
				// More than five items shows an error toast; useCamera stays true, so only a
				// camera file can still be added.
				if(itemCnt > 5) {
					((MyApp)fragment.getActivity()).hideProgress();
					devTools.AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(R.id.custom_toast_layout_id), fragment.getResources().getString(R.string.max_photos_reached), "error", false);
				} else {
					for (int er = 0 ; er < itemCnt; er++) {
						Uri uri = intent.getClipData().getItemAt(er).getUri();
						String type = fragment.getActivity().getContentResolver().getType(uri);
						if("image/jpeg".equals(type) || "image/png".equals(type)) {
							fragment.selectedUris.add(uri);
						}       
					}
					useCamera = false;
				}
			} else if(intent.getData() != null){
				if(intent.getData() != null) {
					String action = intent.getAction();
					// A single uri that comes from a capture action falls through to the camera
					// file check instead.
					if(action == null || !action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
						useCamera = false;
					}
					if(!useCamera) {
						Uri uri = intent.getData();
						String type = fragment.getActivity().getContentResolver().getType(uri);
						if("image/jpeg".equals(type) || "image/png".equals(type)) {
							fragment.selectedUris.add(uri);
						}
					}
				}
			}
		}
		if(useCamera) {
			Uri imageUri = PhotoPickFragment.tempImageUriOf(fragment, false);
			// File.length is 0 for a missing file, so only a photo written since the temp file was
			// cleared gets uploaded.
			if(imageUri != null && new File(imageUri.getPath()).length() > 0) {
				fragment.uploadIndex = 0;
				fragment.selectedUris.add(imageUri);
			} else {
				((MyApp)fragment.getActivity()).hideProgress();
			}
		}
		((MyApp)fragment.getActivity()).hideProgress();
		fragment.startUpload();
	}
}
