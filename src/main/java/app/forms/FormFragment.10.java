package app.forms;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import app.ui.SpinnerAdapter2;

import com.lormeDex.MyApp;
import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.BizRecord;
import com.biz.dataManagement.EmployeeListData;
import com.biz.dataManagement.OneButtonConfigurationData;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTBizModData;
import com.biz.dataManagement.ScreenData;
import com.biz.dataManagement.ViewSettings;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormFragment implements DatePickerDialog.OnDateSetListener , HttpRequestTask.HttpResponseListener {

    public static Object currentView;
    public static Object defaultServiceView;
    public static int selectedPosition;
    public static Bundle extras;

    public OneButtonConfigurationData findButtonConfig(ArrayList<OneButtonConfigurationData> conf , String buttonType){
        for (OneButtonConfigurationData ob : conf){
            // The first match wins. A null button type throws rather than being skipped.
            if(ob.getButtonType().equals(buttonType))
                return ob;
        }
        return null;
    }



    public static PTBizModData findModById(ArrayList<PTBizModData> modules, int mod_id) {
        // A null list yields null, the same result as no match.
        if (modules == null)
            return null;

        for (int i = 0, len = modules.size(); i < len; i++) {
            PTBizModData mod = modules.get(i);
            // The id is compared as a string, so 7 matches "7" but not "07".
            if (mod.getModId().equals(String.valueOf(mod_id)))
                return mod;
        }
        return null;
    }

    private static String countryId = "0";

    /**
     * build Module fields
     */
    private static void buildModFields(PTBizModData ptm,
                                       Context res) {
        // Errors are swallowed, so after an exception the list keeps only the fields added before
        // it.
        fields.clear();
        try {


            fields.add(buildField(
                    res.getResources().getString(R.string.page_name), "mod_name",
                    "mod_name", "text", "form_textfieldn", ptm.getModName(), true, 15));

            fields.add(buildField(
                    res.getResources().getString(R.string.mobile_page_name),
                    "mod_mobile_name", "mod_mobile_name", "text",
                    "form_textfieldn", ptm.getMobileName(), true, 15));


            fields.add(buildField(
                    res.getResources().getString(R.string.page_icon), "mod_icon",
                    "mod_icon", "image", "form_image", ptm.getIcon(), true, 290, 290, 1.0f, 1.0f));


            fields.add(buildField("", "mod_id",
                    "mod_id", "value", "", String.valueOf(ptm.getModId()), false));

            // A null icon makes contains throw, and the catch then leaves this entry out. An icon
            // path containing "mod" marks the image as the default.
            fields.add(buildField("", "default_image",
                    "default_image", "value", "", ptm.getIcon().contains("mod") ? "1" : "0", false));

        } catch (Exception e) {
        }

    }

    private static void buildLevelFields(PTBizLevelData pbld,
                                         Context res) {
        fields.clear();
        try {


            fields.add(buildField(
                    res.getResources().getString(R.string.element_audio), "",
                    "", "label", "form_label", "", false));

            fields.add(buildField(
                    res.getResources().getString(R.string.forms_label),
                    "md_desc", "md_desc", "text", "form_textfieldn",
                    pbld.getDescription(), false, 25));

            fields.add(buildField(
                    res.getResources().getString(R.string.forms_link), "md_info",
                    "md_info", "text", "form_textfieldn", pbld.getInfo(), true, 255, 16));


        } catch (Exception e) {
        }

    }

    private static void buildBizFields(ScreenData sd,
                                       Context res) {
        fields.clear();
        try {


            fields.add(buildField(
                    res.getResources().getString(R.string.general), "",
                    "", "label", "form_label", "", false));

            fields.add(buildField(
                    res.getResources().getString(R.string.title),
                    "biz_mod_mobile_name", "biz_mod_mobile_name", "text",
                    "form_textfieldn", sd.getTitle(), true, 15));

            fields.add(buildField(
                    res.getResources().getString(R.string.forms_app_logo), "biz_logo",
                    "biz_logo", "image", "form_image", sd.getSubtitle(), true,500, 250, 1.0f, 0.5f));

            fields.add(buildField(
                    res.getResources().getString(R.string.content), "",
                    "", "label", "form_label", "", false));

            ArrayList<AccountInfo> accounts_items = new ArrayList<>();

            ArrayList<AccountInfo> services_items = new ArrayList<>();

            // The empty placeholder at index 0 puts each combo position one ahead of its index in
            // the source list.
            AccountInfo item_empty = new AccountInfo();

            item_empty.setId("");
            item_empty.setName("");
            item_empty.setSecondaryId("");
            accounts_items.add(item_empty);
            for(BBBookingSettings mod_data : sd.getBeacons()){
                AccountInfo item = new AccountInfo();

                item.setId(mod_data.getId());
                item.setName(mod_data.getName());
                item.setSecondaryId(mod_data.getSecondaryId());
                accounts_items.add(item);

            }
            fields.add(buildField(
                    res.getResources().getString(R.string.assign_employee), "employees",
                    "default_employee", "combo", "form_combobox", String.valueOf(sd.getPageCount()),  true, accounts_items));

            AccountInfo item_empty2 = new AccountInfo();

            item_empty2.setId("");
            item_empty2.setName("");
            item_empty2.setSecondaryId("");
            services_items.add(item_empty2);
            for(EmployeeListData mod_data : sd.getSecondaryItems()){
                AccountInfo item = new AccountInfo();

                // Service entries leave the secondary id unset, unlike the employee entries above.
                item.setId(String.valueOf(mod_data.getId()));
                item.setName(mod_data.getName());

                services_items.add(item);

            }

            fields.add(buildField(
                    res.getResources().getString(R.string.assign_service), "default_service",
                    "default_service", "combo", "form_combobox", String.valueOf(sd.getColumnCount()), true, services_items));

            fields.add(buildField(
                    "", "biz_mod_struct",
                    "biz_mod_struct", "value", "", String.valueOf(sd.getLayoutType()), false));


        } catch (Exception e) {
        }

    }

    // The key cases fall through: a key also calls every setter listed below it.
    public static void applyBizSection(String section, BizConfig mBizData) {
        switch (section) {
            case "brand": {
                for (BBViewItem field : fields) {
                    switch (field.getKey()) {
                        case "biz_short_name":
                            mBizData.setShortName(field.getValue());
                        case "biz_copy_right":
                            break;
                        default:
                            continue;
                    }
                    mBizData.setCopyRight(field.getValue());
                }
                break;
            }
            case "contactInfo": {
                for (BBViewItem field : fields) {

                    switch (field.getKey()) {
                        case "biz_office_tele":
                            mBizData.setOfficePhone(field.getValue());
                        case "biz_mobile_tele":
                            mBizData.setMobilePhone(field.getValue());
                        case "biz_e_mail":
                            mBizData.setEmail(field.getValue());
                        case "biz_website":
                            mBizData.setWebsite(field.getValue());
                        case "biz_facebook_id":
                            mBizData.setFacebookId(field.getValue());
                        case "biz_twit_url":
                            mBizData.setTwitterUrl(field.getValue());
                        case "biz_ggp_url":
                            mBizData.setGooglePlusUrl(field.getValue());
                        case "biz_insta_url":
                            mBizData.setInstagramUrl(field.getValue());
                            break;
                        case "biz_yelp_id":
                            break;
                        default:
                            continue;
                    }
                    // Every listed contact key, from "biz_office_tele" through "biz_yelp_id", ends
                    // here, so each of them also overwrites the Yelp id with its own value.
                    mBizData.setYelpId(field.getValue());
                }
                break;
            }
            case "address": {
                for (BBViewItem field : fields) {
                    switch (field.getKey()) {
                        case "biz_addr_country_id":
                            mBizData.setCountryId(field.getValue());
                        case "biz_addr_state_id":
                            mBizData.setStateId(field.getValue());
                        case "biz_addr_town":
                            mBizData.setTown(field.getValue());
                        case "biz_addr_street":
                            mBizData.setStreet(field.getValue());
                        case "biz_addr_no":
                            mBizData.setAddressNo(field.getValue());
                        case "biz_postal_code":
                            break;
                        default:
                            continue;
                    }
                    // Every address key down to "biz_postal_code" ends here, so the postal code
                    // always takes the value of the last listed field in the list.
                    mBizData.setPostalCode(field.getValue());
                }
                break;
            }
            case "getSettings": {
                for (BBViewItem field : fields) {

                    switch (field.getKey()) {
                        case "biz_addr_country_id":
                            mBizData.setCountryId(field.getValue());
                        case "biz_addr_state_id":
                            break;
                        default:
                            continue;
                    }
                    mBizData.setStateId(field.getValue());
                }
            }
            default: {
                break;
            }
        }

    }

    public static boolean hasBizAdmin(String bizId) {
        // sqlEscapeString quotes the id and doubles any embedded quotes. A null id becomes the
        // bare literal NULL, and "ba_biz_id=NULL" never matches in SQL, so a null id always yields
        // false.
        String escapedId = bizId != null ? DatabaseUtils.sqlEscapeString(bizId) : "NULL";
        return new DbHelper(PaptapApplication.getAppContext())
                .runQuery(String.format("SELECT * FROM tbl_Biz_Admin where ba_biz_id=%s", escapedId)).getCount() > 0;
    }

    /**
     * This list is shared by every instance. Each build method clears it first, and
     * applyBizSection reads whatever the last build left in it.
     */
    public static ArrayList<BBViewItem> fields = new ArrayList<>();
    private BizConfig bizData;
    public Activity activity;

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,
                          int dayOfMonth) {
        handleDateSet(dialog, year, monthOfYear, dayOfMonth);

    }

    private ResultCallback listener;

    public interface ResultCallback{
        public void onResult(int requestCode, Object wrapObject);
    }




    public void fetchStructures() {

        // Without a network connection, only a toast is shown. No progress indicator appears and
        // no request is made.
        if (!AppUtils.isNetworkAvailable(
                PaptapApplication.getAppContext())){
            AppUtils.showToast(activity, (ViewGroup)activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");

        } else{
            ((MyApp)activity).showProgress("");

            // The request code 307 comes back in onResult to identify this response.
            HttpRequestTask mRequestTask = new HttpRequestTask(
                    307, this, activity);
            mRequestTask.execute(String.format("%s/api/app_admin.php?action=%s&bizid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "getStructures",  bizData.getBizId()),  null);
        }
    }

    public static void fetchHomeLayout(String bizId , int layoutId, String type, int offset, HttpRequestTask.HttpResponseListener listener){

            // This uses the application context rather than an activity, so it can run as a static
            // call. Its result goes to the caller's listener, tagged 312.
            HttpRequestTask mRequestTask = new HttpRequestTask(
                    312, listener,  PaptapApplication.getAppContext());
            mRequestTask.execute(String.format("%s/api/app_admin.php?action=%s&bizid=%s&layoutID=%s&contentType=%s&existCount=%s",  AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "getHomeLayout",  bizId , layoutId , type , offset),  bizId);
    }

    public static void fetchEmployees(HttpRequestTask.HttpResponseListener listener, String bizId, String serviceId){

            // The result is tagged 314 and goes to the given listener. The service id is sent as
            // the meet_type parameter.
            HttpRequestTask mRequestTask = new HttpRequestTask(
                    314, listener,  PaptapApplication.getAppContext());
            mRequestTask.execute(String.format("%s/api/get_employees.php?bizid=%s&meet_type=%s",  AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), bizId, serviceId),  bizId);
    }


    public void setModVisibility(String modId, String visible) {
        if (!AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())){
            AppUtils.showToast(activity, (ViewGroup)activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");

        } else {
            ((MyApp)activity).showProgress("");
            // The request code 310 identifies this response in onResult.
            HttpRequestTask mRequestTask = new HttpRequestTask(
                    310, this, activity);
            mRequestTask.execute(String.format("%s/api/app_admin.php?action=%s&bizid=%s&visible=%s&mod_id=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()),
                    "setModuleVisibility", bizData.getBizId(), visible, modId),  null);
        }
    }

    private JSONObject modToJson(PTBizModData mModData){
        // A failed put is logged, and the object is returned with only the keys added before it.
        JSONObject mobj = new JSONObject();
        try {
            mobj.put("mod_id", mModData.getModId());
            mobj.put("mod_name" , mModData.getModName());
            mobj.put("mod_mobile_name" , mModData.getMobileName());
            mobj.put("default_image" , mModData.getDefaultImage());
            mobj.put("mod_icon" , mModData.getIcon());
        }catch (Exception e){
            e.printStackTrace();
        }
        return mobj;
    }

    public static ArrayList<BizRecord> parseItems(JSONArray jsonArray, int contentType){
        ArrayList<BizRecord> items = new ArrayList<>();

        // A bad array element is skipped. Because the parse methods catch their own JSON errors,
        // partly parsed records are still added.
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Types 1, 6 and 10 share one parser, as do 5 and 7. Any other type, including 8,
                // falls back to the home item parser.
                switch (contentType) {
                    case 1:
                    case 6:
                    case 10:
                        items.add(parseProduct(jsonObject));
                        break;
                    case 2:
                        items.add(parseCoupon(jsonObject));
                        break;
                    case 3:
                        items.add(parseClassInfo(jsonObject));
                        break;
                    case 4:
                        items.add(parseModuleItem(jsonObject));
                        break;
                    case 5:
                    case 7:
                        items.add(parseServiceItem(jsonObject, i));
                        break;
                    case 9:
                        items.add(parseItemFromJson(jsonObject));
                        break;
                    default:
                        items.add(parseHomeItem(jsonObject));
                        break;
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        return items;
    }

    public static BizRecord parseHomeItem(JSONObject jsonObject){
        BizRecord mRecord = new BizRecord();

        // Any missing key stops parsing at that point, and a partly filled record is still
        // returned.
        try {
            mRecord.setImageUrl(jsonObject.getString("imageUrl"));

            mRecord.setTitle(jsonObject.getString("title"));
            mRecord.setSubTitle(jsonObject.getString("subTitle"));
            mRecord.setId(jsonObject.getInt("id"));
            mRecord.setExternalId(jsonObject.getString("external_id"));
            if(jsonObject.has("connected")){
                // When "connected" is present, only the exact string "1" counts as connected. When
                // the key is absent, the record defaults to connected.
                mRecord.setConnected(jsonObject.getString("connected").equals("1")? true: false);
            } else {
                mRecord.setConnected(true);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return mRecord;
    }
    public static ViewSettings parseServiceItem(JSONObject jsonObject, int pos){
        ViewSettings mRecord = new ViewSettings();

        try {
            mRecord.setImageUrl(jsonObject.getString("pic"));
            mRecord.setId(jsonObject.getInt("md_row_id"));

            // The leading "" makes this string concatenation, so pos is appended rather than
            // added: millis ending in 12345 with pos 3 gives "123453", and pos 12 gives "1234512".
            mRecord.setExternalId("" + System.currentTimeMillis() % 100000 + pos);
            mRecord.setServiceId(jsonObject.getString("bmt_id"));
            mRecord.setTitle(jsonObject.getString("bmt_name"));
            // A non-numeric price throws NumberFormatException. The JSONException handler below
            // does not catch it, so it reaches the caller.
            mRecord.setPrice(Float.valueOf(jsonObject.getString("bmt_price")));
            // Only the first employee is used. An empty array throws here, and the record comes
            // back with the fields set above and no employee or description.
            JSONObject account = jsonObject.getJSONArray("employee").getJSONObject(0);
            mRecord.setEmployeeId(account.getString("be_id"));
            mRecord.setEmployeeName(account.getString("be_name"));
            mRecord.setEmployeePic(account.getString("be_pic"));
            mRecord.setDescription(jsonObject.getString("description"));
        }catch (JSONException e){
            e.printStackTrace();
        }

        return mRecord;
    }

    @Override
    public void onResult(int requestCode, String result) {
        // The callback receives every result, including the request codes handled below, before
        // the local handling runs.
        if(listener != null){
            listener.onResult(requestCode, result);
        }

        // Only 309 is handled here. The result must be a JSON array of services, and
        // defaultServiceView must already hold a View that contains spinnerBox.
        if (requestCode == 309) {
            ((MyApp)activity).hideProgress();
            try {
                JSONArray jsonArray = new JSONArray(result);

                ArrayList<AccountInfo> bs_items = new ArrayList<>();
                // empty first entry of the services combo
                AccountInfo item = new AccountInfo();
                item.setId("");
                item.setName("");
                item.setSecondaryId("");
                bs_items.add(item);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    item = new AccountInfo();
                    item.setId(obj.getString("bmt_id"));
                    item.setName(obj.getString("bmt_name"));
                    bs_items.add(item);
                }
                Spinner bs  = (Spinner) ((View)defaultServiceView).findViewById(R.id.spinnerBox);
                bs.setAdapter(new SpinnerAdapter2(activity, bs_items,
                        0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
