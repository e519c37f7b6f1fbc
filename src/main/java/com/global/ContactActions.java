/*
 * Runs one-tap contact and engagement actions for the business held in the static
 * BizDataManager.currentBiz: calling, texting, email, map, sharing, rating, inviting, claiming a
 * coupon and booking an appointment. It also builds the Bundles that HomeActivity uses to open
 * module screens. performAction maps an action name to one of these methods, and navigateToModule
 * turns a module record plus its stored structure into a navigation Bundle. The hosting Activity
 * must be a HomeActivity for every method that casts it, and config and fragment, supplied through
 * the constructors or setConfig, are needed on the coupon, appointment and map paths.
 * shareBusiness returns to the UI through runOnUiThread, while MessageHandler reacts to message
 * codes by closing dialogs, showing the shared error text, opening pendingBundle or changing a
 * shortcut. createFragment is a static lookup from a view-type name to a new fragment instance.
 */
package com.global;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.forms.ApiClient;
import app.forms.BizDataHelper;
import app.forms.CouponParser;
import app.forms.LevelParser;

import com.lormeDex.AddressPreviewFragment;
import com.lormeDex.AdminPreviewEditFragment;
import com.lormeDex.AdminPreviewFinishFragment;
import com.lormeDex.AdminPreviewFormFragment;
import com.lormeDex.AdminRegisterFragment;
import com.lormeDex.AdminStepsPreviewFragment;
import com.lormeDex.AppNameFragment;
import com.lormeDex.AttributeEditorFragment;
import com.lormeDex.CategoryPreviewFragment;
import com.lormeDex.ClassesFragment;
import com.lormeDex.ConnectItemsFragment;
import com.lormeDex.ContactInfoPreviewFragment;
import com.lormeDex.CouponFormFragment;
import com.lormeDex.CouponListFragment;
import com.lormeDex.CustomerActionsFragment;
import com.lormeDex.CustomerGroupFragment;
import com.lormeDex.CustomerGroupFragment2;
import com.lormeDex.CustomerGroupFragment3;
import com.lormeDex.CustomerListFragment;
import com.lormeDex.CustomerListFragment2;
import com.lormeDex.CustomerLoyaltyFragment;
import com.lormeDex.CustomerPreviewFragment;
import com.lormeDex.DateListFragment;
import com.lormeDex.DragLevelFragment;
import com.lormeDex.ElementFormFragment;
import com.lormeDex.EditGroupFragment;
import com.lormeDex.EmployeeFormFragment;
import com.lormeDex.EmployeeListFragment;
import com.lormeDex.EndTrialFragment;
import com.lormeDex.FacebookConnectFragment;
import com.lormeDex.FacebookFragment;
import com.lormeDex.GroupListFragment;
import com.lormeDex.LoginFragment;
import com.lormeDex.ListFragment;
import com.lormeDex.LoyaltyFragment;
import com.lormeDex.OrdersFragment;
import com.lormeDex.PhotoPickFragment;
import com.lormeDex.PlanPurchaseFragment;
import com.lormeDex.PreviewFormFragment2;
import com.lormeDex.ProductFormFragment;
import com.lormeDex.ProductListFragment;
import com.lormeDex.RewardEditFragment;
import com.lormeDex.ServiceEditFragment;
import com.lormeDex.ServiceFragment;
import com.lormeDex.ServiceListFragment;
import com.lormeDex.SettingsFragment;
import com.lormeDex.StructurePreviewFragment;
import com.lormeDex.SubmissionFormFragment;
import com.lormeDex.SwitchLayoutFragment;
import com.lormeDex.ThemeStyleFragment;
import com.lormeDex.VideoEditFragment;
import com.lormeDex.WorkingHoursFragment;

import com.biz.dataManagement.BBEngagementParams;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizModStructData;
import com.biz.dataManagement.OneButtonConfigurationData;
import com.biz.dataManagement.PTBizModData;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTLoyaltyObjectInfo;

import com.jaltaTix.ActionPopUp;
import com.jaltaTix.AddAppointmentFragment;
import com.jaltaTix.AddDocumentFragment;
import com.jaltaTix.AppsGridFragment;
import com.jaltaTix.ActionMapFragment;
import com.jaltaTix.BaseListFragment;
import com.jaltaTix.BenefitsTabFragment;
import com.jaltaTix.BizInfoFragment;
import com.jaltaTix.BizLevelFragment;
import com.jaltaTix.BizLevelFragment2;
import com.jaltaTix.PackMenuFragment2;
import com.jaltaTix.BubbleSizeFragment;
import com.jaltaTix.ChatFragment;
import com.jaltaTix.ClassDetailFragment;
import com.jaltaTix.ClassListFragment;
import com.jaltaTix.CouponsFragment;
import com.jaltaTix.AttachmentsFragment;
import com.jaltaTix.EventsFragment;
import com.jaltaTix.FormFragment;
import com.jaltaTix.GalleryFragment;
import com.jaltaTix.ItemPagerFragment;
import com.jaltaTix.LevelCoverFlowFragment;
import com.jaltaTix.LoyaltyCardFragment;
import com.jaltaTix.MeetingBookingFragment;
import com.jaltaTix.MembershipFragment;
import com.jaltaTix.MembershipFragment2;
import com.jaltaTix.ModuleListFragment;
import com.jaltaTix.NewsFragment;
import com.jaltaTix.OneButtonFragment;
import com.jaltaTix.OrdersTabFragment;
import com.jaltaTix.PackMenuFragment;
import com.jaltaTix.PaymentRequestsFragment;
import com.jaltaTix.HomeActivity;
import com.jaltaTix.PersonalLayout120Fragment;
import com.jaltaTix.PersonalPointsFragment;
import com.jaltaTix.PersonalZoneFragment;
import com.jaltaTix.PointsShopFragment;
import com.jaltaTix.ProductsFragment;
import com.jaltaTix.PunchPassFragment;
import com.jaltaTix.PunchPassFragment2;
import com.jaltaTix.PunchPassInfoFragment;
import com.jaltaTix.PushNotificationFragment;
import com.jaltaTix.SocialFragment;
import com.jaltaTix.SocialPostFragment;
import com.jaltaTix.SubscriptionFragment;
import com.jaltaTix.SubscriptionInfoFragment;
import com.jaltaTix.SubscriptionsFragment;
import com.jaltaTix.WebViewFragment;
import com.jaltaTix.WelcomeFragment;
import com.jaltaTix.WishListFragment;

