/*
 * Handles push notifications: it reports delivery and opening to the server, chooses and scales a
 * notification icon, keeps past notifications in an ObjectBox store, and turns push or chat
 * payloads into the Bundle keys that open a screen. Both server reports build their URL from the
 * paptapUrl and apiVer preferences. Stored rows are filtered by business id and source to find the
 * latest push or reminder id, and each parse replaces the whole store.
 */
package app.forms;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizModData;
import com.biz.dataManagement.PTNotificationObject;
import com.biz.dataManagement.PTNotificationObjectEntityInfo;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationHelper
{

	/**
	 * Sends the delivery report with the context-only HttpRequestTask, passing the business id
	 * after the URL.
	 */
	private static void sendPushDelivered(String biz_id, String pushId)
	{
		String baseUrl = AppUtils.getPreference("paptapUrl");
		String apiVer = AppUtils.getPreference("apiVer");

		String url = String.format("%s/api%s/biz/setPushDelivered?bizid=%s&push_id=%s&",
				baseUrl,
				apiVer,
				biz_id,
				pushId);

		new HttpRequestTask(PaptapApplication.getAppContext()).execute(url, biz_id);
	}


	/**
	 * True only when a chat customer id is stored and equals the bundle's CustDeviceId; otherwise
	 * false.
	 */
	public static boolean isChatCustomer(Bundle data)
	{
		Context context = PaptapApplication.getAppContext();
		if (AppUtils.getPreference("chat_cust_id", context) != null)
		{
			String deviceId = AppUtils.getPreference("chat_cust_id", context);
			return deviceId.equals(data.getString("CustDeviceId"));
		}

		return false;
	}

	/**
	 * Reports only when the network is up and extra_params holds a non-empty push_id; a missing
	 * extra_params parses as an empty object, and malformed JSON is printed and ignored.
	 */
	public static void reportPushDelivery(Bundle translatedBundle)
	{
		Context context = PaptapApplication.getAppContext();
		if (AppUtils.isNetworkAvailable(context) )
		{
			try
			{
				JSONObject jsonObject = new JSONObject(translatedBundle.getString("extra_params", "{}"));
				if (jsonObject.has("push_id"))
				{
					String pushId = jsonObject.getString("push_id");

					if (pushId != null && !pushId.equals(""))
					{
						sendPushDelivered(translatedBundle.getString("biz_id"), pushId);
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

	}

	public static String latestReminderId(String biz_id)
	{
		QueryBuilder<PTNotificationObject> qb = PaptapApplication.getBoxStore().boxFor(PTNotificationObject.class).query();
		// biz_id must parse as an int or Integer.valueOf throws; it is widened to long for the
		// pushBizId property.
		qb.equal(PTNotificationObjectEntityInfo.pushBizId, (long) Integer.valueOf(biz_id).intValue());

		qb.and();

		qb.equal(PTNotificationObjectEntityInfo.pushSource, "reminder");

		qb.order(PTNotificationObjectEntityInfo.pushId);

		long[] PTBoxEntityIds = qb.build().property(PTNotificationObjectEntityInfo.pushId).findLongs();

		// The last value of the pushId-ordered results is returned as text, or "0" when no
		// reminder matches.
		String lastRow = "0";
		if (PTBoxEntityIds != null && PTBoxEntityIds.length > 0)
		{
			Long lastId = PTBoxEntityIds[PTBoxEntityIds.length - 1];
			lastRow = "" + lastId;
		}
		return lastRow;
	}

	/**
	 * Compares the text of the stored user_id, default 0, with "2".
	 */
	public static boolean isStaffUser()
	{
		return AppUtils.getPreference("user_id", 0, PaptapApplication.getAppContext()).toString().equals("2");
	}


	/**
	 * Chooses an icon URL, loads it at 50 by 50 through ImageLoader, then scales it to a
	 * density-based square; a load exception or a null bitmap gives the app icon.
	 */
	public static Bitmap loadNotificationIcon(Bundle translatedBundle)
	{
		String icon_url;
		Bitmap push_img_bitmap = null;
		Resources resources = PaptapApplication.getAppContext().getResources();
		DbHelper DbHelper = new DbHelper(PaptapApplication.getAppContext());
		String favoriteBizId = translatedBundle.getString("biz_id");
		// Only an optional minus sign followed by digits is put into the favorites SQL; any other
		// biz_id starts with an empty URL.
		if (favoriteBizId != null && favoriteBizId.matches("-?\\d+"))
		{
			String query = String.format("SELECT biz_icon" + " FROM tbl_favorites WHERE biz_id = %s", favoriteBizId );
			icon_url  = DbHelper.queryString(query);
		}
		else
		{
			icon_url = "";
		}
		// An empty result, or one holding that text, switches to the bundle's biz_icon.
		if ( icon_url.contains("Index 0 requested") || icon_url.equals("") )
		{
			icon_url = translatedBundle.getString("biz_icon");
		}



		ImageLoader imgLoader = new ImageLoader(PaptapApplication.getAppContext());

		String logo = "";
		try
		{
			// A biz_icon containing user_ is loaded as a customer picture under cust_pic; anything
			// else joins the chosen icon URL to the base URL.
			if (   translatedBundle.getString("biz_icon") != null && translatedBundle.getString("biz_icon").contains("user_") )
			{
				String url_index = "";
				url_index = AppUtils.resolveImageUrl( String.format("%s/cust_pic/%s/%s",
						AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()),
						translatedBundle.getString("biz_id"),
						translatedBundle.getString("biz_icon") ), translatedBundle.getString("biz_icon") );

				push_img_bitmap = imgLoader.loadBitmap(url_index, String.format("customers/%s", translatedBundle.getString("biz_id")), 50, 50);
			}
			else
			{
				logo = AppUtils.resolveImageUrl(String.format("%s/%s",
						AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()),
						icon_url), icon_url);

				push_img_bitmap = imgLoader.loadBitmap(logo,
						String.format("icon/%s", translatedBundle.getString("biz_id")), 50, 50);
			}
		}
		catch (Exception error)
		{
			// The fallback goes through the same scaling below.
			push_img_bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon);

		}
		if (push_img_bitmap != null)
		{
			DisplayMetrics metrics = PaptapApplication.getAppContext().getResources().getDisplayMetrics();
			int imageHeight = 72;
			int screenWidth = 0;

			// Medium density keeps 72 unless the screen is under 800 pixels wide, then 48; TV and
			// high use 72, extra-high 96, and all others 144. A medium screen 480 pixels wide
			// gives a 48 by 48 square.
			switch(metrics.densityDpi)
			{
				case DisplayMetrics.DENSITY_MEDIUM:
					screenWidth = metrics.widthPixels;
					if (screenWidth < 800) imageHeight = 48;
					break;

				case DisplayMetrics.DENSITY_TV:
				case DisplayMetrics.DENSITY_HIGH:
					imageHeight = 72;
					break;

				case DisplayMetrics.DENSITY_XHIGH:
					imageHeight = 96;
					break;

				default:
					imageHeight = 144;
					break;
			}

			push_img_bitmap = Bitmap.createScaledBitmap(push_img_bitmap, imageHeight, imageHeight, true);

		}else push_img_bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon);

		return push_img_bitmap;
	}

	public static void markPushOpened( String push_id )
	{
		int httpResponseCode = 645;
		String baseUrl = AppUtils.getPreference("paptapUrl",
				PaptapApplication.getAppContext());
		String apiVer = AppUtils.getPreference("apiVer",
				PaptapApplication.getAppContext());
		// The business id is read from BizDataManager.currentBiz, so a current business must be
		// set; the request uses id 645 and no listener.
		String url = String.format("%s/api%s/biz/setPushOpen?push_id=%s&bizid=%s",
				baseUrl,
				apiVer,
				push_id,
				BizDataManager.currentBiz.getBizid());
		new HttpRequestTask(httpResponseCode, null, PaptapApplication.getAppContext()).execute(url,  BizDataManager.currentBiz.getBizid());
	}
	/**
	 * Queries Box database for latest push Id.
	 */
	public static String latestPushId(String biz_id)
	{
		QueryBuilder<PTNotificationObject> pushIds = PaptapApplication.getBoxStore().boxFor(PTNotificationObject.class).query();
		pushIds.equal(PTNotificationObjectEntityInfo.pushBizId, (long) Integer.valueOf(biz_id).intValue());

		pushIds.and();

		// Same as latestReminderId but for source push: a non-numeric biz_id throws and no match
		// returns "0".
		pushIds.equal(PTNotificationObjectEntityInfo.pushSource, "push");

		pushIds.order(PTNotificationObjectEntityInfo.pushId);

		long[] PTBoxEntityIds = pushIds.build().property(PTNotificationObjectEntityInfo.pushId).findLongs();

		String lastRow = "0";
		if (PTBoxEntityIds != null && PTBoxEntityIds.length > 0)
		{
			Long lastId = PTBoxEntityIds[PTBoxEntityIds.length - 1];
			lastRow = "" + lastId;
		}
		return lastRow;
	}



	public static ArrayList<PTNotificationObject> parsePushNotifications(String bizId, JSONArray jsonArray)
	{
		return parsePushNotifications( bizId,  jsonArray, null);
	}

	/**
	 * Entries that raise JSONException are printed and skipped; the rest become rows that replace
	 * the stored ones, on the executor when one is given.
	 */
	public static ArrayList<PTNotificationObject> parsePushNotifications(String bizId, JSONArray jsonArray, ExecutorService executor)
	{
		final ArrayList<PTNotificationObject> pushRows = new ArrayList<PTNotificationObject>();
		JSONObject jsonObject;
		int length = jsonArray.length();
		for (int i = 0; i < length ; i++)
		{
			try
			{
				jsonObject = jsonArray.getJSONObject(i);

				// A push_mod_id of "1" is stored as "29"; other values are kept.
				String push_module_id = jsonObject.getString("push_mod_id").equals("1") ? "29" : jsonObject.getString("push_mod_id");

				PTNotificationObject pushRow = new PTNotificationObject();

				// A non-numeric push_id throws NumberFormatException, which the loop does not
				// catch.
				pushRow.setPushId((long) Integer.valueOf(jsonObject.getString("push_id")).intValue());
				pushRow.setPushBizId(Integer.valueOf(bizId));
				// Single quotes are doubled in HTML, message and header, so it's is stored as
				// it''s.
				pushRow.setContentHTML(jsonObject.getString("push_html").replace("'", "''"));
				pushRow.setMessage(jsonObject.getString("push_message").replace("'", "''"));
				pushRow.setOpenTime(jsonObject.getString("push_open_time"));
				pushRow.setSendTime(jsonObject.getString("push_sent_time"));
				// Boolean.valueOf gives true only for the text true in any case, so a server value
				// of 1 stores false.
				pushRow.setPushInServer(Boolean.valueOf(jsonObject.getString("push_in_server")));
				pushRow.setHeader(jsonObject.getString("push_header").replace("'", "''"));
				pushRow.setType(jsonObject.getString("push_type"));
				pushRow.setExternalId(jsonObject.getString("push_external_id"));
				pushRow.setLevel(jsonObject.getString("push_level"));
				pushRow.setModId(push_module_id);
				pushRow.setOpenView(jsonObject.getString("push_view_android"));
				pushRow.setPushSource(jsonObject.getString("push_source"));

				pushRows.add(pushRow);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}


		if (executor != null)
		{
			// The caller gets back the same list the queued save reads.
			executor.submit(() -> {
				savePushNotifications(pushRows);
			});
		}
		else
		{
			savePushNotifications(pushRows);
		}


		return pushRows;
	}

	/**
	 * Clears every stored notification, of all businesses and sources, before putting the new
	 * rows.
	 */
	public static void savePushNotifications(ArrayList<PTNotificationObject> pushRows)
	{
		Box<PTNotificationObject> pushObjectBox = PaptapApplication.getBoxStore().boxFor(PTNotificationObject.class);
		pushObjectBox.removeAll();
		pushObjectBox.put(pushRows);
	}

	/**
	 * Marks the push as opened and builds the bundle that opens its target.
	 */
	public static Bundle bundleFromPush(JSONObject jsonObject)
	{
		Bundle bundle = new Bundle();
		try {
			String push_id = jsonObject.getString("push_id");
			// The opened report goes out before other keys are read, so a payload missing a later
			// key still counts as opened and yields a partly filled bundle.
			markPushOpened(push_id);

			bundle.putString("Layout", "push");

			bundle.putString("ms_view_type", jsonObject.getString("fragment_to_open"));
			bundle.putString("modID", jsonObject.getString("mod_id"));
			bundle.putString("ms_level_no", jsonObject.getString("level"));

			bundle.putString("biz_id", jsonObject.getString("biz_id"));
			bundle.putString("md_parent", jsonObject.getString("external_id"));
			bundle.putString("biz_mod_mod_name", "");

			bundle.putString("fromMenu", "1");
			bundle.putString("frompush", "1");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return bundle;
	}


	/**
	 * Like bundleFromPush, but stores push_type as text and lets the type choose the target
	 * screen.
	 */
	public static Bundle bundleFromPushWithType(JSONObject jsonObject, int push_type)
	{
		Bundle bundle = new Bundle();
		try {
			String push_id = jsonObject.getString("push_id");
			markPushOpened(push_id);

			bundle.putString("Layout", "push");

			bundle.putString("modID", jsonObject.getString("mod_id"));
			switch (push_type) {
				// Types 2 and 4 skip the payload's level and fragment_to_open and always open Info
				// at level 2.
				case 2:
				case 4:
					bundle.putString("ms_level_no", "2");
					bundle.putString("ms_view_type", "Info");
					break;
				default:
					bundle.putString("ms_level_no", jsonObject.getString("level"));
					bundle.putString("ms_view_type", jsonObject.getString("fragment_to_open"));
					break;
			}

			bundle.putString("biz_id", jsonObject.getString("biz_id"));
			bundle.putString("md_parent", jsonObject.getString("external_id"));
			bundle.putString("biz_mod_mod_name", "");

			bundle.putString("push_type", push_type + "");

			bundle.putString("fromMenu", "1");
			bundle.putString("frompush", "1");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return bundle;
	}

	/**
	 * Opens the chat view of module key 7 at level 1 with parent 0; only biz_id comes from the
	 * JSON, and no opened report or frompush key is set.
	 */
	public static Bundle bundleFromChat(JSONObject jsonObject)
	{
		Bundle bundle = new Bundle();
		try
		{
			String biz_id = jsonObject.getString("biz_id");
			PTBizModData modObject = BizDataManager.findModByKey("7");
			bundle.putString("biz_id", biz_id);
			bundle.putString("biz_num_mod", "2");
			bundle.putString("modID", "7");
			bundle.putString("biz_mod_mod_name", modObject.getBizModName());
			bundle.putString("ms_level_no", "1");
			bundle.putString("md_parent", "0");
			bundle.putString("ms_view_type", "Chat");
			bundle.putString("fromMenu", "1");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return bundle;

	}
}
