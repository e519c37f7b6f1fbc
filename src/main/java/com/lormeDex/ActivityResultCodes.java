package com.lormeDex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.biz.dataManagement.BizConfig;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import devTools.AppUtils;

/**
 * Base of the admin host activities (MyAppsList, MyApp, AdminPopUpActivity): the result codes they
 * hand back to each other, and what their fragments share on the host: the business being edited,
 * the toolbar header, the menu items, the popup panel, the progress dialog and the image/file
 * picked for a form.
 */
public class ActivityResultCodes extends AppCompatActivity implements View.OnClickListener {

	// result codes (AdminPreview: 2 = logout, 3 = exit)
	public static final int RESULT_LOGOUT = 2;
	public static final int RESULT_FINISH = 3;
	public static final int RESULT_CREATE_BIZ = 4;
	public static final int RESULT_REFRESH = 5;
	public static final int RESULT_UPDATE = 6;
	public static final int BIZ_ICON_UPDATED = RESULT_UPDATE;
	public static final int RESULT_CHANGE_THEME = 7;
	public static final int RESULT_ACCOUNT_CANCELED = RESULT_REFRESH;

	// request codes (HttpRequestTask reports 0 when the request failed)
	public static final int ERROR_REQUEST_CODE = 0;
	public static final int LOGIN_REQUEST = 1;
	public static final int BIZ_DATA_REQUEST = 1;
	public static final int CLIENT_IP_REQUEST = 2;
	public static final int EDIT_IMAGE_REQUEST = 60;
	public static final int PICK_FILE_REQUEST = 61;
	public static final int PICK_IMAGE_REQUEST = 200;
	public static final int LOCATION_PERMISSION_REQUEST = 101;

	public BizConfig appData;
	public BizConfig selectedApp;
	public String clientIp = "";

	public Toolbar toolbar;
	public SearchView searchView;
	public EditText searchText;
	public EditText searchSrcText;
	public int toolbarOffset;
	public TextView toolbarLabel;
	public TextView toolbarLabelInner;
	public ImageView arrowBack;
	public ImageView smallIcon;
	public View contentView;
	public Typeface regularTypeface;
	public Typeface boldTypeface;

	public MenuItem searchMenuItem;
	public MenuItem previewAppItem;
	public MenuItem generalSettingsItem;
	public MenuItem generalLogoutItem;
	public MenuItem generalHelpItem;
	public MenuItem billingSettingsItem;
	public MenuItem planSettingsItem;
	public MenuItem adminFilterItem;
	public MenuItem adminSearchItem;
	public MenuItem adminAddItem;
	public MenuItem adminDeleteItem;

	public FragmentManager fragmentManager;
	public FragmentTransaction fragmentTransaction;

	// popup panel
	public ViewGroup popupRoot;
	public View popupView;
	public boolean popupVisible = false;
	public boolean popupDismissible = true;
	public boolean animating = false;
	public boolean fabReady = false;
	public int headerTopMargin = 0;

	// tour image
	public boolean animationStarted = false;
	public View firstOverlay;
	public View secondOverlay;

	// what the fragments changed, so lists reload and the apps list refreshes
	public boolean dataChanged = false;
	/** The session the forms reload when they open (AbstractFormFragment); not the lists' dataChanged. */
	public boolean needsRefresh = false;
	/** Composer results waiting for the element screen: 81 reload the preview, 82 update the new row. */
	public boolean refreshPending = false;
	public boolean reloadPending = false;
	public boolean formEdited = false;
	public boolean editMode = false;
	public boolean levelAdded = false;
	public boolean levelsUnchanged = true;
	public boolean selectionCleared = false;
	public boolean headerActionsEnabled = true;
	public boolean menuEnabled = true;
	public boolean isFormActive = false;

	// image / file picked for a form field
	public boolean hasLocationUri = false;
	public Uri locationUri;
	public String pickedValue = "";
	public ImageView selectedImageView;
	public int imageWidth = -1;
	public int imageHeight = -1;
	public LinearLayout pdfWrapper;
	public String backLabel = "";

	public final UserPrefs userPrefs = new UserPrefs();
	private ProgressDialog progressDialog;

	/**
	 * Purchase state of the owner ("0" until the first plan purchase).
	 */
	public class UserPrefs {
		public String getPurchaseState() {
			String state = AppUtils.getPreference("purchaseState", ActivityResultCodes.this);
			return (state == null || state.isEmpty()) ? "0" : state;
		}

