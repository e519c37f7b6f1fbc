/*
 * Acts as the entry screen for a shortcut or notification that carries a biz_id extra, setting up
 * app settings, a progress dialog, the Facebook library configuration and server URL preferences
 * before choosing where to go. A null id closes the screen, an empty id shows the themed splash, a
 * tablet opens the biz through LevelParser, and a phone restores the biz and customer from
 * ObjectBox and calls launchBizFromShortcut. Offline, that method rebuilds the target screen's
 * extras from the SQLite tables; online, it starts ShortCutFetchTask on a thread. onResult stores
 * the biz JSON (request 658) and then the customer JSON (request 660) before opening the layout.
 * CutHandler runs these steps on the main thread when it receives message codes, and the static
 * fields carry the biz id, dialog and error text between them.
 */
package com.global;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.forms.BizDataHelper;
import app.forms.LevelParser;
import app.forms.PushNotificationHelper;

import com.lormeDex.AdminPreview;
import com.biz.dataManagement.BBBizObject;
import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizObjectEntityInfo;
import com.biz.dataManagement.CustomerObjectInfo;
import com.jaltaTix.HomeActivity;
import com.facebook.login.DefaultAudience;
import com.paptap.pt257911.R;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.SignatureHasher;
import devTools.StaticDataLoader;

import com.bumptech.glide.Glide;
import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;
import AppConfig.JsonUtils;

public class ShortCut extends HomeActivity {

	/**
	 * Static, so onCreate resets it to null before reading the extras; the offline path, both
	 * onResult branches and their worker threads all read this value.
	 */
	static String bizId2;
	/**
	 * Created in onCreate only when the activity is not finishing; the offline branches dismiss it
	 * and set it to null before finishing.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * Holds the text that CutHandler shows for message code 0 and that the offline error branch
	 * shows directly.
	 */
	static String errorMessage2;

	Bundle intentExtras;
	String fromSplash;

	/**
	 * Built with this activity so that message codes reach its methods through a weak reference.
	 */
	final CutHandler handler = new CutHandler(this);

	public Activity activity;
	ArrayList<JSONObject> jsonList;

	private DbHelper dbHelper;

	Query customerQuery;

	/**
	 * While true, onBackPressed ignores the back key.
	 */
	private boolean backBlocked = false;

