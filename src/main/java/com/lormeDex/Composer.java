package com.lormeDex;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import app.forms.DragController;
import app.forms.BizAdminApi;
import app.forms.FormFieldBuilder;
import devTools.AppUtils;

/**
 * Page composer of a content module ("Info" pages and rows with children): the module's elements
 * (levels of mod_id under parent) are shown as rows of a vertical drag layout, whose row handles
 * drag a row up or down. A tap on a row opens the element's own form (FormFieldBuilder
 * .buildElementFields) in the popup; the add button offers the element types and inserts the new
 * element after the selected row. Save adds the new elements, sends the edited ones' form fields
 * (editElement) and the order, and returns 82 when elements were added, else 81; leaving with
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
	/** The element types buildElementFields has a form for. */
	static final String[] ELEMENT_TYPES = {"Image", "Image_Free", "Paragraph", "Video", "large_text", "quote", "Phone", "Web_Link", "PDF", "Map", "Audio", "Slider"};
	/** The form engine's messages for its codes -1 … -4, as the admin forms show them. */
	static final int[] FORM_MESSAGES = {R.string.fill_required_fields, R.string.wrong_mail_format, R.string.menu_label_254, R.string.wrong_url};

	int modId;
	int parentId;
	int level;
	ArrayList<PTBizLevelData> levels = new ArrayList<>();
	int loadedCount = 0;
	DragController levelLoader;
	/** The form fields sent for each edited element that the server already holds. */
	final HashMap<PTBizLevelData, String> edits = new HashMap<>();

	DragLayout dragLayout;
	View overlayView;

	boolean resumed = false;
	boolean showPending = false;
	boolean hasChanges = false;
	boolean layoutChanged = false;

	final LevelHandler levelHandler = new LevelHandler();
	final AttributeEditListener attributeEditListener = new AttributeEditListener();

	/** Vertical list of element rows; child 0 is the page header, the last child its footer. */
	class DragLayout extends LinearLayout {
		float dragY;

		DragLayout(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		/**
		 * Puts the row at index (at the end when index is past it). Dragging its handle past half of
		 * the next or previous row swaps the two.
		 */
		void insertView(final View row, View handle, int index) {
			if (index < 0 || index > getChildCount()) index = getChildCount();
			addView(row, index);
			if (handle != null && handle != row) {
				handle.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							dragY = event.getRawY();
							// the page's scroll view leaves the drag to the handle
							requestDisallowInterceptTouchEvent(true);
						}
						float moved = event.getRawY() - dragY;
						int at = indexOfChild(row), to = moved > 0 ? at + 1 : at - 1;
						if (event.getAction() == MotionEvent.ACTION_MOVE && to >= 1 && to < getChildCount() - 1
								&& Math.abs(moved) > getChildAt(to).getHeight() / 2f) {
							View other = getChildAt(to);
							dragY += moved > 0 ? other.getHeight() : -other.getHeight();
							removeView(other);
							addView(other, at);
							layoutChanged = true;
						}
						return true;
					}
				});
			}
		}
	}

	/** Which element is being edited, and whether one more fits. */
	class LevelHandler {
		PTBizLevelData selected;

		/** Lays the element's own form out in the popup, as the admin forms lay theirs (populateForm). */
		void selectLevel(PTBizLevelData levelData) {
			selected = levelData;
			LinearLayout popupData = findViewById(R.id.popupData);
			FormFieldBuilder.buildElementFields(levelData);
			FormFieldBuilder.requestCode = (Integer) AppUtils.getScreenSize(Composer.this).get(0);
			FormFieldBuilder.selectedIds.clear();
			for (BBViewItem field : FormFieldBuilder.fields) {
				int layout = getResources().getIdentifier(field.getValue(), "layout", getPackageName());
				if (layout > 0) {
					View fieldView = LayoutInflater.from(Composer.this).inflate(layout, popupData, false);
					fieldView.setTag(levelData);
					popupData.addView(FormFieldBuilder.createView(fieldView, field, Composer.this));
				}
			}
			FormFieldBuilder.formContainer = popupData;
			FormFieldBuilder.hideFields();
		}

		boolean canAdd(View row) {
			return dragLayout.getChildCount() - 2 < MAX_ELEMENTS || row.getParent() == dragLayout;
		}
	}

	/**
	 * Checks the popup's form by the form engine's collect rules: a rejected form shows the form's
	 * message and changes nothing; else its values are taken into the row's element.
	 */
	class AttributeEditListener {
		boolean isValid(View row) {
			String sent = FormFieldBuilder.tagViewWithText(findViewById(R.id.popupData), "editElement");
			int rejected = Arrays.asList("-1", "-2", "-3", "-4").indexOf(sent);
			if (rejected >= 0) {
				AppUtils.showToast(Composer.this, findViewById(R.id.custom_toast_layout_id),
					getResources().getString(FORM_MESSAGES[rejected]), "error", false);
				return false;
			}
			PTBizLevelData levelData = (PTBizLevelData) row.getTag();
			try {
				JSONObject values = new JSONObject(sent);
				for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
					String key = keys.next();
					takeValue(levelData, key, Uri.decode(values.getString(key)));
				}
				// a new file's name goes with it (the form sends only the file)
				if (values.has("md_pdf")) values.put("md_desc", Uri.encode(levelData.getLdDesc()));
				if (levelData.getLdRowId() != 0) edits.put(levelData, values.toString());
			} catch (JSONException e) {
				return false;
			}
			return true;
		}

		/** A form field (the element forms' md_* names) into the element, where parseBizLevels puts it. */
		void takeValue(PTBizLevelData levelData, String key, String value) throws JSONException {
			if (key.equals("md_head")) levelData.setLdHeader(value);
			if (key.equals("md_desc")) levelData.setLdDesc(value);
			if (key.equals("md_info")) levelData.setLdBigInfo(value);
			if (key.equals("md_info1")) levelData.setLdBigInfo1(value);
			if (key.equals("md_info2")) levelData.setLdBigInfo2(value);
			if (key.equals("md_info3")) levelData.setLdBigInfo3(value);
			if (key.equals("md_info4")) levelData.setLdBigInfo4(value);
			if (key.equals("md_info5")) levelData.setLdBigInfo5(value);
			// the file and the pictures are the element's images "1" (md_pdf, md_pic), "2" … (md_pic1 …)
			if (key.matches("md_p(df|ic)\\d*")) {
				String n = key.replaceAll("\\D", "");
				levelData.getLdSubImages().put(n.isEmpty() ? "1" : String.valueOf(Integer.parseInt(n) + 1), value);
			}
			// the PDF form shows the file's name from the element's text
			if (key.equals("md_pdf")) levelData.setLdDesc(((TextView) findViewById(R.id.pdfFileName)).getText().toString());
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
		dragLayout.addView(new View(this));

		findViewById(R.id.addElement).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				new AlertDialog.Builder(Composer.this).setItems(ELEMENT_TYPES, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog, int which) {
						PTBizLevelData levelData = new PTBizLevelData();
						levelData.setLdModId(modId);
						levelData.setLdLevelNo(level);
						levelData.setLdParent(parentId);
						levelData.setLdType(ELEMENT_TYPES[which]);
						levelData.initSubImages();
						View row = createRow(levelData);
						new DragDropClickListener(Composer.this, row).onClick(v);
						// the new element opens in its form
						if (row.getParent() == dragLayout) row.performClick();
					}
				}).show();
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
		((TextView) row.findViewById(R.id.itemTitle)).setText(title(levelData));
		row.setOnClickListener(new OkPopupClickListener(this));
		return row;
	}

	/** A row's title: the element's header, else its text, else its long text. */
	static String title(PTBizLevelData levelData) {
		if (!levelData.getLdHeader().isEmpty()) return levelData.getLdHeader();
		return levelData.getLdDesc().isEmpty() ? levelData.getLdBigInfo() : levelData.getLdDesc();
	}

	/** Takes the row out of the layout before it is inserted again. */
	void detachItem(View row) {
		if (row.getParent() != null) {
			((ViewGroup) row.getParent()).removeView(row);
		}
	}

	/** New elements go after the selected row: the one whose element was opened last. */
	boolean isInsertTarget(View row) {
		return row.getTag() != null && row.getTag() == levelHandler.selected;
	}

	/** Rebuilds the element list from the rows, in their order. */
	void refreshLayout() {
		levels.clear();
		for (int i = 1; i < dragLayout.getChildCount() - 1; i++) {
			View row = dragLayout.getChildAt(i);
			PTBizLevelData levelData = (PTBizLevelData) row.getTag();
			levelData.setLdIndex(i);
			levels.add(levelData);
		}
		findViewById(R.id.noElements).setVisibility(levels.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Shows the edited texts in their rows and closes the popup. */
	void updatePreview() {
		for (int i = 1; i < dragLayout.getChildCount() - 1; i++) {
			View row = dragLayout.getChildAt(i);
			((TextView) row.findViewById(R.id.itemTitle)).setText(title((PTBizLevelData) row.getTag()));
		}
		closePopup();
	}

	private void save() {
		refreshLayout();
		showProgress("");
		saveNext();
	}

	/**
	 * The new elements are added one at a time (each takes the row id the server gives it, so the
	 * order can name it); then the edited elements' form fields and the order are sent.
	 */
	void saveNext() {
		for (PTBizLevelData levelData : levels) {
			if (levelData.getLdRowId() == 0) {
				levelLoader.addLevel(levelData);
				return;
			}
		}
		for (PTBizLevelData levelData : levels) {
			if (edits.containsKey(levelData)) levelLoader.updateLevel(levelData.getLdRowId(), edits.get(levelData));
		}
		levelLoader.saveLevels(levels, modId, level, parentId);
	}

	@Override
	public void onResult(int requestCode, Object result) {
		hideProgress();
		if (requestCode == 301) {
			boolean loaded = false;
			try {
				JSONObject json = new JSONObject(result.toString());
				if (json.getString("code").equals("1")) {
					levels = BizAdminApi.parseBizLevels(json.getJSONArray("data"));
					for (PTBizLevelData levelData : levels) {
						View row = createRow(levelData);
						dragLayout.insertView(row, row.findViewById(R.id.item_layout), dragLayout.getChildCount() - 1);
					}
					loaded = true;
				} else {
					// a module without elements yet answers code "0" with error "no_records"
					loaded = "no_records".equals(json.optString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!loaded) {
				// without the module's elements the page cannot be composed or saved
				AppUtils.showToast(this, findViewById(R.id.custom_toast_layout_id),
					getResources().getString(R.string.comunication_error), "error");
				finish();
				return;
			}
			refreshLayout();
			loadedCount = levels.size();
			AlphaAnimation fade = new AlphaAnimation(1f, 0f);
			fade.setDuration(300);
			fade.setAnimationListener(new LoadingFadeListener(this));
			findViewById(R.id.loadingWrapper).startAnimation(fade);
		} else if (requestCode == 306) {
			try {
				JSONObject json = new JSONObject(result.toString());
				for (PTBizLevelData levelData : levels) {
					if (levelData.getLdRowId() == 0) {
						levelData.setLdRowId(json.getInt("id"));
						break;
					}
				}
				saveNext();
			} catch (JSONException e) {
				AppUtils.showToast(this, findViewById(R.id.custom_toast_layout_id),
					getResources().getString(R.string.comunication_error), "error");
			}
		} else if (requestCode == 307) {
			hasChanges = false;
			layoutChanged = false;
			setResult(levels.size() > loadedCount ? RESULT_ROW_FILLED : RESULT_PREVIEW_CHANGED, null);
			finish();
		} else if (requestCode == 0) {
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
