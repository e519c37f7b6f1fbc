package app.forms;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.KeyValue;
import com.biz.dataManagement.LabelSet;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.ScreenData;
import com.biz.dataManagement.TitleBody;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.PaptapApplication;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.paptap.pt257911.R;
import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.HttpRequestTask.HttpResponseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import json.JsonUtils;
import org.json.JSONException;
import org.json.JSONObject;

// Builds the lists of form fields for app, business, module and screen data,
// binds form rows and starts the request that fetches connectable items.
public class FormFragment implements DatePickerDialog.OnDateSetListener, HttpResponseListener{
    /**
     * Receives results through ResultCallback; requestCode lets the receiver tell apart which
     * action produced the data.
     */
    private ResultCallback listener;
    public Activity activity;
    public static int requestCode;
    public static Object dialogHost;
    public static GoogleMap googleMap;
    public static com.google.android.gms.maps.model.c_2 mapMarker;
    public static Bundle savedState;
    public static View currentView;
    public final String datePickerKey = "datepicker";
    /**
     * Shared by every instance. Each build*Fields method clears this list first and refills it, so
     * only the most recently built form is held here.
     */
    public static ArrayList<BBViewItem> fields = new ArrayList<BBViewItem>();
    private BizConfig bizData;
    public static Object defaultServiceView;
    boolean allowEditing = true;
    private static String countryId = "0";
    public TextView labelView = null;
    public static ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * The request code passed to the listener tells apart which overload issued the call, so each
     * response can be handled differently.
     */
    static public void requestConnectItems(HttpResponseListener listener, String connectedItems,String bizId,String contentType,String keyword) {
        requestConnectItems(listener, connectedItems, bizId, 0, keyword, contentType, 77);
    }

    static public void requestConnectItems(HttpResponseListener listener, String connectedItems,String bizId,String contentType) {
        requestConnectItems(listener, connectedItems, bizId, 0, "", contentType, 75);
    }

    /**
     * Here tgs is sent under the "keyword" key, together with the count of items already held.
     */
    static public void requestConnectItems(HttpResponseListener listener, String connectedItems,String bizId,String contentType,int existCount,String tgs) {
        requestConnectItems(listener, connectedItems, bizId, existCount, tgs, contentType, 76);
    }

    /**
     * Sends bizId, connectedItems, keyword, existCount and contentType as one encoded JSON body.
     * If building the JSON throws, the error is only printed and the request still goes out with
     * the keys added so far. The response reaches the listener tagged with requestCode.
     */
    static public void requestConnectItems(HttpResponseListener listener, String connectedItems,String bizId,int existCount,String keyword,String contentType,int requestCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizid", bizId);
            jsonObject.put("connectedItems", connectedItems);
            jsonObject.put("keyword",keyword);
            jsonObject.put("existCount",existCount);
            jsonObject.put("contentType",contentType);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedRequest = JsonUtils.toRequestString(jsonObject,true);
        HttpRequestTask httpRequestTask = new HttpRequestTask(requestCode, listener, PaptapApplication.getAppContext());
        // The base URL comes from the "paptapUrl" config value, and bizId is passed as a separate
        // task argument beside the body.
        httpRequestTask.execute(String.format("%s/api/app_admin.php?action=getLayoutItemsToConnect",AppUtils.getConfigValue("paptapUrl")),bizId,encodedRequest);
    }



    /**
     * Carries a result back to the owner, tagged with the request code that produced it.
     */
    public interface ResultCallback{
        void onResult(int requestCode, Object data);
    }

    /**
     * The activity stored here launches the file chooser and supplies the external cache
     * directory.
     */
    public FormFragment(Activity context, BizConfig bizData, ResultCallback callback){
        listener = callback;
        this.activity = context;
        this.bizData = bizData;
    }