		public void setPurchaseState(String state) {
			AppUtils.savePreference("purchaseState", state, ActivityResultCodes.this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		try {
			regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/opensansregular.ttf");
			boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/opensansbold.ttf");
		} catch (Exception e) {
			regularTypeface = Typeface.DEFAULT;
			boldTypeface = Typeface.DEFAULT_BOLD;
		}
	}

	/** Hook for the request results of the subclasses. */
	public void onResult(int requestCode, String result) {
	}

	@Override
	public void onClick(View view) {
		if (view == arrowBack) {
			onBackPressed();
		} else if (popupView != null && view.getId() == R.id.btnClosePopUp) {
			closePopup();
		}
	}

	// ---------------------------------------------------------------- header

	/** 0: the app's own header (icon and name, menu); any other mode: an inner screen with a back arrow. */
	public void setHeaderMode(int mode) {
		setHeaderMode(mode == 0, mode != 0);
	}

	public void setHeaderMode(boolean showMenu, boolean showBack) {
		if (arrowBack != null) arrowBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
		if (toolbarLabelInner != null) toolbarLabelInner.setVisibility(showBack ? View.VISIBLE : View.GONE);
		if (smallIcon != null) smallIcon.setVisibility(showBack ? View.GONE : View.VISIBLE);
		if (toolbarLabel != null) toolbarLabel.setVisibility(showBack ? View.GONE : View.VISIBLE);
		if (previewAppItem != null) previewAppItem.setVisible(showMenu);
	}

	public void setTitle(String title) {
		if (toolbarLabelInner != null) {
			toolbarLabelInner.setText(title);
		} else {
			super.setTitle(title);
		}
	}

	public void showHeader() {
		if (toolbar != null) toolbar.setVisibility(View.VISIBLE);
	}

	/** Back to the app's own header: no inner title, no admin actions, no search. */
	public void resetHeader() {
		setHeaderMode(0);
		if (toolbarLabel != null && appData != null) toolbarLabel.setText(appData.getName());
		hideAdminItems();
		if (searchView != null) searchView.setVisibility(View.GONE);
	}

	public void hideAdminItems() {
		if (adminAddItem != null) adminAddItem.setVisible(false);
		if (adminFilterItem != null) adminFilterItem.setVisible(false);
		if (adminSearchItem != null) adminSearchItem.setVisible(false);
		if (adminDeleteItem != null) adminDeleteItem.setVisible(false);
	}

	public void setMenuIconColor(MenuItem item, int colorRes) {
		if (item == null || item.getIcon() == null) return;
		Drawable icon = item.getIcon().mutate();
		icon.setColorFilter(ContextCompat.getColor(this, colorRes), PorterDuff.Mode.SRC_ATOP);
		item.setIcon(icon);
	}

	/** Background drawable of the content area (0 clears it). */
	public void setScreenBackground(int drawableRes) {
		View content = contentView != null ? contentView : findViewById(android.R.id.content);
		if (content == null) return;
		if (drawableRes == 0) {
			content.setBackground(null);
		} else {
			content.setBackgroundResource(drawableRes);
		}
	}

	/** The floating button at the bottom of the screen. */
	public void showBottomBar() {
		View fab = findViewById(R.id.fab);
		if (fab != null) fab.setVisibility(View.VISIBLE);
	}

	public void hideBottomBar() {
		View fab = findViewById(R.id.fab);
		if (fab != null) fab.setVisibility(View.GONE);
	}

	// ---------------------------------------------------------------- progress

	public void showProgress(String message) {
		try {
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = ProgressDialog.show(this, "", message, true, false);
			}
			if (message.isEmpty() && progressDialog.getWindow() != null) {
				progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				progressDialog.setContentView(R.layout.progress_bar);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------- popup

	/**
	 * Shows the popup panel of the layout (R.id.popup_panel) with the given title; the content goes
	 * into its R.id.popupData. A dismissible popup also closes on a tap outside the card.
	 */
	public void openPopup(String title, boolean dismissible) {
		if (popupRoot == null) {
			popupRoot = (ViewGroup) findViewById(R.id.popup_panel);
			popupView = popupRoot;
		}
		if (popupView == null) return;
		popupDismissible = dismissible;
		((LinearLayout) popupView.findViewById(R.id.popupData)).removeAllViews();
		((TextView) popupView.findViewById(R.id.popupLabel)).setText(title);
		popupView.findViewById(R.id.btnClosePopUp).setOnClickListener(this);
		View card = popupView.findViewById(R.id.roundedLayout);
		if (card != null) card.setClickable(true);
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupDismissible) closePopup();
			}
		});
		View fab = findViewById(R.id.fab);
		if (fab != null) fab.setVisibility(View.GONE);
		popupView.setVisibility(View.VISIBLE);
		AlphaAnimation show = new AlphaAnimation(0f, 1f);
		show.setDuration(300);
		popupView.startAnimation(show);
		popupVisible = true;
	}

