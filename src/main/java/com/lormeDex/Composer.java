package com.lormeDex;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.forms.DragController;
import app.forms.BizAdminApi;
import devTools.AppUtils;

/**
 * Page composer of a content module ("Info" pages and rows with children): the module's elements
 * (levels of mod_id under parent) are shown as rows of a vertical drag layout. A tap on a row edits
 * its title and text in the popup; the add button inserts a new element after the selected row.
 * Save sends the elements back and returns 82 when elements were added, else 81; leaving with
 * unsaved changes asks first. Extras: app_data,
 * mod_id, parent, level, mod_name. The first few openings show a hint after 4 seconds
 * (pref numberOfComposerShows).
 */
public class Composer extends ActivityResultCodes implements DragController.ErrorListener {

	static final int MAX_ELEMENTS = 30;
	static final int MAX_HINT_SHOWS = 3;
	/** Result codes read by ElementFormFragment: 81 reload the preview, 82 also update the new row. */
	static final int RESULT_PREVIEW_CHANGED = 81;
	static final int RESULT_ROW_FILLED = 82;

	int modId;
	int parentId;
	int level;
	ArrayList<PTBizLevelData> levels = new ArrayList<>();
	int loadedCount = 0;
	DragController levelLoader;

	DragLayout dragLayout;
	View overlayView;
	View selectedRow;

	boolean resumed = false;
	boolean showPending = false;
	boolean hasChanges = false;
	boolean layoutChanged = false;

	final LevelHandler levelHandler = new LevelHandler();
	final AttributeEditListener attributeEditListener = new AttributeEditListener();

	/** Vertical list of element rows; child 0 is the page header. */
	static class DragLayout extends LinearLayout {
		DragLayout(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		/** Puts the row at index (at the end when index is past it); the handle takes the row's clicks. */
		void insertView(View row, View handle, int index) {
			if (index < 0 || index > getChildCount()) index = getChildCount();
			addView(row, index);
			if (handle != null && handle != row) {
				handle.setDuplicateParentStateEnabled(true);
			}
		}
	}

	/** Which element is being edited, and whether one more fits. */
	class LevelHandler {
		PTBizLevelData selected;

		void selectLevel(PTBizLevelData levelData) {
			selected = levelData;
			LinearLayout popupData = findViewById(R.id.popupData);
			View editor = LayoutInflater.from(Composer.this).inflate(R.layout.admin_composer_edit, popupData, true);
			((EditText) editor.findViewById(R.id.composerTitleEdit)).setText(levelData.getLdHeader());
			((EditText) editor.findViewById(R.id.composerTextEdit)).setText(levelData.getLdDesc());
		}

		boolean canAdd(View row) {
			return dragLayout.getChildCount() - 1 < MAX_ELEMENTS || row.getParent() == dragLayout;
		}
	}

	/** Takes the popup's texts into the edited element; an empty title is refused. */
	class AttributeEditListener {
		boolean isValid(View row) {
			EditText title = findViewById(R.id.composerTitleEdit);
			EditText text = findViewById(R.id.composerTextEdit);
			if (title == null || title.getText().toString().trim().isEmpty()) {
				AppUtils.showToast(Composer.this, findViewById(R.id.custom_toast_layout_id),
					getResources().getString(R.string.fill_all_fields), "error");
				return false;
			}
			PTBizLevelData levelData = (PTBizLevelData) row.getTag();
			levelData.setLdHeader(title.getText().toString().trim());
			levelData.setLdDesc(text.getText().toString());
			selectedRow = row;
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_composer);
		Bundle extras = getIntent().getExtras();
		appData = (BizConfig) extras.getSerializable("app_data");
		modId = extras.getInt("mod_id");
		parentId = extras.getInt("parent");
		level = extras.getInt("level");

		((TextView) findViewById(R.id.composerTitle)).setText(extras.getString("mod_name"));
		overlayView = findViewById(R.id.overlayView);
		dragLayout = new DragLayout(this);
		((FrameLayout) findViewById(R.id.composerContent)).addView(dragLayout);
		View header = new View(this);
		dragLayout.addView(header);