    /**
     * Any exception during building, such as a null levelData, is swallowed. Rows added before the
     * failure stay in the list, so the form can be partial.
     */
    private static void buildQuoteFields(PTBizLevelData levelData,Context context){
        fields.clear();
        try {
            fields.add(buildField(context.getResources().getString(R.string.element_quote),"","","label","form_label","",false));
            fields.add(buildField(context.getResources().getString(R.string.forms_quote),"md_info","md_info","bigtext","form_textbigfieldinline",levelData.getLdBigInfo(),true));
            fields.add(buildField(context.getResources().getString(R.string.menu_label_19),"md_desc","md_desc","text","form_textfieldn",levelData.getLdDesc(),false,255));
            fields.add(buildField(context.getResources().getString(R.string.forms_position),"md_head","md_head","text","form_textfieldn",levelData.getLdHeader(),false,255));

        }
        catch (Exception e){
        }

    }

    private static void buildVideoFields(PTBizLevelData levelData,Context context){
        fields.clear();
        try {
            fields.add(buildField(context.getResources().getString(R.string.element_video),"","","label","form_label","",false));
            fields.add(buildField(context.getResources().getString(R.string.forms_label),"md_desc","md_desc","text","form_textfieldn",levelData.getLdDesc(),false,25));
            fields.add(buildField(context.getResources().getString(R.string.forms_link),"md_info","md_info","text","form_textfieldn",levelData.getLdBigInfo(),true,255,InputType.TYPE_TEXT_VARIATION_URI));
        }
        catch (Exception e){
        }

    }

    private static void buildParagraphFields(PTBizLevelData levelData,Context context){
        fields.clear();
        try {
            fields.add(buildField(context.getResources().getString(R.string.element_paragraph),"","","label","form_label","",false));
            fields.add(buildField(context.getResources().getString(R.string.forms_label),"md_desc","md_desc","text","form_textfieldn",levelData.getLdDesc(),false));
            fields.add(buildField(context.getResources().getString(R.string.forms_description),"md_info","md_info","bigtext","form_textbigfieldinline",levelData.getLdBigInfo(),true));
        }
        catch (Exception e){
        }

    }

    private static void buildPhoneFields(PTBizLevelData levelData,Context context){
        fields.clear();
        try {
            fields.add(buildField(context.getResources().getString(R.string.menu_label_245),"","","label","form_label","",false));
            fields.add(buildField(context.getResources().getString(R.string.forms_label),"md_desc","md_desc","text","form_textfieldn",levelData.getLdDesc(),false,25));
            fields.add(buildField(context.getResources().getString(R.string.phone_number),"md_info","md_info","text","form_textfieldn",levelData.getLdBigInfo(),true,15,InputType.TYPE_CLASS_PHONE));
        }
        catch (Exception e){
        }

    }

    /**
     * The sub-image JSON must hold key "1". If it is missing, getString throws and only the label
     * and header rows remain. The file name is carried separately in a one-entry list with id "1".
     */
    private static void buildPdfFields(PTBizLevelData levelData,Context context){
        fields.clear();
        try {
            JSONObject json = levelData.getLdSubImages();

            fields.add(buildField(context.getResources().getString(R.string.element_pdf),"","","label","form_label","",false));
            fields.add(buildField(context.getResources().getString(R.string.forms_label),"md_head","md_head","text","form_textfieldn",levelData.getLdHeader(),true,25));
            ArrayList<AccountInfo> pdfFileArray = new ArrayList<AccountInfo>();
            AccountInfo metadata = new AccountInfo();
            metadata.setId("1");
            metadata.setName(levelData.getLdDesc());
            pdfFileArray.add(metadata);


            fields.add(buildField(context.getResources().getString(R.string.form_file),"md_pdf","md_pdf","pdf","form_pdf",json.getString("1"),true,pdfFileArray));
        }
        catch (Exception e){
        }

    }

    /**
     * Needs googleMap and mapMarker to be set beforehand. The geocoder lookup runs synchronously
     * within this call.
     */
    public static void centerMapOnAddress(){
        String address = collectAddressText();


        Geocoder geocoder= new Geocoder(PaptapApplication.getAppContext(), Locale.getDefault());
        List<Address> addresses = null;
        double latPoint = 0.0;
        double lngPoint = 0.0;
        try {
            // Only the first match is asked for.
            addresses = geocoder.getFromLocationName(address, 1);
            // An empty list leaves the point at 0,0. A null list throws here and is caught,
            // leaving the same 0,0.
            if(addresses.size() > 0) {
                latPoint = addresses.get(0).getLatitude();
                lngPoint = addresses.get(0).getLongitude();
            }
        }catch(Exception e)
        {
            // Log.e rejects a null message, so exceptions without one are not logged at all.
            if(e.getMessage() != null){
                Log.e("error",e.getMessage());
            }
        }


        // This point is used even when geocoding failed, so the marker and camera then move to
        // 0,0.
        LatLng location = new LatLng(latPoint,lngPoint);
        mapMarker.a(location);
        // Zoom level 14 is fixed, whatever the address.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, 14);

        googleMap.a(cameraUpdate);
    }

