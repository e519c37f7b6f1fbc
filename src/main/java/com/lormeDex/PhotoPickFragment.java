/*
 * Shows a module level's items as a draggable three-column grid and adds new items from picked or
 * captured photos. Picking goes from the permission result to a chooser intent, then
 * onActivityResult, then a delayed PickResultTask that fills selectedUris and calls startUpload,
 * which starts BitmapLoaderTask on a new thread; UiHandler message 2 runs uploadBitmaps. Each
 * upload reply carrying a serverUrl becomes a new level sent through the DragController, and
 * uploadIndex counts finished uris until endBatchIfLast closes the dialog and reloads levels.
 * Delete replies prune levels marked for deletion, and MyApp flags such as dataChanged, levelAdded
 * and levelsUnchanged record what changed.
 */
package com.lormeDex;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.forms.DragController;
import app.forms.BizAdminApi;
import app.ui.LevelListAdapter;

import com.biz.dataManagement.PTBizLevelData;
import com.global.ActionCallback;
import com.paptap.pt257911.R;
import com.woxthebox.draglistview.DragListView;

import devTools.StorageUploader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoPickFragment extends AbstractFormFragment implements View.OnClickListener, DragController.ErrorListener, ActionCallback, StorageUploader.UploadCallback {
	DragController presenter;
	/**
	 * Level rows shown in the grid; null until the first load, and kept across view re-creation so
	 * onCreateView can reuse them instead of reloading.
	 */
	ArrayList<PTBizLevelData> levels;
	DragListView dragList;
	ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
	LevelListAdapter gridAdapter = null;
	/**
	 * Image uris of the current batch, replaced by PickResultTask on each pick result; startUpload
	 * and endBatchIfLast need it to be non-null.
	 */
	ArrayList<Uri> selectedUris;
	/**
	 * -1 when no batch is active; otherwise the number of selected uris whose upload has finished
	 * or failed. With three uris it goes 0, 1, 2, 3, and at 3 endBatchIfLast resets it to -1.
	 */
	int uploadIndex = -1;
	int modId = 0;
	int parentId = 0;
	int level = 1;
	String modName = "";
	/**
	 * totalSize and uploadedSize drive the percentage computed in onResponse; uploadedSize grows
	 * by each reported step.
	 */
	double totalSize = 0.0;
	double uploadedSize = 0.0;
	/**
	 * Bitmaps read by uploadBitmaps; null entries are skipped.
	 */
	Bitmap[] bitmaps;
	
	private ProgressDialog uploadDialog;
	
	/**
	 * Receives the messages that update the upload dialog or start uploading, and holds this
	 * fragment only weakly.
	 */
	final UiHandler uiHandler = new UiHandler(this);
	
	StorageUploader uploader = new StorageUploader(this);
	/**
	 * Percentage copied into the dialog when UiHandler gets message 1; set back to 0 at the end of
	 * uploadBitmaps.
	 */
	int progress = 0;
	
	/**
	 * Builds the grid from levels and needs dragList and rootView from onCreateView. The adapter
	 * gets the module id, level and parent through its listType, selectedId and layoutStyle
	 * fields, plus view mode 12.
	 */
	private void setupGrid() {
		updateEmptyView();
		gridAdapter = new LevelListAdapter(getActivity(), levels, R.id.dragImage, false, new LevelActionCallback(PhotoPickFragment.this));
		gridAdapter.dataManager = ((MyApp)getActivity()).appData;
		gridAdapter.listType = modId;
		gridAdapter.selectedId = level;
		gridAdapter.layoutStyle = parentId;
		gridAdapter.viewMode = 12;
		
		// Three columns; horizontal dragging is enabled so items can move across columns as well
		// as rows.
		dragList.setLayoutManager(new GridLayoutManager(getContext(), 3));
		dragList.setAdapter(gridAdapter, false);
		dragList.setCanDragHorizontally(true);
		dragList.setDragListListener(new DragItemListener(PhotoPickFragment.this));
		
		dragList.getRecyclerView().addOnScrollListener(new ScrollVisibilityListener5(PhotoPickFragment.this));
		// Top and bottom padding with clipping off lets items scroll through the padded areas
		// instead of being cut at the list edge.
		dragList.getRecyclerView().setPadding(0, devTools.AppUtils.dpToPx(30), 0, devTools.AppUtils.dpToPx(50));
		dragList.getRecyclerView().setClipToPadding(false);
		
		((MyApp)getActivity()).hideProgress();
	}
	
	/**
	 * Builds a chooser offering every camera app, which writes to a freshly cleared temp file, and
	 * every gallery app. At least one camera or gallery activity must resolve, because an empty
	 * list makes get(size - 1) throw.
	 */
	final Intent buildPickerIntent() {
		Intent chooserIntent = null;
		List<Intent> intentList = new ArrayList<Intent>();
		
		// Clearing the temp file here means a non-empty file found later can only be a photo the
		// camera wrote.
		Uri imageUri = getTempImageUri(true);
		PackageManager pkM = getActivity().getPackageManager();
		
		Intent iCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		List<ResolveInfo> listCam = pkM.queryIntentActivities(iCamera, 0);
		for(ResolveInfo res : listCam) {
			Intent intent = new Intent(iCamera);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(res.activityInfo.packageName);
			// Without an external cache dir the camera intents carry no output uri.
			if(imageUri != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				intent.putExtra("return-data", true);
			}
			intentList.add(intent);
		}

		Intent iGallery = new Intent(Intent.ACTION_GET_CONTENT);
		iGallery.addCategory(Intent.CATEGORY_OPENABLE);
		iGallery.setType("image/*");
		// Multiple selection is requested only on API 18 and up, where this extra exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			iGallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		}
		
		List<ResolveInfo> listGallery = pkM.queryIntentActivities(iGallery, 0);
		for(ResolveInfo res : listGallery) {
			Intent intent = new Intent(iGallery);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(res.activityInfo.packageName);
			intentList.add(intent);
		}
		
		// The system documents picker becomes the chooser's main intent when present; otherwise
		// the last gallery or camera intent does.
		Intent mainIntent = intentList.get(intentList.size()-1);
		for(Intent intent : intentList) {
			if(intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
				mainIntent = intent;
				break;
			}
		}
		// Removed from the list so the main target is not offered a second time among the initial
		// intents.
		intentList.remove(mainIntent);

		chooserIntent = Intent.createChooser(mainIntent, "Select source");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));
		
		return chooserIntent;
	}
	
	/**
	 * Shows the no-result text instead of the grid when levels is null or empty.
	 */
	private void updateEmptyView() {
		boolean isEmpty = levels == null || levels.size() == 0;
		TextView emptyView = (TextView)rootView.findViewById(R.id.noSearchResult);
		if(isEmpty) {
			emptyView.setVisibility(View.VISIBLE);
			dragList.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			dragList.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Does nothing for an empty selection. Otherwise it shows a non-cancelable progress dialog
	 * ranging 0 to 100 and prepares the bitmaps on a new thread rather than this one.
	 */
	final void startUpload() {
		if(selectedUris.size() > 0) {
			uploadDialog = new ProgressDialog(getContext());
			uploadDialog.setCancelable(false);
			uploadDialog.setMessage(getResources().getString(R.string.uploading));
			uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			uploadDialog.setProgress(0);
			uploadDialog.setMax(100);
			uploadDialog.show();
			
			Thread bPrepare = new Thread(new BitmapLoaderTask(PhotoPickFragment.this));
			bPrepare.start();
		}
	}
	
	/**
	 * Starts one PNG upload per non-null bitmap into the app-media bucket under the app sku's
	 * folder, passing along the object's public storage URL.
	 */
	private void uploadBitmaps() {
		int ix = 0;
		for(Bitmap item : bitmaps) {
			if(item != null) {
				try {
					// The name is the current time in milliseconds followed by ix, the count of
					// earlier non-null bitmaps; a time of 5000 gives 50000, then 50001.
					String filename = Long.valueOf(System.currentTimeMillis()).toString()+ix;
					ix++;
					String serverUrl = String.format("https://storage.googleapis.com/app-media/%s/%s.png", ((MyApp)getActivity()).appData.getSku(), filename);
					uploader.uploadBitmapWithPrefix("app-media", String.format("%s/%s.png", ((MyApp)getActivity()).appData.getSku(), filename), StorageUploader.MimeType.png, null, item, serverUrl);
				} catch(Exception er) {
					// A failed start counts as finished for that uri, so the batch can still reach
					// its end.
					er.printStackTrace();
					uploadIndex++;
					endBatchIfLast();
				}
			}
		}
		progress = 0;
	}
	
	//************* Callbacks
    
    @Override
	public void onActivityResult(int reqCode, int resCode, Intent intent) {
		super.onActivityResult(reqCode, resCode, intent);
		// Request code 2 is the picker started in onRequestPermissionsResult. PickResultTask
		// handles the result after a 1000 ms delay on this thread's handler; it runs for any
		// result code and falls back to the camera file when the intent is null.
		if(reqCode == 2) {
    		((MyApp)getActivity()).showProgress("");
    		Handler bHandler = new Handler();
    		PickResultTask prT = new PickResultTask(PhotoPickFragment.this, intent);
    		bHandler.postDelayed(prT,  1000);
    	}
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without arguments the field defaults stay. With arguments, absent int keys read as 0, so
		// level becomes 0 rather than 1, and an absent mod_name leaves modName null.
		Bundle args = getArguments();
		if(args != null) {
			modId = args.getInt("mod_id");
			modName = args.getString("mod_name");
			parentId = args.getInt("parent");
			level = args.getInt("level");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.admin_preview_drag_fragment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		
		presenter = new DragController(getActivity(), ((MyApp)getActivity()).appData, this);
		
		((MyApp)getActivity()).setHeaderMode(false, true);
		((MyApp)getActivity()).setTitle(modName);
		((MyApp)getActivity()).showHeader();
		((MyApp)getActivity()).showHeader();
		
		applySpaceFromSettings();
		
		// The add and delete menu items are tinted and bound only when the activity has them;
		// mutate gives each icon its own state so the tint does not reach other users of the same
		// drawable.
		if(((MyApp)getActivity()).adminAddItem != null) {
			((MyApp)getActivity()).adminAddItem.setVisible(true);
			Drawable eIcon = ((MyApp)getActivity()).adminAddItem.getIcon();
			if(eIcon != null) {
				eIcon = eIcon.mutate();
				eIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.adminBlueDark), PorterDuff.Mode.MULTIPLY);
				((MyApp)getActivity()).adminAddItem.setIcon(eIcon);
			}				
			((MyApp)getActivity()).adminAddItem.setOnMenuItemClickListener(new MenuPermissionClickListener(PhotoPickFragment.this));
		}
		
		if(((MyApp)getActivity()).adminDeleteItem != null) {
			Drawable dIcon = ((MyApp)getActivity()).adminDeleteItem.getIcon();
			if(dIcon != null) {
				dIcon = dIcon.mutate();
				dIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.adminBlueDark), PorterDuff.Mode.MULTIPLY);
				((MyApp)getActivity()).adminDeleteItem.setIcon(dIcon);
			}
			
			((MyApp)getActivity()).adminDeleteItem.setOnMenuItemClickListener(new DeleteSelectedMenuListener(PhotoPickFragment.this));
		}
		
		dragList = (DragListView) rootView.findViewById(R.id.listBtnList);
		
		// Reloads from the server when there is no data or dataChanged is set. Otherwise the
		// levels kept on this instance are reused.
		if(levels == null || ((MyApp)getActivity()).dataChanged) {
			((MyApp)getActivity()).showProgress("");
			presenter.loadLevels(modId, parentId);
		} else {
			setupGrid();
		}
		
		((MyApp)getActivity()).levelsUnchanged = true;
		
		return rootView;
	}

	@Override
	public void onDetach(){
		super.onDetach();
		((MyApp)getActivity()).resetHeader();
		((MyApp)getActivity()).resetHeader();
		// Hides the add item that onCreateView made visible.
		if(((MyApp)getActivity()).adminAddItem != null) {
			((MyApp)getActivity()).adminAddItem.setVisible(false);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Dropping the dialog reference makes later progress updates and endBatchIfLast skip the
		// dialog.
		if(uploadDialog != null) {
			uploadDialog.dismiss();
			uploadDialog = null;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked; on a denial the picker is not opened.
		if(requestCode == 500) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startActivityForResult(buildPickerIntent(), 2);
			}
		}
	}
	
	// lets PickResultTask reach the private temp file lookup
	static Uri tempImageUriOf(PhotoPickFragment fragment, boolean clean) {
		// Passes clean through unchanged; PickResultTask passes false so the camera's photo is
		// kept.
		return fragment.getTempImageUri(clean);
	}
	
	//Exit selection mode
	private void exitSelectionMode(final boolean fromUpdate) {
		// Has no effect unless selection mode is on. It is called with false after a delete and
		// with true from onFinished, and only the true case sets MyApp.selectionCleared.
		if(gridAdapter.selectionMode) {
			gridAdapter.selectionMode = false;
			gridAdapter.deselectAll();
			gridAdapter.notifyDataSetChanged();
			
			if(getActivity() != null && ((MyApp)getActivity()).adminDeleteItem != null) {
				((MyApp)getActivity()).adminDeleteItem.setVisible(false);
			}
			if(fromUpdate && getActivity() != null) {
				((MyApp)getActivity()).selectionCleared = true;
			}
		}
	}
	
	/**
	 * Returns a file uri for pickImageResult.png in the external cache, or null when that dir is
	 * unavailable; with clean set, any existing file is deleted first.
	 */
	private Uri getTempImageUri(boolean clean) {
		Uri result = null;
		File dir = getActivity().getExternalCacheDir();
		if(dir != null) {
			if(clean) {
				File tFile = new File(dir.getPath(), "pickImageResult.png");
				tFile.delete();
			}
			result = Uri.fromFile(new File(dir.getPath(), "pickImageResult.png"));
		}
		return result;
	}
	
	//************* Callbacks
	@Override
	public void onResult(final int var_id, final Object result) {
		// Result 301 holds a JSON object whose data array is parsed into levels. The grid is
		// rebuilt only while an activity is attached, and a JSONException is printed with the grid
		// left as it was.
		if(var_id == 301) {
			if(getActivity() != null) { 
				((MyApp)getActivity()).hideProgress();
			}
			try {
				JSONObject data = new JSONObject(result.toString());
				levels = BizAdminApi.parseBizLevels(data.getJSONArray("data"));
				if(getActivity() != null) {
					setupGrid();
				}
			}catch(JSONException jer) {
				jer.printStackTrace();
			}
		}
		
		// Result 305 with code 1 removes every level flagged toDelete, marks data as changed and
		// leaves selection mode. Any other code names a string resource in data, which is shown as
		// an error toast.
		if(var_id == 305) {
			if(getActivity() != null) {
				((MyApp)getActivity()).hideProgress();
			}
			
			try {
				JSONObject data = new JSONObject(result.toString());
				if(data.getString("code").equals("1")) {
					// Walks backwards so each removal cannot shift the indices still to be
					// visited.
					for(int ix=levels.size()-1;ix>=0;ix--) {
						if(levels.get(ix).isToDelete()) {
							levels.remove(ix);
						}
					}
					((MyApp)getActivity()).dataChanged = true;
					exitSelectionMode(false);
				} else {
					String eMsg = data.getString("data");
					// getIdentifier turns the name sent by the server into a string resource id in
					// this package.
					int r_id = getActivity().getResources().getIdentifier(eMsg, "string", getActivity().getPackageName());
					devTools.AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(r_id), "error", false);
				}
			}catch(JSONException jer) {
				jer.printStackTrace();
			}
		}
		
		// 306 is the addLevel reply.
		if(var_id == 306) {
			endBatchIfLast();
		}
	}
	
	// The batch ends once every selected uri has had a response, and then the levels are reloaded.
	private void endBatchIfLast() {
		// For example, with three uris the third finished reply makes uploadIndex 3, equal to the
		// size, so the batch closes; before that this call does nothing.
		if(uploadIndex == selectedUris.size()) {
			uploadIndex = -1;
			if(uploadDialog != null && uploadDialog.isShowing()) {
				uploadDialog.dismiss();
			}
			presenter.loadLevels(modId, parentId);
		}
	}
	
	@Override
	public void onFinished() {
		exitSelectionMode(true);	
	}
	
	@Override
	public void onResponse(final int var_id, final JSONObject response) {
		// Reply 56 adds its step to uploadedSize and sets the dialog to the share of totalSize
		// that is done. With totalSize 2000 and uploadedSize 500, sizeUnit is 20 and percent is
		// 25.
		if(var_id == 56) {
			double step;
			try {
				step = response.getDouble("step");
				uploadedSize += step;
				double sizeUnit = (totalSize / 100.0);
				int percent = (int)(uploadedSize/sizeUnit);
				if(uploadDialog != null) {
					uploadDialog.setProgress(percent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Any other reply is an upload result. A serverUrl creates a level at this module,
			// level and parent with that URL as its icon, and the add reply 306 then ends the
			// batch if this was the last uri. Without a serverUrl the uri is counted as done right
			// here.
			String sName = null;
			
			try {
				sName = response.getString("serverUrl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(sName != null) {
				uploadIndex++;
				
				PTBizLevelData cLevel = new PTBizLevelData();
				cLevel.setLdModId(modId);
				cLevel.setLdLevelNo(level);
				cLevel.setLdParent(parentId);
				cLevel.setMdContent(0);
				cLevel.setLdElementId(12);
				cLevel.setLdIcon(sName);
				if(getActivity() != null) {
					((MyApp)getActivity()).levelAdded = true;
					((MyApp)getActivity()).levelsUnchanged = false;
				}
				presenter.addLevel(cLevel);
			} else {
				uploadIndex++;
				endBatchIfLast();
			}
		}
	}
	
	
	/**
	 * Holds the fragment weakly so pending messages do not keep it alive; once it has been
	 * collected, messages are ignored. Message 1 copies progress into the dialog and message 2
	 * runs uploadBitmaps, both on the looper of the thread that created this handler.
	 */
	static class UiHandler extends Handler {
		private final WeakReference<PhotoPickFragment> fragmentRef;
		
		public UiHandler(PhotoPickFragment fragment) {
            fragmentRef = new WeakReference<PhotoPickFragment>(fragment);
        }
		
		@Override
		public void handleMessage(final Message msg) {
			PhotoPickFragment fragment = fragmentRef.get();
			if(fragment != null) {
				if(msg.what == 1) {
					if(fragment.uploadDialog != null) {
						fragment.uploadDialog.setProgress(fragment.progress);
					}
				}
				
				if(msg.what == 2) {
					fragment.uploadBitmaps();
				}
				super.handleMessage(msg);
			}
		}
	}
}
