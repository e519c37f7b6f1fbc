/*
 * Turns server JSON into model objects (Restaurant, BizItemObject, PTNotificationObject,
 * OrderDetails, Category, ColorTheme) and also rebuilds Restaurant items from the local favorites
 * table. All methods are static and keep no state between calls. The one persistent write is
 * parseAppInfo saving the accent color to the appManagerColor preference, which
 * FocusBackgroundListener2 reads later. The array parsers mostly share one pattern: each key is
 * copied only when present, and a JSONException on an element is logged and drops only that
 * element. parseBiz and loadFavorites fill the same Restaurant setters from matching fields, so
 * favorites and server lists yield comparable items.
 */
package app.forms;

import android.database.Cursor;

import com.biz.dataManagement.ColorTheme;
import com.biz.dataManagement.BizItemObject;
import com.biz.dataManagement.Restaurant;
import com.biz.dataManagement.Category;
import com.biz.dataManagement.PTNotificationObject;
import com.biz.dataManagement.OrderDetails;
import com.global.PaptapApplication;

import devTools.AppUtils;
import devTools.DbHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BizJsonParser {

	public BizJsonParser(){}
	
	/**
	 * Hands each element to parseBiz. parseBiz catches its own errors and always returns a
	 * Restaurant, so only an element that is not a JSON object is skipped here. An empty array
	 * gives an empty list.
	 */
	public static ArrayList<Restaurant> parseBizList (JSONArray objList)
	{
		ArrayList<Restaurant> bizs = new ArrayList<Restaurant>();
		Restaurant tmpBiz;

		for (int i =0 ; i < objList.length(); i++)
		{
			try {
				tmpBiz = parseBiz(objList.getJSONObject(i));
				bizs.add(tmpBiz);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bizs;
	}

    /**
     * Reads four required keys in order. A missing key throws and is logged, and the remaining
     * setters and the preference write are skipped. A partly filled ColorTheme then comes back
     * rather than null.
     */
    public static ColorTheme parseAppInfo(JSONObject section) {
        ColorTheme newSettings = new ColorTheme();

        try {
            newSettings.setLabel(section.getString("title"));
            newSettings.setTextColor(section.getString("text_color"));
            newSettings.setAccentColor(section.getString("accent_color"));
            
            // Only the exact string "1" makes the section visible; "0", "true" or any other value
            // hides it.
            newSettings.setVisible(section.getString("active").equals("1"));

            // Stored globally so focused form fields can be stroked in this color through
            // Color.parseColor. It is written only when every earlier key was read successfully.
            AppUtils.savePreference("appManagerColor", section.getString("accent_color"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return newSettings;
    }

	/**
	 * Copies each present key as a string onto a BizItemObject, and absent keys keep the object's
	 * defaults. getString also converts numbers, so a biz_id sent as 12 is stored as "12".
	 */
	public static ArrayList<BizItemObject> parseBizItems (JSONArray objList)
	{
		ArrayList<BizItemObject> bizItems = new ArrayList<BizItemObject>();
		BizItemObject tmpBizItem ;

		for (int i =0 ; i < objList.length(); i++)
		{
			JSONObject jsonObj = null;
			try {
				jsonObj = objList.getJSONObject(i);
				tmpBizItem = new BizItemObject();

				if (jsonObj.has("biz_id"))
					tmpBizItem.setBizId(jsonObj.getString("biz_id"));

				if (jsonObj.has("biz_short_name"))
					tmpBizItem.setBizShortName(jsonObj.getString("biz_short_name"));
				
				if (jsonObj.has("biz_icon"))
					tmpBizItem.setBizIcon(jsonObj.getString("biz_icon"));

				if (jsonObj.has("sub_cat_id"))
					tmpBizItem.setSubCatId(jsonObj.getString("sub_cat_id"));
				
				if (jsonObj.has("sub_cat_name"))
					tmpBizItem.setSubCatName(jsonObj.getString("sub_cat_name"));
				
				if (jsonObj.has("dealType"))
					tmpBizItem.setDealType(jsonObj.getString("dealType"));
				
				if (jsonObj.has("dealId"))
					tmpBizItem.setDealId(jsonObj.getString("dealId"));
				
				if (jsonObj.has("dealTitle"))
					tmpBizItem.setDealTitle(jsonObj.getString("dealTitle"));
				
				if (jsonObj.has("dealImage"))
					tmpBizItem.setDealImage(jsonObj.getString("dealImage"));
				
				if (jsonObj.has("programType"))
					tmpBizItem.setProgramType(jsonObj.getString("programType"));
				
				if (jsonObj.has("dealDiscountType"))
					tmpBizItem.setDealDiscountType(jsonObj.getString("dealDiscountType"));
				
				if (jsonObj.has("biz_first_id"))
					tmpBizItem.setBizFirstId(jsonObj.getString("biz_first_id"));

				if (jsonObj.has("ms_view_type"))
					tmpBizItem.setMsViewType(jsonObj.getString("ms_view_type"));

				if (jsonObj.has("biz_layout"))
					tmpBizItem.setBizLayout(jsonObj.getString("biz_layout"));
				
				if (jsonObj.has("deal_view"))
					tmpBizItem.setDealView(jsonObj.getString("deal_view"));
								
				if (jsonObj.has("mod_id"))
					tmpBizItem.setModId(jsonObj.getString("mod_id"));

				bizItems.add(tmpBizItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bizItems;
	}
	

	/**
	 * Uses the same optional-key pattern, but biz_id and push_id go through getInt. A value that
	 * cannot be read as an int throws and drops the whole notification, not just that field.
	 * push_id is read as an int and then widened to long.
	 */
	public static ArrayList<PTNotificationObject> parseNotifications (JSONArray objList)
	{
		ArrayList<PTNotificationObject> bizItems = new ArrayList<PTNotificationObject>();
		PTNotificationObject tmpBizItem ;

		for (int i =0 ; i < objList.length(); i++)
		{
			JSONObject jsonObj = null;
			try {
				jsonObj = objList.getJSONObject(i);
				tmpBizItem = new PTNotificationObject() ;

				if (jsonObj.has("biz_id"))
					tmpBizItem.setPushBizId(jsonObj.getInt("biz_id"));

				if (jsonObj.has("biz_layout"))
					tmpBizItem.setPushBizLayout(jsonObj.getString("biz_layout"));

				if (jsonObj.has("biz_view"))
					tmpBizItem.setPushBizView(jsonObj.getString("biz_view"));

				if (jsonObj.has("biz_icon"))
					tmpBizItem.setPushBizIcon(jsonObj.getString("biz_icon"));

				if (jsonObj.has("biz_short_name"))
					tmpBizItem.setPushBizName(jsonObj.getString("biz_short_name"));

				if (jsonObj.has("sub_cat_name"))
					tmpBizItem.setPushBizSubCategory(jsonObj.getString("sub_cat_name"));

				if (jsonObj.has("push_id"))
					tmpBizItem.setPushId((long) jsonObj.getInt("push_id"));

				if (jsonObj.has("push_message"))
					tmpBizItem.setMessage(jsonObj.getString("push_message"));

				if (jsonObj.has("push_open_time"))
					tmpBizItem.setOpenTime(jsonObj.getString("push_open_time"));

				if (jsonObj.has("push_sent_time"))
					tmpBizItem.setSendTime(jsonObj.getString("push_sent_time"));

				if (jsonObj.has("push_header"))
					tmpBizItem.setHeader(jsonObj.getString("push_header"));

				// Only "1" marks the push as held on the server; any other string gives false.
				if (jsonObj.has("push_in_server"))
					tmpBizItem.setPushInServer(jsonObj.getString("push_in_server").equals("1") ? true: false);

				if (jsonObj.has("push_type"))
					tmpBizItem.setType(jsonObj.getString("push_type"));

				if (jsonObj.has("push_external_id"))
					tmpBizItem.setExternalId(jsonObj.getString("push_external_id"));

				if (jsonObj.has("push_level"))
					tmpBizItem.setLevel(jsonObj.getString("push_level"));

				if (jsonObj.has("push_mod_id"))
					tmpBizItem.setModId(jsonObj.getString("push_mod_id"));

				if (jsonObj.has("push_view_android"))
					tmpBizItem.setOpenView(jsonObj.getString("push_view_android"));

				bizItems.add(tmpBizItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bizItems;
	}
	
	/**
	 * Reuses the general OrderDetails holder for ratings, so values land under setters named for
	 * other data: rate_id in title, nickname in subtitle, date/time in imageUrl, score in
	 * sortOrder, review text in code, and user image in status. Code that reads these objects must
	 * use the same mapping.
	 */
	public static ArrayList<OrderDetails> parseRatings(JSONArray ratings) {
		ArrayList<OrderDetails> reviews = new ArrayList<OrderDetails>();
	
		for (int i = 0; i < ratings.length(); i++) {
			try {
				JSONObject review = ratings.getJSONObject(i);
				OrderDetails newReview = new OrderDetails();
			
				if (review.has("rate_id")) {
					newReview.setTitle(review.getString("rate_id"));
				}
				
				if (review.has("rate_nickname")) {
					newReview.setSubtitle(review.getString("rate_nickname"));
				}
				
				if (review.has("rate_date_time")) {
					newReview.setImageUrl(review.getString("rate_date_time"));
				}
				
				if (review.has("rate_score")) {
					newReview.setSortOrder(review.getString("rate_score"));
				}
				
				if (review.has("rate_review_text")) {
					newReview.setCode(review.getString("rate_review_text"));
				}
				
				if (review.has("usr_image")) {
					newReview.setStatus(review.getString("usr_image"));
				}
				
				reviews.add(newReview);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return reviews;
	}
	
	/**
	 * sub_id arrives as a string and is converted with Integer.parseInt, so "7" becomes 7. A value
	 * like "7a" throws NumberFormatException, which the JSONException catch does not handle. That
	 * exception leaves this method, and the caller gets no list.
	 */
	public static ArrayList<Category> parseSubCategories(JSONArray subCategories) {
		ArrayList<Category> items = new ArrayList<Category>();
	
		for (int i = 0; i < subCategories.length(); i++) {
			try {
				JSONObject item = subCategories.getJSONObject(i);
				Category newItem = new Category();
			
				if (item.has("sub_id")) {
					newItem.setId(Integer.parseInt(item.getString("sub_id")));
				}
				
				if (item.has("sub_name")) {
					newItem.setName(item.getString("sub_name"));
				}
				
				items.add(newItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}
	
	/**
	 * One try block covers every field, so the first failure stops parsing. The Restaurant then
	 * keeps only the fields set before that point, and the result is never null. Values land under
	 * setters named for other data: biz_id in name, short name in phone, icon in address,
	 * sub-category id in hours, and so on.
	 */
	public static Restaurant parseBiz(JSONObject jsonObj) {
		Restaurant tmpBiz = new Restaurant() ;

		try{

		if (jsonObj.has("biz_id"))
			tmpBiz.setName(jsonObj.getString("biz_id"));
		
		if (jsonObj.has("biz_short_name"))
			tmpBiz.setPhone(jsonObj.getString("biz_short_name"));
		
		if (jsonObj.has("biz_icon"))
			tmpBiz.setAddress(jsonObj.getString("biz_icon"));

		if (jsonObj.has("sub_cat_id"))
			tmpBiz.setHours(jsonObj.getString("sub_cat_id"));
		
		if (jsonObj.has("sub_cat_name"))
			tmpBiz.setDescription(jsonObj.getString("sub_cat_name"));
		
		if (jsonObj.has("total_ratings"))
			tmpBiz.setStatus(jsonObj.getString("total_ratings"));
		
		// rank overwrites the status taken from total_ratings whenever both keys are present, so
		// total_ratings survives only when rank is absent.
		if (jsonObj.has("rank"))
			tmpBiz.setStatus(jsonObj.getString("rank"));
		
		if (jsonObj.has("user_rating"))
			tmpBiz.setPrice(jsonObj.getString("user_rating"));
		
		if (jsonObj.has("market_image"))
			tmpBiz.setShortDescription(jsonObj.getString("market_image"));
		
		if (jsonObj.has("biz_first_id"))
			tmpBiz.setImageUrl(jsonObj.getString("biz_first_id"));
		
		if (jsonObj.has("ms_view_type"))
			tmpBiz.setCategory(jsonObj.getString("ms_view_type"));

		if (jsonObj.has("biz_layout"))
			tmpBiz.setTag(jsonObj.getString("biz_layout"));

		if (jsonObj.has("long"))
			tmpBiz.setSubLabel(jsonObj.getString("long"));

		if (jsonObj.has("lati"))
			tmpBiz.setDeliveryUrl(jsonObj.getString("lati"));
		
		if (jsonObj.has("call"))
			tmpBiz.setReservationUrl(jsonObj.getString("call"));
		
		if (jsonObj.has("sms"))
			tmpBiz.setTitle(jsonObj.getString("sms"));
		
		if (jsonObj.has("email"))
			tmpBiz.setEmail(jsonObj.getString("email"));
		
		if (jsonObj.has("street"))
			tmpBiz.setStreet(jsonObj.getString("street"));

		if (jsonObj.has("house_number"))
			tmpBiz.setHouseNumber(jsonObj.getString("house_number"));
		
		if (jsonObj.has("city"))
			tmpBiz.setCity(jsonObj.getString("city"));

		if (jsonObj.has("address"))
			tmpBiz.setSummary(jsonObj.getString("address"));

		if (jsonObj.has("app_description"))
			tmpBiz.setFooter(jsonObj.getString("app_description"));

		// Restaurant parses the nested arrays itself. A value here that is not an array ends
		// parsing at this point.
		if (jsonObj.has("features"))
			tmpBiz.parseFeatures(jsonObj.getJSONArray("features"));
		
		if (jsonObj.has("rates"))
			tmpBiz.parseRatingCounts(jsonObj.getJSONArray("rates"));
		
		if (jsonObj.has("reviews"))
			tmpBiz.parseReviews(jsonObj.getJSONArray("reviews"));
		
		if (jsonObj.has("my_reviews"))
			tmpBiz.parseTopReview(jsonObj.getJSONArray("my_reviews"));

		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return tmpBiz;
	}
	
	/**
	 * Builds the category tree one level deep, with each category carrying its sub_categories as
	 * parsed by parseSubCategories. A non-numeric cat_id, or one inside a sub-category, throws
	 * NumberFormatException out of this method, past the per-element JSONException catch.
	 */
	public static ArrayList<Category> parseCategories(JSONArray categories) {
		ArrayList<Category> items = new ArrayList<Category>();
	
		for (int i = 0; i < categories.length(); i++) {
			try {
				JSONObject item = categories.getJSONObject(i);
				Category newItem = new Category();

				if (item.has("cat_id")) {
					newItem.setId(Integer.parseInt(item.getString("cat_id")));
				}
				
				if (item.has("cat_name")) {
					newItem.setName(item.getString("cat_name"));
				}
				
				if (item.has("sub_categories")) {
					newItem.setChildren(parseSubCategories(item.getJSONArray("sub_categories")));
				}
				
				items.add(newItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}
	
	/**
	 * Builds Restaurant rows from tbl_favorites, and an empty table gives an empty list. The
	 * description holds the category name, looked up for each row.
	 */
	public static ArrayList<Restaurant> loadFavorites() {
		// A new helper is opened on the application context on each call, so this needs no
		// Activity.
		DbHelper db = new DbHelper(PaptapApplication.getAppContext());
		ArrayList<Restaurant> items = new ArrayList<Restaurant>();
		Cursor favoritesCursor = db.queryCursor("SELECT * FROM tbl_favorites");
		
		// A fresh cursor sits before the first row, so moveToFirst is needed before the do-while.
		// The count check keeps the loop from reading an empty result.
		if (favoritesCursor.getCount() > 0) {
			favoritesCursor.moveToFirst();
			
			do {
				Restaurant item = new Restaurant();
				// The column name comes from the lang preference, so lang "en" reads cat_name_en.
				// The row's biz_category_id is placed into the SQL text directly.
				String subCategoryName = db.queryString(String.format("select cat_name_%s from tbl_category where cat_id=%s", AppUtils.getPreference("lang", PaptapApplication.getAppContext()), favoritesCursor.getString(favoritesCursor.getColumnIndex("biz_category_id"))));
				
				item.setName(favoritesCursor.getString(favoritesCursor.getColumnIndex("biz_id")));
				item.setPhone(favoritesCursor.getString(favoritesCursor.getColumnIndex("biz_short_name")));
				item.setAddress(favoritesCursor.getString(favoritesCursor.getColumnIndex("biz_icon")));
				// hours keeps the category id and description keeps its looked-up name, the same
				// fields parseBiz fills from sub_cat_id and sub_cat_name.
				item.setHours(favoritesCursor.getString(favoritesCursor.getColumnIndex("biz_category_id")));
				item.setDescription(subCategoryName);
				item.setImageUrl(favoritesCursor.getString(favoritesCursor.getColumnIndex("biz_first_id")));
				item.setCategory(favoritesCursor.getString(favoritesCursor.getColumnIndex("biz_mainmenu_view_type")));
				item.setTag(favoritesCursor.getString(favoritesCursor.getColumnIndex("biz_layout")));
				
				items.add(item);
			} while (favoritesCursor.moveToNext());
		}
		
		favoritesCursor.close();
		return items;
	}

}
