/*
 * Runs the market screens of the app inside one activity and picks the screen from the "layout"
 * extra: featured apps, coupons, near-me map, news feed, business info, settings, category lists,
 * favorites, search results and feed item detail. onCreate inflates the named layout into the
 * inclusion container, then starts that screen's loading step. Outside the favorites screen, it
 * shows an offline view instead when there is no network. Loading steps hand this activity either
 * to Runnable tasks on new threads or to HttpRequestTask, whose responses come back through
 * onResult by request code. Results are kept in shared fields such as favoriteRows, coupons,
 * nearbyRows, feedItems and homeData. MainHandler turns message codes into the display steps that
 * read those fields on the main thread, while saved coupons, favorites and settings live in local
 * tables reached through DbHelper.
 */
package com.market;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import AppConfig.JsonUtils;

import com.amazon.geo.mapsv2.AmazonMap;
import com.amazon.geo.mapsv2.MapFragment;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.ColorTheme;
import com.biz.dataManagement.PTCouponObject;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jess.ui.TwoWayGridView;
import com.news.NewsFeedAdapter;
import com.news.NewsFragment;
import com.news.ParallaxScollListView;
import com.paptap.pt257911.R;
import com.sromku.simple.fb.SimpleFacebook;

import devTools.HttpRequestTask;
import devTools.myGridView;
import devTools.sGridView.StaggeredGridView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.RoundedImageView;
import ui.objects.myHorizontalScrollView;
import ui.objects.myScrollView;

/**
 * Receives Google map readiness through onMapReady and HTTP replies through onResult. Fields such
 * as layout, marketData, imageLoader, regularFont, boldFont, bizId, progressDialog and
 * errorMessage are not declared here, so they come from the class hierarchy above BaseActivity's
 * subclass line.
 */
public class Main extends BaseActivity implements OnMapReadyCallback, HttpRequestTask.HttpResponseListener {

	String statusMessage = "";
	/**
	 * Spinner data built by loadSettings. Each of the three arrays starts with a placeholder entry
	 * whose id is "0" and whose name is menu_label_107, followed by the rows read from the local
	 * tables.
	 */
	JSONArray countries;
	JSONArray states;
	JSONArray languages;
	String defaultLanguage = "eng";
	/**
	 * Extras of the feed_info screen, kept by onCreate so that setupFeedInfo can read the
	 * headline, story, icon and ids from them.
	 */
	private Bundle infoBundle;
	Spinner countrySpinner;
	Spinner stateSpinner;
	Spinner languageSpinner;
	TextView distanceLabel;

	private ImageView bizIconView;
	/**
	 * Record id of the last feed item or coupon appended. appendFeedItems, appendFeedPage and
	 * appendCoupons set it from the last element of the page they add, and loadCoupons resets it
	 * to "0" before a fresh load.
	 */
	String lastRecordId = "";
	/**
	 * Stays null until setupCouponList runs, which is why loadCoupons checks it before calling
	 * notifyDataSetChanged.
	 */
	private CouponAdapter couponAdapter = null;

	/**
	 * Radius kept as text. showNearbyOnMap parses it with Integer.parseInt and multiplies it by
	 * 1000 and by radiusScale to get the circle radius in metres. For example, "5" with scale 1
	 * draws a 5000 m circle, and a non-integer text would throw there.
	 */
	String radiusKm = "0";
	String distanceUnit = "km";
	double radiusScale = 1;
	/**
	 * Distance unit flag: "0" for kilometres and "1" for miles. It is read from USR_DISTANCE_TYPE
	 * in loadSettings and overwritten by highlightKmButton and highlightMilesButton.
	 */
	String distanceType = "";
	private Button kmButton;
	private Button milesButton;
	final int defaultMode = 1;
	/**
	 * Maps the id of a marker on the map to the index of its business in nearbyRows, stored as
	 * text; the third row, for example, is stored as "2". showNearbyOnMap builds a new map on each
	 * call.
	 */
	HashMap<String, String> markerIds;
	/**
	 * Set by onMapReady and stays null until the asynchronous Google map request answers.
	 * showNearbyOnMap skips its Google branch while it is null.
	 */
	GoogleMap googleMap;
	AmazonMap amazonMap;
	/**
	 * Set only in loadNearMeCategories, and only on devices where isAmazonDevice is true.
	 * showNearbyOnMap uses a non-null value to choose its Amazon branch.
	 */
	private MapFragment mapFragment;
	private ParallaxScollListView parallaxList;
	private NewsFeedAdapter feedAdapter;
	private myGridView couponGrid;
	private ViewGroup contentContainer;
	ProgressBar progressBar;

	/**
	 * Built while the activity is constructed, so it is bound to the main thread's looper and
	 * handleMessage runs there, whichever thread sends the message.
	 */
	final MainHandler handler7 = new MainHandler(this);

	/**
	 * Static, and holds the activity only through a WeakReference, so a queued message does not
	 * keep a destroyed activity reachable. Once the activity has been collected, a message skips
	 * every step below and only reaches super.handleMessage.
	 */
	static class MainHandler extends Handler {
		private final WeakReference<Main> mainRef;

		public MainHandler(Main main) {
			mainRef = new WeakReference<>(main);
		}