	/**
	 * Clears the task so back cannot return to this screen, forwards the extras it was launched
	 * with unchanged, and finishes this activity.
	 */
	private void openAdminPreview() {
		Intent intent = new Intent(this, AdminPreview.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtras(intentExtras);
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
	}

	private void launchBizFromShortcut() {


		// Saved before any branch, so it is recorded whether the biz opens, fails or the activity
		// just closes.
		AppUtils.savePreference("fromShortcut", "1", this);

		// With no network only a biz already saved locally can open; without one the user gets the
		// no-internet toast and the activity closes.
		if (!AppUtils.isNetworkAvailable(activity)) {
			if (AppUtils.hasBizSaved(bizId2, activity)) {

				// get info from sql
				Cursor biz = dbHelper.queryCursor(String.format("SELECT * FROM tbl_favorites where biz_id=%s", DatabaseUtils.sqlEscapeString(bizId2)));
				biz.moveToFirst();

				String bizNumMod    = biz.getString(biz.getColumnIndex("biz_num_mod"));
				String firstModId   = biz.getString(biz.getColumnIndex("biz_first_id"));
				String bizLayout    = biz.getString(biz.getColumnIndex("biz_layout"));

				// The module name stays empty when no module row matches the biz's first module
				// id.
				Cursor module = dbHelper.queryCursor(String.format("SELECT * FROM tbl_biz_module where bm_biz_id=%s and bm_biz_mod_mod_id=%s", DatabaseUtils.sqlEscapeString(bizId2), DatabaseUtils.sqlEscapeString(String.valueOf(firstModId))));

				String moduleName = "";
				if (module.getCount() > 0) {
					module.moveToFirst();
					moduleName  = module.getString(module.getColumnIndex("bm_biz_mod_mod_name"));
				}

				// The view type comes from the level-1 structure row of that first module.
				Cursor struct = dbHelper.queryCursor(String.format("SELECT * FROM tbl_mod_struct where ms_biz_id=%s and ms_mod_id=%s and ms_level_no=1", DatabaseUtils.sqlEscapeString(bizId2), DatabaseUtils.sqlEscapeString(String.valueOf(firstModId))));

				String modType = "";

				// biz with module
				if (struct.getCount() > 0) {
					struct.moveToFirst();
					modType = struct.getString(struct.getColumnIndex("ms_view_type"));
				}
				// biz without module
				else {

					// With no structure row, only a biz whose first id is "0" uses its main-menu
					// view type; any other value leaves modType empty.
					if(biz.getString(biz.getColumnIndex("biz_first_id")).equals("0")) {
						modType = biz.getString(biz.getColumnIndex("biz_mainmenu_view_type"));
					}
				}

				biz.close();
				module.close();
				struct.close();

				// biz without layout
				if (bizLayout == null) {
					modType = "Menu";
					bizLayout = "1";
				}

				// Add_Event rows are shown by the Calendar view.
				if (modType.equals("Add_Event")) {
					modType = "Calendar";
				}

				// Fixed values mark the start at level 1 under parent 0, opened neither from the
				// menu nor from a push.
				Bundle extras = new Bundle();
				extras.putString("biz_id", bizId2);
				extras.putString("biz_num_mod", bizNumMod);
				extras.putString("modID", firstModId);
				extras.putString("biz_mod_mod_name", moduleName);
				extras.putString("ms_level_no", "1");
				extras.putString("md_parent", "0");
				extras.putString("ms_view_type", modType);
				extras.putString("fromMenu", "0");
				extras.putString("frompush", "0");

		        // An absent push_type is passed on as an empty string, so the target screen always
		        // finds the key.
		        String push_type = "";
		        if (intentExtras.getString("push_type") != null) {
		        	push_type = intentExtras.getString("push_type");
		        }

		        extras.putString("push_type", push_type);

				Intent intent = null;
				try {
					// The layout value picks the screen class by name: "3" opens
					// com.jaltaTix.Layout3. An unknown value leaves intent null and takes the error
					// toast branch below.
					intent = new Intent(activity, Class.forName(String.format("com.jaltaTix.Layout%s", bizLayout)));
					intent.putExtras(extras);
				}
				catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

				// The new task flags leave the target screen as the only one in the task once this
				// activity finishes.
				if (intent != null) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(intent);
				}
				else {
					errorMessage2 = getResources().getString(R.string.comunication_error);
					ViewGroup viewGroup = activity.findViewById(R.id.custom_toast_layout_id);
					AppUtils.showToast(ShortCut.this, viewGroup, errorMessage2, "error");
				}

				// Runs after success or failure, so the activity always closes here.
				progressDialog.dismiss();
				progressDialog = null;
				activity.finish();
			}
			else {
				Toast.makeText(ShortCut.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				progressDialog = null;
				activity.finish();
			}
		}
		else {
			// With a network, the fetch runs on a worker thread instead of blocking onCreate.
			ShortCutFetchTask loader = new ShortCutFetchTask(this);
			new Thread(loader).start();
		}
	}

	/**
	 * Does nothing visible unless a theme is saved. A live background set to "1" with a network
	 * shows the GIF view; otherwise the JPG is loaded and the plain image view is shown. Each path
	 * loads its URL into both views, caching under theme/<theme> at 320 by 568.
	 */
	private void showSplashBackground() {
		// see if theme has a splash background
		if (!AppUtils.getPreference("biz_theme").equals("")) {
			ImageLoader loader = new ImageLoader(this);
			if (AppUtils.isNetworkAvailable(this) && AppUtils.getPreference("biz_theme_live_background").equals("1")) {
				String splashGifUrl = String.format("%s/templates/%s/new_background.gif", AppUtils.getPreference("themeUrl", this), AppUtils.getPreference("biz_theme"));

				try {
					Glide.with(this).load(splashGifUrl).into((GifImageView) findViewById(R.id.img_splashGif));
					loader.loadImage(splashGifUrl, this, findViewById(R.id.img_splash), String.format("theme/%s", AppUtils.getPreference("biz_theme")), 320, 568);

					findViewById(R.id.img_splashGif).setVisibility(View.VISIBLE);
					findViewById(R.id.img_splash).setVisibility(View.INVISIBLE);
				}
				catch (Exception e) {
					e.printStackTrace();
				}

			}
			else {
				String splashPngUrl = String.format("%s/templates/%s/new_background.jpg", AppUtils.getPreference("themeUrl", this), AppUtils.getPreference("biz_theme"));

				try {
					Glide.with(this).load(splashPngUrl).into((GifImageView) findViewById(R.id.img_splashGif));
					loader.loadImage(splashPngUrl, this, findViewById(R.id.img_splash), String.format("theme/%s", AppUtils.getPreference("biz_theme")), 320, 568);
					findViewById(R.id.img_splashGif).setVisibility(View.INVISIBLE);
					findViewById(R.id.img_splash).setVisibility(View.VISIBLE);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}


        // The static data import runs only when the database needs upgrading and the activity was
        // not opened from the splash, since fromSplash defaults to "0".
        dbHelper = new DbHelper(this);
        StaticDataLoader staticDataLoader = new StaticDataLoader();
        if (staticDataLoader.needsDbUpgrade(this)) {

			if (fromSplash.equals("0")) {
				staticDataLoader.importStaticData();
			}
        }

        // A staff user arriving from a push goes to the admin preview, which replaces and finishes
        // this activity.
        if (PushNotificationHelper.isStaffUser() && intentExtras.containsKey("push_type")) {
			openAdminPreview();
		}
    }



    @Override
    public void onBackPressed() {
    	if (!backBlocked) {
    		super.onBackPressed();
    	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        this.setContentView(R.layout.activity_splash_screen);


        activity = this;
        dbHelper = new DbHelper(this);

        AppUtils.initSettings(this);

        AppUtils.initLogging(this);


		// The dialog gets a transparent window and the custom progress layout in place of its
		// default look.
		if(!isFinishing() ) {
			progressDialog = ProgressDialog.show(ShortCut.this, "", "", true, false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.setContentView(R.layout.progress_bar);
		}

		// Asks only for the email permission, all at once, with friends as the default audience.
		Permission[] fbPermissions = new Permission[] { Permission.EMAIL };
		SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
				.setAppId(getResources().getString(R.string.app_id))
				.setNamespace("YOUR_FACEBOOK_NAMESPACE")
				.setPermissions(fbPermissions)
				.setAskForAllPermissionsAtOnce(true)
				.setDefaultAudience(DefaultAudience.FRIENDS)
				.build();

		SimpleFacebook.setConfiguration(configuration);

        // Reset first because the static value survives from any earlier instance.
        bizId2 = null;
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            fromSplash  = intentExtras.getString("fromsplash");
            bizId2  = intentExtras.getString("biz_id");
        }

        // Defaulting to "0" lets showSplashBackground call equals on it without a null check.
        if(fromSplash == null)
	        fromSplash  = "0";


        //configure url's based on DOMAIN
		AppUtils.savePreference("paptapUrl", String.format("https://%s", this.getString(R.string.paptap_domain)), this);
		AppUtils.savePreference("themeUrl", String.format("https://%s/appmaker", this.getString(R.string.theme_domain)), this);

		AppUtils.savePreference("storageUrl", String.format("https://%s/appvendor", this.getString(R.string.theme_domain)), this);

		AppUtils.savePreference("webSocketUrl", "wss://ws.appvendor.example/", this);

        // The -1 default means no notification id was passed, so nothing is cancelled.
        int id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
        	NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        	notificationManager.cancel(id);
        }

        JsonUtils.init(this);

        // A null id closes the activity, and an empty id only shows the splash. Tablets open the
        // biz through LevelParser. Phones restore the current biz and customer from the local
        // store before launchBizFromShortcut.
        if (bizId2 != null) {
            if (!bizId2.isEmpty()) {
				if (AppUtils.isTablet()) {
					LevelParser.openBiz(this, bizId2 + "", false, ShortCut.class.getSimpleName());
					LevelParser.loadBizData(Integer.valueOf(bizId2));
				}
				else {
					// findFirst yields null when no row matches, so currentBiz or currentCustomer
					// can be null when launchBizFromShortcut runs.
					Box bizesBox = PaptapApplication.getBoxStore().boxFor(BBBizObject.class);
					Box custBox = PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class);

					QueryBuilder bizQueryBuilder = bizesBox.query();
					bizQueryBuilder.equal(BizObjectEntityInfo.bizIdProperty, bizId2 + "");
					BizDataManager.currentBiz = (BBBizObject) bizQueryBuilder.build().findFirst();

					QueryBuilder custQueryBuilder = custBox.query();
					custQueryBuilder.equal(CustomerObjectInfo.custIdProperty, AppUtils.getPreference("customer_server_id"));
					custQueryBuilder.and();
					custQueryBuilder.equal(CustomerObjectInfo.custBizIdProperty, bizId2 + "");
					BizDataManager.currentCustomer = (BBCustomerObject) custQueryBuilder.build().findFirst();

					launchBizFromShortcut();
				}
            }
            else {
				showSplashBackground();
            }
        }
        else {
			progressDialog.dismiss();
            finish();
        }
    }


    @Override
	public void onResult(int request, String result) {
		if(request == 658) {

			try {
				Box bizesBox = PaptapApplication.getBoxStore().boxFor(BBBizObject.class);
				QueryBuilder bizQueryBuilder = bizesBox.query();
				bizQueryBuilder.equal(BizObjectEntityInfo.bizIdProperty, bizId2 + "");

				Query bizQuery = bizQueryBuilder.build();
				// Only when exactly one stored biz matches is it updated in place; zero or several
				// matches, for example a count of 2, fill a new object, which put then saves as
				// another row.
				if (bizQuery.count() == 1) {
					JSONObject bizObj = new JSONObject(result).getJSONObject("responseData");

					BBBizObject updatedBiz = (BBBizObject) bizQuery.findFirst();
					LevelParser.fillBiz(bizObj, updatedBiz);

					BizDataManager.currentBiz = updatedBiz;
				}
				else {
					JSONObject bizObj  = new JSONObject(result).getJSONObject("responseData");

					BBBizObject newBiz = new BBBizObject();
					LevelParser.fillBiz(bizObj, newBiz);

					BizDataManager.currentBiz = newBiz;
				}

				bizesBox.put(BizDataManager.currentBiz);


				// A biz without a hash sends the first signing key hash, URL-encoded, to the
				// server on a worker thread, passing the biz id as the second argument.
				if (!BizDataManager.currentBiz.isBizHasHash()) {

					new Thread(() -> {
						try {
							HttpRequestTask task = new HttpRequestTask(PaptapApplication.getAppContext());
							SignatureHasher hasher = new SignatureHasher(PaptapApplication.getAppContext());
							task.execute
									(
											String.format
													(
															"%s/api%s/biz/setBizHash?bizid=%s&hash=%s",
															AppUtils.getPreference("paptapUrl"),
															AppUtils.getPreference("apiVer"),
															BizDataManager.currentBiz.getBizid(),
															URLEncoder.encode((String) hasher.getKeyHashes().get(0), "UTF-8")
													), bizId2 + ""
									);
						}
						catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
					}).start();
				}

				// Without a stored customer server id no customer request is made, and this branch
				// ends with the biz saved.
				if (!AppUtils.getPreference("customer_server_id").isEmpty()) {
					BizDataHelper.loadCustomer(ShortCut.this, bizId2 + "", this.getClass().getSimpleName(), false);
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
        }

		if(request == 660) {
			try {
				QueryBuilder custQueryBuilder = PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).query();
				custQueryBuilder.equal(CustomerObjectInfo.custBizIdProperty, bizId2 + "");
				custQueryBuilder.and();
				custQueryBuilder.equal(CustomerObjectInfo.custIdProperty, AppUtils.getPreference("customer_server_id"));

				// Kept in a field, so it holds the query from the latest 660 result.
				customerQuery = custQueryBuilder.build();

				BBCustomerObject customer;

				// An existing customer row for this biz and server id is overwritten by
				// parseCustomer; otherwise a new object is filled and inserted by put.
				if (customerQuery.count() > 0) {
					customer = (BBCustomerObject) customerQuery.findFirst();
				}
				else {
					customer = new BBCustomerObject();
				}

				JSONObject userObj = new JSONObject(result).getJSONObject("responseData");
				BizDataHelper.parseCustomer(userObj, customer);

				BizDataManager.currentCustomer = customer;

				PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(customer);

				// The picture download runs off the main thread and files the image under
				// customers/<biz id>; launchLayoutActivity does not wait for it.
				new Thread(() -> {
					try {
						ImageLoader custImgLoader = new ImageLoader(ShortCut.this);
						custImgLoader.downloadImage(BizDataManager.currentCustomer.getCustPic(), String.format("customers/%s", BizDataManager.currentBiz.getBizid()), true);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}).start();

				launchLayoutActivity();
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}



    /**
     * The weak reference lets a destroyed activity be collected while messages are still queued;
     * such messages are then dropped.
     */
    static class CutHandler extends Handler {



        private final WeakReference<ShortCut> activityRef;

        public CutHandler(ShortCut activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            ShortCut activity = activityRef.get();

            if (activity != null) {

                // Each code is checked separately: 0 shows errorMessage2, 2 opens the layout, 3
                // reruns launchBizFromShortcut and 4 shows the splash; other codes do nothing.
                if (msg.what == 0) {
                	ViewGroup viewGroup = activity.activity.findViewById(R.id.custom_toast_layout_id);
                	AppUtils.showToast(activity.activity, viewGroup, errorMessage2, "error");
                }
                
                if(msg.what == 2) {
                	activity.launchLayoutActivity();
                }
                
                if(msg.what == 3) {
                	activity.launchBizFromShortcut();
                }

                if(msg.what == 4) {
                	activity.showSplashBackground();
                }
            }
        }
    }

}
