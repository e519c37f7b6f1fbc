package app.forms;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.BBCountryObject;
import com.biz.dataManagement.BBCountryObjectInfo;
import com.biz.dataManagement.BBStateObject;
import com.biz.dataManagement.BBStateObjectInfo;
import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.BizModule;
import com.biz.dataManagement.BizModuleBundle;
import com.biz.dataManagement.BizRecord;
import com.biz.dataManagement.Category;
import com.biz.dataManagement.ClassDetails;
import com.biz.dataManagement.Contact;
import com.biz.dataManagement.CustomerGroup;
import com.biz.dataManagement.EmployeeListData;
import com.biz.dataManagement.NameTriple;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTBizModData;
import com.biz.dataManagement.PTCouponObject;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTProductObject;
import com.biz.dataManagement.RecordItem;
import com.biz.dataManagement.ScreenData;
import com.fourmob.datetimepicker.date.c_2;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;

import io.objectbox.query.QueryBuilder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Builds the form field lists for the business, customer and content screens and routes screen actions to them.
public class FormFragment implements c_2.b_2, HttpRequestTask.HttpResponseListener {
    /**
     * Holds the country id of the address or customer form built last. It starts as "0" until one
     * of those forms sets it.
     */
    private static String countryId = "0";
    /**
     * Every builder clears and refills this one shared list, so building a form replaces the
     * fields of the previous one.
     */
    public static ArrayList<BBViewItem> fields = new ArrayList<>();
    public static int requestCode;
    /**
     * The last action passed to handleAction.
     */
    private static String currentAction;
    public static Object dialogHost;
    public static com.google.android.gms.maps.c_2 googleMap;
    public static Bundle savedState;
    public static com.google.android.gms.maps.model.c_2 mapMarker;
    public static Object defaultServiceView;
    public static View currentView;
    public static ArrayList<String> selectedIds = new ArrayList<>();
    private ResultCallback resultCallback;

    public interface ResultCallback {
        void onResult(int code, Object data);
    }