		@Override
		public void handleMessage(Message msg) {
			Main main = mainRef.get();
			if (main != null) {
				try {
					// Dismisses the progress dialog first, whatever the message code is. An
					// exception here, for example from a window that is already gone, is printed
					// and does not stop the message from being handled.
					if (main.progressDialog != null && main.progressDialog.isShowing()) {
						main.progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Code 0 reports a failed load: it hides the overlay and shows errorMessage in the
				// error toast style.
				if (msg.what == 0) {
					main.hideLoadingOverlay();
					devTools.AppUtils.showToast(main, (ViewGroup) main.findViewById(R.id.custom_toast_layout_id), main.errorMessage, "error");
				}
				// Code 3 dismisses the dialog field, which holds whichever AlertDialog was built
				// last by btnRemove_click or showRedirectDialog.
				if (msg.what == 3) {
					main.dialog.dismiss();
				}
				// Codes 8, 9 and 10 show the category, subcategory and business lists. All three
				// are built from favoriteRows, and the loading overlay is hidden afterwards.
				if (msg.what == 8) {
					main.showCategoryList();
					main.hideLoadingOverlay();
				}
				if (msg.what == 9) {
					main.showSubcategoryList();
					main.hideLoadingOverlay();
				}
				if (msg.what == 10) {
					main.showBizListView();
					main.hideLoadingOverlay();
				}
				// Code 11 follows the removal of a favorite. It removes the home shortcut of
				// BizDataManager.currentBiz, reloads favoriteRows from tbl_favorites and refreshes
				// favoritesAdapter. The refresh works because loadFavorites clears and refills the
				// same list object the adapter was built on.
				if (msg.what == 11) {
					main.hideLoadingOverlay();
					devTools.ShortcutHelper shortcutHelper = new devTools.ShortcutHelper(main);
					shortcutHelper.removeShortcut(BizDataManager.currentBiz.getBizShortName(), BizDataManager.currentBiz.getBizid());
					devTools.AppUtils.showToast(main, (ViewGroup) main.findViewById(R.id.custom_toast_layout_id), main.getResources().getString(R.string.menu_label_45), "ok", 0, true);
					main.loadFavorites();
					main.favoritesAdapter.notifyDataSetChanged();
				}
				// Code 12 returns result code 6 and closes. Result code 6 is also the code that
				// makes the nearme screen restart itself in onActivityResult.
				if (msg.what == 12) {
					main.setResult(6, null);
					main.finish();
				}
				if (msg.what == 13) {
					main.showCategoryBizList();
					main.hideLoadingOverlay();
				}
				// Code 14 finishes a coupon load. If the first coupon has the record id "error",
				// the load is treated as empty: readCoupons produces such a single placeholder for
				// an empty table. The list must hold at least one element, or get(0) throws.
				if (msg.what == 14) {
					main.updateCouponTabs();
					if (main.coupons.get(0).getRecordId().equals("error")) {
						main.errorMessage = main.getResources().getString(R.string.menu_label_111);
						devTools.AppUtils.showToast(main, (ViewGroup) main.findViewById(R.id.custom_toast_layout_id), main.errorMessage, "error");
					} else {
						main.setupCouponList();
					}
					main.hideLoadingOverlay();
				}
				// Code 15 toggles the selected coupon, coupons.get(couponIndex), in tbl_coupons. A
				// null redeem code is looked up as "-1", and a count result of "0" means the
				// coupon is not stored yet. Single quotes are doubled so that the values fit
				// inside SQL string literals; for example, O'Neil is written as O''Neil.
				if (msg.what == 15) {
					String redeemExecCommand;
					String toastText;
					// A coupon already saved under its redeem code is removed, otherwise it is stored
					if (main.database.queryString(String.format("select count(redeem_code) from  tbl_coupons where redeem_code = '%s'",
							(main.coupons.get(main.couponIndex).getRedeem_code() != null ? main.coupons.get(main.couponIndex).getRedeem_code() : "-1").replaceAll("'", "''"))).equals("0")) {
						// The stored claim count is the coupon's count plus one, so "4" is saved
						// as 5. Integer.parseInt throws if numberOfClaims is null or not a whole
						// number.
						int claimed = Integer.parseInt(main.coupons.get(main.couponIndex).getNumberOfClaims()) + 1;
						// Each text field is trimmed, then backslash-escaped quotes are turned
						// back into plain ones, then single quotes are doubled. For example, It\'s
						// becomes It's and then It''s. Price, vat and item_id go through sqlValue
						// into unquoted slots: numeric text stays bare, other text is quoted, and
						// null becomes NULL. A null redeemCode is formatted as the text null
						// inside the quotes.
						redeemExecCommand = String.format("INSERT INTO tbl_coupons (cou_id,cou_biz_id,cou_type,cou_laimed,cou_header,cou_image,cou_description,cou_timeLeft,cou_hours,cou_disclaimer,cou_fulldescription,cou_terms,cou_enddate,cou_bizIcon,cou_cat_name,price,vat,item_id,redeem_code) VALUES ( '%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s',%s,%s,%s,'%s')",
								main.coupons.get(main.couponIndex).getRecordId().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								main.coupons.get(main.couponIndex).getBizId().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								main.coupons.get(main.couponIndex).getType().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								claimed,
								main.coupons.get(main.couponIndex).getHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								main.coupons.get(main.couponIndex).getCouponImageName().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								main.coupons.get(main.couponIndex).getShortDescription().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								main.coupons.get(main.couponIndex).getTimeLeft().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								main.coupons.get(main.couponIndex).getHours().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								main.coupons.get(main.couponIndex).getDisclaimer().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								main.coupons.get(main.couponIndex).getFulldescription().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								main.coupons.get(main.couponIndex).getTermsLink().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								main.coupons.get(main.couponIndex).getDate().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								main.coupons.get(main.couponIndex).getIconImageName().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								main.coupons.get(main.couponIndex).getCategoryName().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("'", "''"),
								sqlValue(main.coupons.get(main.couponIndex).getPrice()),
								sqlValue(main.coupons.get(main.couponIndex).getVat()),
								sqlValue(main.coupons.get(main.couponIndex).getItem_id()),
								main.redeemCode != null ? main.redeemCode.replaceAll("'", "''") : null
						);
						toastText = main.getResources().getString(R.string.menu_label_228);
					} else {
						// The delete uses the coupon's own redeem code, trimmed and with its
						// quotes doubled. On tab 1 (my coupons), the coupon is also removed from
						// the shown list so the grid matches the table.
						redeemExecCommand = String.format("delete from tbl_coupons where redeem_code = '%s'", main.coupons.get(main.couponIndex).getRedeem_code().trim().replaceAll("'", "''"));
						if (main.couponTab == 1) {
							main.coupons.remove(main.couponIndex);
							main.couponAdapter.notifyDataSetChanged();
						}
						toastText = main.getResources().getString(R.string.menu_label_198);
					}
					// Runs the insert or delete chosen above, then closes redeemDialog, a dialog
					// assigned outside this class body. The toast text depends on the branch
					// taken: menu_label_228 after an insert and menu_label_198 after a delete.
					main.database.execSql(redeemExecCommand);
					main.redeemDialog.dismiss();
					devTools.AppUtils.showToast(main, (ViewGroup) main.findViewById(R.id.custom_toast_layout_id), toastText, "error", false);
				}
				// Code 16 builds the near-me category strip and the map. Code 17 then places the
				// nearby businesses on the map.
				if (msg.what == 16) {
					main.loadNearMeCategories();
				}
				if (msg.what == 17) {
					main.showNearbyOnMap();
					main.hideLoadingOverlay();
				}
				// Code 18 sets up the feed grid with its first page. Code 19 appends a further
				// page from newFeedItems.
				if (msg.what == 18) {
					main.setupFeedGrid();
					main.hideLoadingOverlay();
				}
				if (msg.what == 19) {
					main.appendFeedPage();
				}
				// Code 21 appends a further coupon page from fetchedCoupons. Code 22 only hides
				// the progress bar.
				if (msg.what == 21) {
					main.appendCoupons();
				}
				if (msg.what == 22) {
					main.progressBar.setVisibility(ProgressBar.GONE);
				}
			}
			// Reached for every message, including those that arrive after the activity has been
			// collected.
			super.handleMessage(msg);
		}
	}
	/**
	 * Parsed reply of the getFeatured request. The shown code reads the keys "category", "cat",
	 * "editors_app", "new_app" and "top_app" from it.
	 */
	JSONObject homeData;
	/**
	 * Parsed reply of the checkIp request. showRedirectDialog reads "biz_id", "biz_short_name" and
	 * "biz_icon" from it.
	 */
	JSONObject redirectData;

	/**
	 * Set in CategoryPagerAdapter.instantiateItem to the position of the page built most recently.
	 * ViewPager also builds neighbouring pages, so this is not necessarily the page on screen.
	 */
	int currentPage = 0;
	/**
	 * Drives the automatic page advance of the category pager. onDestroy cancels it.
	 */
	Timer slideTimer = null;
	int pendingCount;
	private String featuredId = "0";
	private String newestId = "0";
	/**
	 * Paging marker for coupon loads, reset to "0" by loadCoupons.
	 */
	String couponPageId = "0";
	int selectedIndex = -1;
	private SimpleFacebook facebook;
	String categoryId = "";
	String subCategoryId = "";
	/**
	 * Stays "0" unless loadSettings finds country "1" together with a non-empty USR_STATE_ID. The
	 * state spinner's selection is looked up from this value.
	 */
	private String stateId = "0";
	myScrollView mainScroll;
	/**
	 * Created in onCreate, before any screen runs its loading step.
	 */
	devTools.DbHelper database = null;
	WebView descriptionView;
	String searchText = "";
	/**
	 * Shared by the remove-favorite dialog and the redirect dialog, so it refers to the last one
	 * built. Message 3 dismisses whichever that is.
	 */
	AlertDialog dialog = null;
	AlertDialog redeemDialog;
	RatingBar ratingBar = null;

	/**
	 * Written into the redeem_code column when message 15 inserts a coupon.
	 */
	String redeemCode;
	// Position of the module label left expanded on the biz info screen; -1 when none is.
	int selectedPosition = -1;
	// LNG_PREFIX of the language chosen on the settings screen, saved as the "lang" setting.
	String languagePrefix = "";
	//arrays and lists for listviews

	ArrayList<PTCouponObject> coupons = new ArrayList<PTCouponObject>();
	/**
	 * Latest page of coupons, which appendCoupons copies into coupons.
	 */
	ArrayList<PTCouponObject> fetchedCoupons = new ArrayList<PTCouponObject>();
	/**
	 * feedItems holds the feed items already shown. newFeedItems holds the next page, which
	 * appendFeedPage moves into feedItems.
	 */
	LinkedList<HashMap<String, String>> feedItems = new LinkedList<>();
	LinkedList<HashMap<String, String>> newFeedItems = new LinkedList<>();

	//adapters for listviews
	FeaturedAdapter editorsAdapter;
	FeaturedAdapter newestAdapter;
	FeaturedAdapter topAdapter;

	private FavoritesAdapter favoritesAdapter;
	String selectedBizId = "";
	String mtHackId = "0";

	ViewPager categoryPager;
	PagerAdapter categoryPagerAdapter;
	/**
	 * Reused by several screens: favorites, categories, subcategories, business lists, search
	 * results and the near-me category strip all read their rows from it. A first row whose biz_id
	 * is "error" marks an empty result in showCategoryBizList.
	 */
	ArrayList<HashMap<String, String>> favoriteRows = new ArrayList<>();
	/**
	 * Businesses near the user, one map per row with keys such as biz_id, lati, long, cat_id,
	 * cat_name, biz_short_name, biz_address, email, call and sms. The index of a row is what
	 * markerIds and the detail buttons refer to.
	 */
	ArrayList<HashMap<String, String>> nearbyRows = new ArrayList<>();
	int couponIndex;
	private String couponSort = "";
	/**
	 * 0 for the all-coupons tab and 1 for the my-coupons tab. It also becomes the adapter's
	 * claimedMode.
	 */
	int couponTab = 0;
	private String subCategoryName = "";
	private String categoryName = "";
	private String nameFilter = "";
	private String sortOrder = "";

	/**
	 * Turns a value into an SQL literal. null gives NULL. Text matching the number pattern
	 * (optional sign, digits with an optional fraction or a leading dot, optional exponent) stays
	 * bare, for example "12", "-3.5e2" or ".5". Other text is quoted by
	 * DatabaseUtils.sqlEscapeString with its single quotes doubled, so "12a" gives '12a' and "O'K"
	 * gives 'O''K'.
	 */
	private static String sqlValue(Object value) {
		if (value == null) {
			return "NULL";
		}
		String text = value.toString();
		if (text.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
			return text;
		}
		return DatabaseUtils.sqlEscapeString(text);
	}

	// Accessors used by the listener classes of this package
	static void leaveWithoutPrompt(Main main) {
		main.backWithoutPrompt();
	}

	//activity  methods
	public void btnRemove_click(View view) {
		if (devTools.AppUtils.isNetworkAvailable(this)) {
			final String myBizId=view.getTag().toString();
			LayoutInflater removeFavoriteInflator = getLayoutInflater();
			View dialogView = removeFavoriteInflator.inflate(R.layout.custom_alert, null);
			dialog =new AlertDialog.Builder(this)
					.setPositiveButton(getResources().getString(R.string.menu_label_40),  null)
					.setNegativeButton(getResources().getString(R.string.menu_label_41), null)
					.create();
			// Zero spacing, so that the custom_alert layout fills the dialog without extra
			// padding.
			dialog.setView(dialogView, 0, 0, 0, 0);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			dialog.show();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			// The title is looked up with the id named text from the Stripe library's R class.
			// custom_alert must contain a view with that id, or titel is null and setText throws.
			TextView titel = (TextView) dialogView.findViewById(com.stripe.android.R.id.text);
			titel.setText(getResources().getString(R.string.menu_label_42));
			Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			okButton.setOnClickListener(new ConfirmClickListener(this, myBizId));
			Button noButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			noButton.setOnClickListener(new DismissClickListener(this));
		} else {
			devTools.AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
		}
	}

	/**
	 * Switches to the all-coupons tab. The selector takes the right-hand graphic tinted with the
	 * accent colour, the all-coupons label turns white and the my-coupons label turns gray, and
	 * then the list reloads with couponTab set to 0.
	 */
	public void btn_allCupons_Click(View view) {
		showLoadingOverlay();
		if (devTools.AppUtils.isNetworkAvailable(this)) {
			ImageView cp_selector = (ImageView) findViewById(R.id.cupons_selector);
			TextView my_cupons_btn = (TextView) findViewById(R.id.my_cupons_menu);
			TextView all_cupons_btn = (TextView) findViewById(R.id.all_cupons_menu);
			cp_selector.setImageResource(R.drawable.pink_rightwork);

			devTools.AppUtils.tintImage(cp_selector, Color.parseColor(marketData.getAccentColor()));
			my_cupons_btn.setTextColor(ContextCompat.getColor(this, R.color.paptapGray));
			all_cupons_btn.setTextColor(ContextCompat.getColor(this, R.color.white));
			couponTab = 0;
			loadCoupons();
		} else {
			devTools.AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
		}
	}

	/**
	 * Mirror of btn_allCupons_Click for tab 1, with the left-hand selector graphic. Unlike the
	 * other tab, it reloads without checking the network first.
	 */
	public void btn_myCupons_Click(View view) {
		showLoadingOverlay();
		ImageView cp_selector = (ImageView) findViewById(R.id.cupons_selector);
		TextView my_cupons_btn = (TextView) findViewById(R.id.my_cupons_menu);
		TextView all_cupons_btn = (TextView) findViewById(R.id.all_cupons_menu);
		cp_selector.setImageResource(R.drawable.pink_leftwork);
		devTools.AppUtils.tintImage(cp_selector, Color.parseColor(marketData.getAccentColor()));
		my_cupons_btn.setTextColor(ContextCompat.getColor(this, R.color.white));
		all_cupons_btn.setTextColor(ContextCompat.getColor(this, R.color.paptapGray));
		couponTab = 1;
		loadCoupons();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back on the business info screen, the install label is hidden, the preview button gets
		// the menu_label_137 text, and both outlines are redrawn 3 px wide in the accent colour.
		if (layout.equals("bizinfo")) {
			TextView installLabel = (TextView) findViewById(R.id.bizinfoInstall);
			if (installLabel != null) {
				installLabel.setVisibility(View.GONE);
			}
			TextView previewButton = (TextView) findViewById(R.id.bizinfoPreview);
			if (previewButton != null) {
				previewButton.setText(getResources().getString(R.string.menu_label_137));
			}
			// The backgrounds are cast to GradientDrawable, so both views need shape drawables as
			// backgrounds; any other drawable throws ClassCastException.
			GradientDrawable shape = (GradientDrawable) installLabel.getBackground();
			shape.setStroke(3, Color.parseColor(marketData.getAccentColor()));
			shape = (GradientDrawable) previewButton.getBackground();
			shape.setStroke(3, Color.parseColor(marketData.getAccentColor()));
		}
		if (layout.equals("create_app_2")) {
			if (resultCode == 5) {
				setResult(5, null);
				finish();
			}
		}
		if (layout.equals("create_app_3")) {
			// Forwarded to SimpleFacebook first so that its login flow can finish. The facebook
			// field is set in onResume for this screen.
			facebook.onActivityResult(requestCode, resultCode, data);
			if (resultCode == 5) {
				setResult(5, null);
				finish();
			}
		}
		if (layout.equals("create_app_4")) {
			// Request codes 3 and 4 carry an image result and go to handleImageResult.
			if (requestCode == 3 || requestCode == 4) {
				handleImageResult(requestCode, resultCode, data);
			}
			if (resultCode == 5) {
				setResult(5, null);
				finish();
			}
		}
		if (layout.equals("nearme")) {
			if (resultCode == 6) {
				Intent intent = getIntent();
				finish();
				startActivity(intent);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (isTaskRoot()) {
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.menu_label_151)).setMessage(String.format("%s %s", getResources().getString(R.string.menu_label_387), getResources().getString(R.string.app_name))).setTitle(getString(R.string.menu_label_151)).setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.yes, new MainDialogOkListener(this)).create().show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An intent carrying EXIT set to true closes the activity at once, before any view or
		// database is created.
		if (getIntent().getBooleanExtra("EXIT", false)) {
			finish();
			return;
		}
		database = new devTools.DbHelper(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Bundle extras = getIntent().getExtras();
		String tmpLayout = extras.getString("layout");

		marketData = (ColorTheme) extras.getSerializable("market_data");
		setContentView(R.layout.market_template);
		//initialize image loader
		imageLoader = new devTools.ImageLoader(this);
		layout = tmpLayout;
		String layoutName = layout;
		// On devices where isAmazonDevice is true, the nearme screen uses the nearme_amazon layout
		// instead, which holds the Amazon MapFragment that loadNearMeCategories expects.
		if (layout.equals("nearme")) {
			if (devTools.AppUtils.isAmazonDevice()) {
				layoutName = "nearme_amazon";
			}
		}
		// Resolves the layout resource by its name at run time; a name with no matching layout
		// gives 0.
		int resId = getResources().getIdentifier(layoutName, "layout", getPackageName());
		View includedLayout;
		contentContainer = (ViewGroup) findViewById(R.id.inclusionlayout);
		// The favorites screen reads only local tables, so it is the one screen still inflated
		// when the network is down.
		if ((!devTools.AppUtils.isNetworkAvailable(this)) && !layout.equals("favorites")) {
			includedLayout = createOfflineView();
		} else {
			includedLayout = getLayoutInflater().inflate(resId, null);
		}
		contentContainer.addView(includedLayout);
		// Set after addView because addView is what gives the child its layout params object.
		includedLayout.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
		includedLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
		//get the size of the menu bar to feed into the featured space
		LinearLayout menuLayout = ((LinearLayout) findViewById(R.id.menuLayout));
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuLayout.getLayoutParams();
		// The featured space is sized to the menu bar's height plus 30 px, so a 120 px menu gives
		// a 150 px space. This holds only where the current layout has a featuredSpace view.
		int height = lp.height+30;
		LinearLayout featuredSpace = (LinearLayout) findViewById(R.id.featuredSpace);
		if (featuredSpace != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) featuredSpace.getLayoutParams();
			layoutParams.height=height;
			featuredSpace.setLayoutParams(layoutParams);
		}
		TextView cButton = (TextView) findViewById(R.id.cancelButton);
		cButton.setText(getResources().getString(R.string.menu_label_60));
		cButton.setTypeface(regularFont);
		EditText sTxt = (EditText) findViewById(R.id.searchString);
		sTxt.setTypeface(regularFont);
		// Offline screens only hide the overlay; no loading step is started. Each following block
		// matches one layout name, and since the names differ, at most one of them runs.
		if ((!devTools.AppUtils.isNetworkAvailable(this)) && !layout.equals("favorites")) {
			hideLoadingOverlay();
		} else {

			// The featured screen starts the getFeatured request for category "0", switches its
			// tab icon to the "on" drawable and attaches the scroll listeners of main_scroll.
			if (layout.equals("featured")) {
				loadFeatured("0");
				ImageView tabIcon = (ImageView) findViewById(R.id.btnfeatured);
				tabIcon.setImageResource(R.drawable.featured_on);
				devTools.AppUtils.tintImage(tabIcon, Color.parseColor(marketData.getAccentColor()));
				myScrollView scrollView = (myScrollView) findViewById(R.id.main_scroll);
				scrollView.setOnTouchListener(new ScrollTouchListener(this));
				scrollView.setOnEndScrollListener(new ScrollStateListener(this));
			}
			if (layout.equals("cupons")) {
				loadCoupons();
				ImageView tabIcon = (ImageView) findViewById(R.id.btncoupons);
				tabIcon.setImageResource(R.drawable.coupons_on);
				devTools.AppUtils.tintImage(tabIcon, Color.parseColor(marketData.getAccentColor()));
			}
			if (layout.equals("nearme")) {
				requestLocation();
				ImageView tabIcon = (ImageView) findViewById(R.id.btnnear_me);
				tabIcon.setImageResource(R.drawable.near_me_on);
				devTools.AppUtils.tintImage(tabIcon, Color.parseColor(marketData.getAccentColor()));
			}
			if (layout.equals("feed")) {
				loadFeed();
				ImageView tabIcon = (ImageView) findViewById(R.id.btnfeed);
				tabIcon.setImageResource(R.drawable.feed_on);
				devTools.AppUtils.tintImage(tabIcon, Color.parseColor(marketData.getAccentColor()));
			}
			if (layout.equals("bizinfo")) {
				overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
				hideLoadingOverlay();
				showBackButton();
				populateBizInfo(extras);
			}
			if (layout.equals("create_app_categories")) {
				hideLogoAndMenu();
				hideSearchButton();
				hideLoadingOverlay();
			}
			if (layout.equals("settings")) {
				hideMenuLayout();
				loadSettings();
			}
			if (layout.equals("category")) {
				startCategoryLoad();
			}
			if (layout.equals("subcategory")) {
				// Category id and name passed by the screen that opened this one. They are used
				// for the header image and the title.
				categoryId = extras.getString("Cat_id");
				categoryName = extras.getString("TEXT");
				loadSubcategory();
			}
			if (layout.equals("bizlist")) {
				subCategoryId = extras.getString("SUB_CAT_ID");
				subCategoryName = extras.getString("TEXT");
				startBizList();
			}
			if (layout.equals("favorites")) {
				loadFavoritesScreen();
			}
			if (layout.equals("searchlist")) {
				searchText = extras.getString("search_string");
				startSearchList();
			}
			if (layout.equals("feed_info")) {
				infoBundle = extras;
				showBackButton();
				setupFeedInfo();
			}
			((TextView) findViewById(R.id.textAboutUsHeader)).setText(marketData.getLabel());
			((TextView) findViewById(R.id.textAboutUsHeader)).setTextColor(Color.parseColor(marketData.getAccentColor()));
			((TextView) findViewById(R.id.backLabel)).setTextColor(Color.parseColor(marketData.getAccentColor()));
			((TextView) findViewById(R.id.cancelTypingButton)).setTextColor(Color.parseColor(marketData.getAccentColor()));
			((TextView) findViewById(R.id.cancelButton)).setTextColor(Color.parseColor(marketData.getAccentColor()));

			// Tints the search icons and outlines the search box in the accent colour.
			devTools.AppUtils.tintImage((ImageView) findViewById(R.id.searchButton), Color.parseColor(marketData.getAccentColor()));
			devTools.AppUtils.tintImage((ImageView) findViewById(R.id.innerSearchIcon), Color.parseColor(marketData.getAccentColor()));
			GradientDrawable shape = (GradientDrawable) findViewById(R.id.searchBoxLayout).getBackground();
			shape.setStroke(3, Color.parseColor(marketData.getAccentColor()));


			// Tints all five tab icons, including the one a block above has already switched to
			// its "on" drawable.
			devTools.AppUtils.tintImage((ImageView) findViewById(R.id.btnfeatured), Color.parseColor(marketData.getAccentColor()));
			devTools.AppUtils.tintImage((ImageView) findViewById(R.id.btnfeed), Color.parseColor(marketData.getAccentColor()));
			devTools.AppUtils.tintImage((ImageView) findViewById(R.id.btnnear_me), Color.parseColor(marketData.getAccentColor()));
			devTools.AppUtils.tintImage((ImageView) findViewById(R.id.btncoupons), Color.parseColor(marketData.getAccentColor()));
			devTools.AppUtils.tintImage((ImageView) findViewById(R.id.btnmenu), Color.parseColor(marketData.getAccentColor()));

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (slideTimer != null) {
			slideTimer.cancel();
		}
		if (layout.equals("create_app_3")) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (layout.equals("bizinfo")) {
			overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
		}
		if (layout.equals("create_app_3")) {
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			if ((grantResults.length > 0) && (grantResults[0] == 0)) {
				JsonUtils.startLocationUpdates(this);
				requestLocation();
			} else {
				hideLoadingOverlay();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (layout.equals("create_app_3")) {
			facebook = SimpleFacebook.getInstance(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (layout.equals("create_app_3")) {
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (layout.equals("feed_info")) {
			if (hasFocus == true) {
				parallaxList.setViewsBounds(2.0D);
			}
		}
	}

	/**
	 * Starts a DataLoadTask on a new thread when both fine and coarse location are granted.
	 * Otherwise it asks for both under request code 1, and onRequestPermissionsResult calls this
	 * method again after a grant.
	 */
	private void requestLocation() {
		setAboutUsHeader(getResources().getString(R.string.menu_label_126));
		if ((ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
				== PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
			Thread background = new Thread(new DataLoadTask(this));
			background.start();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
		}
	}

	/**
	 * Runs on message 16. It fills categoryLayout with one item per row of favoriteRows, each
	 * showing cat_name with an icon. For cat_id 7, the icon is fetched from
	 * <paptapUrl>/graphics/category_market/near_me_tab_7.png, with
	 * graphics/category/near_me_tab_7.png as its local path. Each item keeps its cat_id in the tag
	 * for AllButtonClickListener2, and a failing row is skipped without stopping the others.
	 */
	private void loadNearMeCategories() {
		ViewGroup layout = (ViewGroup) findViewById(R.id.categoryLayout);
		LinearLayout freshButton = (LinearLayout) findViewById(R.id.LinearLayout03);
		TextView titel = (TextView) findViewById(R.id.textAll);
		titel.setTypeface(regularFont);
		titel.setText(getResources().getString(R.string.menu_label_140));
		ImageView imageView = (ImageView) findViewById(R.id.btnAll);
		devTools.AppUtils.tintImage(imageView, Color.parseColor(marketData.getAccentColor()));
		freshButton.setOnClickListener(new AllButtonClickListener(this));
		for (int cnt = 0; cnt < favoriteRows.size(); cnt++) {
			try {
				LayoutInflater mInflater = getLayoutInflater();
				View v1 = mInflater.inflate(R.layout.nearme_category_item, null);
				titel = (TextView) v1.findViewById(R.id.textCategory);
				titel.setTypeface(regularFont);
				titel.setText(favoriteRows.get(cnt).get("cat_name"));
				ImageView categeryImage = (ImageView) v1.findViewById(R.id.btnCategory);
				String imageName = String.format("near_me_tab_%s.png", favoriteRows.get(cnt).get("cat_id"));
				String imageUrl = String.format("%s/graphics/category_market/%s", devTools.AppUtils.getPreference("paptapUrl", this), imageName);
				categeryImage.setTag(imageUrl);
				try {
					imageLoader.loadImage(
							imageUrl,
							String.format("%s%s", "graphics/category/", imageName), Main.this,
							categeryImage, 50, 50);
					devTools.AppUtils.tintImage(categeryImage, Color.parseColor(marketData.getAccentColor()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				v1.setTag(favoriteRows.get(cnt).get("cat_id"));
				v1.setOnClickListener(new AllButtonClickListener2(this));
				layout.addView(v1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The map is looked up once, after the category rows are built.
		if (devTools.AppUtils.isAmazonDevice()) {
			// The Amazon map is taken synchronously from its fragment, so its click listener can
			// be set at once.
			mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapview);
			amazonMap = mapFragment.getMap();
			amazonMap.setOnMapClickListener(new MapClickListener(this));
		} else {
			// Try to obtain the map from the SupportMapFragment.
			SupportMapFragment mapFragment_supportmap = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview);
			// The Google map arrives later through onMapReady. If showNearbyOnMap runs before
			// that, googleMap is still null and no Google markers are drawn.
			mapFragment_supportmap.getMapAsync(this);
		}
		// Loads the nearby businesses for category "0" on a SettingsLoadTask thread.
		loadNearbyCategory("0");
	}

	/**
	 * Fills the editors' section from homeData's "editors_app" array using the paptapfavitem item
	 * layout. If the key is missing, is not an array or is empty, the header is hidden and nothing
	 * is built. It also keeps main_scroll in mainScroll.
	 */
	private void loadFeaturedEditors() {
		mainScroll = (myScrollView) findViewById(R.id.main_scroll);
		TextView catName = (TextView) findViewById(R.id.featuredFavText);
		try {
			if (homeData.getJSONArray("editors_app").length() == 0) {
				catName.setVisibility(View.GONE);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			catName.setVisibility(View.GONE);
			return;
		}

		catName.setText(getResources().getString(R.string.menu_label_130));
		catName.setTypeface(regularFont);
		catName.setVisibility(View.VISIBLE);
		JSONArray _items = new JSONArray();
		try {
			_items = homeData.getJSONArray("editors_app");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		editorsAdapter = new FeaturedAdapter(this, _items, "paptapfavitem");
		TwoWayGridView homeSlots = (TwoWayGridView) findViewById(R.id.gridviewFav);
		homeSlots.setAdapter(editorsAdapter);
		homeSlots.setOnItemClickListener(new EditorsItemClickListener(this));
	}

	/**
	 * Same pattern as loadFeaturedEditors for the "new_app" array, using the gridviewNewst grid
	 * and the paptapnewestitem item layout.
	 */
	private void loadNewestApps() {
		mainScroll = (myScrollView) findViewById(R.id.main_scroll);
		TextView newstText = (TextView) findViewById(R.id.featuredNewestText);
		try {
			if (homeData.getJSONArray("new_app").length() == 0) {
				newstText.setVisibility(View.GONE);
				return;
			}
		} catch (Exception e) {
			// A missing or non-array "new_app" value hides the section header.
			e.printStackTrace();
			newstText.setVisibility(View.GONE);
			return;
		}
		newstText.setTypeface(regularFont);
		newstText.setText(getResources().getString(R.string.menu_label_131));
		newstText.setVisibility(View.VISIBLE);
		JSONArray _items = new JSONArray();
		try {
			_items = homeData.getJSONArray("new_app");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		newestAdapter = new FeaturedAdapter(this, _items, "paptapnewestitem");
		TwoWayGridView homeSlots = (TwoWayGridView) findViewById(R.id.gridviewNewst);
		homeSlots.setAdapter(newestAdapter);
		homeSlots.setOnItemClickListener(new NewAppItemClickListener(this));
	}

	/**
	 * Same pattern for the "top_app" array. It reuses the paptapnewestitem item layout in the
	 * gridviewTop grid.
	 */
	private void loadTopApps() {
		mainScroll = (myScrollView) findViewById(R.id.main_scroll);
		TextView newstText = (TextView) findViewById(R.id.featuredTopText);
		try {
			if (homeData.getJSONArray("top_app").length() == 0) {
				newstText.setVisibility(View.GONE);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			newstText.setVisibility(View.GONE);
			return;
		}
		newstText.setTypeface(regularFont);
		newstText.setText(getResources().getString(R.string.menu_label_132));
		newstText.setVisibility(View.VISIBLE);
		JSONArray _items = new JSONArray();
		try {
			_items = homeData.getJSONArray("top_app");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		topAdapter = new FeaturedAdapter(this, _items, "paptapnewestitem");
		TwoWayGridView homeSlots = (TwoWayGridView) findViewById(R.id.gridviewTop);
		homeSlots.setAdapter(topAdapter);
		homeSlots.setOnItemClickListener(new TopAppItemClickListener(this));
	}

	/**
	 * Shows the search text as the header and starts a LoadFavoritesTask thread for the results.
	 */
	private void startSearchList() {
		setAboutUsHeader(searchText);
		showBackButton();
		Thread t = new Thread(new LoadFavoritesTask(this));
		t.start();
	}

	/**
	 * Runs on message 13. If the first row's biz_id is "error", the no-records text is shown.
	 * Otherwise the rows are listed through a BizListAdapter wrapped in an
	 * AlphaInAnimationAdapter. favoriteRows must not be empty, or get(0) throws.
	 */
	private void showCategoryBizList() {
		if (favoriteRows.get(0).get("biz_id").equals("error")) {
			TextView noRecords = (TextView) findViewById(R.id.noRecords);
			noRecords.setText(getResources().getString(R.string.menu_label_49));
			noRecords.setTypeface(regularFont);
			noRecords.setVisibility(View.VISIBLE);
		} else {
			ListView favoritesListView = (ListView) findViewById(R.id.category_list);
			BizListAdapter bizAdapter = new BizListAdapter(this, favoriteRows);
			bizAdapter.themeColors = marketData;

			com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter animAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(bizAdapter);
			// The list view is attached before getViewAnimator is read. The 80 ms delay staggers
			// the fade-in of the rows.
			animAdapter.setAbsListView(favoritesListView);
			if (animAdapter.getViewAnimator() != null) {
				animAdapter.getViewAnimator().setAnimationDelayMillis(80);
			}
			favoritesListView.setAdapter(animAdapter);
		}
	}


	/**
	 * Builds the settings screen from the tbl_settings row: country, state and language spinners,
	 * the km/miles switch and a 0 to 100 distance bar, plus a save button handled by
	 * SaveButtonListener.
	 */
	private void loadSettings() {
		setAboutUsHeader(getResources().getString(R.string.menu_label_5));
		showBackButton();
		hideLoadingOverlay();
		Cursor _recordsCount = database.queryCursor("SELECT * FROM tbl_settings");
		String bCountry = _recordsCount.getString(_recordsCount.getColumnIndex("USR_COUNTRY_ID"));
		String LNG = _recordsCount.getString(_recordsCount.getColumnIndex("USR_DEFAULT_LNG"));
		distanceType = _recordsCount.getString(_recordsCount.getColumnIndex("USR_DISTANCE_TYPE"));
		int dis = _recordsCount.getInt(_recordsCount.getColumnIndex("USR_DISTANCE"));
		// A saved state is only taken over when the saved country id is "1".
		if (bCountry.equals("1")) {
			if (_recordsCount.getString(_recordsCount.getColumnIndex("USR_STATE_ID")) != null) {
				if (!_recordsCount.getString(_recordsCount.getColumnIndex("USR_STATE_ID")).equals("")) {
					stateId = _recordsCount.getString(_recordsCount.getColumnIndex("USR_STATE_ID"));
				}
			}
		}
		_recordsCount.close();
		TextView countryTitel = (TextView) findViewById(R.id.labelCountry);
		countryTitel.setText(getResources().getString(R.string.menu_label_12));
		countryTitel.setTypeface(boldFont);
		countrySpinner = (Spinner) findViewById(R.id.tbCountry);

		countries = new JSONArray();
		JSONObject country = new JSONObject();
		try {
			country.put("country_id", "0");
			country.put("country_name", getResources().getString(R.string.menu_label_107));
			countries.put(country);
			// Country 244 is left out of the list. The do/while loop needs at least one row; an
			// empty result throws inside the try block, is logged, and leaves only the placeholder
			// entry.
			_recordsCount = database.queryCursor("SELECT country_id ,country_name FROM Country where country_id<>244 order by country_name");
			_recordsCount.moveToFirst();
			do {
				country = new JSONObject();
				country.put("country_id", _recordsCount.getString(_recordsCount.getColumnIndex("country_id")));
				country.put("country_name", _recordsCount.getString(_recordsCount.getColumnIndex("country_name")));
				countries.put(country);

			} while (_recordsCount.moveToNext());
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		} finally {
			_recordsCount.close();
		}
		devTools.JsonSpinnerAdapter cAdapter = new devTools.JsonSpinnerAdapter(this, this.countries, "country_id", "country_name");
		countrySpinner.setAdapter(cAdapter);
		countrySpinner.setOnTouchListener(new HideKeyboardOnTouch(this));
		countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(this));
		// indexOfKey turns the saved country id into the spinner position of the matching entry.
		int selectPosition = devTools.AppUtils.indexOfKey(this.countries, bCountry, "country_id");
		countrySpinner.setSelection(selectPosition);

		countryTitel = (TextView) findViewById(R.id.labelState);
		countryTitel.setText(getResources().getString(R.string.menu_label_13));
		countryTitel.setTypeface(boldFont);
		stateSpinner = (Spinner) findViewById(R.id.tbState);
		states = new JSONArray();
		country = new JSONObject();
		try {
			country.put("state_id", "0");
			country.put("state_name", getResources().getString(R.string.menu_label_107));
			states.put(country);
			// States are listed regardless of the chosen country. The saved stateId picks the
			// selection.
			_recordsCount = database.queryCursor("SELECT state_id ,state_name FROM state order by state_name");
			_recordsCount.moveToFirst();
			do {
				country = new JSONObject();
				country.put("state_id", _recordsCount.getString(_recordsCount.getColumnIndex("state_id")));
				country.put("state_name", _recordsCount.getString(_recordsCount.getColumnIndex("state_name")));
				states.put(country);

			} while (_recordsCount.moveToNext());
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		} finally {
			_recordsCount.close();
		}
		devTools.JsonSpinnerAdapter stateAdapter = new devTools.JsonSpinnerAdapter(this, this.states, "state_id", "state_name");
		stateSpinner.setAdapter(stateAdapter);
		stateSpinner.setOnTouchListener(new HideKeyboardOnTouchAlt(this));
		stateSpinner.setOnItemSelectedListener(new StateSelectedListener(this));
		int statePosition = devTools.AppUtils.indexOfKey(this.states, stateId, "state_id");
		stateSpinner.setSelection(statePosition);

		countryTitel = (TextView) findViewById(R.id.labelLanguage);
		countryTitel.setText(getResources().getString(R.string.menu_label_14));
		countryTitel.setTypeface(boldFont);
		languageSpinner = (Spinner) findViewById(R.id.tbLanguage);
		languages = new JSONArray();
		country = new JSONObject();
		try {
			country.put("LNG_ID", "0");
			country.put("LNG_NAME", getResources().getString(R.string.menu_label_107));
			languages.put(country);
			// Languages come from tbl_languges and the saved USR_DEFAULT_LNG picks the selection.
			_recordsCount = database.queryCursor("SELECT LNG_ID ,LNG_NAME FROM tbl_languges order by LNG_NAME");
			_recordsCount.moveToFirst();
			do {
				country = new JSONObject();
				country.put("LNG_ID", _recordsCount.getString(_recordsCount.getColumnIndex("LNG_ID")));
				country.put("LNG_NAME", _recordsCount.getString(_recordsCount.getColumnIndex("LNG_NAME")));
				languages.put(country);

			} while (_recordsCount.moveToNext());
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		} finally {
			_recordsCount.close();
		}
		devTools.JsonSpinnerAdapter lanAdapter = new devTools.JsonSpinnerAdapter(this, this.languages, "LNG_ID", "LNG_NAME");
		languageSpinner.setAdapter(lanAdapter);
		languageSpinner.setOnTouchListener(new HideKeyboardOnTouchThird(this));
		languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this));
		int languagePosition = devTools.AppUtils.indexOfKey(this.languages, LNG, "LNG_ID");
		languageSpinner.setSelection(languagePosition);

		countryTitel = (TextView) findViewById(R.id.labelDistanceType);
		countryTitel.setText(getResources().getString(R.string.menu_label_178));
		countryTitel.setTypeface(boldFont);
		kmButton = (Button) findViewById(R.id.btnKM);
		kmButton.setText(getResources().getString(R.string.menu_label_179));
		kmButton.setTypeface(boldFont);


		milesButton = (Button) findViewById(R.id.btnMiles);
		milesButton.setText(getResources().getString(R.string.menu_label_180));
		milesButton.setTypeface(boldFont);

		kmButton.setOnClickListener(new MainActionClickListener(this));
		milesButton.setOnClickListener(new SecondActionClickListener(this));

		// A saved type of "0" selects kilometres; any other value selects miles. The highlight
		// methods also write distanceType back.
		if (distanceType.equals("0")) {
			highlightKmButton();
		} else {
			highlightMilesButton();
		}


		distanceLabel = (TextView) findViewById(R.id.distanceText);
		distanceLabel.setText(Integer.toString(dis));
		distanceLabel.setTypeface(regularFont);
		distanceLabel.setTextColor(Color.parseColor(marketData.getAccentColor()));
		SeekBar distanceBar = (SeekBar) findViewById(R.id.distanceBar);
		// The bar runs from 0 to 100 and starts at the saved USR_DISTANCE.
		// ProgressLabelSeekListener gets the bar and, through this activity, can reach
		// distanceLabel.
		distanceBar.setMax(100);
		distanceBar.setProgress(dis);
		distanceBar.setOnSeekBarChangeListener(new ProgressLabelSeekListener(this, distanceBar));
		TextView endStep = (TextView) findViewById(R.id.btn_endStep);
		// Turns backslash-escaped quotes in the resource text back into plain quotes.
		endStep.setText(getResources().getString(R.string.menu_label_177).replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
		endStep.setTypeface(regularFont);
		GradientDrawable endStepShape = (GradientDrawable) endStep.getBackground();
		endStepShape.setStroke(2, Color.parseColor(marketData.getAccentColor()));
		GradientDrawable shape = (GradientDrawable) findViewById(R.id.layoutDistanceSwitcherLayout).getBackground();
		shape.setStroke(2, Color.parseColor(marketData.getAccentColor()));
		// SaveButtonListener gets the bar so that it can read the chosen distance when saving.
		endStep.setOnClickListener(new SaveButtonListener(this, distanceBar));
	}

	/**
	 * Shows the category name and its header image, then loads the subcategories on a
	 * LoadSecondaryTask thread; message 9 later shows them. For categoryId 12, the image is
	 * c12_back.png, fetched at 320 by 195.
	 */
	private void loadSubcategory() {
		setAboutUsHeader(getResources().getString(R.string.menu_label_181));
		showBackButton();
		TextView catName = (TextView) findViewById(R.id.categoryName);
		catName.setText(categoryName);
		catName.setTypeface(regularFont);
		ImageView cImage = (ImageView) findViewById(R.id.categoryImage);
		String imageName = String.format("c%s_back.png", categoryId);
		String imageUrl = String.format("%s/graphics/category_market/%s", devTools.AppUtils.getPreference("paptapUrl", this), imageName);
		cImage.setTag(imageUrl);
		try {
			imageLoader.loadImage(
					imageUrl,
					String.format("%s%s", "graphics/category/", imageName), Main.this, cImage,
					320, 195);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Thread t = new Thread(new LoadSecondaryTask(this));
		t.start();
	}

	/**
	 * Runs on message 9. It lists favoriteRows through a SubCategoryAdapter with the same fade-in
	 * wrapping as the other lists.
	 */
	private void showSubcategoryList() {
		ListView favoritesListView = (ListView) findViewById(R.id.category_list);
		SubCategoryAdapter subCatAdapter = new SubCategoryAdapter(this, favoriteRows);
		subCatAdapter.marketData = marketData;

		com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter animAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(subCatAdapter);
		animAdapter.setAbsListView(favoritesListView);
		if (animAdapter.getViewAnimator() != null) {
			animAdapter.getViewAnimator().setAnimationDelayMillis(80);
		}
		favoritesListView.setAdapter(animAdapter);
	}

	/**
	 * Runs on message 17. Unless the first row is the "error" placeholder, it puts one marker per
	 * row of nearbyRows on whichever map is present. Each marker uses the category icon
	 * graphics/category/near_me_<cat_id>.png tinted with the accent colour, or the map's default
	 * icon when that bitmap is null. A row with unparseable coordinates throws, is printed and is
	 * skipped.
	 */
	private void showNearbyOnMap() {
		markerIds = new HashMap<String, String>();
		if (!nearbyRows.get(0).get("biz_id").equals("error")) {
			for (int i = 0; i < nearbyRows.size(); i++) {
				try {
					String markerId = nearbyRows.get(i).get("biz_id");
					if (googleMap != null) {
						double targetLat = Double.parseDouble(nearbyRows.get(i).get("lati"));
						double targetLong = Double.parseDouble(nearbyRows.get(i).get("long"));

						LatLng tLocation = new LatLng(targetLat, targetLong);
						Bitmap markImage = devTools.AppUtils.tintBitmap(imageLoader.loadBitmap(this, String.format("graphics/category/near_me_%s.png", nearbyRows.get(i).get("cat_id"))), Color.parseColor(marketData.getAccentColor()));
						MarkerOptions nearbyMarker = null;
						if (markImage != null) {
							nearbyMarker = new MarkerOptions();
							nearbyMarker.position(tLocation);
							nearbyMarker.title(nearbyRows.get(i).get("biz_short_name"));
							nearbyMarker.icon(BitmapDescriptorFactory.fromBitmap(markImage));
							nearbyMarker.snippet(nearbyRows.get(i).get("cat_name") + "\n" + nearbyRows.get(i).get("biz_address"));
						} else {
							nearbyMarker = new MarkerOptions();
							nearbyMarker.position(tLocation);
							nearbyMarker.title(nearbyRows.get(i).get("biz_short_name"));
							nearbyMarker.snippet(nearbyRows.get(i).get("cat_name") + "\n" + nearbyRows.get(i).get("biz_address"));
						}
						googleMap.setOnMarkerClickListener(new GoogleMarkerClickListener(this));
						// The id given by the map is recorded with the row index, so that marker
						// clicks and info windows can find the business again.
						markerId = googleMap.addMarker(nearbyMarker).getId();
						markerIds.put(markerId, String.valueOf(i));
					}
					if (mapFragment != null) {
						double targetLat = Double.parseDouble(nearbyRows.get(i).get("lati"));
						double targetLong = Double.parseDouble(nearbyRows.get(i).get("long"));
						com.amazon.geo.mapsv2.model.LatLng tLocation = new com.amazon.geo.mapsv2.model.LatLng(targetLat, targetLong);
						Bitmap markImage = devTools.AppUtils.tintBitmap(imageLoader.loadBitmap(this, String.format("graphics/category/near_me_%s.png", nearbyRows.get(i).get("cat_id"))), Color.parseColor(marketData.getAccentColor()));
						com.amazon.geo.mapsv2.model.MarkerOptions nearbyMarker = null;
						if (markImage != null) {
							nearbyMarker = new com.amazon.geo.mapsv2.model.MarkerOptions();
							nearbyMarker.position(tLocation);
							nearbyMarker.title(nearbyRows.get(i).get("biz_short_name"));
							nearbyMarker.icon(com.amazon.geo.mapsv2.model.BitmapDescriptorFactory.fromBitmap(markImage));
							nearbyMarker.snippet(nearbyRows.get(i).get("cat_name") + "\n" + nearbyRows.get(i).get("biz_address"));
						} else {
							nearbyMarker = new com.amazon.geo.mapsv2.model.MarkerOptions();
							nearbyMarker.position(tLocation);
							nearbyMarker.title(nearbyRows.get(i).get("biz_short_name"));
							nearbyMarker.snippet(nearbyRows.get(i).get("cat_name") + "\n" + nearbyRows.get(i).get("biz_address"));
						}
						amazonMap.setOnMarkerClickListener(new AmazonMarkerClickListener(this));
						markerId = amazonMap.addMarker(nearbyMarker).getId();
						markerIds.put(markerId, String.valueOf(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (googleMap != null) {
			if ((ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
					== PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
				googleMap.setMyLocationEnabled(true);
			}
			// The camera zooms to level 12 on the location held by JsonUtils. The circle radius is
			// radiusKm times 1000 times radiusScale metres, so "10" with scale 1 gives 10000.
			LatLng myLocation = new LatLng(JsonUtils.latitude, JsonUtils.longitude);
			CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(myLocation, 12.0F);
			googleMap.animateCamera(cu);
			devTools.AppUtils.drawRadius(this, googleMap, myLocation, Integer.parseInt(radiusKm) * 1000 * radiusScale, Color.parseColor(marketData.getAccentColor()));
		}
		if (mapFragment != null) {
			amazonMap.setMyLocationEnabled(true);
			com.amazon.geo.mapsv2.model.LatLng myLocation = new com.amazon.geo.mapsv2.model.LatLng(JsonUtils.latitude, JsonUtils.longitude);
			com.amazon.geo.mapsv2.CameraUpdate cu = com.amazon.geo.mapsv2.CameraUpdateFactory.newLatLngZoom(myLocation, 12.0F);
			amazonMap.animateCamera(cu);
			devTools.AppUtils.drawRadius(this, amazonMap, myLocation, Integer.parseInt(radiusKm) * 1000 * radiusScale, Color.parseColor(marketData.getAccentColor()));
			// The Amazon map also gets an info window adapter built from nearbyRows and markerIds.
			amazonMap.setInfoWindowAdapter(new devTools.BizInfoWindowAdapter(getLayoutInflater(), this.nearbyRows, markerIds, this));
		}
		// The "error" placeholder row is reported with the menu_label_192 toast after the camera
		// and radius have still been drawn.
		if (nearbyRows.get(0).get("biz_id").equals("error")) {
			devTools.AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_192), "error");
		}
	}

	/**
	 * Runs on message 14. It sets the two tab labels and restyles the selector to match couponTab,
	 * the same way the tab click methods do.
	 */
	private void updateCouponTabs() {
		ImageView cp_selector = (ImageView) findViewById(R.id.cupons_selector);
		TextView my_cupons_btn = (TextView) findViewById(R.id.my_cupons_menu);
		TextView all_cupons_btn = (TextView) findViewById(R.id.all_cupons_menu);
		my_cupons_btn.setText(getResources().getString(R.string.menu_label_114));
		my_cupons_btn.setTypeface(regularFont);
		all_cupons_btn.setText(getResources().getString(R.string.menu_label_115));
		all_cupons_btn.setTypeface(regularFont);
		if (couponTab == 0) {
			cp_selector.setImageResource(R.drawable.pink_rightwork);
			devTools.AppUtils.tintImage(cp_selector, Color.parseColor(marketData.getAccentColor()));
			my_cupons_btn.setTextColor(ContextCompat.getColor(this, R.color.paptapGray));
			all_cupons_btn.setTextColor(ContextCompat.getColor(this, R.color.white));
		} else {
			cp_selector.setImageResource(R.drawable.pink_leftwork);
			devTools.AppUtils.tintImage(cp_selector, Color.parseColor(marketData.getAccentColor()));
			my_cupons_btn.setTextColor(ContextCompat.getColor(this, R.color.white));
			all_cupons_btn.setTextColor(ContextCompat.getColor(this, R.color.paptapGray));
		}
	}

	/**
	 * Marks kilometres as chosen: accent background and white text on the km button, the reverse
	 * on the miles button, and distanceType "0".
	 */
	final void highlightKmButton() {
		kmButton.setBackgroundColor(Color.parseColor(marketData.getAccentColor()));
		kmButton.setTextColor(ContextCompat.getColor(this, R.color.white));
		milesButton.setBackgroundResource(R.color.white);
		milesButton.setTextColor(Color.parseColor(marketData.getAccentColor()));
		distanceType = "0";
	}

	/**
	 * Marks miles as chosen, the reverse of highlightKmButton, with distanceType "1".
	 */
	final void highlightMilesButton() {
		kmButton.setBackgroundResource(R.color.white);
		kmButton.setTextColor(Color.parseColor(marketData.getAccentColor()));
		milesButton.setBackgroundColor(Color.parseColor(marketData.getAccentColor()));
		milesButton.setTextColor(ContextCompat.getColor(this, R.color.white));
		distanceType = "1";
	}

	/**
	 * Static entry point for listeners that reload the nearby businesses for another category.
	 */
	static void reloadNearby(Main main, String category) {
		main.loadNearbyCategory(category);
	}

	/**
	 * Runs on message 19. It adds each new item to feedItems and its recordID to the adapter, then
	 * remembers the last recordID. newFeedItems must hold at least one item, or get(size - 1)
	 * throws.
	 */
	private void appendFeedPage() {
		for (int i = 0; i < newFeedItems.size(); i++) {
			feedItems.add(newFeedItems.get(i));
			feedAdapter.add(newFeedItems.get(i).get("recordID"));
		}
		lastRecordId = newFeedItems.get(newFeedItems.size() - 1).get("recordID");
		progressBar.setVisibility(ProgressBar.GONE);
	}

	/**
	 * Offers to open the business named in the checkIp reply. Nothing happens when the reply has
	 * no biz_id. A null or malformed redirectData throws inside the try block and is only printed.
	 * The chosen biz id goes into the inherited bizId before the dialog is built, so that
	 * RetryClickListener can use it.
	 */
	private void showRedirectDialog() {
		try {
			if (redirectData.has("biz_id")) {
				bizId = redirectData.getString("biz_id");
				LayoutInflater mInflater = getLayoutInflater();
				View dialogView = mInflater.inflate(R.layout.redirect_alert, null);
				dialog =new AlertDialog.Builder(this).setPositiveButton(getResources().getString(R.string.menu_label_205), null).setNegativeButton(getResources().getString(R.string.menu_label_206), null).create();
				dialog.setView(dialogView, 0, 0, 0, 0);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// The transparent window background lets the redirect_alert layout's own shape
				// show.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
				// Cleared after show() so the shown window can take focus and input.
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				TextView titel = (TextView) dialogView.findViewById(com.stripe.android.R.id.text);
				titel.setText(String.format("%s %s", getResources().getString(R.string.menu_label_204), redirectData.getString("biz_short_name")));
				RoundedImageView temp = (RoundedImageView) dialogView.findViewById(R.id.RedirectIcon);
				// The icon URL is <paptapUrl>/icon/<biz_icon> passed through resolveImageUrl
				// together with the icon name. The result is used both as the view tag and as the
				// load key.
				String cacheKey = devTools.AppUtils.resolveImageUrl(String.format("%s/icon/%s", devTools.AppUtils.getPreference("paptapUrl", this), redirectData.getString("biz_icon")), redirectData.getString("biz_icon"));
				temp.setTag(cacheKey);
				imageLoader.loadImage(
						cacheKey,
						Main.this, temp, 80, 80);
				Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				okButton.setOnClickListener(new RetryClickListener(this));
				Button noButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				noButton.setOnClickListener(new DismissClickListener2(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds favoriteRows from tbl_favorites, making one map per stored business. Each row needs
	 * three more lookups: the category name, the module name of biz_first_id, and the view type of
	 * that module's first level. Ids go through sqlValue, so numeric ids stay bare and other text
	 * is quoted.
	 */
	private void loadFavorites() {
		favoriteRows.clear();
		Cursor _recordsCount = database.queryCursor("SELECT * FROM tbl_favorites");
		if (_recordsCount.getCount() > 0) {
			_recordsCount.moveToFirst();
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("biz_id", _recordsCount.getString(_recordsCount.getColumnIndex("biz_id")));
				map.put("biz_short_name", _recordsCount.getString(_recordsCount.getColumnIndex("biz_short_name")));
				map.put("biz_icon", _recordsCount.getString(_recordsCount.getColumnIndex("biz_icon")));
				map.put("biz_first_id", _recordsCount.getString(_recordsCount.getColumnIndex("biz_first_id")));
				map.put("biz_num_mod", _recordsCount.getString(_recordsCount.getColumnIndex("biz_num_mod")));
				map.put("biz_layout", _recordsCount.getString(_recordsCount.getColumnIndex("biz_layout")));
				// The category column is chosen by the "lang" preference, so lang "eng" reads
				// cat_name_eng.
				String swl = String.format("select cat_name_%s from tbl_category where cat_id=%s", devTools.AppUtils.getPreference("lang", this), sqlValue(_recordsCount.getString(_recordsCount.getColumnIndex("biz_category_id"))));
				String cat = database.queryString(swl);
				map.put("biz_category_name", cat);
				Cursor _recordsCount2 = database.queryCursor(String.format("SELECT * FROM tbl_biz_module where bm_biz_id=%s and bm_biz_mod_mod_id=%s", sqlValue(_recordsCount.getString(_recordsCount.getColumnIndex("biz_id"))), sqlValue(_recordsCount.getString(_recordsCount.getColumnIndex("biz_first_id")))));
				if (_recordsCount2.getCount() > 0) {
					_recordsCount2.moveToFirst();
					map.put("biz_mod_mod_name", _recordsCount2.getString(_recordsCount2.getColumnIndex("bm_biz_mod_mod_name")));
				} else {
					map.put("biz_mod_mod_name", "");
				}
				_recordsCount2.close();
				_recordsCount2 = database.queryCursor(String.format("SELECT * FROM tbl_mod_struct where ms_biz_id=%s and ms_mod_id=%s and ms_level_no=1", sqlValue(_recordsCount.getString(_recordsCount.getColumnIndex("biz_id"))), sqlValue(_recordsCount.getString(_recordsCount.getColumnIndex("biz_first_id")))));
				// The view type comes from the level-1 tbl_mod_struct row. When no such row
				// exists, a first module id of "0" falls back to biz_mainmenu_view_type and
				// anything else gives "".
				if (_recordsCount2.getCount() > 0) {
					_recordsCount2.moveToFirst();
					map.put("ms_view_type", _recordsCount2.getString(_recordsCount2.getColumnIndex("ms_view_type")));
				} else {
					if (_recordsCount.getString(_recordsCount.getColumnIndex("biz_first_id")).equals("0")) {
						map.put("ms_view_type", _recordsCount.getString(_recordsCount.getColumnIndex("biz_mainmenu_view_type")));
					} else {
						map.put("ms_view_type", "");
					}
				}
				_recordsCount2.close();
				favoriteRows.add(map);
			} while (_recordsCount.moveToNext());
		}
		_recordsCount.close();
	}

	/**
	 * Shows the subcategory name as the header and loads its businesses on a LoadTertiaryTask
	 * thread; message 10 later shows them.
	 */
	private void startBizList() {
		setAboutUsHeader(subCategoryName);
		showBackButton();
		Thread t = new Thread(new LoadTertiaryTask(this));
		t.start();
	}

	/**
	 * Runs on message 10. It lists favoriteRows through a BizListAdapter with fade-in, without the
	 * "error" check of showCategoryBizList.
	 */
	private void showBizListView() {
		ListView favoritesListView = (ListView) findViewById(R.id.category_list);
		BizListAdapter bizAdapter = new BizListAdapter(this, favoriteRows);
		bizAdapter.themeColors = marketData;

		com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter animAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(bizAdapter);
		animAdapter.setAbsListView(favoritesListView);
		if (animAdapter.getViewAnimator() != null) {
			animAdapter.getViewAnimator().setAnimationDelayMillis(80);
		}
		favoritesListView.setAdapter(animAdapter);
	}

	/**
	 * Builds the circular category pager from homeData's "cat" array.
	 */
	private void setupCategoryPager() {
		categoryPager = (ViewPager) findViewById(R.id.pager);
		JSONArray _items = new JSONArray();
		// Wrap the categories with the last and the first item for circular paging
		try {
			// For categories [A, B, C], the pager gets [C, A, B, C, A], five pages. An empty array
			// makes getJSONObject(-1) throw, and the pager is left with no pages.
			JSONArray preItems = homeData.getJSONArray("cat");
			_items.put(preItems.getJSONObject(preItems.length() - 1));
			for (int i = 0; i < preItems.length(); i++) {
				try {
					_items.put(preItems.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			_items.put(preItems.getJSONObject(0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		categoryPagerAdapter = new CategoryPagerAdapter(this, _items, categoryPager);
		categoryPager.setAdapter(categoryPagerAdapter);
		// Opens on page 3 with a scroll animation; for [A, B, C], that page is C.
		categoryPager.setCurrentItem(3, true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		double width = (double) size.x;
		// The pager height is 60 percent of the screen width, so a 1080 px wide screen gives 648
		// px.
		double itemWitdh = width * 0.6;
		params.height = Double.valueOf(itemWitdh).intValue();
		categoryPager.setLayoutParams(params);
		// Swap the pager's scroller for a slower one
		try {
			Field mScroller;
			// Replaces ViewPager's private mScroller field with a SlowScroller through reflection.
			// If the field cannot be found or set, the error is printed and the pager keeps its
			// own scroller.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			SlowScroller scroller = new SlowScroller(categoryPager.getContext());
			mScroller.set(categoryPager, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		final Handler handler = new Handler();
		final Runnable Update = new PageAdvanceTask(this);
		// The timer fires every 5000 ms after a 5000 ms delay on its own thread. PostingTimerTask
		// is handed the Handler created here on the main thread, together with the
		// PageAdvanceTask.
		slideTimer = new Timer();
		slideTimer.schedule(new PostingTimerTask(this, handler, Update), 5000, 5000);
	}

	/**
	 * Loads the category list on a LoadMarketTask thread; message 8 later shows it.
	 */
	private void startCategoryLoad() {
		setAboutUsHeader(getResources().getString(R.string.menu_label_141));
		showBackButton();
		Thread t = new Thread(new LoadMarketTask(this));
		t.start();
	}

	/**
	 * Runs on message 8. It lists favoriteRows through a CategoryButtonAdapter with fade-in.
	 */
	private void showCategoryList() {
		ListView favoritesListView = (ListView) findViewById(R.id.category_list);
		CategoryButtonAdapter catAdapter = new CategoryButtonAdapter(this, favoriteRows);
		catAdapter.marketData = marketData;

		com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter animAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(catAdapter);
		animAdapter.setAbsListView(favoritesListView);
		if (animAdapter.getViewAnimator() != null) {
			animAdapter.getViewAnimator().setAnimationDelayMillis(80);
		}
		favoritesListView.setAdapter(animAdapter);
	}

	/**
	 * Starts a fresh coupon load for the current tab. The list is emptied and an existing adapter
	 * notified first, so the grid shows nothing stale. couponPageId and lastRecordId restart at
	 * "0" before a BackgroundLoader thread runs, and message 14 later shows the result.
	 */
	private void loadCoupons() {
		setAboutUsHeader(getResources().getString(R.string.menu_label_127));
		couponGrid = (myGridView) findViewById(R.id.listNews);
		coupons.clear();
		if (couponAdapter != null) {
			couponAdapter.notifyDataSetChanged();
		}
		couponPageId = "0";
		lastRecordId = "0";
		Thread background = new Thread(new BackgroundLoader(this));
		background.start();
	}

	/**
	 * Builds the coupon grid on the shared coupons list, with claimedMode taken from the tab.
	 * LoadMoreListener is attached for the end of the scroll, and its further pages arrive through
	 * message 21.
	 */
	private void setupCouponList() {
		imageLoader = new devTools.ImageLoader(this);
		couponAdapter = new CouponAdapter(this, coupons);
		couponAdapter.claimedMode = couponTab;
		couponGrid.setAdapter(couponAdapter);
		couponGrid.setOnItemClickListener(new CouponItemClickListener(this));
		couponGrid.setOnReachEndScrollListener(new LoadMoreListener(this));
	}

	/**
	 * Runs on message 21. A first fetched coupon with the record id "error" ends paging, and only
	 * the progress bar is hidden. Otherwise the page is appended and lastRecordId moves to its
	 * last coupon. fetchedCoupons must not be empty.
	 */
	private void appendCoupons() {
		if (fetchedCoupons.get(0).getRecordId().equals("error")) {
			progressBar.setVisibility(ProgressBar.GONE);
			couponAdapter.notifyDataSetChanged();
		} else {
			for (int i = 0; i < fetchedCoupons.size(); i++) {
				coupons.add(fetchedCoupons.get(i));
			}
			lastRecordId = fetchedCoupons.get(fetchedCoupons.size() - 1).getRecordId();
			progressBar.setVisibility(ProgressBar.GONE);
			couponAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Creates a new favoriteRows list, fills it synchronously from the local table and builds
	 * favoritesAdapter on that same list. Keeping the same list lets message 11 refresh it later
	 * by calling loadFavorites again.
	 */
	private void loadFavoritesScreen() {
		setAboutUsHeader(getResources().getString(R.string.menu_label_142));
		showBackButton();
		favoriteRows = new ArrayList<HashMap<String, String>>();
		loadFavorites();
		ListView favoritesListView = (ListView) findViewById(R.id.favorites_list);
		favoritesAdapter = new FavoritesAdapter(this, favoriteRows);
		favoritesAdapter.marketData = marketData;
		com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter animAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(favoritesAdapter);
		animAdapter.setAbsListView(favoritesListView);
		if (animAdapter.getViewAnimator() != null) {
			animAdapter.getViewAnimator().setAnimationDelayMillis(80);
		}
		favoritesListView.setAdapter(animAdapter);
		hideLoadingOverlay();
	}

	/**
	 * Loads the first feed page on a LoadFeedTask thread; message 18 later shows it.
	 */
	private void loadFeed() {
		setAboutUsHeader(getResources().getString(R.string.menu_label_125));
		Thread background = new Thread(new LoadFeedTask(this));
		background.start();
	}

	/**
	 * Runs on message 18. The adapter gets the recordID of each item already in feedItems through
	 * appendFeedItems, which also sets lastRecordId. MainScrollListener watches the scrolling, and
	 * further pages arrive through message 19.
	 */
	private void setupFeedGrid() {
		feedAdapter = new NewsFeedAdapter(this, feedItems);
		feedAdapter.themeColor = marketData.getAccentColor();
		StaggeredGridView gv = (StaggeredGridView) findViewById(R.id.grid_view);
		gv.setAdapter(feedAdapter);
		gv.setOnItemClickListener(new FeedItemClickListener(this));
		gv.setOnScrollListener(new MainScrollListener(this));
		appendFeedItems(feedItems);
	}

	/**
	 * Builds the detail view of one feed item from infoBundle. A parallax header shows the feed
	 * image, the business icon and the business name, above a one-row list whose NewsFragment
	 * adapter holds the headline, story, likes and ids from the bundle.
	 */
	private void setupFeedInfo() {
		hideLoadingOverlay();
		parallaxList = (ParallaxScollListView) findViewById(R.id.layout_listview);
		View imaegHeader = LayoutInflater.from(this).inflate(R.layout.feed_info_header, null);
		ImageView parallaxImages = (ImageView) imaegHeader.findViewById(R.id.layout_header_image);
		try {
			parallaxImages.setImageBitmap(imageLoader.loadBitmap("feedImage", "temp", 160, 160));
		} catch (Exception e) {
			e.printStackTrace();
		}
		bizIconView = (ImageView) imaegHeader.findViewById(R.id.bizinfoIcon);
		bizIconView.setTag(
				devTools.AppUtils.resolveImageUrl(
						String.format("%s/icon/%s",
								devTools.AppUtils.getPreference("paptapUrl", this),
								infoBundle.getString("bizIcon")),
						infoBundle.getString("bizIcon")));
		try {
			imageLoader.loadImage(
					devTools.AppUtils.resolveImageUrl(
							String.format("%s/icon/%s",
									devTools.AppUtils.getPreference("paptapUrl", this),
									infoBundle.getString("bizIcon")),
							infoBundle.getString("bizIcon")),
					Main.this, bizIconView, 80, 80);
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("error", e.getMessage());
			}
		}
		TextView itemName = (TextView) imaegHeader.findViewById(R.id.bizinfoAppName);
		// bizShortName must be present in the bundle, or replaceAll is called on null and throws.
		itemName.setText(infoBundle.getString("bizShortName").replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
		itemName.setTypeface(boldFont);
		LinearLayout iconShade = (LinearLayout) imaegHeader.findViewById(R.id.layoutShade);
		parallaxList.setParallaxImageView(parallaxImages);
		parallaxList.setHeaderViews(bizIconView, itemName, iconShade);
		parallaxList.addHeaderView(imaegHeader);
		// This local list shadows the feedItems field, so the feed screen's list is left
		// untouched.
		LinkedList<HashMap<String, String>> feedItems = new LinkedList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("headLine", infoBundle.getString("headLine"));
		map.put("story_short", infoBundle.getString("story_short"));
		map.put("recordID", infoBundle.getString("recordID"));
		map.put("tap_likes", infoBundle.getString("tap_likes"));
		map.put("bizID", infoBundle.getString("bizID"));
		feedItems.add(map);
		NewsFragment adapter = new NewsFragment(this, feedItems);
		adapter.marketData = marketData;
		parallaxList.setAdapter(adapter);
	}

	/**
	 * Reads the saved coupons from tbl_coupons into new PTCouponObject instances. An empty table
	 * gives a list with one placeholder whose record id is "error", the value that message 14 and
	 * appendCoupons test for.
	 */
	public ArrayList<PTCouponObject> readCoupons() {
		ArrayList<PTCouponObject> myCoupons = new ArrayList<PTCouponObject>();
		String qString = "SELECT * FROM tbl_coupons";
		Cursor _recordsCount = database.queryCursor(qString);

		if (_recordsCount.getCount() == 0) {
			PTCouponObject coupon = new PTCouponObject();
			coupon.setRecordId("error");
			myCoupons.add(coupon);
		} else {
			_recordsCount.moveToFirst();
			do {

				PTCouponObject coupon = new PTCouponObject();
				coupon.setRecordId(_recordsCount.getString(_recordsCount.getColumnIndex("cou_id")));
				coupon.setBizId(_recordsCount.getString(_recordsCount.getColumnIndex("cou_biz_id")));
				coupon.setType(_recordsCount.getString(_recordsCount.getColumnIndex("cou_type")));
				coupon.setNumberOfClaims(_recordsCount.getString(_recordsCount.getColumnIndex("cou_laimed")));
				coupon.setHeader(_recordsCount.getString(_recordsCount.getColumnIndex("cou_header")));
				coupon.setCouponImageName(_recordsCount.getString(_recordsCount.getColumnIndex("cou_image")));
				coupon.setShortDescription(_recordsCount.getString(_recordsCount.getColumnIndex("cou_description")));
				coupon.setTimeLeft(_recordsCount.getString(_recordsCount.getColumnIndex("cou_timeLeft")));
				coupon.setHours(_recordsCount.getString(_recordsCount.getColumnIndex("cou_hours")));
				coupon.setDisclaimer(_recordsCount.getString(_recordsCount.getColumnIndex("cou_disclaimer")));
				coupon.setFulldescription(_recordsCount.getString(_recordsCount.getColumnIndex("cou_fulldescription")));
				coupon.setTermsLink(_recordsCount.getString(_recordsCount.getColumnIndex("cou_terms")));
				coupon.setDate(_recordsCount.getString(_recordsCount.getColumnIndex("cou_enddate")));
				coupon.setIconImageName(_recordsCount.getString(_recordsCount.getColumnIndex("cou_bizIcon")));
				coupon.setCategoryName(_recordsCount.getString(_recordsCount.getColumnIndex("cou_cat_name")));
				coupon.setPrice(_recordsCount.getString(_recordsCount.getColumnIndex("price")));
				coupon.setVat(_recordsCount.getString(_recordsCount.getColumnIndex("vat")));
				coupon.setItem_id(_recordsCount.getString(_recordsCount.getColumnIndex("item_id")));
				coupon.setType(_recordsCount.getString(_recordsCount.getColumnIndex("cou_type")));
				coupon.setRedeem_code(_recordsCount.getString(_recordsCount.getColumnIndex("redeem_code")));

				myCoupons.add(coupon);
			} while (_recordsCount.moveToNext());
		}
		_recordsCount.close();
		return myCoupons;
	}

	/**
	 * Static entry points that let the listener classes reach the private openBizInfo and
	 * showNearbyDetail.
	 */
	static void openBizInfoFor(Main main, JSONArray items, int index) {
		main.openBizInfo(items, index);
	}

	static void showNearbyDetailFor(Main main, int index) {
		main.showNearbyDetail(index);
	}

	/**
	 * Requests the featured data under request code 7, which onResult handles. Category "0" gives
	 * <paptapUrl>/api/app_market.php?action=getFeatured&category=0, with the category inserted as
	 * given.
	 */
	final void loadFeatured(String category) {
		HttpRequestTask myTask = new HttpRequestTask(7, Main.this, Main.this);
		String requestUrl = String.format("%s/api/app_market.php?action=%s&category=%s", devTools.AppUtils.getPreference("paptapUrl", this), "getFeatured", category);
		myTask.execute(requestUrl, null);
	}

	/**
	 * Runs a SettingsLoadTask for the given category on a new thread.
	 */
	private void loadNearbyCategory(String category) {
		Thread t = new Thread(new SettingsLoadTask(this, category));
		t.start();
	}

	/**
	 * Shows the detail strip for row index of nearbyRows, scrolled back to its start. It holds the
	 * business icon, name, category and straight-line distance, plus buttons for info, route,
	 * e-mail, call and SMS.
	 */
	private void showNearbyDetail(final int index) {
		HorizontalScrollView hs = ((myHorizontalScrollView) findViewById(R.id.bizinfoScroll));
		hs.setVisibility(View.VISIBLE);
		hs.scrollTo(0, 0);
		ImageView iconImage = (ImageView) findViewById(R.id.imgGridInflater);
		String imageUrl = devTools.AppUtils.resolveImageUrl(String.format("%s/icon/%s", devTools.AppUtils.getPreference("paptapUrl", this), nearbyRows.get(index).get("biz_icon")), nearbyRows.get(index).get("biz_icon"));
		iconImage.setTag(imageUrl);
		try {
			imageLoader.loadImage(
					imageUrl,
					Main.this, iconImage, 50, 50);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView txTitle = (TextView) findViewById(R.id.griditemtext);
		TextView txSub = (TextView) findViewById(R.id.griditemsubtext);
		TextView txDistance = (TextView) findViewById(R.id.griditemDistance);
		TextView infoButoon = (TextView) findViewById(R.id.infoBut);
		TextView goButton = (TextView) findViewById(R.id.goBut);
		TextView emailButton = (TextView) findViewById(R.id.emailBut);
		TextView callButton = (TextView) findViewById(R.id.callBut);
		TextView smsButton = (TextView) findViewById(R.id.smsBut);
		txTitle.setText(nearbyRows.get(index).get("biz_short_name").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
		txTitle.setTypeface(regularFont);
		txSub.setText(nearbyRows.get(index).get("cat_name").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
		txSub.setTypeface(regularFont);

		float[] result = new float[1];
		// distanceBetween writes metres into result[0], and the label rounds them; for example,
		// 1234.6 m shows as "1235m". The array is created with length 1, so the length check
		// passes.
		Location.distanceBetween(JsonUtils.latitude, JsonUtils.longitude, Double.parseDouble(nearbyRows.get(index).get("lati")), Double.parseDouble(nearbyRows.get(index).get("long")), result);
		if (result.length > 0) {

			txDistance.setText(String.format("%sm", Integer.valueOf(Math.round(result[0]))));
		}
		txDistance.setTypeface(regularFont);
		infoButoon.setText(getResources().getString(R.string.menu_label_182).replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
		infoButoon.setTypeface(regularFont);
		infoButoon.setTextColor(Color.parseColor(marketData.getAccentColor()));
		GradientDrawable shape = (GradientDrawable) infoButoon.getBackground();
		shape.setStroke(2, Color.parseColor(marketData.getAccentColor()));
		goButton.setText(getResources().getString(R.string.menu_label_183).replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
		goButton.setTypeface(regularFont);
		goButton.setTextColor(Color.parseColor(marketData.getAccentColor()));
		shape = (GradientDrawable) goButton.getBackground();
		shape.setStroke(2, Color.parseColor(marketData.getAccentColor()));
		emailButton.setText(getResources().getString(R.string.menu_label_37).replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
		emailButton.setTypeface(regularFont);
		emailButton.setTextColor(Color.parseColor(marketData.getAccentColor()));
		shape = (GradientDrawable) emailButton.getBackground();
		shape.setStroke(2, Color.parseColor(marketData.getAccentColor()));
		callButton.setText(getResources().getString(R.string.menu_label_184).replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
		callButton.setTypeface(regularFont);
		callButton.setTextColor(Color.parseColor(marketData.getAccentColor()));
		shape = (GradientDrawable) callButton.getBackground();
		shape.setStroke(2, Color.parseColor(marketData.getAccentColor()));
		smsButton.setText(getResources().getString(R.string.menu_label_185).replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
		smsButton.setTypeface(regularFont);
		smsButton.setTextColor(Color.parseColor(marketData.getAccentColor()));
		shape = (GradientDrawable) smsButton.getBackground();
		shape.setStroke(2, Color.parseColor(marketData.getAccentColor()));

		// Each button's tag holds the row index, so its listener can read the row. The info button
		// is always shown, and route, e-mail, call and SMS appear only when their fields are
		// non-empty.
		infoButoon.setTag(index);
		infoButoon.setOnClickListener(new BizInfoClickListener(this));
		if (!devTools.AppUtils.isEmpty(nearbyRows.get(index).get("lati")) && !devTools.AppUtils.isEmpty(nearbyRows.get(index).get("long"))) {
			goButton.setVisibility(View.VISIBLE);
			goButton.setTag(index);
			goButton.setOnClickListener(new MapClickListener2(this));
		} else {
			goButton.setVisibility(View.GONE);
		}
		if (!devTools.AppUtils.isEmpty(nearbyRows.get(index).get("email"))) {
			emailButton.setVisibility(View.VISIBLE);
			emailButton.setTag(index);
			emailButton.setOnClickListener(new EmailClickListener(this));
		} else {
			emailButton.setVisibility(View.GONE);
		}
		if (!devTools.AppUtils.isEmpty(nearbyRows.get(index).get("call"))) {
			callButton.setVisibility(View.VISIBLE);
			callButton.setTag(index);
			callButton.setOnClickListener(new CallClickListener(this));
		} else {
			callButton.setVisibility(View.GONE);
		}
		if (!devTools.AppUtils.isEmpty(nearbyRows.get(index).get("sms"))) {
			smsButton.setVisibility(View.VISIBLE);
			smsButton.setTag(index);
			smsButton.setOnClickListener(new SmsClickListener(this));
		} else {
			smsButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the business info screen in a new Main instance, copying the business fields of
	 * items[index] trimmed into the "layout" bundle, with biz_short_name also unescaped. A missing
	 * key stops the copying at that point, but the intent is still started with the fields already
	 * put.
	 */
	private void openBizInfo(JSONArray items, int index) {
		Intent intent = new Intent(Main.this, Main.class);
		Bundle myData = new Bundle();
		myData.putString("layout", "bizinfo");
		try {
			myData.putString("icon", items.getJSONObject(index).getString("biz_icon").trim());
			myData.putString("bizname", items.getJSONObject(index).getString("biz_short_name").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
			myData.putString("catname", items.getJSONObject(index).getString("cat_name").trim());
			myData.putString("description", items.getJSONObject(index).getString("description").trim());
			myData.putString("biz_modules", items.getJSONObject(index).getString("biz_modules").trim());
			myData.putString("biz_id", items.getJSONObject(index).getString("biz_id").trim());
			myData.putString("biz_first_id", items.getJSONObject(index).getString("biz_first_id").trim());
			myData.putString("biz_num_mod", items.getJSONObject(index).getString("biz_num_mod").trim());
			myData.putString("ms_view_type", items.getJSONObject(index).getString("ms_view_type").trim());
			myData.putString("biz_icon", items.getJSONObject(index).getString("biz_icon").trim());
			myData.putString("rating", items.getJSONObject(index).getString("rating").trim());
			myData.putString("biz_layout", items.getJSONObject(index).getString("biz_layout").trim());
			myData.putSerializable("market_data", marketData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		intent.putExtras(myData);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setAction(Intent.ACTION_MAIN);
		startActivity(intent);
	}

	/**
	 * Fills the business info screen from its bundle: name, category, rating, HTML description,
	 * icon, and one expandable row per module. A RatingLoader thread updates the rating when the
	 * network is available. The rate label keeps biz_id as its tag, and the preview label opens
	 * the business through BizClickListener.
	 */
	private void populateBizInfo(Bundle bundle) {
		setAboutUsHeader(getResources().getString(R.string.menu_label_133));
		TextView appName = (TextView) findViewById(R.id.bizinfoAppName);
		appName.setText(bundle.getString("bizname"));
		appName.setTypeface(regularFont);
		TextView appCategory = (TextView) findViewById(R.id.bizinfoCategory);
		appCategory.setText(bundle.getString("catname"));
		appCategory.setTypeface(regularFont);
		TextView ratingLabel = (TextView) findViewById(R.id.bizinfoRatingLabel);
		ratingLabel.setText(getResources().getString(R.string.menu_label_138));
		ratingLabel.setTypeface(regularFont);
		TextView bizPreviewLabel = (TextView) findViewById(R.id.bizinfoPreview);
		bizPreviewLabel.setText(getResources().getString(R.string.menu_label_134));
		bizPreviewLabel.setTypeface(regularFont);
		TextView bizInstallLabel = (TextView) findViewById(R.id.bizinfoInstall);
		bizInstallLabel.setText(getResources().getString(R.string.menu_label_135));
		bizInstallLabel.setTypeface(regularFont);
		TextView desctiptionLabel = (TextView) findViewById(R.id.bizinfoDescriptionLabel);
		desctiptionLabel.setText(getResources().getString(R.string.menu_label_120));
		desctiptionLabel.setTypeface(regularFont);
		TextView inAppLabel = (TextView) findViewById(R.id.bizinfoInappLabel);
		inAppLabel.setText(getResources().getString(R.string.menu_label_136));
		inAppLabel.setTypeface(regularFont);
		ratingBar = (RatingBar) findViewById(R.id.bizinfoRating);
		// The bundle's "rating" must be numeric text; null or other text makes Float.parseFloat
		// throw.
		ratingBar.setRating(Float.parseFloat(bundle.getString("rating")));
		if (devTools.AppUtils.isNetworkAvailable(this)) {
			Thread t = new Thread(new RatingLoader(this, bundle));
			t.start();
		}
		TextView rateLabel = (TextView) findViewById(R.id.bizinfoRatItbutton);
		rateLabel.setText(getResources().getString(R.string.menu_label_139));
		rateLabel.setTypeface(regularFont);
		rateLabel.setTextColor(Color.parseColor(marketData.getAccentColor()));
		rateLabel.setTag(bundle.getString("biz_id"));
		rateLabel.setOnClickListener(new IconClickListener(this, bundle));
		descriptionView = (WebView) findViewById(R.id.bizinfoDescription);
		descriptionView.setHorizontalScrollBarEnabled(false);
		descriptionView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		descriptionView.setScrollbarFadingEnabled(false);
		WebSettings webSettings = descriptionView.getSettings();
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAppCacheEnabled(false);
		// The description is loaded as HTML with no base URL and no caching, after
		// backslash-escaped quotes are turned back into plain ones.
		descriptionView.loadDataWithBaseURL(null, bundle.getString("description").replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""), "text/html", "UTF-8", null);
		RoundedImageView icon = (RoundedImageView) findViewById(R.id.bizinfoIcon);
		String iconUrl = devTools.AppUtils.resolveImageUrl(String.format("%s/icon/%s", devTools.AppUtils.getPreference("paptapUrl", this), bundle.getString("icon")), bundle.getString("icon"));
		icon.setTag(iconUrl);
		imageLoader.loadImage(iconUrl, Main.this, icon, 80, 80);
		ViewGroup bizInapplayout = (ViewGroup) findViewById(R.id.bizinfoInappLayout);
		int max = 0;
		JSONArray modules = null;
		try {
			// If biz_modules is not a JSON array, max stays 0 and no module rows are added.
			modules = new JSONArray(bundle.getString("biz_modules"));
			max = modules.length();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < max; i++) {
			try {
				LayoutInflater mInflater = getLayoutInflater();
				View v1 = mInflater.inflate(R.layout.paptapbizinappitem, null);
				RoundedImageView moduleIcon = (RoundedImageView) v1.findViewById(R.id.bizInfoModulesIcon);
				TextView moduleName = (TextView) v1.findViewById(R.id.bizInfoModulesName);
				moduleName.setTypeface(regularFont);
				moduleName.setText(modules.getJSONObject(i).getString("mod_name"));
				// The name label's tag is "mname" plus the index, for example "mname2", and the
				// row's own tag is the plain index. ExpandToggleListener gets the container
				// holding the rows.
				moduleName.setTag(String.format("mname%s", i));
				String imageUrl = devTools.AppUtils.resolveImageUrl(String.format("%s/modimg/%s", devTools.AppUtils.getPreference("paptapUrl", this), modules.getJSONObject(i).getString("mod_pic")), modules.getJSONObject(i).getString("mod_pic"));
				moduleIcon.setTag(imageUrl);
				imageLoader.loadImage(
						imageUrl,
						String.format("%s%s", "graphics/modules/", modules.getJSONObject(i).getString("mod_pic")), Main.this,
						moduleIcon, 40, 40);
				v1.setTag(i);
				v1.setOnClickListener(new ExpandToggleListener(this, bizInapplayout));
				bizInapplayout.addView(v1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		bizPreviewLabel.setOnClickListener(new BizClickListener(this, bundle));
	}

	/**
	 * Gives the adapter each item's recordID and remembers the last one. items must not be empty,
	 * or get(size - 1) throws.
	 */
	private void appendFeedItems(LinkedList<HashMap<String, String>> items) {
		for (int i = 0; i < items.size(); i++) {
			feedAdapter.add(items.get(i).get("recordID"));
		}
		lastRecordId = items.get(items.size() - 1).get("recordID");
	}

	@Override
	public void onMapReady(GoogleMap mMap) {
		googleMap = mMap;
		googleMap.setOnMapClickListener(new MapClickListener4(this));
	}

	@Override
	public void onResult(int resultCode, String content) {
		if (resultCode == 0)// error
		{

			devTools.AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");


		}
		if (resultCode == 8) {
			try {
				// If parsing fails, redirectData keeps its previous value, and showRedirectDialog
				// silently shows nothing when that value is null.
				redirectData = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showRedirectDialog();
		}
		if (resultCode == 7) {
			JSONObject jObj = null;
			String category = "0";
			try {

				// A reply that parses but has no "category" throws at getString, so category stays
				// "0" and the reply is treated as the unfiltered home data.
				jObj = new JSONObject(content);
				category = jObj.getString("category");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (jObj == null) {
				devTools.AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
				hideLoadingOverlay();
				return;
			}
			homeData = jObj;
			// Only the unfiltered reply, category "0", rebuilds the category pager and then asks
			// the server for checkIp under code 8.
			if (category.equals("0")) {
				setupCategoryPager();
			}
			// Adapters from an earlier reply are notified before the three section methods build
			// new ones from the new homeData.
			if (editorsAdapter != null) {
				editorsAdapter.notifyDataSetChanged();
			}
			if (newestAdapter != null) {
				newestAdapter.notifyDataSetChanged();
			}
			if (topAdapter != null) {
				topAdapter.notifyDataSetChanged();
			}
			loadFeaturedEditors();
			loadNewestApps();
			loadTopApps();
			hideLoadingOverlay();
			TextView backButton = (TextView) findViewById(R.id.backLabel);
			if (category.equals("0")) {
				backButton.setVisibility(View.GONE);
				HttpRequestTask myTask = new HttpRequestTask(8, Main.this, Main.this);
				String requestUrl = String.format("%s/api/app_market.php?action=%s", devTools.AppUtils.getPreference("paptapUrl", this), "checkIp");
				myTask.execute(requestUrl, null);
			} else {
				// A filtered reply shows a back label with the menu_label_140 text, whose
				// ResetClickListener returns to the unfiltered view.
				backButton.setText(getResources().getString(R.string.menu_label_140));
				backButton.setTypeface(regularFont);
				backButton.setVisibility(View.VISIBLE);
				backButton.setOnClickListener(new ResetClickListener(this,backButton));
				hideLoadingOverlay();
			}
		}
	}


	/**
	 * Inner class, so it uses the activity's fonts, imageLoader and currentPage directly. It pages
	 * over the wrapped category array, and its constructor registers PageChangeListener on the
	 * pager.
	 */
	public class CategoryPagerAdapter extends PagerAdapter {
		final Main mainActivity = Main.this;
		JSONArray categories = new JSONArray();
		LayoutInflater inflater;
		Context context;
		ImageView categoryImage;

		public CategoryPagerAdapter(Context p_context, JSONArray _categories, ViewPager pager) {
			this.context = p_context;
			this.categories = _categories;
			pager.setOnPageChangeListener(new PageChangeListener(this, Main.this, pager));
		}

		@Override
		public int getCount() {
			return this.categories.length();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// Pages are removed as RelativeLayout, so the root of featuread_category_item must be
			// a RelativeLayout.
			container.removeView((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflates one category page, tags it with cat_id and shows cat_name over its
			// cat_background image, fetched at 320 by 195. The page is attached to the container
			// and also returned as its own key object. A JSON error leaves the page without text
			// or image.
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.featuread_category_item, container, false);
			TextView catName = (TextView) itemView.findViewById(R.id.categoryName);
			try {
				itemView.setTag(categories.getJSONObject(position).getString("cat_id"));
				currentPage = position;
				catName.setText(this.categories.getJSONObject(position).getString("cat_name"));
				catName.setTypeface(regularFont);
				categoryImage = (ImageView) itemView.findViewById(R.id.categoryImage);
				String imageName = this.categories.getJSONObject(position).getString("cat_background");
				String imageUrl = String.format("%s/graphics/category_market/%s", devTools.AppUtils.getPreference("paptapUrl", Main.this), imageName);
				categoryImage.setTag(imageUrl);
				try {
					imageLoader.loadImage(
							imageUrl,
							String.format("%s%s", "graphics/category/", imageName), Main.this,
							categoryImage, 320, 195);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			container.addView(itemView);
			itemView.setOnClickListener(new InfoClickListener(this));
			return itemView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key returned by instantiateItem is the page view itself, so identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// Saves no state, so the pages are rebuilt from the adapter's array after a restore.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}

	/**
	 * Runs the base back behaviour without the exit prompt of onBackPressed. It is reached through
	 * leaveWithoutPrompt.
	 */
	private void backWithoutPrompt() {
		super.onBackPressed();
	}
}