		findViewById(R.id.addElement).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PTBizLevelData levelData = new PTBizLevelData();
				levelData.setLdModId(modId);
				levelData.setLdLevelNo(level);
				levelData.setLdParent(parentId);
				levelData.setMdContent(1);
				new DragDropClickListener(Composer.this, createRow(levelData)).onClick(v);
			}
		});
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});

		findViewById(R.id.loadingWrapper).setVisibility(View.VISIBLE);
		levelLoader = new DragController(this, appData, this);
		levelLoader.loadLevels(modId, parentId);

		int shows = 0;
		try {
			shows = Integer.parseInt(AppUtils.getPreference("numberOfComposerShows", this));
		} catch (NumberFormatException e) {
			shows = 0;
		}
		if (shows < MAX_HINT_SHOWS) {
			new DelayedComposerShowThread(this, shows).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (showPending) {
			showPending = false;
			showDelayedPrompt();
		}
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	/** The composer hint, shown once the delay thread has waited. */
	void showDelayedPrompt() {
		setPopupText(getResources().getString(R.string.composer_hint));
		findViewById(R.id.btnOkPopUp).setVisibility(View.GONE);
	}

	/** Opens the popup with the given title. */
	void setPopupText(String text) {
		openPopup(text, true);
	}

	private View createRow(PTBizLevelData levelData) {
		View row = LayoutInflater.from(this).inflate(R.layout.admin_composer_item, dragLayout, false);
		row.setTag(levelData);
		((TextView) row.findViewById(R.id.itemTitle)).setText(levelData.getLdHeader());
		row.setOnClickListener(new OkPopupClickListener(this));
		return row;
	}

	/** Takes the row out of the layout before it is inserted again. */
	void detachItem(View row) {
		if (row.getParent() != null) {
			((ViewGroup) row.getParent()).removeView(row);
		}
	}

	/** New elements go after the selected row. */
	boolean isInsertTarget(View row) {
		return row == selectedRow;
	}

	/** Rebuilds the element list from the rows, in their order. */
	void refreshLayout() {
		levels.clear();
		for (int i = 1; i < dragLayout.getChildCount(); i++) {
			View row = dragLayout.getChildAt(i);
			PTBizLevelData levelData = (PTBizLevelData) row.getTag();
			levelData.setLdIndex(i);
			levels.add(levelData);
		}
		findViewById(R.id.noElements).setVisibility(levels.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Shows the edited texts in their rows and closes the popup. */
	void updatePreview() {
		for (int i = 1; i < dragLayout.getChildCount(); i++) {
			View row = dragLayout.getChildAt(i);
			((TextView) row.findViewById(R.id.itemTitle)).setText(((PTBizLevelData) row.getTag()).getLdHeader());
		}
		closePopup();
	}

	private void save() {
		refreshLayout();
		showProgress("");
		levelLoader.saveLevels(levels, modId, level, parentId);
	}

	@Override
	public void onResult(int requestCode, Object result) {
		hideProgress();
		if (requestCode == 301) {
			try {
				JSONObject json = new JSONObject(result.toString());
				if (json.getString("code").equals("1")) {
					levels = BizAdminApi.parseBizLevels(json.getJSONArray("data"));
					for (PTBizLevelData levelData : levels) {
						dragLayout.addView(createRow(levelData));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			refreshLayout();
			loadedCount = levels.size();
			AlphaAnimation fade = new AlphaAnimation(1f, 0f);
			fade.setDuration(300);
			fade.setAnimationListener(new LoadingFadeListener(this));
			findViewById(R.id.loadingWrapper).startAnimation(fade);
		} else if (requestCode != 0) {
			hasChanges = false;
			layoutChanged = false;
			setResult(levels.size() > loadedCount ? RESULT_ROW_FILLED : RESULT_PREVIEW_CHANGED, null);
			finish();
		} else {
			AppUtils.showToast(this, findViewById(R.id.custom_toast_layout_id),
				getResources().getString(R.string.comunication_error), "error");
		}
	}

	@Override
	public void onBackPressed() {
		if (popupVisible) {
			closePopup();
		} else if (hasChanges || layoutChanged) {
			new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.continue_without_save))
				.setPositiveButton(android.R.string.yes, new FinishDialogListener(this))
				.setNegativeButton(android.R.string.no, new CancelDialogListener2(this))
				.show();
		} else {
			super.onBackPressed();
		}
	}
}