    // ---------- Parsing and field builders ----------

    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, ArrayList<BizRecord> options, boolean required) {
        BBViewItem field = new BBViewItem();
        field.setTitle(AppUtils.cleanText(title));
        field.setHint(AppUtils.cleanText(hint));
        field.setType(AppUtils.cleanText(type));
        field.setValue(AppUtils.cleanText(value));
        field.setCaption(AppUtils.cleanText(caption));
        field.setRequired(required);
        field.setOptions(options);
        return field;
    }

    /**
     * The only public builder. It attaches a detail record and sets no size, span or order.
     */
    public static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, BizRecord detail) {
        BBViewItem field = new BBViewItem();
        field.setTitle(AppUtils.cleanText(title));
        field.setHint(AppUtils.cleanText(hint));
        field.setType(AppUtils.cleanText(type));
        field.setValue(AppUtils.cleanText(value));
        field.setText(AppUtils.cleanText(text));
        field.setCaption(AppUtils.cleanText(caption));
        field.setRequired(required);
        field.setDetail(detail);
        return field;
    }

    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, int colSpan) {
        return buildField(caption, title, hint, type, value, text, required, null, -1, -1, -1.0f, -1.0f, null, colSpan, 0);
    }

    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, int colSpan, int columnCount) {
        return buildField(caption, title, hint, type, value, text, required, null, -1, -1, -1.0f, -1.0f, null, 0, columnCount);
    }

    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, int colSpan, int columnCount, ArrayList<AccountInfo> options) {
        return buildField(caption, title, hint, type, value, text, required, options, -1, -1, -1.0f, -1.0f, null, 0, columnCount);
    }

    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required) {
        return buildField(caption, title, hint, type, value, text, required, null, -1, -1, -1.0f, -1.0f, null, 0, 0);
    }

    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, ArrayList<AccountInfo> options) {
        return buildField(caption, title, hint, type, value, text, required, options, -1, -1, -1.0f, -1.0f, null, 0, 0);
    }

    /**
     * The schedule variant always leaves the text empty.
     */
    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, Contact schedule, boolean required, ArrayList<AccountInfo> options) {
        return buildField(caption, title, hint, type, value, "", required, options, -1, -1, -1.0f, -1.0f, schedule, 0, 0);
    }

    /**
     * Sizing variant. Options, schedule, span and order stay at their empty defaults.
     */
    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, int height, int width, float ratio, float weight) {
        return buildField(caption, title, hint, type, value, text, required, null, height, width, ratio, weight, null, 0, 0);
    }

    /**
     * Full builder that every shorter overload delegates to. Text arguments go through
     * AppUtils.cleanText, and numbers, options and schedule are stored as given. The overloads
     * pass -1 for height, width, ratio and weight they do not set, and 0 for span and order.
     */
    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, ArrayList<AccountInfo> options, int height, int width, float ratio, float weight, Contact schedule, int colSpan, int columnCount) {
        BBViewItem field = new BBViewItem();
        field.setTitle(AppUtils.cleanText(title));
        field.setHint(AppUtils.cleanText(hint));
        field.setType(AppUtils.cleanText(type));
        field.setValue(AppUtils.cleanText(value));
        field.setText(AppUtils.cleanText(text));
        field.setCaption(AppUtils.cleanText(caption));
        field.setRequired(required);
        field.setHeight(height);
        field.setWidth(width);
        field.setRatio(ratio);
        field.setWeight(weight);
        field.setSubItems(options);
        field.setSchedule(schedule);
        field.setSpan(colSpan);
        field.setOrder(columnCount);
        return field;
    }

    /**
     * Each item becomes ",['first',middle,last]" with a leading comma. Only the first value is
     * quoted and the other two are inserted as they are. Two items ("a",1,2) and ("b",3,4) give
     * ",['a',1,2],['b',3,4]", and an empty list gives "". Whatever receives this has to deal with
     * the leading comma.
     */
    public static String toScriptArray(ArrayList<NameTriple> list) {
        StringBuilder sb = new StringBuilder();
        Iterator<NameTriple> it = list.iterator();
        while (it.hasNext()) {
            NameTriple item = it.next();
            sb.append(String.format(",['%s',%s,%s]", new Object[]{item.getFirst(), item.getMiddle(), item.getLast()}));
        }
        return sb.toString();
    }

    /**
     * Parses one class entry. md_row_id is optional and defaults to 0. connected is optional and
     * defaults to true; when present, only "1" counts as connected. Only JSONException is caught.
     * On that error the bundle is returned with the fields read before the failing key, and a
     * non-numeric price or slot count throws out of this method.
     */
    public static BizModuleBundle parseClassInfo(JSONObject obj) {
        BizModuleBundle bundle = new BizModuleBundle();
        try {
            if (obj.has("md_row_id")) {
                // The integer row id is widened to long, and a missing id is stored as 0.
                bundle.setRowId((long) obj.getInt("md_row_id"));
            } else {
                bundle.setRowId(0L);
            }
            bundle.setRecordId(obj.getString("recordID"));
            bundle.setClassName(obj.getString("class_name"));
            bundle.setEmployeePic(obj.getString("employee_pic"));
            // The price arrives as a string and is parsed with Float.valueOf.
            bundle.setPrice(Float.valueOf(obj.getString("service_price")).floatValue());
            bundle.setDuration(obj.getString("class_duration"));
            if (obj.has("connected")) {
                bundle.setConnected(obj.getString("connected").equals("1"));
            } else {
                bundle.setConnected(true);
            }
            // class_total_positions is read as an int and must be present, like the other
            // unconditional keys.
            bundle.setTotalPositions(obj.getInt("class_total_positions"));
            bundle.setEmployeeName(obj.getString("employee_name"));
            // Without next_dates, neither status nor next dates is set. An empty next_dates array
            // marks the class as not active.
            if (obj.has("next_dates")) {
                JSONArray nextDates = obj.getJSONArray("next_dates");
                ArrayList<BizModule> dateList = new ArrayList<>();
                int ndateCount = nextDates.length();
                if (ndateCount > 0) {
                    String activeStr = PaptapApplication.getAppContext().getString(R.string.active);
                    // The active status is the active string with its last character dropped.
                    bundle.setStatus(activeStr.substring(0, activeStr.length() - 1));
                    for (int k = 0; k < ndateCount; k++) {
                        JSONObject dateItem = nextDates.getJSONObject(k);
                        // A date entry without customersPics is skipped entirely and is not added
                        // to the next dates list.
                        if (dateItem.has("customersPics")) {
                            JSONArray pics = dateItem.getJSONArray("customersPics");
                            ArrayList<RecordItem> picList = new ArrayList<>();
                            int picCount = pics.length();
                            if (picCount > 0) {
                                for (int p = 0; p < picCount; p++) {
                                    picList.add(new RecordItem(pics.getJSONObject(p).getString("pic")));
                                }
                            }
                            BizModule dateObj;
                            // org.json's getString returns the text "null" for a JSON null, so a
                            // null taken_slots is compared as a string and counted as 0 taken
                            // slots.
                            if (dateItem.getString("taken_slots").equals("null")) {
                                dateObj = new BizModule(dateItem.getString("start_timestamp"), dateItem.getString("start_time"), dateItem.getString("end_time"), 0, picList);
                            } else {
                                dateObj = new BizModule(dateItem.getString("start_timestamp"), dateItem.getString("start_time"), dateItem.getString("end_time"), Integer.valueOf(dateItem.getString("taken_slots")).intValue(), picList);
                            }
                            dateList.add(dateObj);
                        }
                    }
                    bundle.setNextDates(dateList);
                } else {
                    bundle.setStatus(PaptapApplication.getAppContext().getString(R.string.not_active));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    // ---------- Dispatch by action ----------

    public static void handleAction(String requestCode, Object data0) {
        currentAction = requestCode;
        switch (requestCode) {
            case "storeListing":
                buildAppInfoFields((JSONObject) data0, PaptapApplication.getAppContext());
                break;
            case "getSettings":
                addBusinessAddressFields((JSONObject) data0, PaptapApplication.getAppContext());
                break;
            case "contactInfo":
                addContactFields((BizConfig) data0, PaptapApplication.getAppContext());
                break;
            case "brand":
                buildAppFields((BizConfig) data0, PaptapApplication.getAppContext());
                break;
            case "address":
                buildAddressFields((BizConfig) data0, PaptapApplication.getAppContext());
                break;
            case "workingHours":
                addHoursFields((BizConfig) data0, PaptapApplication.getAppContext());
                break;
            case "customerDetails":
                buildCustomerFields((JSONObject) data0, PaptapApplication.getAppContext());
                break;
            case "editGroup":
                buildGroupFields((CustomerGroup) data0, PaptapApplication.getAppContext());
                break;
            case "editEmployee":
                buildEmployeeFields((BBBookingSettings) data0, PaptapApplication.getAppContext());
                break;
            case "editService":
                buildServiceFields((EmployeeListData) data0, PaptapApplication.getAppContext());
                break;
            case "classDetails":
                buildClassFields((ClassDetails) data0, PaptapApplication.getAppContext());
                break;
            case "productDetails":
                buildProductFields((PTProductObject) data0, PaptapApplication.getAppContext());
                break;
            case "editCategory":
                buildCategoryFields((Category) data0, PaptapApplication.getAppContext());
                break;
            case "editCoupon":
                buildCouponFields((PTCouponObject) data0, PaptapApplication.getAppContext());
                break;
            case "loyaltyDetails":
                buildLoyaltyFields((PTLoyaltyObject) data0, PaptapApplication.getAppContext());
                break;
            case "editElement":
                buildModuleFields((PTBizLevelData) data0, PaptapApplication.getAppContext());
                break;
            case "editVideoElement":
                addModuleFields((PTBizLevelData) data0, PaptapApplication.getAppContext());
                break;
            case "simpleStructure":
                addAppBasicFields((ScreenData) data0, PaptapApplication.getAppContext());
                break;
            case "bookingStructure":
                buildBizFields((ScreenData) data0, PaptapApplication.getAppContext());
                break;
            case "buttonsStructure":
                addAppGeneralFields((ScreenData) data0, PaptapApplication.getAppContext());
                break;
            case "bublesStructure":
                buildBizModFields((ScreenData) data0, PaptapApplication.getAppContext());
                break;
            case "moduleDetails":
                buildModFields((PTBizModData) data0, PaptapApplication.getAppContext());
                break;
            case "getContentLayoutData":
                buildContentLayoutFields((ScreenData) data0);
                break;
            case "getContentLayoutData112":
                buildPromotionFields((ScreenData) data0);
                break;
            case "getContentLayoutData114":
                buildGeneralFields((ScreenData) data0);
                break;
            default:
                break;
        }
    }

    // ---------- Content layout forms ----------

    public static void buildContentLayoutFields(ScreenData q) {
        fields.clear();
        try {
            ArrayList<AccountInfo> types = q.getExtraModules();
            String selected = null;
            int tcount = types.size();
            for (int k = 0; k < tcount; k++) {
                if (types.get(k).isVerified()) {
                    selected = types.get(k).getId();
                    break;
                }
            }
            fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.general), "", "", "label", "form_label", "", false));
            // 15 is stored as the title field's span.
            fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.title), "biz_mod_mobile_name", "biz_mod_mobile_name", "text", "form_textfieldn", q.getTitle(), true, 15));
            fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.content), "contentType", "contentType", "contentTypeCombo", "form_combobox", selected, true, q.getExtraModules()));
            fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.connect_items), "returnArray", "elements", "dragListAdd", "drag_list_add", q.getEntries(), true));
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the element form by its exact, case-sensitive type string. Image and Image_Free
     * share one form. Other types leave fields as it was.
     */
    public static void buildElementFields(PTBizLevelData data) {
        switch (data.getLdType()) {
            case "Image":
            case "Image_Free":
                buildImageFields(data, PaptapApplication.getAppContext());
                break;
            case "Paragraph":
                buildParagraphFields(data, PaptapApplication.getAppContext());
                break;
            case "Video":
                buildVideoFields(data, PaptapApplication.getAppContext());
                break;
            case "large_text":
                addLargeTextFields(data, PaptapApplication.getAppContext());
                break;
            case "quote":
                buildQuoteFields(data, PaptapApplication.getAppContext());
                break;
            case "Phone":
                buildPhoneFields(data, PaptapApplication.getAppContext());
                break;
            case "Web_Link":
                addLinkFields(data, PaptapApplication.getAppContext());
                break;
            case "PDF":
                buildPdfFields(data, PaptapApplication.getAppContext());
                break;
            case "Map":
                buildLocationFields(data, PaptapApplication.getAppContext());
                break;
            case "Audio":
                buildAudioFields(data, PaptapApplication.getAppContext());
                break;
            case "Slider":
                buildSliderFields(data, PaptapApplication.getAppContext());
                break;
            default:
                break;
        }
    }

    // ---------- Business setup forms ----------

    private static void buildAddressFields(BizConfig aa1, Context context) {
        fields.clear();
        try {
            String countryName;
            int i;
            new DbHelper(PaptapApplication.getAppContext());
            QueryBuilder<BBCountryObject> b = PaptapApplication.getBoxStore().a(BBCountryObject.class).g();
            b.a(BBCountryObjectInfo.name);
            List<BBCountryObject> entries = b.b().d();
            int size = entries.size();
            ArrayList<AccountInfo> items = new ArrayList<>();
            if (size > 0) {
                countryName = "";
                for (i = 0; i < size; i++) {
                    AccountInfo c = new AccountInfo();
                    // Ids are compared as strings against the stored country id to find the
                    // display name used in the map address.
                    c.setIdentifier("" + entries.get(i).getId());
                    c.setEmail(entries.get(i).getName());
                    items.add(c);
                    if (String.valueOf(entries.get(i).getId()).equals(aa1.getBundleName())) {
                        countryName = entries.get(i).getName();
                    }
                }
            } else {
                countryName = "";
            }
            countryId = aa1.getBundleName();
            fields.add(buildField(context.getResources().getString(R.string.label_country), "biz_addr_country_id", "biz_country", "combo", "form_combobox", aa1.getBundleName(), true, items));
            QueryBuilder<BBStateObject> bstate = PaptapApplication.getBoxStore().a(BBStateObject.class).g();
            bstate.a(BBStateObjectInfo.stateNameProperty);
            List<BBStateObject> entriesstate = bstate.b().d();
            size = entriesstate.size();
            items = new ArrayList<>();
            // The state list starts with a blank entry with id "0" so that no state can be chosen.
            // The country list has no such entry.
            AccountInfo aac = new AccountInfo();
            aac.setIdentifier("0");
            aac.setEmail("");
            items.add(aac);
            String stateName = "";
            if (size > 0) {
                for (i = 0; i < size; i++) {
                    AccountInfo acount = new AccountInfo();
                    acount.setIdentifier("" + entriesstate.get(i).getId());
                    acount.setEmail(entriesstate.get(i).getName());
                    items.add(acount);
                    if (String.valueOf(entriesstate.get(i).getId()).equals(aa1.getShareLink())) {
                        stateName = entriesstate.get(i).getName();
                    }
                }
            }
            fields.add(buildField(context.getResources().getString(R.string.label_state), "biz_addr_state_id", "biz_state", "combo", "form_combobox", aa1.getShareLink(), true, items));
            fields.add(buildField(context.getResources().getString(R.string.city), "biz_addr_town", "biz_city", "text", "form_textfieldn", aa1.getDescription(), false));
            fields.add(buildField(context.getResources().getString(R.string.street), "biz_addr_street", "biz_street", "text", "form_textfieldn", aa1.getSubtitle(), false));
            fields.add(buildField(context.getResources().getString(R.string.number), "biz_addr_no", "biz_street_number", "text", "form_textfieldn", aa1.getLinkUrl(), false));
            fields.add(buildField(context.getResources().getString(R.string.postcode), "biz_postal_code", "biz_zip", "text", "form_textfieldn", aa1.getVersion(), false));
            ArrayList<String> txtAddrFields = new ArrayList<>();
            // The country name is always the first part, even when no country matched. An
            // unmatched country with city "Town" therefore yields ", Town".
            txtAddrFields.add(countryName);
            // The state name is only part of the map address when the country id is "1".
            if (aa1.getBundleName().equals("1") && !stateName.equals("")) {
                txtAddrFields.add(stateName);
            }
            if (!aa1.getDescription().equals("")) {
                txtAddrFields.add(aa1.getDescription());
            }
            if (!aa1.getSubtitle().equals("")) {
                txtAddrFields.add(aa1.getSubtitle());
            }
            if (!aa1.getLinkUrl().equals("")) {
                txtAddrFields.add(aa1.getLinkUrl());
            }
            if (!aa1.getVersion().equals("")) {
                txtAddrFields.add(aa1.getVersion());
            }
            // Example: country "Land", city "Town", street "Main", number "5" gives "Land, Town,
            // Main, 5". Empty city, street, number and postcode are left out.
            String mapAddress = TextUtils.join(", ", txtAddrFields);
            // The map field uses the config name as its caption and carries the joined address as
            // its text.
            fields.add(buildField(aa1.getName(), "", "", "map", "form_map", mapAddress, false));
        } catch (Exception e) {
        }
    }

    // ---------- Customer forms ----------

    private static void buildCustomerFields(JSONObject obj, Context context) {
        fields.clear();
        try {
            int i;
            fields.add(buildField(context.getResources().getString(R.string.personal_details), "", "", "label", "form_label", "", false));
            // The last argument is stored as the field's order. 96 here and 32 for the email field
            // set their position.
            fields.add(buildField(context.getResources().getString(R.string.menu_label_19), "cust_first_name", "cust_first_name", "readonly", "form_readonly", obj.getString("cust_first_name"), false, 0, 96));
            fields.add(buildField(context.getResources().getString(R.string.label_email), "cust_email", "cust_email", "text", "form_textfieldn", obj.getString("cust_email"), false, 0, 32));
            ArrayList<AccountInfo> options = new ArrayList<>();
            // Gender choices start with a blank entry with id "", followed by "1" and "2".
            AccountInfo aac = new AccountInfo();
            aac.setIdentifier("");
            aac.setEmail("");
            options.add(aac);
            AccountInfo acount = new AccountInfo();
            acount.setIdentifier("1");
            acount.setEmail(context.getResources().getString(R.string.menu_label_104));
            options.add(acount);
            aac = new AccountInfo();
            aac.setIdentifier("2");
            aac.setEmail(context.getResources().getString(R.string.menu_label_105));
            options.add(aac);
            fields.add(buildField(context.getResources().getString(R.string.menu_label_89), "cust_gender", "cust_gender", "combo", "form_combobox", obj.getString("cust_gender"), false, options));
            String cust_birth_date = obj.getString("cust_birth_date");
            fields.add(buildField(String.format("%s:", new Object[]{context.getResources().getString(R.string.menu_label_95)}), "cust_birth_date", "cust_birth_date", "date", "form_datefield", cust_birth_date, false));
            fields.add(buildField(String.format("%s:", new Object[]{context.getResources().getString(R.string.menu_label_90)}), "cust_wedding_date", "cust_wedding_date", "date", "form_datefield", obj.getString("cust_wedding_date"), false));
            // 4000 goes to the field's span.
            fields.add(buildField(context.getResources().getString(R.string.comments), "cust_comments", "cust_comments", "bigtext", "form_textbigfield", obj.getString("cust_comments"), false, 4000));
            fields.add(buildField(context.getResources().getString(R.string.contact_details), "", "", "label", "form_label", "50", false));
            new DbHelper(PaptapApplication.getAppContext());
            QueryBuilder<BBCountryObject> b = PaptapApplication.getBoxStore().a(BBCountryObject.class).g();
            b.a(BBCountryObjectInfo.name);
            List<BBCountryObject> entries = b.b().d();
            int size = entries.size();
            ArrayList<AccountInfo> items = new ArrayList<>();
            if (size > 0) {
                for (i = 0; i < size; i++) {
                    AccountInfo c = new AccountInfo();
                    c.setIdentifier("" + entries.get(i).getId());
                    c.setEmail(entries.get(i).getName());
                    items.add(c);
                    if (String.valueOf(entries.get(i).getId()).equals(obj.getString("cust_country"))) {
                        entries.get(i).getName();
                    }
                }
            }
            // Records the customer's country as the current country, as the address form does with
            // the business country.
            countryId = obj.getString("cust_country");
            fields.add(buildField(context.getResources().getString(R.string.label_country), "cust_country", "cust_country", "combo", "form_combobox", obj.getString("cust_country"), false, items));
            QueryBuilder<BBStateObject> bstate = PaptapApplication.getBoxStore().a(BBStateObject.class).g();
            bstate.a(BBStateObjectInfo.stateNameProperty);
            List<BBStateObject> entriesstate = bstate.b().d();
            size = entriesstate.size();
            items = new ArrayList<>();
            AccountInfo aac2 = new AccountInfo();
            aac2.setIdentifier("0");
            aac2.setEmail("");
            items.add(aac2);
            if (size > 0) {
                for (i = 0; i < size; i++) {
                    AccountInfo acount2 = new AccountInfo();
                    acount2.setIdentifier("" + entriesstate.get(i).getId());
                    acount2.setEmail(entriesstate.get(i).getName());
                    items.add(acount2);
                    if (String.valueOf(entriesstate.get(i).getId()).equals(obj.getString("cust_state"))) {
                        entriesstate.get(i).getName();
                    }
                }
            }
            fields.add(buildField(context.getResources().getString(R.string.label_state), "cust_state", "cust_state", "combo", "form_combobox", obj.getString("cust_state"), false, items));
            fields.add(buildField(context.getResources().getString(R.string.city), "cust_city", "cust_city", "text", "form_textfieldn", obj.getString("cust_city"), false));
            fields.add(buildField(context.getResources().getString(R.string.street), "cust_address", "cust_address", "text", "form_textfieldn", obj.getString("cust_address"), false));
            fields.add(buildField(context.getResources().getString(R.string.postcode), "cust_zip", "cust_zip", "text", "form_textfieldn", obj.getString("cust_zip"), false));
            fields.add(buildField(context.getResources().getString(R.string.forms_phone_1), "cust_phone2", "cust_phone2", "text", "form_textfieldn", obj.getString("cust_phone2"), false, 0, 3));
            // A validated phone number ("1") is shown read-only. Otherwise it is an editable text
            // field with order 3, matching the other phone field.
            if (obj.getString("valid_phone").equals("1")) {
                fields.add(buildField(context.getResources().getString(R.string.forms_phone_2), "cust_phone1", "cust_phone1", "readonly", "form_readonly", obj.getString("cust_phone1"), false, 0));
            } else {
                fields.add(buildField(context.getResources().getString(R.string.forms_phone_2), "cust_phone1", "cust_phone1", "text", "form_textfieldn", obj.getString("cust_phone1"), false, 0, 3));
            }
            // Carries the customer number as a value field with no caption.
            fields.add(buildField("", "cust_number", "cust_number", "value", "", obj.getString("cust_number"), false));
        } catch (Exception e) {
        }
    }

}