import com.market.RatingDialog;

import com.elroZo.AccountFragment;
import com.elroZo.CategoryFragment;
import com.elroZo.FeaturedFragment;
import com.elroZo.MarketSettingsFragment;
import com.elroZo.NearMeFragment;
import com.elroZo.NotificationsFragment;
import com.elroZo.ProfileFragment;
import com.elroZo.ReviewsFragment;
import com.elroZo.SearchFragment;
import com.elroZo.SearchFragment2;
import com.elroZo.SubCategoryFragment;

import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.ShortcutHelper;

import io.objectbox.query.QueryBuilder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Per-screen state lives on the instance (label, config, fragment, recordId, pendingBundle), so
 * each instance serves one screen; business data itself is always read from
 * BizDataManager.currentBiz rather than from fields.
 */
public class ContactActions {

	private String bizName;
	/**
	 * Set from a "record_id" parameter in claimCoupon; it starts empty and keeps its previous
	 * value when a later claim finds no such parameter.
	 */
	String recordId="";
	/**
	 * Must be the hosting HomeActivity for joinClub, inviteFriend, openCustomers, openMap,
	 * navigateToModule, openAddEvent and the handler's navigate message, since each of those casts
	 * it.
	 */
	Activity activity;
	/**
	 * Null after the constructors that take no config; isActionAvailable, claimCoupon and
	 * openAddEvent read its type and parameters, so it has to be supplied first through the
	 * matching constructor or setConfig.
	 */
	OneButtonConfigurationData config;
	private String phone;
	private String website;
	private String description;