    /**
     * The action button is given the phone of the first verified extra module, or an empty string
     * when none is verified.
     */
    public static void buildPromotionFields(ScreenData mod){
        fields.clear();
        String callNumber = "";
        // The size is read once before looping, so the list must not change while this runs.
        for(int a = 0,b = mod.getExtraModules().size(); a < b;a++){
            if(mod.getExtraModules().get(a).isVerified()){
                callNumber = mod.getExtraModules().get(a).getPhone();
                break;
            }
        }

        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_5),"","","label","form_label","",false));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.title),"biz_mod_mobile_name","biz_mod_mobile_name","text","form_textfieldn",mod.getTitle(),true,15));
        fields.add(buildField("","","","space","form_space","",false));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.promotion),"","","label","form_label","",false));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.title),"info_title","info_title","text","form_textfieldn",mod.getHeaderText(),true,0));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.forms_description),"info_description","info_description","bigtext","form_textbigfield",mod.getFooterText(),true,0));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.action_button),"button_title","button_title","text","form_textfieldn",mod.getCaption(),true,19));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.leads_to),"button","button","connectActionButton","form_connect_action_button",callNumber,false,mod.getSelectedEntry()));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.connect_items),"returnArray","returnArray","formContentViewPager","form_content_view_pager",mod.getEntries(),true));
    }

    /**
     * Builds the same rows as buildPromotionFields, without the info_title and info_description
     * rows.
     */
    public static void buildGeneralFields(ScreenData mod) {



        fields.clear();
        String callNumber = "";
        for(int a = 0,b = mod.getExtraModules().size(); a < b;a++){
            if(mod.getExtraModules().get(a).isVerified()){
                callNumber = mod.getExtraModules().get(a).getPhone();
                break;
            }
        }
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.general),"","","label","form_label","",false));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.title),"biz_mod_mobile_name","biz_mod_mobile_name","text","form_textfieldn",mod.getTitle(),true,15));
        fields.add(buildField("","","","space","form_space","",false));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.promotion),"","","label","form_label","",false));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.action_button),"button_title","button_title","text","form_textfieldn",mod.getCaption(),true,19));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.leads_to),"button","button","connectActionButton","form_connect_action_button",callNumber,false,mod.getSelectedEntry()));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.connect_items),"returnArray","returnArray","formContentViewPager","form_content_view_pager",mod.getEntries(),true));



    }

    /**
     * All nine keys are required. The first missing key throws, and the exception is swallowed, so
     * only the rows before it are added.
     */
    private static void buildAppInfoFields(JSONObject appInfoItems, Context context){
        fields.clear();
        try {

            fields.add(buildField(context.getResources().getString(R.string.forms_app_name),"biz_short_name","app_name","text","form_textfieldn",appInfoItems.getString("app_name"),true,20));
            fields.add(buildField(context.getResources().getString(R.string.forms_copyright),"biz_copy_right","copyright","text","form_textfieldn",appInfoItems.getString("copyright"),true));
            // The ratio values follow width by height. 1024 by 1024 gives 1, and for the splash
            // row 2048 / 1536 ≈ 1.3333.
            fields.add(buildField(context.getResources().getString(R.string.forms_app_icon),"biz_submit_icon","icon","image","form_image",appInfoItems.getString("app_icon_url"),true,1024,1024,0.5f,1f));
            fields.add(buildField(context.getResources().getString(R.string.forms_welcome_screen),"biz_submit_splash","splash","image","form_image",appInfoItems.getString("app_launch_url"),true,1536,2048,1f,1.3333f));
            fields.add(buildField(context.getResources().getString(R.string.forms_description),"biz_submit_desc","app_description","bigtext","form_textbigfield",appInfoItems.getString("app_description"),true,4000));
            fields.add(buildField(context.getResources().getString(R.string.forms_keywords),"biz_submit_keys","keywords","text","form_textfieldn",appInfoItems.getString("keywords"),false,100));
            fields.add(buildField(context.getResources().getString(R.string.forms_support_url),"biz_submit_sprt_url","support_url","text","form_textfieldn",appInfoItems.getString("support_url"),true));
            fields.add(buildField(context.getResources().getString(R.string.forms_marketing_url),"biz_submit_mrkt_url","marketing_url","text","form_textfieldn",appInfoItems.getString("marketing_url"),false));
            fields.add(buildField(context.getResources().getString(R.string.forms_privacy_policy_url),"biz_submit_priv_url","privacy_policy_url","text","form_textfieldn",appInfoItems.getString("privacy_policy_url"),true));
        }
        catch (Exception e){
        }

    }

    /**
     * Get files using Intent
     */
    final void openFilePicker() {
        // Only checks the permission. When it is not granted the user just sees a toast, and
        // nothing is requested.
        if (ContextCompat.checkSelfPermission(PaptapApplication.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/pdf");
            Intent destIntent = Intent.createChooser(intent,  PaptapApplication.getAppContext().getResources().getString(R.string.choose_file));
            // The chosen PDF comes back through the activity's onActivityResult with request code
            // 61.
            activity.startActivityForResult(destIntent, 61);
        }
        else{
            Toast.makeText(PaptapApplication.getAppContext(), PaptapApplication.getAppContext().getString(R.string.no_permission), Toast.LENGTH_LONG).show();

        }
    }



    /**
     * Returns null when the external cache directory is unavailable. The file name is fixed, so
     * every call points at the same file.
     */
    private Uri getImageCacheUri(){
        File cacheDir = activity.getExternalCacheDir();
        if(cacheDir != null) {
            return Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.png"));
        }
        else{
            return null;
        }
    }



    /**
     * Copies the business settings of a JSON response into the given config.
     */
    public static BizConfig fillBizFromJson(BizConfig activity_forms,JSONObject bUnit){
        // Every key read with getString outside a has() check is required. The first missing one
        // throws, and every later setter and parse call is skipped. Values set before that point
        // stay in place.
        try {
            activity_forms.setIconColor(AppUtils.decodeValue(bUnit.getString("biz_layout")));
            activity_forms.setHint(AppUtils.decodeValue(bUnit.getString("biz_icon")));//icon
            activity_forms.setPlanName(AppUtils.decodeValue(bUnit.getString("current_plan_name")));//current_plan_name
            activity_forms.setSortOrder(AppUtils.decodeValue(bUnit.getString("current_plan_price")));
            activity_forms.setParentId(AppUtils.decodeValue(bUnit.getString("current_plan_id")));
            activity_forms.setSelectedId(AppUtils.decodeValue(bUnit.getString("current_plan_group")));
            activity_forms.setDeepLink(AppUtils.decodeValue(bUnit.getString("biz_logo")));// business logo
            activity_forms.setAuthor(AppUtils.decodeValue(bUnit.getString("biz_splash")));// splash url
            activity_forms.setPath(AppUtils.decodeValue(bUnit.getString("biz_copyright")));
            activity_forms.setType(AppUtils.decodeValue(bUnit.getString("biz_theme")));// theme name
            activity_forms.setStatus(AppUtils.decodeValue(bUnit.getString("biz_phone1")));// phone1
            activity_forms.setParentName(AppUtils.decodeValue(bUnit.getString("biz_phone2")));// phone2
            activity_forms.setCaption(AppUtils.decodeValue(bUnit.getString("biz_email")));// email
            activity_forms.setNote(AppUtils.decodeValue(bUnit.getString("biz_website")));// website
            activity_forms.setEmail(AppUtils.decodeValue(bUnit.getString("biz_facebook_page")));// facebook
            activity_forms.setDisplayName(AppUtils.decodeValue(bUnit.getString("biz_twitter")));// twitter
            activity_forms.setPhone(AppUtils.decodeValue(bUnit.getString("biz_google_plus")));// googlePlus
            activity_forms.setAddress(AppUtils.decodeValue(bUnit.getString("biz_instagram")));// instagram
            activity_forms.setWebsite(AppUtils.decodeValue(bUnit.getString("biz_yelp")));// yelp
            activity_forms.setBundleName(AppUtils.decodeValue(bUnit.getString("biz_country")));// countryName
            activity_forms.setShareLink(AppUtils.decodeValue(bUnit.getString("biz_state")));// state
            activity_forms.setDescription(AppUtils.decodeValue(bUnit.getString("biz_city")));// city
            activity_forms.setSubtitle(AppUtils.decodeValue(bUnit.getString("biz_street")));// streetName
            activity_forms.setLinkUrl(AppUtils.decodeValue(bUnit.getString("biz_street_number")));// streetNumber
            activity_forms.setVersion(AppUtils.decodeValue(bUnit.getString("biz_zip")));// zip
            activity_forms.setOwnerId(AppUtils.decodeValue(bUnit.getString("biz_paymentMethodToken")));// paymentMethodToken
            activity_forms.setThumbnail(AppUtils.decodeValue(bUnit.getString("biz_paymentMethodType")));// paymentMethodType
            activity_forms.setSummary(AppUtils.decodeValue(bUnit.getString("biz_cvv")));
            activity_forms.setStartDate(AppUtils.decodeValue(bUnit.getString("biz_cc_last_digits")));
            activity_forms.setEndDate(AppUtils.decodeValue(bUnit.getString("biz_payment_name")));
            activity_forms.setTimestamp(AppUtils.decodeValue(bUnit.getString("biz_payment_email")));
            activity_forms.setKeyword(AppUtils.decodeValue(bUnit.getString("appl_status")));// appleStatus
            activity_forms.setTagLine(AppUtils.decodeValue(bUnit.getString("google_status")));
            activity_forms.setCode(AppUtils.decodeValue(bUnit.getString("amazon_status")));// amazonStatus
            // These keys are optional. When a key is absent, the config keeps its earlier value.
            if(bUnit.has("biz_status")){
                activity_forms.setUserId(AppUtils.decodeValue(bUnit.getString("biz_status")));// status
            }
            if(bUnit.has("biz_trial_days")){
                activity_forms.setBuildNumber(AppUtils.decodeValue(bUnit.getString("biz_trial_days")));// trialDays
            }
            if(bUnit.has("biz_on_sale")){
                // Read as an int, not passed through decodeValue.
                activity_forms.setMode(bUnit.getInt("biz_on_sale"));
            }
            if(bUnit.has("biz_theme_color1")){
                // Theme colors are stored as received, without decodeValue.
                activity_forms.setBackgroundColor(bUnit.getString("biz_theme_color1"));
            }
            if(bUnit.has("biz_theme_color2")){
                activity_forms.setTextColor(bUnit.getString("biz_theme_color2"));
            }
            if(bUnit.has("biz_theme_color3")){
                activity_forms.setAccentColor(bUnit.getString("biz_theme_color3"));
            }
            if(bUnit.has("biz_theme_color4")){
                activity_forms.setHeaderTextColor(bUnit.getString("biz_theme_color4"));
            }
            if(bUnit.has("biz_theme_color5")){
                activity_forms.setHighlightColor(bUnit.getString("biz_theme_color5"));
            }


            // The record arrays are parsed last, so a missing scalar key above means none of them
            // gets parsed.
            activity_forms.parseDayHours(bUnit.getJSONArray("work_hours"));//workHours
            activity_forms.parseDateRecords(bUnit.getJSONArray("stats_installs"));
            activity_forms.parsePlatformRecords(bUnit.getJSONArray("stats_entries"));
            activity_forms.parseModRecords(bUnit.getJSONArray("stats_top_pages"));
            activity_forms.parseCityRecords(bUnit.getJSONArray("stats_install_location"));
            activity_forms.parseBizMods(bUnit.getJSONArray("modules"));//bizMods

        } catch (JSONException e) {

            e.printStackTrace();
        }
        return activity_forms;
    }


    /**
     * Builds chart rows, skipping the first entry
     */
    public static String buildPieChartData(ArrayList<LabelSet> pieChartData) {
        StringBuilder dataArray = new StringBuilder();

        int count = 0;
        for(LabelSet dataItem : pieChartData){
            // The first entry is never emitted.
            if(count > 0){
                dataArray.append(String.format(",['%s',%s,%s]",dataItem.getTitle(),dataItem.getSubtitle(),dataItem.getIconUrl()));
            }
            count += 1;
        }
        return dataArray.toString();
    }


    /**
     * Each pair becomes one comma-led row. Key "Mon" with value 5 gives ",['Mon',5]", and an empty
     * list gives "".
     */
    public static String buildPairChartData(ArrayList<KeyValue> chartData) {
        StringBuilder dataArray = new StringBuilder();
        for(KeyValue dataItem : chartData){
            dataArray.append(String.format(",['%s',%s]",dataItem.getKey(),dataItem.getValue()));
        }
        return dataArray.toString();
    }

    /**
     * Each row takes the next of the five colors in order, so the list must hold at most five
     * entries. A sixth entry would index past the array.
     */
    public static String buildColoredChartData(ArrayList<TitleBody> chartData) {
        StringBuilder dataArray = new StringBuilder();
        int count = 0;
        String [] colors = new String[5];
        colors[0] = "dc4437";
        colors[1] = "f5b400";
        colors[2] = "1F9D5B";
        colors[3] = "4385f5";
        colors[4] = "92278f";
        for(TitleBody dataItem : chartData){
            // The color is written quoted and without a leading '#'.
            dataArray.append(String.format(",['%s',%s,'%s']",dataItem.getTitle(),dataItem.getBody(),colors[count]));
            count++;
        }
        return dataArray.toString();
    }

    /**
     * The row is tagged "v_" plus the item title, so title "push" gives "v_push". The switch
     * itself is tagged with the bare title.
     */
    public View bindSwitchRow(View convertView,BBViewItem item){
        convertView.setTag(String.format("v_%s",item.getTitle()));
        TextView textView = (TextView)convertView.findViewById(R.id.textLabel);
        textView.setText(item.getCaption());
        textView.setTag(item);
        final SwitchCompat isActive = (SwitchCompat)convertView.findViewById(R.id.isActive);
        isActive.setTag(item.getTitle());
        // Only the exact text "1" counts as on. Any other text shows the switch off.
        isActive.setChecked(item.getText().equals("1"));
        isActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // The initial tint must match the state set above. On uses the manager color, with the
        // thumb shaded by 0.1. Off uses fixed greys.
        if(item.getText().equals("1")){
            isActive.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getConfigValue("appManagerColor")),0.1f), PorterDuff.Mode.MULTIPLY);
            isActive.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getConfigValue("appManagerColor")), PorterDuff.Mode.MULTIPLY);
        }
        else{
            isActive.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
            isActive.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
        }

        // Replaces the listener set above and repeats the same tinting, so the colors follow each
        // toggle.
        isActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    isActive.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getConfigValue("appManagerColor")),0.1f), PorterDuff.Mode.MULTIPLY);
                    isActive.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getConfigValue("appManagerColor")), PorterDuff.Mode.MULTIPLY);
                }
                else {
                    isActive.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
                    isActive.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
                }
            }
        });


        // When span is 1 the switch is shown at 30% opacity and cannot be toggled.
        if(item.getSpan() == 1){
            isActive.setEnabled(false);
            isActive.setAlpha(0.3f);
        }

        return convertView;
    }

    /**
     * The row is tagged "v_" plus the title, and the swatch with the bare title. A tap is handed
     * to ColorRowClickListener together with the swatch view.
     */
    public View bindColorRow(View convertView,BBViewItem item){
        convertView.setTag(String.format("v_%s",item.getTitle()));
        ((TextView)convertView.findViewById(R.id.textLabel)).setText(item.getCaption());
        LinearLayout codeView = (LinearLayout)convertView.findViewById(R.id.color);
        codeView.setTag(item.getTitle());
        // The item text must be a color string that Color.parseColor accepts, such as "#RRGGBB".
        // Otherwise it throws IllegalArgumentException and the row is not bound.
        codeView.setBackgroundColor(Color.parseColor(item.getText()));
        codeView.setOnClickListener(new ColorRowClickListener(this,item,codeView));

        return convertView;
    }

}
