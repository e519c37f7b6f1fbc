package app.forms;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.BBCountryObject;
import com.biz.dataManagement.BBCountryObjectInfo;
import com.biz.dataManagement.BBStateObject;
import com.biz.dataManagement.BBStateObjectInfo;
import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.DayHours;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.QuantityHolder;
import com.biz.dataManagement.ScreenData;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.Prefs;
import io.objectbox.query.QueryBuilder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class FormFragment implements DatePickerDialog.OnDateSetListener, HttpRequestTask.HttpResponseListener {

    public static Object currentData;
    public static Object extraData;

    public static int activeElementIndex;
    private ResultCallback listener;
    public Activity activity;


    public static com.google.android.gms.maps.c_2 map;

    public static com.google.android.gms.maps.model.c_2 mapMarker;


    public static Bundle savedState = null;


    public interface ResultCallback {
        void onResult(int resultCode, Object data);
    }


    /**
     * Cast to ViewGroup wherever it is used, and searched for views tagged with field keys, so it
     * must hold the built form before the update and address methods run.
     */
    public static Object formContainer;

    // Holds all field view items that make up a form.
    public static ArrayList<BBViewItem> fields = new ArrayList<>();


    /**
     * Static and shared; it keeps the last country id set from business data.
     */
    private static String countryId = "0";


    /**
     * Replaces fields with the business address form: a label, then category, country, state, time
     * zone and text direction combos.
     */
    private static void addBusinessAddressFields(JSONObject businessData, Context context) {
	fields.clear();

	fields.add(fieldNew(context.getResources().getString(R.string.personal_details), "", "", "label", "form_label", "", false));
	final DbHelper handler = new DbHelper(PaptapApplication.getAppContext());

	try {
	    ArrayList<AccountInfo> categoryEntries = buildField_list();
	    fields.add(fieldNewList(context.getResources().getString(R.string.forms_category), "biz_sub_category_id", "sub_category",
		    "combo", "form_combobox", businessData.getString("biz_sub_category_id"), true, categoryEntries));

            QueryBuilder < BBCountryObject > countryQuery = PaptapApplication.getBoxStore().boxFor(BBCountryObject.class).query();
            countryQuery.a(BBCountryObjectInfo.name);
            List<BBCountryObject> countryList = countryQuery.build().d();
	    int totalCountries = countryList.size();
	    ArrayList<AccountInfo> countryEntries = new ArrayList<>();

	    if(totalCountries > 0) {
		for(int index = 0; index < totalCountries; index++) {
		    AccountInfo entry = new AccountInfo();
		    entry.setIdentifier("" + countryList.get(index).getId());
		    entry.setEmail(countryList.get(index).getName());
		    countryEntries.add(entry);
		}
	    }

	    //countries
	    countryId = businessData.getString("biz_addr_country_id");
	    fields.add(fieldNewList(context.getResources().getString(R.string.label_country), "biz_addr_country_id", "country", "combo",
		    "form_combobox", businessData.getString("biz_addr_country_id"), true, countryEntries));

            QueryBuilder<BBStateObject> stateQuery = PaptapApplication.getBoxStore().boxFor(BBStateObject.class).query();
            stateQuery.a(BBStateObjectInfo.stateNameProperty);
            List<BBStateObject> stateList = stateQuery.build().d();
	    int totalStates = stateList.size();

	    ArrayList<AccountInfo> stateEntries = new ArrayList<>();

	    // The state list starts with an id "0" entry with an empty name so a state can be left
	    // unset. The country list has no such entry.
	    AccountInfo entry = new AccountInfo();
	    entry.setIdentifier("0");
	    entry.setEmail("");
	    stateEntries.add(entry);

	    if(totalStates > 0) {
		for(int index = 0; index < totalStates; index++) {
		    AccountInfo stateEntry = new AccountInfo();
		    stateEntry.setIdentifier("" + stateList.get(index).getId());
		    stateEntry.setEmail(stateList.get(index).getName());
		    stateEntries.add(stateEntry);
		}
	    }

	    //states
	    fields.add(fieldNewList(context.getResources().getString(R.string.label_state), "biz_addr_state_id", "state", "combo",
		    "form_combobox", businessData.getString("biz_addr_state_id"), true, stateEntries));


	    // Ordering by CAST keeps numeric order, so "-5" sorts before "2" and "10" after "9"
	    // instead of sorting as text.
	    Cursor cursor = handler.queryCursor("SELECT tz_id,tz_name FROM tbl_time_zone order by CAST(tz_id AS INTEGER)");
	    ArrayList<AccountInfo> zoneEntries = new ArrayList<>();

	    if(cursor != null && cursor.moveToFirst()) {

		do {

		    AccountInfo entryValue = new AccountInfo();
		    entryValue.setIdentifier(cursor.getString(0));

		    try {
			// Positive offsets get a plus sign: "3" gives "+3 : name", while "0" and "-5" stay as
			// written. If the id does not parse, the entry keeps no label but is still added.
			entryValue.setEmail(String.format("%s%s : %s", Float.parseFloat(cursor.getString(0)) > 0
			        ? "+" : "", cursor.getString(0), cursor.getString(1)));
		    } catch(Exception ex) {
			ex.printStackTrace();
		    }

		    zoneEntries.add(entryValue);
		} while (cursor.moveToNext());
	    }

	    //time zones
	    fields.add(fieldNewList(context.getResources().getString(R.string.forms_time_zone), "biz_time_zone", "time_zone", "combo",
		    "form_combobox", businessData.getString("biz_time_zone"), true, zoneEntries));


	    cursor = handler.queryCursor("SELECT d_id,d_name FROM tbl_dir order by d_id");
	    ArrayList<AccountInfo> dirEntries = new ArrayList<>();

	    if(cursor != null && cursor.moveToFirst()) {
		do {

		    AccountInfo dirEntry = new AccountInfo();
		    dirEntry.setIdentifier(cursor.getString(0));
		    dirEntry.setEmail(cursor.getString(1));
		    dirEntries.add(dirEntry);
		} while (cursor.moveToNext());
	    }


	    //text direction
	    fields.add(fieldNewList(context.getResources().getString(R.string.forms_text_direction), "biz_dir", "text_dir", "combo",
		    "form_combobox", businessData.getString("biz_dir"), true, dirEntries));
	} catch(Exception projectException) {

	}
    }

    /**
     * Replaces fields with the link form: a label, a text field with limit 25 and a URI field with
     * limit 255 that is required.
     */
    private static void addLinkFields(PTBizLevelData elementData, Context context) {
	fields.clear();

	try {
	    fields.add(fieldNew(context.getResources().getString(R.string.element_link), "", "", "label", "form_label", "", false));
	    //label
	    fields.add(fieldNewEditText(context.getResources().getString(R.string.forms_label), "md_desc", "md_desc", "text",
		    "form_textfieldn", elementData.getLdDesc(), false, 25));

	    //web url
	    fields.add(fieldNewTypedEditText(context.getResources().getString(R.string.forms_link), "md_info", "md_info", "text",
		    "form_textfieldn", elementData.getLdBigInfo(), true, 255, InputType.TYPE_TEXT_VARIATION_URI));
	} catch(Exception projectException) {

	}
    }

    /**
     * Replaces fields with one hour spinner per weekday, all sharing the same time entry list.
     */
    private static void addHoursFields(BizConfig businessConfig, Context context) {
	fields.clear();
	final DbHelper handler = new DbHelper(PaptapApplication.getAppContext());

	try {
	    Cursor cursor = handler.queryCursor("SELECT hour_id,hour_name FROM calendar_hours order by hour_id");
	    ArrayList<AccountInfo> timeEntries = new ArrayList<>();

	    if(cursor != null && cursor.moveToFirst()) {
		do {
		    AccountInfo timeEntry = new AccountInfo();
		    timeEntry.setIdentifier(cursor.getString(0));

		    // With time format "1", stored 24-hour values are shown in 12-hour English form, e.g.
		    // "13:30" becomes "01:30 PM". The identifier keeps the hour_id either way.
		    if(AppConfig.JsonUtils.timeFormat.equals("1")) {
			SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
			SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
			timeEntry.setEmail(formatter.format(parser.parse(cursor.getString(1))));
		    } else {
			timeEntry.setEmail(cursor.getString(1));
		    }

		    timeEntries.add(timeEntry);
		} while (cursor.moveToNext());
	    }

	    //monday
	    fields.add(fieldNewSpinner(context.getResources().getString(R.string.monday), "day_0", "day_0", "hour", "form_hour",
		    (DayHours) businessConfig.getDayHourList().get(0), false, timeEntries));

	    //tuesday
	    fields.add(fieldNewSpinner(context.getResources().getString(R.string.tuesday), "day_1", "day_1", "hour", "form_hour",
		    (DayHours) businessConfig.getDayHourList().get(1), false, timeEntries));

	    //wednesday
	    fields.add(fieldNewSpinner(context.getResources().getString(R.string.wednesday), "day_2", "day_2", "hour", "form_hour",
		    (DayHours) businessConfig.getDayHourList().get(2), false, timeEntries));

	    //thursday
	    fields.add(fieldNewSpinner(context.getResources().getString(R.string.thursday), "day_3", "day_3", "hour", "form_hour",
		    (DayHours) businessConfig.getDayHourList().get(3), false, timeEntries));

	    //friday
	    fields.add(fieldNewSpinner(context.getResources().getString(R.string.friday), "day_4", "day_4", "hour", "form_hour",
		    (DayHours) businessConfig.getDayHourList().get(4), false, timeEntries));

	    //saturday
	    fields.add(fieldNewSpinner(context.getResources().getString(R.string.saturday), "day_5", "day_5", "hour", "form_hour",
		    (DayHours) businessConfig.getDayHourList().get(5), false, timeEntries));

	    //sunday
	    fields.add(fieldNewSpinner(context.getResources().getString(R.string.sunday), "day_6", "day_6", "hour", "form_hour",
		    (DayHours) businessConfig.getDayHourList().get(6), false, timeEntries));
	} catch(Exception projectException) {

	}
    }

    final Intent createImageChooserIntent() {
	List<Intent> allIntents = new ArrayList<>();
	PackageManager packageManager = activity.getPackageManager();
	Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	List<ResolveInfo> captureActivities = packageManager.queryIntentActivities(captureIntent, 0);

	Uri imageUri = getImageCacheUri();

	for (ResolveInfo res : captureActivities) {
	    Intent intent = new Intent(captureIntent);
	    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
	    intent.setPackage(res.activityInfo.packageName);

	    // Camera intents carry the output location only when a cache URI exists; otherwise each is
	    // added without EXTRA_OUTPUT.
	    if (imageUri != null) {
	    	intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
	    	intent.putExtra("return-data", true);
	    }

	    allIntents.add(intent);
	}

	Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
	galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
	galleryIntent.setType("image/*");

	List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);

	for (ResolveInfo res : listGallery) {
	    Intent intent = new Intent(galleryIntent);
	    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
	    intent.setPackage(res.activityInfo.packageName);
	    allIntents.add(intent);
    	}

	// The chooser's main intent is the last one collected, which is a gallery intent when any
	// resolves. At least one camera or gallery activity must resolve, since an empty list makes
	// this index -1 and get throws.
	Intent mainIntent = allIntents.get(allIntents.size() - 1);

	for (Intent intent : allIntents) {
	    // The system document picker, when present, becomes the main intent. Every collected
	    // intent has an explicit component, so getComponent is not null here.
	    if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
	        mainIntent = intent;
	        break;
	    }
	}

	// The main intent is removed so the chooser does not list it a second time among the extra
	// initial intents.
	allIntents.remove(mainIntent);
	Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
	chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,  allIntents.toArray(new Parcelable[allIntents.size()]));

	return chooserIntent;
    }


    public void updateDiscountFields() {
        EditText originalPriceField = (EditText) ((ViewGroup) formContainer).findViewWithTag("md_original_price");
        // An empty original price counts as "0", and that value is saved to prefs before any other
        // view is read.
        String originalPriceText = originalPriceField.getText().toString().isEmpty() ? "0" : originalPriceField.getText().toString();
        Prefs.saveString("md_original_price", originalPriceText, PaptapApplication.getAppContext());

        EditText discountField = (EditText) ((ViewGroup) formContainer).findViewById(R.id.textDiscount);
        EditText adjustedPriceField = (EditText) ((ViewGroup) formContainer).findViewById(R.id.textAdjust);
        SwitchCompat discountToggle = (SwitchCompat) ((ViewGroup) formContainer).findViewWithTag("md_has_discount");

        // With the discount off, the adjusted price just mirrors the original price.
        if(!discountToggle.isChecked()) {
            adjustedPriceField.setText(originalPriceText);
        }

        if(originalPriceField != null && discountToggle.isChecked()) {
            RadioGroup discountTypeGroup = (RadioGroup) ((ViewGroup) formContainer).findViewWithTag("discount_type");
            RadioButton percentButton = (RadioButton) discountTypeGroup.getChildAt(0);
            // The discount counts as a percentage only when the group's first radio button is
            // checked; anything else is treated as an amount.
            String discountType = percentButton.isChecked() ? "percent" : "amount";

            recalculateDiscount(discountField, adjustedPriceField, discountType);
        }
    }

    /**
     * Replaces fields with the general contact fields and the social profile fields, under two
     * labels.
     */
    private static void addContactFields(BizConfig businessConfig, Context context) {
	fields.clear();

	try {
	    //general
	    fields.add(fieldNew(context.getResources().getString(R.string.general), "", "", "label", "form_label", "", false));

	    fields.add(fieldNew(context.getResources().getString(R.string.forms_phone_1), "biz_office_tele", "biz_phone1", "text",
		    "form_textfieldn", businessConfig.getStatus(), false));
	    fields.add(fieldNew(context.getResources().getString(R.string.forms_phone_2), "biz_mobile_tele", "biz_phone2", "text",
		    "form_textfieldn", businessConfig.getParentName(), false));
	    fields.add(fieldNewTypedEditText(context.getResources().getString(R.string.forms_email), "biz_e_mail", "biz_email", "text",
		    "form_textfieldn", businessConfig.getCaption(), true, 50, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS));
	    fields.add(fieldNew(context.getResources().getString(R.string.forms_website), "biz_website", "biz_website", "text",
		    "form_textfieldn", businessConfig.getNote(), false));


	    //social
	    fields.add(fieldNew(context.getResources().getString(R.string.social), "", "", "label", "form_label", "50", false));

	    fields.add(fieldNew(context.getResources().getString(R.string.forms_facebook), "biz_facebook_id", "biz_facebook_page",
		    "text", "form_textfieldn", businessConfig.getEmail(), false));
	    fields.add(fieldNew(context.getResources().getString(R.string.forms_twitter), "biz_twit_url", "biz_twitter",
		    "text", "form_textfieldn", businessConfig.getDisplayName(), false));
	    fields.add(fieldNew(context.getResources().getString(R.string.forms_google_plus), "biz_ggp_url", "biz_google_plus",
		    "text", "form_textfieldn", businessConfig.getPhone(), false));
	    fields.add(fieldNew(context.getResources().getString(R.string.forms_instagram), "biz_insta_url", "biz_instagram",
		    "text", "form_textfieldn", businessConfig.getAddress(), false));
	    fields.add(fieldNew(context.getResources().getString(R.string.forms_yelp), "biz_yelp_id", "biz_yelp",
		    "text", "form_textfieldn", businessConfig.getWebsite(), false));
	} catch(Exception projectException) {

	}
    }


    /**
     * Keys id, text, points, img and type are required. On a JSONException the holder is still
     * returned with whatever was set before the failing key.
     */
    public static QuantityHolder parseItemFromJson(JSONObject pointData) {
	QuantityHolder productData = new QuantityHolder();

	try {
	    if(pointData.has("md_row_id")) {
		productData.setRowId((long) pointData.getInt("md_row_id"));
	    } else {
		// A missing md_row_id yields row id 0.
		productData.setRowId(0L);
	    }

	    productData.setItemId(pointData.getString("id"));
	    productData.setText(pointData.getString("text"));
	    productData.setQuantity(pointData.getInt("points"));
	    productData.setImage(pointData.getString("img"));

	    if(pointData.has("connected")) {
		// Only "1" means connected; a missing key defaults to connected.
		productData.setConnected(pointData.getString("connected").equals("1"));
	    } else {
		productData.setConnected(true);
	    }

	    switch(pointData.getString("type")) {
		case "service":
		    productData.setTypeLabel(PaptapApplication.getAppContext().getString(R.string.service));
		    break;

		case "product":
		    productData.setTypeLabel(PaptapApplication.getAppContext().getString(R.string.product));
		    break;

		default:
		    productData.setTypeLabel(PaptapApplication.getAppContext().getString(R.string.menu_label_66));
		    break;
	    }

	} catch(JSONException jsonException) {
	    jsonException.printStackTrace();
	}

	return productData;
    }

    /**
     * Joins the non-empty address values in the order of fields, e.g. town "Paris", street "Main",
     * empty number gives "Paris, Main". Each field's view is looked up by its title as a tag, so
     * the view type must match the cast in its case.
     */
    private static String collectAddressText() {
	new ArrayList<>();
	ArrayList<String> parts = new ArrayList<>();
	// This local shadows the static countryId and starts empty for each call.
	String countryId = "";

	for(final BBViewItem item : fields) {
	    View view = ((ViewGroup) formContainer).findViewWithTag(item.getTitle());
	    switch(item.getTitle()) {
		case "biz_addr_country_id": {

		    Spinner spinner = (Spinner) view;

		    parts.add(((AccountInfo) spinner.getSelectedItem()).getEmail());
		    countryId = ((AccountInfo) spinner.getSelectedItem()).getId();
		}
		break;

		case "biz_addr_state_id": {

		    Spinner spinner = (Spinner) view;

		    String stateName = ((AccountInfo) spinner.getSelectedItem()).getEmail();

		    // A state name is kept only when the country id read earlier in this same loop is "1",
		    // so the country field must come before the state field in fields. The empty first
		    // state entry is never added.
		    if(!stateName.equals("") && countryId.equals("1")) {
			parts.add(stateName);
		    }
		}
		break;

		case "biz_addr_town":
		case "biz_addr_street":
		case "biz_addr_no":
		case "biz_postal_code":
		case "md_country":
		case "md_info1":
		case "md_info2":
		case "md_info3":
		case "md_info4":
		case "md_info5": {

		    EditText text = (EditText) view;

		    if(!text.getText().toString().equals("")) {
			parts.add(text.getText().toString());
		    }
		}
		break;
	    }
	}

	return TextUtils.join(", ", parts);
    }

    /**
     * Replaces fields with the link field, an optional thumbnail, and hidden id values for the
     * element.
     */
    private static void addModuleFields(PTBizLevelData elementData, Context context) {
	fields.clear();

	JSONObject subImages = elementData.getLdSubImages();
	String iconImage = "";

	try {
	    // A null sub-image object or missing key "1" lands in this catch and leaves the icon
	    // empty.
	    iconImage = subImages.getString("1");
	} catch(Exception projectException) {
	    projectException.printStackTrace();
	}

	//link
	fields.add(fieldNewTypedEditText(context.getResources().getString(R.string.forms_link), "md_info", "md_info", "text",
		"form_textfieldn", elementData.getLdBigInfo(), true, 255, InputType.TYPE_TEXT_VARIATION_URI));

	// The thumbnail is shown only when the row id is non-zero. In that case md_pic is added twice,
	// as a read-only image and as a hidden value.
	if(elementData.getLdRowId() != 0) {
	    fields.add(fieldNewImage(context.getResources().getString(R.string.preview_thumb), "md_pic", "md_pic", "image_readonly",
		    "form_image", iconImage, false, 580, 320, 1f, 0.55f));
	}

	// These hidden value fields have no label and carry the element ids along with the form.
	// Unlike the other builders, nothing here sits in a try block, so an exception reaches the
	// caller.
	fields.add(fieldNew("", "md_mod_id", "md_mod_id", "value", "", String.valueOf(elementData.getLdModId()), false));
	fields.add(fieldNew("", "md_row_id", "md_row_id", "value", "", String.valueOf(elementData.getLdRowId()), false));
	fields.add(fieldNew("", "md_level_no", "md_level_no", "value", "", String.valueOf(elementData.getLdLevelNo()), false));
	fields.add(fieldNew("", "md_parent", "md_parent", "value", "", String.valueOf(elementData.getLdParent()), false));
	fields.add(fieldNew("", "md_content", "md_content", "value", "", String.valueOf(elementData.getMdContent()), false));
	fields.add(fieldNew("", "md_element", "md_element", "value", "", String.valueOf(elementData.getLdElementId()), false));
	fields.add(fieldNew("", "md_pic", "md_pic", "value", "", iconImage, false));
    }

    /**
     * Like addAppBasicFields, but adds a general label, a content label and a content button
     * before the hidden layout value.
     */
    private static void addAppGeneralFields(ScreenData appData, Context context) {
	fields.clear();

	try {
	    //general
	    fields.add(fieldNew(context.getResources().getString(R.string.general), "", "", "label", "form_label", "", false));

	    fields.add(fieldNewEditText(context.getResources().getString(R.string.title), "biz_mod_mobile_name","biz_mod_mobile_name",
		    "text", "form_textfieldn", appData.getTitle(), true, 15));
	    fields.add(fieldNewImage(context.getResources().getString(R.string.forms_app_logo), "biz_logo", "biz_logo",
		    "image", "form_image", appData.getSubtitle(), true, 500, 250, 1f, 0.5f));

	    //content
	    fields.add(fieldNew(context.getResources().getString(R.string.content), "", "", "label", "form_label", "", false));

	    fields.add(fieldNew(context.getResources().getString(R.string.content), "", "", "XLbutton",
		    "admin_menu_one_button", "", false));

	    fields.add(fieldNew("", "biz_mod_struct", "biz_mod_struct", "value", "", String.valueOf(appData.getLayoutType()), false));
	} catch(Exception projectException) {

	}
    }


    /**
     * Replaces fields with the title, the logo and the hidden layout type value.
     */
    private static void addAppBasicFields(ScreenData appData, Context context) {
	fields.clear();

	try {
	    //title
	    fields.add(fieldNewEditText(context.getResources().getString(R.string.title), "biz_mod_mobile_name","biz_mod_mobile_name",
		    "text", "form_textfieldn", appData.getTitle(), true, 15));

	    //logo
	    fields.add(fieldNewImage(context.getResources().getString(R.string.forms_app_logo), "biz_logo", "biz_logo",
		    "image", "form_image", appData.getSubtitle(), true, 500, 250, 1f, 0.5f));

	    fields.add(fieldNew("", "biz_mod_struct", "biz_mod_struct", "value", "", String.valueOf(appData.getLayoutType()), false));
	} catch(Exception projectException) {

	}
    }

    /**
     * Replaces fields with a label, the required big text, and an optional marked text with limit
     * 255.
     */
    private static void addLargeTextFields(PTBizLevelData largeText, Context context) {
	fields.clear();

	try {
	    fields.add(fieldNew(context.getResources().getString(R.string.element_large_text), "", "", "label", "form_label", "",
		    false));

	    //content
	    fields.add(fieldNew(context.getResources().getString(R.string.forms_text), "md_info", "md_info", "bigtext",
		    "form_textbigfieldinline", largeText.getLdBigInfo(), true));
	    fields.add(fieldNewEditText(context.getResources().getString(R.string.forms_marked_text), "md_desc", "md_desc", "bigtext",
		    "form_textbigfieldinline", largeText.getLdDesc(), false, 255));
	} catch(Exception projectException) {

	}
    }




}