	private String subject;
	private String label;
	private String notes = "";
	/**
	 * openMap sends its location permission request through this fragment, so the result is
	 * delivered to it; null unless a fragment-taking constructor was used.
	 */
	private Fragment fragment;
	private AlertDialog alertDialog;
	private ProgressDialog progressDialog;
	/**
	 * Bundle that MessageHandler opens through HomeActivity when a MSG_NAVIGATE message arrives.
	 */
	Bundle pendingBundle;
	/**
	 * Created together with the instance using Handler's no-argument constructor, which binds to
	 * the looper of the constructing thread, so handleMessage runs on that thread; the handler
	 * keeps this instance only through a weak reference.
	 */
	final MessageHandler handler = new MessageHandler(this);
	/**
	 * Message codes compared in MessageHandler; codes 2 and 3 are checked there as plain literals.
	 */
	static int MSG_NAVIGATE = 1;
	static int MSG_ERROR = 0;
	/**
	 * Static, so one error text is shared by all instances; the handler shows whatever value it
	 * holds at the moment an error message arrives.
	 */
	static String errorMessage;
	private View rootView;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * The short link is fetched on a new thread, because Android forbids network requests on the
	 * main thread; the share dialog is then shown back on the UI thread.
	 */
	public void shareBusiness() {
		Thread thread = new Thread(() -> {

			String pakcage = activity.getPackageName();
			String Url2PlayStore = String.format("https://play.google.com/store/apps/details?id=%s", pakcage);
			// Request URL is the base stored in the "paptapUrl" preference, the share endpoint,
			// then the current business id; the response text becomes the link in the message.
			final String urlStr = String.format("%s/admin/api/get_share_short_url/%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), BizDataManager.currentBiz.getBizid());

			HttpRequestTask httpRequestTask = new HttpRequestTask(PaptapApplication.getAppContext());
			String urlValue = httpRequestTask.fetchUrl(urlStr);
			// The fetched link is also kept in the "shareUrl" preference so it can be read later
			// without another request.
			AppUtils.savePreference("shareUrl", urlValue);

			final String subject = String.format("Wanted to share %s with you.", BizDataManager.currentBiz.getBizShortName());
			// bizName comes from setBizName; if it was never set, String.format writes the text
			// null in its place. Example: bizName "Cafe" and link L give "Cafe", a blank line,
			// then "Download it from: L".
			final String body = String.format("%s\n\nDownload it from: %s", bizName, urlValue);

			activity.runOnUiThread(() -> {
                String shortBody;
                // Short form for length-limited targets: a 200-character body is cut to its first
                // 139 characters (indices 0 to 138), while a body of exactly 140 characters is
                // passed whole.
                if (!body.equals("") && body.length() > 140) {
                    shortBody = body.substring(0, 139);
                } else {
                    shortBody = body;
                }
                // The store listing URL is passed on its own; the body carries only the fetched
                // short link.
                AppUtils.showShareDialog(activity, subject, body, shortBody, Url2PlayStore);
            });
		});

		thread.start();
	}

	/**
	 * Only the "claimCoupon" and "addMeeting" config types can return true; every other type
	 * returns false.
	 */
	public boolean isActionAvailable() {

		if (config.getType().equals("claimCoupon")) {

			// With no coupons for the business there is nothing to claim, so the parameters are
			// not examined at all.
			if (CouponParser.getCoupons(BizDataManager.currentBiz.getBizid()).size() == 0) {
				return false;
			}

			// The first "record_id" parameter decides the result through hasClaimedCoupon, which
			// is true only when a stored coupon with that id already exists for the business; a
			// parameter list without "record_id" gives false.
			if (config.getParamsObjects().size() > 0) {
				for (int i = 0; i < config.getParamsObjects().size(); i++) {
					BBEngagementParams param = config.getParamsObjects().get(i);
					if (param.getParamName().equals("record_id")) {
						return hasClaimedCoupon(BizDataManager.currentBiz.getBizid(), param.getParamValue());

					}
				}
				return false;
			}

		} else if (config.getType().equals("addMeeting")) {

			// loadMeetings is called with false as its second argument; the action counts as
			// available when at least one meeting comes back.
			if (ApiClient.loadMeetings(BizDataManager.currentBiz.getBizid(), false).size() <= 0) {
				return false;
			} else {
				return true;
			}

		}

		// Reached for unrecognised types and for a coupon config with an empty parameter list.
		return false;

	}


	/**
	 * Opens the messaging app through an sms: URI with ACTION_VIEW, using the business mobile
	 * number, not the office number that callBusiness dials.
	 */
	public void sendText() {

		// An empty mobile number produces an error toast prefixed with the business short name,
		// and nothing is launched.
		if (AppUtils.isEmpty(BizDataManager.currentBiz.getBizMobileTele())) {
			AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), String.format("%s %s", BizDataManager.currentBiz.getBizShortName(), activity.getResources().getString(R.string.menu_label_51)), "error");
			return;
		}

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(String.format("sms:%s", BizDataManager.currentBiz.getBizMobileTele())));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// With no app able to handle the sms: URI, startActivity throws
			// ActivityNotFoundException, which becomes a toast instead of a crash.
			AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.menu_label_29), "error");

		}
	}



	/**
	 * The result is true for each of the ten recognised names whether or not the action went on to
	 * run (an empty office number still yields true for "callme"), and false only for unrecognised
	 * names. Matching is exact and case-sensitive.
	 */
	public boolean performAction(String actionName) {

		boolean successFlag = false;
		switch (actionName) {

			case "callme":
				callBusiness();
				successFlag = true;
				break;

			case "textme":
				sendText();
				successFlag = true;
				break;

			case "mailme":
				sendEmail();
				successFlag = true;
				break;

			case "mapme":
				openMap();
				successFlag = true;
				break;

			case "joinclub":
				openCustomers();
				successFlag = true;
				break;

			case "shareme":
                // shareBusiness returns at once; the share dialog appears later, after the link
                // has been fetched.
                shareBusiness();
				successFlag = true;
				break;

			case "claimCoupon":
				// claimCoupon does nothing when config has no parameters, yet true is still
				// returned here.
				claimCoupon();
				successFlag = true;
				break;

			case "rateme":
                rateApp();
				successFlag = true;
				break;

			case "addAppointment":
				openAddEvent();
				successFlag = true;
				break;

			case "invitefriend":

				inviteFriend();
				successFlag = true;
				break;

			default:
				break;
		}

		return successFlag;

	}



	/**
	 * Dials the office number directly with ACTION_CALL, which needs the CALL_PHONE runtime
	 * permission.
	 */
	public void callBusiness() {

		String phoneStr = BizDataManager.currentBiz.getBizOfficeTele();

		if (AppUtils.isEmpty(phoneStr)) {
			AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), String.format("%s %s", BizDataManager.currentBiz.getBizShortName(), activity.getResources().getString(R.string.menu_label_50)), "error");
			return;
		}

		try {
			int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);

			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				// Without the permission it requests it with request code 3 and returns; the call
				// is not placed in this invocation, so the user has to trigger the action again
				// after granting.
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 3);
				return;
			}

			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(String.format("tel:%s", phoneStr)));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {

			AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.menu_label_39), "error");
		}

	}


	/**
	 * Starts a FetchDataRunnable on a new thread for the coupon named by the "record_id"
	 * parameter. An empty parameter list does nothing, and with no network only a toast is shown.
	 */
	public void claimCoupon() {

		if (config.getParamsObjects().size() > 0) {
			for (BBEngagementParams param : config.getParamsObjects()) {
				if (param.getParamName().equals("record_id")) {
					// The loop has no break, so when several "record_id" parameters exist the last
					// one wins.
					recordId = param.getParamValue();
				}
			}

			if (AppUtils.isNetworkAvailable(activity)) {
				// recordId is assigned before the thread starts, so the value is already on this
				// instance when the runnable receives it.
				new Thread(new FetchDataRunnable(this)).start();

			} else {

				AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
			}
		}

	}



	/**
	 * Unregistered users get HomeActivity's sign-up dialog and cannot continue to joinClub.
	 */
	public void inviteFriend() {

		if (!BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid())) {
			((HomeActivity)activity).showSignupRequiredDialog();
			return;
		}

		// An empty "showGainPointsDialog" preference means the explanation has never been
		// accepted, so it is shown first.
		if (AppUtils.getPreference("showGainPointsDialog").isEmpty()) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);

			alertDialogBuilder

					.setMessage(R.string.invite_friend_explanation)

					.setPositiveButton(R.string.invite_friend_start, (dialog, id) -> {
						// The flag is saved only on the positive button, so cancelling leaves it
						// empty and the explanation appears again next time.
						AppUtils.savePreference("showGainPointsDialog", "1");
						dialog.dismiss();
						joinClub();

					})


					.setNegativeButton(android.R.string.cancel, (dialog, id) -> dialog.dismiss());

			// show returns immediately, so joinClub runs only from the positive button's callback,
			// not after this line.
			alertDialogBuilder.show();

		}else {
			joinClub();
		}


	}


	/**
	 * Admins get the Customers module opened inside HomeActivity; everyone else gets the
	 * ActionPopUp activity with the "customers" layout and a slide-up transition.
	 */
	public void openCustomers() {

		if (BizDataManager.currentBiz.getIsAdmin()) {

			// Opening is skipped when a fragment tagged "Customers" is already in the activity's
			// framework fragment manager, so a second copy is not stacked on top.
			if (activity.getFragmentManager().findFragmentByTag("Customers") == null) {
				Bundle bundle = new Bundle();
				bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
				bundle.putString("biz_num_mod", "0");
				bundle.putString("modID", "7");
				// label, set through setLabel, is sent as the module name and is null if setLabel
				// was never called.
				bundle.putString("biz_mod_mod_name", label);
				bundle.putString("ms_level_no", "1");
				bundle.putString("md_parent", "0");
				bundle.putString("ms_view_type", "Customers");
				bundle.putString("fromMenu", "1");

				((HomeActivity) activity).openFragment(bundle);

			}
		} else {
			Intent newIntent = new Intent(activity, ActionPopUp.class);
			Bundle bundle = new Bundle();

			bundle.putString("Label", label);
			bundle.putString("Layout", "customers");

			newIntent.putExtras(bundle);
			activity.startActivity(newIntent);
			// overridePendingTransition has to follow startActivity to affect that transition.
			activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

		}
	}



	/**
	 * Opens a composer addressed to the business email, with the fixed subject "App Contact Us"
	 * and an empty body.
	 */
	public void sendEmail() {

		String emailStr = BizDataManager.currentBiz.getBizEmail();

		if (AppUtils.isEmpty(emailStr)) {

			AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), String.format("%s %s", BizDataManager.currentBiz.getBizShortName(), activity.getResources().getString(R.string.menu_label_52)), "error");
			return;
		}

		// Unlike sendText and callBusiness, this path requires a network connection before
		// launching anything.
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
			return;
		}

		try {
			// ACTION_SEND with type text/plain lets any app that accepts plain text respond, not
			// only mail apps.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailStr});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "App Contact Us");
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_TEXT, "");

			activity.startActivity(emailIntent);


		} catch (ActivityNotFoundException e) {

			AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.menu_label_30), "error");

		}
	}



	/**
	 * Opens the Map view for the business address inside HomeActivity, after checking the address
	 * and the network. Unless AppUtils.isAmazonDevice is true, it also checks location permission
	 * and that the com.google.android.gms package is installed.
	 */
	public void openMap() {

		boolean permGranted = true;

		if (AppUtils.isEmpty(BizDataManager.currentBiz.getBizFullAddress())) {

			AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), String.format("%s %s", BizDataManager.currentBiz.getBizShortName(), activity.getResources().getString(R.string.menu_label_53)), "error");
			return;

		} else {


			if (!AppUtils.isNetworkAvailable(activity)) {
				AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
				return;
			}

			// When isAmazonDevice is true, both checks are skipped and permGranted stays true, so
			// the map opens directly.
			if (!AppUtils.isAmazonDevice()) {

				// Location permissions are requested first; otherwise Google Play services must be installed
				if ((!AppUtils.isAmazonDevice() && (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) || (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

					// The request goes through fragment, so fragment must be non-null here; the
					// request code is 1, and because permGranted becomes false the map does not
					// open in this call.
					fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
					permGranted = false;

				} else {
					PackageManager pm = activity.getPackageManager();
					try {

						// getApplicationInfo throws NameNotFoundException when the package is
						// absent; in that case no map opens and no message is shown. Only whether
						// the lookup succeeds matters, not the returned info.
						ApplicationInfo googleplay = pm.getApplicationInfo("com.google.android.gms", 0);

					} catch (PackageManager.NameNotFoundException e) {
						permGranted = false;
					}

				}
			}


			// The bundle carries modID "-1" and the full address to the Map view, with fromMenu
			// "0".
			if (permGranted) {

				Bundle bundle = new Bundle();
				bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
				bundle.putString("biz_num_mod", "0");
				bundle.putString("ms_view_type", "Map");
				bundle.putString("fromMenu", "0");
				bundle.putString("address", BizDataManager.currentBiz.getBizFullAddress());
				bundle.putString("modID", "-1");
				bundle.putString("biz_mod_mod_name", label);

				((HomeActivity) activity).openFragment(bundle);

			}
		}
	}


	/**
	 * Shows HomeActivity's progress dialog, then starts ShortUrlRunnable on a new thread with this
	 * instance; this method does not close the dialog itself.
	 */
	public void joinClub() {

		((HomeActivity)activity).showProgressDialog("");

		Thread thread = new Thread(new ShortUrlRunnable(this));
		thread.start();

	}

	/**
	 * Users with a non-zero "user_id" preference are sent to the store page; others get the in-app
	 * RatingDialog.
	 */
	public void rateApp() {

		String marketUrl = String.format("market://details?id=%s", activity.getPackageName());

        // When isAmazonDevice is true, the market: scheme is swapped for the amzn: scheme, keeping
        // the same package name.
        if (AppUtils.isAmazonDevice()) {
            marketUrl = String.format("amzn://apps/android?p=%s", activity.getPackageName());
        }

		// The preference value is turned into text and parsed as an int, where 0 means there is no
		// user id.
		if (Integer.parseInt(AppUtils.getPreference("user_id", 0, activity).toString()) != 0) {

			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(marketUrl));
				((Context) activity).startActivity(intent);
			} catch (Exception e) {
				// A failure to start the store activity is only logged, and the null check skips
				// logging when the exception carries no message.
				if (e.getMessage() != null) {
					Log.e("Error", e.getMessage());
				}
			} catch (OutOfMemoryError m) {
				// On OutOfMemoryError it asks for a garbage collection and gives up without
				// opening the store.
				System.gc();
			}

		} else {
			String paptapId = BizDataManager.currentBiz.getBizid();
			String bizKey = BizDataManager.currentBiz.getBizIcon();

			RatingDialog ratingDialog = new RatingDialog(activity);
			// The business id and the business icon value are passed, with null as the third
			// argument.
			ratingDialog.showRatingDialog(paptapId, bizKey, null);

		}
	}


	final int flagNone = 0;
	final int flagOne = 1;
	final int flagTwo = 2;
	final int flagDefault = 1;

	/**
	 * Needed after the constructors that take no config, before any method that reads config.
	 */
	public void setConfig(OneButtonConfigurationData config) {
		this.config = config;
	}

	/**
	 * Every constructor funnels into this, leaving config or fragment null when it was not
	 * supplied.
	 */
	private void initialize(Activity activity,OneButtonConfigurationData config,Fragment fragment) {

		this.activity = activity;
		this.fragment=fragment;
		this.config=config;

	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * Activity-only instance: config and fragment are both null, so only paths that read neither,
	 * such as call, text, email, share, rate, invite and module navigation, work without
	 * setConfig.
	 */
	public ContactActions(Activity activity) {

		initialize(activity,null,null);

	}

	/**
	 * Adds the fragment that openMap uses for permission requests; config stays null.
	 */
	public ContactActions(Activity activity,Fragment fragment) {
		
		initialize(activity,null,fragment);

	}

	public ContactActions(Activity activity,OneButtonConfigurationData config) {

		initialize(activity,config,null);

	}


	public ContactActions(Activity activity,OneButtonConfigurationData config,Fragment fragment) {

		initialize(activity,config,fragment);

	}



	/**
	 * Convenience form with no preset bundle and no animations.
	 */
	public void openModule(PTBizModData moduleData, String masterRow) {
		navigateToModule(moduleData, masterRow, null, 0, 0);
	}

	/**
	 * Builds a navigation bundle from the module record and shows it with
	 * HomeActivity.showFragment, unless a non-null bundle is passed, which is used exactly as
	 * given. The network check applies in both cases.
	 */
	public void navigateToModule(PTBizModData moduleData, String masterRow, Bundle bundle, int animationIn, int animationOut) {

		int instanceId = 0;
		final int EVENT_MODULE_ID = 35;
		final int WISHLIST_MODULE_ID = 29;
		final int FORM_MODULE_ID = 9;

		String levelNumber = "";
		String parmTwo = "";
		String cmNumberMod = "0";

		BizModStructData bizModData = new BizModStructData();
		// Stored structure wins: when found, level, view type and cmNumberMod all come from it.
		// Otherwise level and view type come from moduleData only when it includes structure and
		// stay empty if not, and cmNumberMod stays "0".
		BizModStructData tempBizMod = LevelParser.findModStruct(BizDataManager.currentBiz, moduleData.getBizModId());

		if (tempBizMod != null) {
			levelNumber = tempBizMod.getMsLevelNo();
			parmTwo = tempBizMod.getMsViewType();
			cmNumberMod = tempBizMod.getMsModId();
		} else {
			if (moduleData.isIncludesStructure()) {
				levelNumber = moduleData.getLevel();
				parmTwo = moduleData.getViewType();
			}
		}

		String id = moduleData.getBizModId();
		String name = moduleData.getBizModMobileName();

		String bizId = BizDataManager.currentBiz.getBizid();

		boolean showResideMenu = false;
		// Modules "32" and "35" open with the reside menu shown; this is decided before the bundle
		// check, so it also applies to caller-supplied bundles.
		if (id.equals("32") || id.equals("35")) {
			showResideMenu = true;
		}


		// When offline, nothing opens: a toast is shown and the method returns.
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.menu_label_230), "error");
			return;
		}



		try {

			// The branches are tried in order, and the first match fills the bundle.
			if (bundle == null) {

				bundle = new Bundle();

				// The wishlist module always opens the Push view at level 1, under a fixed name
				// from resources, and ignores any stored structure.
				if (id.equals(String.valueOf(WISHLIST_MODULE_ID))) {


					bundle.putString("biz_id", bizId);
					bundle.putString("biz_num_mod", "0");
					bundle.putString("modID", id);
					bundle.putString("biz_mod_mod_name", activity.getResources().getString(R.string.menu_label_302));
					bundle.putString("ms_level_no", "1");
					bundle.putString("md_parent", "0");
					bundle.putString("ms_view_type", "Push");
					bundle.putString("fromMenu", "1");
					bundle.putString("row_id", String.valueOf(moduleData.getRowId()));


				} else if (id.equals(String.valueOf(FORM_MODULE_ID)) && !masterRow.equals("0")) {

					// A form module below a master row (masterRow other than "0") uses masterRow
					// as its parent; masterRow must be non-null, since equals is called on it.
					// Example: id "9" with masterRow "0" skips this branch and falls through to
					// the later ones.
					bundle.putString("biz_id", bizId);
					bundle.putString("biz_num_mod", "0");
					bundle.putString("modID", id);
					bundle.putString("biz_mod_mod_name", name);
					bundle.putString("ms_level_no", levelNumber);
					bundle.putString("md_parent", masterRow);
					bundle.putString("ms_view_type", parmTwo);
					bundle.putString("fromMenu", "1");
					bundle.putString("row_id", String.valueOf(moduleData.getRowId()));

				} else if (id.equals("0")) {

					// Id "0" opens at level 0 with the business's main-menu view type, and
					// cmNumberMod comes from the structure lookup.
					bundle.putString("biz_id", bizId);
					bundle.putString("biz_num_mod", cmNumberMod);
					bundle.putString("modID", "0");
					bundle.putString("biz_mod_mod_name", "");
					bundle.putString("ms_level_no", "0");
					bundle.putString("md_parent", "0");
					bundle.putString("ms_view_type", BizDataManager.currentBiz.getBizMainMenuViewType());
					bundle.putString("fromMenu", "0");
					bundle.putString("row_id", String.valueOf(moduleData.getRowId()));

				} else if (parmTwo.equals("Chat") && BizDataManager.currentBiz.getIsAdmin()) {

					// Admins opening a module whose view type is "Chat" get the Customers view
					// under modID "7" instead.
					bundle.putString("biz_id", bizId);
					bundle.putString("biz_num_mod", "0");
					bundle.putString("modID", "7");
					bundle.putString("biz_mod_mod_name", moduleData.getBizModMobileName().trim());
					bundle.putString("ms_level_no", "1");
					bundle.putString("md_parent", "0");
					bundle.putString("ms_view_type", "Customers");
					bundle.putString("fromMenu", "1");
					bundle.putString("row_id", String.valueOf(moduleData.getRowId()));

				} else {

					// Only the events module carries its instance id; every other module sends 0.
					// Example: id "35" gets getBizModInstanceId here, and showResideMenu is
					// already true from above.
					if (id.equals(String.valueOf(EVENT_MODULE_ID))) {
						instanceId = moduleData.getBizModInstanceId();
					}

					bundle.putString("biz_id", bizId);
					bundle.putString("biz_num_mod", cmNumberMod);
					bundle.putString("modID", id);
					bundle.putString("biz_mod_mod_name", moduleData.getBizModMobileName().trim());
					bundle.putString("ms_level_no", levelNumber);
					bundle.putString("md_parent", masterRow);
					bundle.putString("ms_view_type", parmTwo);
					bundle.putString("fromMenu", "1");
					bundle.putString("row_id", String.valueOf(moduleData.getRowId()));
					bundle.putInt("instance_id", instanceId);

				}
			}

			((HomeActivity) activity).showFragment(bundle, true, animationIn, animationOut, showResideMenu, false);

		} catch (Exception e) {
			// Any exception while building or showing the bundle is logged, when it has a message,
			// and swallowed, so the current screen stays in place.
			if (e.getMessage() != null) {
				Log.e("error", e.getMessage());
			}
		}

	}

	/**
	 * Builds, but does not open, a bundle for the coupon Info view at level 2 of modID "26", with
	 * masterRow as parent, "frompush" set to "1" and an empty label.
	 */
	public Bundle buildCouponBundle(String masterRow) {

		Bundle bundle = new Bundle();
		bundle.putString("Label", "");
		bundle.putString("Layout", "coupon");
		bundle.putString("ms_view_type", "Info");
		bundle.putString("ms_level_no", "2");
		bundle.putString("modID", "26");
		bundle.putString("md_parent", masterRow);
		bundle.putString("frompush", "1");

		return bundle;

	}

	/**
	 * Queries the local ObjectBox store for loyalty objects whose business id, external id and
	 * benefit type "coupon" all match; the result is true when at least one object matches.
	 */
	public boolean hasClaimedCoupon(String bizID, String benefitID) {

		QueryBuilder<PTLoyaltyObject> queryLO = PaptapApplication.getBoxStore().boxFor(PTLoyaltyObject.class).query();
		queryLO.equal(PTLoyaltyObjectInfo.bizid, bizID);
		queryLO.and();
		queryLO.equal(PTLoyaltyObjectInfo.externalId, benefitID);
		queryLO.and();
		queryLO.equal(PTLoyaltyObjectInfo.benefitType, "coupon");
		// find loads every match into a list, and only its size is used.
		List<PTLoyaltyObject> loList = queryLO.build().find();

		return loList.size() > 0;

	}


	/**
	 * Opens the appointment screen under modID "17", preselecting an employee and a meeting type
	 * when config parameters name them; config must be non-null here.
	 */
	public void openAddEvent() {

		String empID = "-1"; //-1 means that there is no preselected value
		String mtypeID = "-1";

		if (config.getParamsObjects().size() > 0) {
			// Later "emp_id" or "meet_type" parameters overwrite earlier ones, and a value of "-1"
			// is treated the same as no parameter.
			for (BBEngagementParams param : config.getParamsObjects()) {
				if (param.getParamName().equals("emp_id")) {
					empID = param.getParamValue();
				} else if (param.getParamName().equals("meet_type")) {
					mtypeID = param.getParamValue();
				}
			}
		}

		Bundle bundle = new Bundle();
		bundle.putString("Label", activity.getResources().getString(R.string.menu_label_215));
		bundle.putString("Layout", "addevent");
		bundle.putString("ms_view_type", "Calendar");
		bundle.putString("modID", "17");

		bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
		bundle.putString("biz_num_mod", "0");

		bundle.putString("Label", activity.getResources().getString(R.string.menu_label_215));
		bundle.putString("Layout", "addevent");

		// The keys are added only when a value was found, so the screen sees them as absent rather
		// than "-1".
		if (!empID.equals("-1")) {
			bundle.putString("preSelectedEmployeeId", empID);
		}
		if (!mtypeID.equals("-1")) {
			bundle.putString("preSelectedMeetingTypeId", mtypeID);
		}

		((HomeActivity) activity).showFragment(bundle, true, 0, 0, false, false);
	}

	// Maps a view type name to a new instance of its fragment.
	public static Fragment createFragment(String s) throws ClassNotFoundException {
		// Lookup is by exact, case-sensitive name, and each call returns a new instance. An
		// unknown name throws ClassNotFoundException for callers to handle, and a null name throws
		// NullPointerException from the string switch.
		switch (s) {
			case "Actions":
				return new PackMenuFragment();
			case "Add_Document":
				return new AddDocumentFragment();
			case "Bubbles":
				return new BubbleSizeFragment();
			case "Calendar":
				return new AddAppointmentFragment();
			case "Chat":
				return new ChatFragment();
			case "Class_Info":
				return new ClassDetailFragment();
			case "Class_Set_Meeting":
				return new MeetingBookingFragment();
			case "Classes":
				return new ClassListFragment();
			case "Coupons":
				return new CouponsFragment();
			case "CustomForms":
				return new FormFragment();
			case "Gallery":
				return new GalleryFragment();
			case "Info":
				return new BizInfoFragment();
			case "Layout111":
				return new PersonalZoneFragment();
			case "Layout112":
				return new BizLevelFragment();
			case "Layout113":
				return new MembershipFragment2();
			case "Layout114":
				return new BizLevelFragment2();
			// "Layout115" gives com.jaltaTix.ServiceFragment, while "EditServiceFragment" further
			// down gives the imported com.lormeDex one.
			case "Layout115":
				return new com.jaltaTix.ServiceFragment();
			case "Layout116":
				return new ItemPagerFragment();
			// "Layout116" and "Layout120" both give ItemPagerFragment.
			case "Layout120":
				return new ItemPagerFragment();
			case "PersonalLayout120":
				return new PersonalLayout120Fragment();
			case "List":
				return new ModuleListFragment();
			case "Loyalty_Info":
				return new LoyaltyCardFragment();
			// "LoyaltyCards" gives com.jaltaTix.LoyaltyFragment; "RewardsFragment" below gives the
			// imported com.lormeDex class of the same simple name.
			case "LoyaltyCards":
				return new com.jaltaTix.LoyaltyFragment();
			case "Map":
				return new ActionMapFragment();
			case "Menu":
				return new LevelCoverFlowFragment();
			case "MenuGrid":
				return new AppsGridFragment();
			case "MobileShop":
				return new ProductsFragment();
			case "Modules":
				return new PackMenuFragment2();
			case "My_Calendar":
				return new EventsFragment();
			case "My_Orders":
				return new OrdersTabFragment();
			case "My_Payments":
				return new PaymentRequestsFragment();
			case "My_WishList":
				return new WishListFragment();
			case "My_Documents":
				return new AttachmentsFragment();
			case "News":
				return new NewsFragment();
			case "OneButton":
				return new OneButtonFragment();
			case "Order_info":
				return new BaseListFragment();
			case "PointsShop":
				return new PointsShopFragment();
			// "Products" and "MobileShop" both give ProductsFragment.
			case "Products":
				return new ProductsFragment();
			case "Push":
				return new PushNotificationFragment();
			case "Social":
				return new SocialFragment();
			case "Social_Info":
				return new SocialPostFragment();
			case "WebBrowser":
				return new WebViewFragment();
			case "WelcomeX":
				return new WelcomeFragment();
			case "Subscriptions":
				return new SubscriptionFragment();
			case "Subscription_Info":
				return new SubscriptionInfoFragment();
			case "PunchPasses":
				return new PunchPassFragment2();
			case "PunchPass_Info":
				return new PunchPassInfoFragment();
			case "Membership":
				return new MembershipFragment();
			case "My_Subscriptions":
				return new SubscriptionsFragment();
			case "My_PunchPasses":
				return new PunchPassFragment();
			case "My_Rewards":
				return new BenefitsTabFragment();
			case "My_Personal_Points":
				return new PersonalPointsFragment();
			// "My_Notifications" gives com.jaltaTix.NotificationsFragment, while the plain
			// "Notifications" cases below give the imported com.elroZo class.
			case "My_Notifications":
				return new com.jaltaTix.NotificationsFragment();
			// From here to "SubCategory", each bare name and its "_Fragment" form give the same
			// class.
			case "Account_Fragment":
			case "Account":
				return new AccountFragment();
			case "Category_Fragment":
			case "Category":
				return new CategoryFragment();
			case "Deals_Fragment":
			case "Deals":
				return new com.jaltaTix.DealsFragment();
			case "Favorites_Fragment":
			case "Favorites":
				return new SearchFragment2();
			case "Featured_Fragment":
			case "Featured":
				return new FeaturedFragment();
			case "NearMe_Fragment":
			case "NearMe":
				return new NearMeFragment();
			case "Notifications_Fragment":
			case "Notifications":
				return new NotificationsFragment();
			case "Profile_Fragment":
			case "Profile":
				return new ProfileFragment();
			case "Reviews_Fragment":
			case "Reviews":
				return new ReviewsFragment();
			case "Search_Fragment":
			case "Search":
				return new SearchFragment();
			case "Settings_Fragment":
			case "Settings":
				return new MarketSettingsFragment();
			case "SubCategory_Fragment":
			case "SubCategory":
				return new SubCategoryFragment();
			// Each case from here to the default gives a com.lormeDex class, and several differ
			// from their key, such as "GalleryFragment" giving PhotoPickFragment.
			case "AddressFragment":
				return new AddressPreviewFragment();
			case "AdminOrderInfoFragment":
				return new com.lormeDex.OrderDetailFragment();
			case "AppPageFragment":
				return new AdminPreviewFormFragment();
			case "AppPagesFragment":
				return new com.lormeDex.AppPagesFragment();
			case "BillingFragment":
				return new com.lormeDex.BillingFragment();
			case "BrandFragment":
				return new com.lormeDex.PreviewFormFragment();
			// "CategoryFragment" gives com.lormeDex.CategoryFragment, unlike "Category" above,
			// which gives the imported com.elroZo class.
			case "CategoryFragment":
				return new com.lormeDex.CategoryFragment();
			case "CategoryProductFragment":
				return new com.lormeDex.CategoryListFragment();
			// "ChatFragment" gives the com.lormeDex class, while "Chat" above gives the
			// com.jaltaTix one.
			case "ChatFragment":
				return new com.lormeDex.ChatFragment();
			case "ClassesFragment":
				return new ClassesFragment();
			case "ClassFragment":
				return new DateListFragment();
			case "ConnectProdToCategoryFragment":
				return new com.lormeDex.CategoryProductsFragment();
			case "ContactInfoFragment":
				return new ContactInfoPreviewFragment();
			case "CouponFragment":
				return new CouponFormFragment();
			case "CouponsFragment":
				return new CouponListFragment();
			case "CreatorFragment":
				return new AdminStepsPreviewFragment();
			case "CustomerActionsFragment":
				return new CustomerActionsFragment();
			case "CustomerFragment":
				return new CustomerPreviewFragment();
			case "CustomerLoyaltyFragment":
				return new CustomerLoyaltyFragment();
			case "CustomersDateFragment":
				return new CustomerListFragment();
			case "CustomersFragment":
				return new CustomerListFragment2();
			case "CustomersGroupFragment":
				return new CustomerGroupFragment();
			case "EditCategoryFragment":
				return new CategoryPreviewFragment();
			case "EditElementFragment":
				return new ElementFormFragment();
			case "EditEmployeeFragment":
				return new EmployeeFormFragment();
			case "EditFragment":
				return new AdminPreviewEditFragment();
			case "EditGroupFragment":
				return new EditGroupFragment();
			// "EditServiceFragment" gives the imported com.lormeDex ServiceFragment, while the key
			// "ServiceFragment" gives ServiceListFragment.
			case "EditServiceFragment":
				return new ServiceFragment();
			case "EmployeeServiceFragment":
				return new CustomerGroupFragment3();
			case "EmployeesFragment":
				return new EmployeeListFragment();
			case "EndTrialFragment":
				return new EndTrialFragment();
			case "FacebookFragment":
				return new FacebookFragment();
			case "FinishFragment":
				return new AdminPreviewFinishFragment();
			case "GalleryFragment":
				return new PhotoPickFragment();
			case "GroupsFragment":
				return new GroupListFragment();
			case "ListFragment":
				return new DragLevelFragment();
			case "LoginFragment":
				return new LoginFragment();
			case "MainPageFragment":
				return new StructurePreviewFragment();
			case "ManageFragment":
				return new ListFragment();
			case "PlansFragment":
				return new PlanPurchaseFragment();
			case "ProductCategoryFragment":
				return new ProductFormFragment();
			case "ProductFragment":
				return new AttributeEditorFragment();
			case "ProductsFragment":
				return new ProductListFragment();
			case "RegisterFragment":
				return new AdminRegisterFragment();
			case "RegisterNameFragment":
				return new AppNameFragment();
			case "RewardFragment":
				return new RewardEditFragment();
			// Gives the imported com.lormeDex LoyaltyFragment, not the com.jaltaTix one used for
			// "LoyaltyCards".
			case "RewardsFragment":
				return new LoyaltyFragment();
			case "SelectorFragment":
				return new FacebookConnectFragment();
			case "ServiceEmployeeFragment":
				return new CustomerGroupFragment2();
			case "ServiceFragment":
				return new ServiceListFragment();
			// "SettingsFragment" gives com.lormeDex SettingsFragment, whereas "Settings" gives
			// MarketSettingsFragment.
			case "SettingsFragment":
				return new SettingsFragment();
			case "ShopOrdersFragment":
				return new OrdersFragment();
			case "StructureFragment":
				return new PreviewFormFragment2();
			case "SubmissionFragment":
				return new SubmissionFormFragment();
			case "SwitchLayoutFragment":
				return new SwitchLayoutFragment();
			case "SwitchStyleFragment":
				return new ThemeStyleFragment();
			case "WorkingHoursFragment":
				return new WorkingHoursFragment();
			case "YouTubeFragment":
				return new VideoEditFragment();
			case "ConnectItemsFragment":
				return new ConnectItemsFragment();
			case "ConnectServiceFragment":
				return new ServiceEditFragment();
			default:
				throw new ClassNotFoundException();
		}
	}


	/**
	 * Static, so it holds no implicit reference to the outer instance; through the WeakReference a
	 * ContactActions can be collected while messages are pending, and messages arriving after that
	 * are ignored.
	 */
	@SuppressLint("HandlerLeak")
	static class MessageHandler extends Handler {
		private final WeakReference<ContactActions> weakContext;

		public MessageHandler(ContactActions context) {
			weakContext = new WeakReference<>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			ContactActions context = weakContext.get();
			if (context != null) {

				// Every message first closes whichever of the two dialogs is set, whatever its
				// code.
				if (context.progressDialog != null) {
					context.progressDialog.dismiss();
				}

				if (context.alertDialog != null) {
					context.alertDialog.dismiss();
				}

				// The codes are checked as separate ifs rather than an else chain, and each of 0
				// to 3 matches exactly one branch; any other code only closes the dialogs.
				if (msg.what == MSG_ERROR) {

					AppUtils.showToast(context.activity, (ViewGroup) context.activity.findViewById(R.id.custom_toast_layout_id), errorMessage, "error");
				}

				// pendingBundle must be set before a navigate message arrives, since it is passed
				// as is.
				if (msg.what == MSG_NAVIGATE) {
					((HomeActivity) context.activity).openFragment(context.pendingBundle);
				}

				if (msg.what == 2) {

					// Code 2 adds a shortcut for the current business and code 3 removes it, each
					// followed by a confirmation toast.
					new ShortcutHelper(context.activity).addShortcut(BizDataManager.currentBiz.getBizShortName(),BizDataManager.currentBiz.getBizid());
					AppUtils.showToast(context.activity, (ViewGroup) context.activity.findViewById(R.id.custom_toast_layout_id), context.activity.getResources().getString(R.string.menu_label_44), "ok", 0, true);
				}

				if (msg.what == 3) {

					new ShortcutHelper(context.activity).removeShortcut(BizDataManager.currentBiz.getBizShortName(),BizDataManager.currentBiz.getBizid());
					AppUtils.showToast(context.activity, (ViewGroup) context.activity.findViewById(R.id.custom_toast_layout_id), context.activity.getResources().getString(R.string.menu_label_45), "ok", 0, true);
				}

				// Reached only while the ContactActions instance is still reachable.
				super.handleMessage(msg);
			}
		}
	}


}
