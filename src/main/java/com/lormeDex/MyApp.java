/*
 * Runs the admin screen for one business app: it loads the app's record from the launching intent,
 * sets up the toolbar, trial banner and menu, and shows management fragments in the main layout.
 * On start it sends two HTTP requests, for the business data and for the client's public IP, and
 * their replies arrive in onResult(int, String), which opens either the end-of-trial screen or the
 * manage screen. Two further flows finish in onResult(int, Object). Scanning a code redeems it as
 * a coupon and then as a reward. The customer search popup lists matches, or opens the single
 * match at once. The back key, the popup and the fragment back stack work together through
 * popupVisible and skipBackPress.
 */
package com.lormeDex;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.RecordItem;
import com.global.ActionCallback;
import com.global.ContactActions;
import com.global.LocalizedResources;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.forms.BizDataHelper;
import app.forms.FormFieldBuilder;
import app.forms.BizDataParser;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.KeyboardPaddingHelper;

import ui.objects.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApp
	extends ActivityResultCodes
	implements HttpRequestTask.HttpResponseListener, View.OnClickListener, BizDataHelper.CustomerLoadListener {

	float offsetA = 0, offsetB = 0, offsetC = 0, offsetD = 0;
	float toolbarImageX, toolbarImageY;
	int toolbarImageWidth, toolbarImageHeight;
	private boolean trialBannerVisible = false;
	ImageLoader imageLoader;
	EditText customerSearchInput;
	LinearLayout popupLayout;
	private LocalizedResources resourcesWrapper;

	public boolean isReady = true;
	public boolean isLoading = false;
	public boolean isPaused = false;
	/**
	 * When set, the next back press is used up: onBackPressed clears the flag instead of finishing
	 * or popping, so it swallows exactly one press.
	 */
	public boolean skipBackPress = false;

	/**
	 * Reads the query from the popup's input, so openCustomerSearch must have run first; the
	 * results come back as request 602.
	 */
	final void searchCustomers() {
		// Loading is turned off again in onResult(int, Object).
		showProgress("");
		new BizDataHelper(this).fetchCustomers(appData.getSku(), 0, 1, customerSearchInput.getText().toString());
	}

	/**
	 * Opens the fragment without arguments, replacing the main layout's content rather than adding
	 * over it.
	 */
	public void openFragment(String fragmentName, boolean addToBackStack) {
		showFragment(fragmentName, addToBackStack, null);
	}

	/**
	 * Wraps the platform Resources once and caches the wrapper, so every later lookup, including
	 * getString calls in this class, goes through LocalizedResources.
	 */
	@Override
	public Resources getResources() {
		if (resourcesWrapper == null) {
			resourcesWrapper = new LocalizedResources(super.getResources());
		}
		return resourcesWrapper;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The dashboard's scanner (openQrScanner, request 1) returns the code in "code": it is
		// redeemed as a coupon, and as a reward when no coupon has it (onResult, request 22).
		if (requestCode == 1 && resultCode == 1) {
			scannedCode = data.getStringExtra("code");
			showProgress("");
			new BizDataHelper(this).redeemCoupon(appData.getSku(), "", scannedCode, "");
		}
	}

	/**
	 * Holds the scanned code between the coupon attempt and the reward attempt; it is set to null
	 * once the reward request is sent, so a second failure shows the server message instead of
	 * retrying again.
	 */
	String scannedCode;

	@Override
	public void onBackPressed() {
		// Every attached fragment that implements ActionCallback is told first, on every back
		// press, even when the press then only closes the popup or is swallowed.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof ActionCallback) {
					ActionCallback callback = (ActionCallback) fragment;
					callback.onFinished();
				}
			}
		}
		// An open popup takes priority: back closes it and leaves the fragment stack alone.
		if (popupVisible) {
			closePopup();
		} else {
			if (skipBackPress) {
				skipBackPress = false;
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The parent handles its own views first; the checks below are separate ifs, so each one
		// tests the same view id independently.
		super.onClick(view);
		if (view.getId() == R.id.fab) {
			AppUtils.trackEvent("open_customer_actions", this.appData.getSku(), "User", "Click");
			// Get instance of Vibrator from current Context
			Vibrator vivbrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
			// A 100 ms vibration gives haptic feedback before the customer search popup opens.
			vivbrator.vibrate(100);
			openCustomerSearch();
		}
		if (view.getId() == R.id.btnClosePopUpInner) {
			this.closePopup();
		}
		if (view.getId() == R.id.closeIconWrapper) {
			// hideTrialBanner only animates while the flag is true, so it is set here to make the
			// close icon always slide the banner out.
			trialBannerVisible = true;
			hideTrialBanner();
		}
		if (view.getId() == R.id.activateButton) {
			hideTrialBanner();
			AppUtils.trackEvent("activate_account", this.appData.getSku(), "User", "Banner");
			openFragment("PlansFragment", true);
		}
		if (view.getId() == R.id.btn_search_customer) {
			// An empty or whitespace-only query does nothing: no keyboard change and no request.
			if (!customerSearchInput.getText().toString().trim().isEmpty()) {
				Object imm = this.getSystemService(Context.INPUT_METHOD_SERVICE);
				IBinder binder = customerSearchInput.getWindowToken();
				AppUtils.hideKeyboard(imm, binder);
				searchCustomers();
			}
		}
	}

	@SuppressLint("WrongViewCast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout is set before super.onCreate, so views looked up during the parent's creation
		// already exist.
		setContentView(R.layout.admin_myapps_list_viewpager);
		super.onCreate(savedInstanceState);

		//draw the layout behind the status bar
		getWindow()
			.getDecorView()
			.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		//KeyboardPaddingHelper keypad helper
		KeyboardPaddingHelper paddingHelper = new KeyboardPaddingHelper(this, findViewById(android.R.id.content));
		paddingHelper.addLayoutListener();

		this.imageLoader = new ImageLoader(this);

		//read the app data passed to this activity
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// appData comes from the "app_data" extra; the steps after this block call appData
			// without a null check, so the intent is expected to carry it.
			this.appData = (BizConfig) extras.get("app_data");
		}

		if (this.appData != null) {
			AppUtils.savePreference("accountId", this.appData.getIndex(), this);
			String userId = this.appData.getUserId();
			// A user id of "0" hides the toolbar and the action button from the start; onResult
			// repeats this check after the server data arrives.
			if (userId.equals("0")) {
				this.findViewById(R.id.toolbar).setVisibility(View.GONE);
				this.findViewById(R.id.fab).setVisibility(View.GONE);
			}

			JSONArray permissions = new JSONArray();
			try {
				// The extra info string is parsed as a JSON array of permissions; if parsing
				// fails, an empty array is saved instead, so later hasPermission checks find no
				// permissions.
				permissions = new JSONArray(this.appData.getExtraInfo());
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			BizDataParser.savePermissions(permissions);

			AppUtils.savePreference("isOwner", (this.appData.isSelected() ? "1" : "0"), this);
		}

		//toolbar and search field
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		searchView = (SearchView) findViewById(R.id.searchView);

		//use the toolbar as the action bar
		this.setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		//shift toolbar and search view below the status bar
		int offset = AppUtils.getStatusBarHeight(this);
		int toolbarHeight = toolbar.getLayoutParams().height;
		toolbar.setY(offset);
		searchView.setY(offset);
		// The total top offset is the status bar height plus the toolbar's layout height, for
		// example 24 + 56 = 80 px. Both the content's Y position and the title frame's height use
		// this value.
		this.toolbarOffset = offset + toolbarHeight;

		//set icons colors
		Drawable icon = toolbar.getOverflowIcon();
		if (icon != null) {
			// mutate() gives this icon its own state, so the white tint does not spread to other
			// users of the same drawable.
			icon = icon.mutate();
			icon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
			toolbar.setOverflowIcon(icon);
		}

		//place the content below the toolbar
		(contentView = findViewById(R.id.mainContent)).setY(this.toolbarOffset);
		findViewById(R.id.mainFramelayoutTitle).getLayoutParams().height = this.toolbarOffset;
		findViewById(R.id.mainFramelayoutTitle).requestLayout();

		findViewById(R.id.fab).setOnClickListener(this);
		// setBackgroundTintList on a View exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			findViewById(R.id.fab).setBackgroundTintList(
				ColorStateList.valueOf(ContextCompat.getColor(this, R.color.adminBlueDark)));
		}
		this.setHeaderMode(0);
		this.arrowBack = (ImageView) this.toolbar.findViewById(R.id.arrowBack);
		this.arrowBack.setOnClickListener(this);

		// setup the toolbar header
		this.toolbarLabelInner = (TextView) this.toolbar.findViewById(R.id.toolbarLabelInner);
		this.smallIcon = (ImageView) this.toolbar.findViewById(R.id.smallIcon);
		this.smallIcon.getViewTreeObserver().addOnPreDrawListener(
			new LayoutMeasureListener(this)
		);
		this.updateToolbarHeader();
		//handle search
		this.searchSrcText = this.findViewById(androidx.appcompat.R.id.search_src_text);

		if (AppUtils.isNetworkAvailable(this)) {
			// Both requests pass the SKU as a second argument, and their replies are told apart by
			// request code in onResult(int, String).
			new HttpRequestTask(BIZ_DATA_REQUEST, this, this).execute(
				String.format("%s/api/app_admin.php?action=getBizData&bizid=%s", AppUtils.getPreference("paptapUrl", this), this.appData.getSku()),
				this.appData.getSku()
			);

			//fetch the client's public IP
			new HttpRequestTask(CLIENT_IP_REQUEST, this, this).execute(
				"http://checkip.amazonaws.com?SESS=1",
				this.appData.getSku()
			);
		} else {
			// Without a network, neither request is sent, so no fragment is opened by onResult;
			// only the error toast appears.
			AppUtils.showToast(
				this,
				(ViewGroup) findViewById(R.id.custom_toast_layout_id),
				this.getResources().getString(R.string.no_internet),
				"error"
			);
		}
		AppUtils.tintImage(
			(ImageView) findViewById(R.id.closeIcon),
			ContextCompat.getColor(this, R.color.white));

		this.findViewById(R.id.closeIconWrapper).setOnClickListener(this);
		this.findViewById(R.id.activateButton).setOnClickListener(this);
		((TextView) this.findViewById(R.id.backToAppDays)).setText(this.appData.getBuildNumber());
		// Mode 0 hides the activate button, while the close icon stays usable.
		if (this.appData.getMode() == 0) {
			this.findViewById(R.id.activateButton).setVisibility(View.GONE);
		}
		//show tour screen
		if (!AppUtils.getPreference("tour_manage", this).equals("1")) {
			this.showTourImage("file:///android_asset/graphics/main_screen_tour.jpg");
			AppUtils.savePreference("tour_manage", "1", this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The filter, search, add and delete items start hidden here; this method never makes them
		// visible again.
		inflater.inflate(R.menu.edit_actions, menu);
		previewAppItem = menu.findItem(R.id.previewApp);
		generalSettingsItem = menu.findItem(R.id.generalSettings);
		generalLogoutItem = menu.findItem(R.id.generalLogout);
		generalHelpItem = menu.findItem(R.id.generalHelp);
		billingSettingsItem = menu.findItem(R.id.billingSettings);
		planSettingsItem = menu.findItem(R.id.planSettings);
		adminFilterItem = menu.findItem(R.id.adminFilter);
		adminFilterItem.setVisible(false);
		adminSearchItem = menu.findItem(R.id.adminSearch);
		adminSearchItem.setVisible(false);
		adminAddItem = menu.findItem(R.id.adminAdd);
		adminAddItem.setVisible(false);
		adminDeleteItem = menu.findItem(R.id.adminDelete);
		adminDeleteItem.setVisible(false);
		//update visibility
		boolean billingEnabled = BizDataParser.hasPermission("billingSettings");
		// Billing and plan items are hidden when hasPermission returns true for their key, when
		// the app is not selected, or when the stored ResellerID is anything but "0".
		if (billingEnabled || !this.appData.isSelected() ||
			!AppUtils.getPreference("ResellerID", this).equals("0")) {
			billingSettingsItem.setVisible(false);
		}
		boolean planEnabled = BizDataParser.hasPermission("planSettings");
		if (planEnabled || !this.appData.isSelected() ||
			!AppUtils.getPreference("ResellerID", this).equals("0")) {
			planSettingsItem.setVisible(false);
		}
		boolean previewAppEnabled = BizDataParser.hasPermission("generalSettings");
		if (previewAppEnabled) {
			generalSettingsItem.setVisible(false);
		}
		String brandId = PaptapApplication.getAppContext().getResources().getString(R.string.reseller_id);
		// A build whose reseller_id string resource is not "0" hides the help item.
		if (!brandId.equals("0")) {
			generalHelpItem.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Take appropriate action for each action item click
		switch (item.getItemId()) {
			case R.id.adminSearch:
				searchView.setVisibility(View.VISIBLE);
				searchView.setIconified(false);
				searchView.requestFocus();
				break;
			case R.id.billingSettings:
				/**
				 * BILLING MENU FRAGMENT
				 */
				this.openFragment("BillingFragment", true);
				break;
			case R.id.planSettings:
				/**
				 * PLAN CHANGE
				 */
				this.openFragment("PlansFragment", true);
				break;
			case R.id.generalSettings:
				/**
				 * SETTINGS MENU FRAGMENT
				 */
				this.openFragment("SettingsFragment", true);
				break;
			case R.id.generalHelp:
				/**
				 * HELP
				 */
				AppUtils.openHelp();
				break;
			case R.id.previewApp:
				AppUtils.trackEvent("icon_preview_app", this.appData.getSku(), "User", "Click");
				// The server sync runs on a new thread, so this handler returns at once.
				new Thread(new ServerSyncRunnable(this)).start();
				break;
			case R.id.generalLogout:
				/**
				 * LOGOUT
				 */
				setResult(80, null);
				finish();
				break;
			default:
				break;
		}
		// The parent's handler runs for every item, including those handled above.
		return super.onOptionsItemSelected(item);
	}

	public void openQrScanner(View view) {
		Vibrator vivbrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		vivbrator.vibrate(100);
		Intent intent = new Intent(this, ScannerActivity.class);
		// Request code 1 ties the scanner's reply to the check in onActivityResult.
		this.startActivityForResult(intent, 1);
	}

	/**
	 * Hide the banner at the top of the screen
	 */
	public void hideTrialBanner() {
		// Runs only while the banner is flagged visible; it slides the wrapper from just below the
		// status bar (status bar height plus 5 dp) to -200 over 400 ms, then clears the flag.
		if (trialBannerVisible) {
			LinearLayout leftWrapper = (LinearLayout) findViewById(R.id.trialLeftWrapper);
			leftWrapper.findViewById(R.id.closeIconWrapper).setOnClickListener(this);
			ObjectAnimator animation = ObjectAnimator.ofFloat(leftWrapper, "translationY",
				AppUtils.getStatusBarHeight(this) + AppUtils.dpToPx(5), -200);
			animation.setDuration(400);
			animation.start();
			trialBannerVisible = false;
		}
	}

	public void openCustomerSearch() {
		// popupVisible is set after openPopup, so onBackPressed and the close button see the popup
		// as open.
		this.openPopup("", false);
		this.popupVisible = true;
		LinearLayout parent = (LinearLayout) this.findViewById(R.id.popupData);
		LayoutInflater inflater = LayoutInflater.from(this);
		// With attachToRoot set to true, inflate returns the parent, so popupLayout is the whole
		// popupData container and later lookups search all of it.
		this.popupLayout = (LinearLayout) inflater.inflate(R.layout.admin_popup_search_customer, parent, true);
		// The popup's own close and OK buttons are hidden; the inner close button and the search
		// button handle this popup instead.
		this.popupRoot.findViewById(R.id.btnClosePopUp).setVisibility(View.GONE);
		this.popupRoot.findViewById(R.id.btnOkPopUp).setVisibility(View.GONE);
		ImageView closeButton = (ImageView) this.popupLayout.findViewById(R.id.btnClosePopUpInner);
		AppUtils.tintImage(closeButton, ContextCompat.getColor(this, R.color.white));

		closeButton.setOnClickListener(this);
		customerSearchInput = this.popupLayout.findViewById(R.id.customerQS);
		//setup search button
		LinearLayout searchButton = this.popupLayout.findViewById(R.id.btn_search_customer);
		searchButton.setOnClickListener(this);
		searchButton.setOnTouchListener(new AppTouchClickListener(this));
		customerSearchInput.setOnEditorActionListener(new SearchActionListener(this));
	}

	public void updateToolbarHeader() {
		this.toolbarLabel = (TextView) this.toolbar.findViewById(R.id.toolbarLabel);
		this.toolbarLabel.setText(this.appData.getName());
		// The icon URL is built as "<paptapUrl>/icon/<hint>" and then passed through
		// resolveImageUrl along with the hint itself.
		String picFile = AppUtils.resolveImageUrl(String.format("%s/icon/%s",
			AppUtils.getPreference("paptapUrl", this),
			this.appData.getHint()), this.appData.getHint());
		RequestCreator creator = Picasso.with(this).load(picFile);
		// Corners are rounded with a factor of 0.25 before the image is placed in the small
		// toolbar icon.
		creator.transform(new RoundedCornerTransform((float) 0.25));
		creator.into(this.smallIcon);
	}

	public void showTrialBannerDelayed() {
		String brandId = getResources().getString(R.string.reseller_id);
		if (!brandId.equals("0")) {
			findViewById(R.id.daysLeftBackground)
				.setBackgroundColor(ContextCompat.getColor(this, R.color.adminBlueDark));
		}
		// The banner is scheduled only when it is not already flagged and the build number is not
		// "0". Setting the flag before the 3 s delay stops a second call from posting a second
		// animation.
		if (!trialBannerVisible && !this.appData.getBuildNumber().equals("0")) {
			trialBannerVisible = true;
			//show the banner after a delay
			final Handler handler = new Handler();
			handler.postDelayed(
				new TrialBannerAnimator(this, handler),
				3000);
		}
	}

	private void showSearchResults(JSONObject jsonData) {
		if (jsonData != null) {
			try {
				JSONArray rows = jsonData.getJSONArray("rows");
				// Only the first row's "customer_data" array is read; any other rows in the reply
				// are ignored.
				ArrayList<RecordItem> customers = BizDataHelper.
					parseCustomers(rows.getJSONObject(0).getJSONArray("customer_data"));
				//auto-click the search result if there is only one
				if (customers.size() == 1) {
					this.openCustomerActions(customers.get(0));
				} else {
					this.popupLayout.findViewById(R.id.searchHelp).setVisibility(View.GONE);
					this.popupLayout.findViewById(R.id.searchScroll).setVisibility(View.VISIBLE);
					LinearLayout searchContent = popupLayout.findViewById(R.id.searchContent);
					//clean up old searches
					searchContent.removeAllViews();
					LayoutInflater inflater = LayoutInflater.from(this);
					//iterate through all the search results
					for (RecordItem customer : customers) {
						View workingView = inflater.inflate(R.layout.admin_cust_search, searchContent, false);
						// Each row carries its record as the view tag, so one shared kind of click
						// listener can tell which customer was picked.
						workingView.setTag(customer);
						workingView.setOnClickListener(new ItemClickListener(this));

						// The regexes turn backslash-escaped quotes back into plain ones, for
						// example it\'s becomes it's; \" becomes " the same way.
						String customerName = customer.getCategory().trim()
							.replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
						TextView nameTxt = (TextView) workingView.findViewById(R.id.txtName);
						nameTxt.setText(customerName);

						TextView mobileTxt = (TextView) workingView.findViewById(R.id.txtEmail);
						// The second line shows the record's getImageUrl value, unescaped the same
						// way, and stays at its layout default when that value is empty.
						if (!AppUtils.isEmpty(customer.getImageUrl())) {
							customerName = customer.getImageUrl().trim()
								.replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
							mobileTxt.setText(customerName);
						}
						ImageView imgButton = (ImageView) workingView.findViewById(R.id.imgButton);
						try {
							// The avatar URL is "<paptapUrl>/cust_pic/<code>/<name>" and is cached
							// under "customers/<code>", loaded at 30×30 with the default avatar as
							// a placeholder. A failure here is caught per row, so that row is
							// still added.
							String iconUrl = String.format("%s/cust_pic/%s/%s",
								AppUtils.getPreference("paptapUrl", this),
								customer.getCode(),
								customer.getName().trim());
							iconUrl = AppUtils.resolveImageUrl(iconUrl, customer.getName().trim());
							String tagTxt = String.format("customers/%s", customer.getCode());
							this.imageLoader.loadImage(iconUrl, this, imgButton, tagTxt, 30, 30, R.drawable.avatar);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						searchContent.addView(workingView);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Progress is hidden on every path, including a null reply or a parse failure.
		this.hideProgress();
	}

	public void showFragment(String fragmentName, boolean addToBackStack, Bundle bundle) {
		showFragment(fragmentName, addToBackStack, bundle, false, false);
	}

	public void showFragment(String fragmentName, boolean addToBackStack, Bundle bundle, boolean forceReload) {
		showFragment(fragmentName, addToBackStack, bundle, false, forceReload);
	}

	public void showFragment(String fragmentName, boolean addToBackStack,
							 Bundle bundle, boolean addToContainer, boolean forceReload) {
		//only create the fragment if it does not exist or a reload is forced
		this.fragmentManager = getSupportFragmentManager();
		Fragment openFragment = this.fragmentManager.findFragmentByTag(fragmentName);
		// An existing fragment with this tag is reused unless a reload is forced: popBackStack
		// with flag 0 pops every entry above the named one, leaving that fragment on top.
		if (openFragment != null && !forceReload) {
			getSupportFragmentManager().popBackStack(fragmentName, 0);
		} else {
			try {
				this.fragmentTransaction = this
					.fragmentManager
					.beginTransaction();
				Fragment fragment = ContactActions.createFragment(fragmentName);
				fragment.setArguments(bundle);
				// Adding keeps the current fragment under the new one, while replacing removes it.
				// In both cases the tag equals the fragment name, so later lookups find it.
				if (addToContainer) {
					this.fragmentTransaction.add(R.id.mainLayout, fragment, fragmentName);
				} else {
					this.fragmentTransaction.replace(R.id.mainLayout, fragment, fragmentName);
				}
				if (addToBackStack) {
					this.fragmentTransaction.addToBackStack(fragmentName);
				}
				// Any exception while building or committing is caught, so in that case nothing is
				// shown and the caller gets no error.
				this.fragmentTransaction.commit();
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void onResult(int querySeq, String result) {
		super.onResult(querySeq, result);
		//turn loading off
		this.hideProgress();
		if (querySeq == BIZ_DATA_REQUEST) {
			JSONObject jsonData = null;
			try {
				// If the body is not valid JSON, jsonData stays null and is still passed to
				// fillBizFromJson.
				jsonData = new JSONObject(result);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			FormFieldBuilder.fillBizFromJson(this.appData, jsonData);
			if (this.appData.getUserId().equals("0")) {
				this.findViewById(R.id.toolbar).setVisibility(View.GONE);
				this.findViewById(R.id.fab).setVisibility(View.GONE);
				// The end-of-trial screen is not added to the back stack, so back does not return
				// to an empty manage view.
				this.openFragment("EndTrialFragment", false);
			} else {
				this.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
				if (!BizDataParser.hasPermission("userActionsButton")) {
					BizDataParser.hasPermission("users");
				}
				this.openFragment("ManageFragment", false);
			}
		}
		//process client ip
		if (querySeq == CLIENT_IP_REQUEST) {
			// The IP reply body is stored as-is.
			this.clientIp = result;
		}
	}

	@Override
	public void onResult(int querySeq, Object result) {
		this.hideProgress();
		//error
		if (querySeq == 0) {
			// Request 0 carries an error text, shown as an error toast.
			String resultTxt = (String) result;
			AppUtils.showToast(
				this,
				(ViewGroup) this.findViewById(R.id.custom_toast_layout_id),
				resultTxt,
				"error",
				false
			);
		}
		// a scanned code redeemed: "1" done; a code no coupon has is tried as a reward, else the message names the error
		if (querySeq == 22) {
			try {
				JSONObject redeemed = new JSONObject((String) result);
				// The coupon result "1" means success. Otherwise, the first failure retries the
				// same code as a reward, and the reward's reply comes back here with scannedCode
				// already null.
				if (redeemed.getString("result").equals("1")) {
					AppUtils.showSnackbar(findViewById(R.id.main_content), getResources().getString(R.string.redeemed_successfully));
				} else if (scannedCode != null) {
					showProgress("");
					new BizDataHelper(this).redeemReward(appData.getSku(), "", scannedCode, "");
					scannedCode = null;
				} else {
					String message = redeemed.getString("message");
					// The server message is treated as a string resource name; when no such
					// resource exists (id 0), the raw message is shown instead.
					int messageId = getResources().getIdentifier(message, "string", getPackageName());
					AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id),
						messageId != 0 ? getResources().getString(messageId) : message, "error", false);
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		//customer search results
		if (querySeq == 602) {
			String resultTxt = (String) result;
			// An empty reply or "0" means no match, and a snackbar reports it instead of the list.
			if (!AppUtils.isEmpty(resultTxt) && !resultTxt.equals("0")) {
				JSONObject jsonData = null;
				try {
					jsonData = new JSONObject(resultTxt);
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
				this.showSearchResults(jsonData);
			} else {
				AppUtils.showSnackbar(
					this.findViewById(R.id.main_content),
					this.getResources().getString(R.string.menu_label_49),
					R.color.white,
					0xff0000ff
				);
			}
		}
	}

	void openCustomerActions(RecordItem customer) {
		// The flag is cleared before closePopup, so the popup counts as closed right away, and the
		// customer's actions fragment is then pushed on the back stack with the record under
		// "customer_data".
		this.popupVisible = false;
		this.closePopup();
		Bundle bundle = new Bundle();
		bundle.putSerializable("customer_data", customer);
		this.showFragment("CustomerActionsFragment", true, bundle);
	}
}