	public void closePopup() {
		closePopup("");
	}

	/** Hides the popup; when the animation ends PopupAnimationListener runs the follow-up named by action. */
	public void closePopup(String action) {
		if (popupView == null) {
			popupRoot = (ViewGroup) findViewById(R.id.popup_panel);
			popupView = popupRoot;
		}
		popupVisible = false;
		if (popupView == null) return;
		animating = true;
		AlphaAnimation hide = new AlphaAnimation(1f, 0f);
		hide.setDuration(300);
		hide.setAnimationListener(new PopupAnimationListener(this, action));
		popupView.startAnimation(hide);
	}

	// ---------------------------------------------------------------- navigation

	public void clearStack() {
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public void closeScreen() {
		finish();
	}

	/** Marks the business as changed: lists reload, and the apps list refreshes on return. */
	public void refreshData() {
		dataChanged = true;
		setResult(RESULT_REFRESH, null);
	}

	/** Called when a preview of an app was loaded from the list. */
	public void reloadApps() {
		hideProgress();
	}

	public void logout() {
		setResult(RESULT_LOGOUT, null);
		finish();
	}

	// ---------------------------------------------------------------- tour image

	/** Shows a full screen image over the layout once; a tap fades it out. */
	public void showTourImage(String url) {
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		if (content == null) return;
		secondOverlay = new View(this);
		secondOverlay.setBackgroundColor(0xcc000000);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		firstOverlay = image;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		content.addView(secondOverlay, lp);
		content.addView(firstOverlay, lp);
		RequestCreator creator = Picasso.with(this).load(url);
		creator.into(new PicassoImageTarget(this, image));
		AlphaAnimation show = new AlphaAnimation(0f, 1f);
		show.setDuration(500);
		show.setAnimationListener(new AnimationStartListener(this));
		firstOverlay.startAnimation(show);
		firstOverlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlphaAnimation hide = new AlphaAnimation(1f, 0f);
				hide.setDuration(500);
				hide.setFillAfter(true);
				hide.setAnimationListener(new FadeOutAnimationListener(ActivityResultCodes.this));
				firstOverlay.startAnimation(hide);
				secondOverlay.startAnimation(hide);
				firstOverlay.setClickable(false);
				firstOverlay.setVisibility(View.GONE);
				secondOverlay.setVisibility(View.GONE);
			}
		});
	}

	// ---------------------------------------------------------------- picked image / file

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) return;
		if (requestCode == PICK_IMAGE_REQUEST || requestCode == EDIT_IMAGE_REQUEST) {
			Uri uri = (data != null) ? data.getData() : null;
			if (uri == null && data != null && data.getParcelableExtra("locationUri") != null) {
				uri = data.getParcelableExtra("locationUri");
			}
			if (uri == null) return;
			locationUri = uri;
			hasLocationUri = true;
			pickedValue = uri.toString();
			if (selectedImageView != null) {
				RequestCreator creator = Picasso.with(this).load(uri);
				if (imageWidth > 0 && imageHeight > 0) {
					creator.resize(imageWidth, imageHeight).centerCrop();
				}
				creator.into(selectedImageView);
			}
		}
		if (requestCode == PICK_FILE_REQUEST && data != null && data.getData() != null && pdfWrapper != null) {
			Uri file = data.getData();
			pdfWrapper.findViewById(R.id.addNewLayout).setVisibility(View.GONE);
			pdfWrapper.findViewById(R.id.fileLayout).setVisibility(View.VISIBLE);
			TextView name = (TextView) pdfWrapper.findViewById(R.id.pdfFileName);
			name.setText(file.getLastPathSegment());
			name.setTag(file.toString());
		}
	}
}
