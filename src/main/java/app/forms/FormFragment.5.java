package app.forms;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.CategoryItem;
import com.biz.dataManagement.CouponItem;
import com.biz.dataManagement.InvoiceItem;
import com.biz.dataManagement.ModuleItem;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTBizModData;
import com.biz.dataManagement.PlanItem;
import com.biz.dataManagement.ProductItem;
import com.biz.dataManagement.ScreenData;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import devTools.AppSettings;
import devTools.DbHelper;
import devTools.HttpTask;
import helpers.AppHelper;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormFragment implements 
        DatePickerDialog.OnDateSetListener,
        HttpTask.HttpResponseListener {
	
	private BizConfig bizData;
	
    public Activity activity;
    private static String currentAction;
    public static com.google.android.gms.maps.c_2 googleMap;
    public static com.google.android.gms.maps.model.c_2 mapMarker;
    public static View currentView;
    public static Object dialogHost;
    public static Object formContainer;
    public static Object defaultServiceView;
    public static Bundle savedState;
    public static int requestCode;
    /**
     * These are the tags hideFields walks. Each one names a field view and its "v_" wrapper.
     */
    public static ArrayList<String> selectedIds = new ArrayList<String>();
    private static String countryId = "0";
    /**
     * This list is shared by every build*Fields method, and each one clears it first, so only the
     * most recently built form's fields remain.
     */
    public static ArrayList<BBViewItem> fields = new ArrayList<BBViewItem>();
    boolean active;
    public TextView dateText;

    private ResultCallback listener;

    public interface ResultCallback {
        void onResult(int code, Object data);
    }

    /**
     * Rebuilds the location form. An exception at any step is swallowed and leaves the list
     * holding only the fields added before it. Country, city, street and number are the required
     * fields. The description is capped at 25 characters and the rest at 50.
     */
    private static void buildLocationFields(PTBizLevelData data, Context context) {
        fields.clear();
        try {
            // Label rows pass empty name keys, so they only title the section and carry no value.
            fields.add(buildField(context.getResources().getString(R.string.element_location), "", "", "label", "form_label", "", false));
            fields.add(buildField(context.getResources().getString(R.string.forms_label), "md_desc", "md_desc", "text", "form_textfieldn", data.getDesc(), false, 25));
            fields.add(buildField(context.getResources().getString(R.string.label_country), "md_country", "md_info", "text", "form_textfieldn", data.getCountry(), true, 50));
            fields.add(buildField(context.getResources().getString(R.string.label_state), "md_info1", "md_info1", "text", "form_textfieldn", data.getInfo1(), false, 50));
            fields.add(buildField(context.getResources().getString(R.string.city), "md_info2", "md_info2", "text", "form_textfieldn", data.getInfo2(), true, 50));
            fields.add(buildField(context.getResources().getString(R.string.street), "md_info3", "md_info3", "text", "form_textfieldn", data.getInfo3(), true, 50));
            fields.add(buildField(context.getResources().getString(R.string.number), "md_info4", "md_info4", "text", "form_textfieldn", data.getInfo4(), true, 50));
            fields.add(buildField(context.getResources().getString(R.string.postcode), "md_info5", "md_info5", "text", "form_textfieldn", data.getInfo5(), false, 50));
            ArrayList<String> addressElems = new ArrayList<String>();
            if (!data.getCountry().equals(""))
                addressElems.add(data.getCountry());
            if (!data.getInfo1().equals(""))
                addressElems.add(data.getInfo1());
            if (!data.getInfo2().equals(""))
                addressElems.add(data.getInfo2());
            if (!data.getInfo3().equals(""))
                addressElems.add(data.getInfo3());
            if (!data.getInfo4().equals(""))
                addressElems.add(data.getInfo4());
            if (!data.getInfo5().equals(""))
                addressElems.add(data.getInfo5());
            // Empty parts are skipped so the joined address has no ", ," gaps. For example,
            // country "France", city "Paris" and street "Rue X", with the rest empty, give
            // "France, Paris, Rue X". A null part throws on equals, and the map field is then
            // never added.
            String address = TextUtils.join(", ", addressElems);
            fields.add(buildField(data.getDesc(), "", "", "map", "form_map", address, false));
        } catch (Exception e) {
        }
    }

    private static void buildImageFields(PTBizLevelData data, Context context) {
        fields.clear();
        try {
            // If key "1" is missing, getString throws and the list holds only the label.
            JSONObject orderCounters = data.getPics();
            fields.add(buildField(context.getResources().getString(R.string.descr_image), "", "", "label", "form_label", "", false));
            fields.add(buildField(context.getResources().getString(R.string.forms_image), "md_pic", "md_pic", "image", "form_image", orderCounters.getString("1"), true, 580, 320, 1f, 0.55F));
        } catch (Exception e) {
        }
    }

    /**
     * md_row_id defaults to 0 and connected defaults to true when absent. Only the string "1"
     * counts as true for expire and connected. On a JSONException the partly filled coupon is
     * returned, never null.
     */
    public static ModuleItem parseCoupon(JSONObject object) {
        CouponItem coupon = new CouponItem();
        try {
            if (object.has("md_row_id")) {
                coupon.setRowId(object.getInt("md_row_id"));
            } else {
                coupon.setRowId(0L);
            }
            coupon.setId(object.getString("recordID"));
            coupon.setTitle(object.getString("cuponHeader"));
            coupon.setCouponType(object.getString("cuponType"));
            coupon.setPic(object.getString("cuponImage"));
            coupon.setTimeLeft(object.getString("timeLeft"));
            coupon.setExpired(object.getString("expire").equals("1"));
            if (object.has("connected")) {
                coupon.setConnected(object.getString("connected").equals("1"));
            } else {
                coupon.setConnected(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return coupon;
    }

    public void saveModulesOrder(ArrayList<PTBizModData> list) {
        JSONArray array = new JSONArray();
        for (PTBizModData data : list) {
            array.put(moduleToJson(data));
        }
        JSONObject object = new JSONObject();
        String body = "";
        try {
            // The array goes in as its JSON text, not as a nested array, so the server receives a
            // string field. The list order becomes the array order.
            object.put("modules_array", array.toString());
            body = AppHelper.buildRequestBody(object, true);
        } catch (Exception e) {}
        // The request is sent even if building the body threw, and then it carries an empty body.
        new HttpTask(311, this, PaptapApplication.getAppContext())
                .execute(new String[]{String.format("%s/api/app_admin.php?action=%s&bizid=%s",
                AppSettings.getValue("paptapUrl", PaptapApplication.getAppContext()), "setModulesOrder", bizData.getBizId()), null, body});
    }

    /**
     * A malformed entry is skipped on its own, and the remaining categories are still returned. An
     * empty array gives an empty list.
     */
    public static ArrayList<CategoryItem> parseCategories(JSONArray array) {
        ArrayList<CategoryItem> list = new ArrayList<CategoryItem>();
        for (int index = 0; index < array.length(); index++) {
            try {
                JSONObject jsonObject = array.getJSONObject(index);
                CategoryItem category = new CategoryItem();
                category.setId(jsonObject.getString("ts_id"));
                category.setName(jsonObject.getString("ts_name"));
                list.add(category);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * When annualOnly is set, plans whose is_annual is not "1" are dropped. A malformed entry is
     * skipped without dropping the others.
     */
    public static ArrayList<PlanItem> parsePlans(JSONArray array, boolean annualOnly) {
        ArrayList<PlanItem> list = new ArrayList<PlanItem>();
        for (int index = 0; index < array.length(); index++) {
            try {
                JSONObject jsonObject = array.getJSONObject(index);
                PlanItem plan = new PlanItem();
                plan.setId(jsonObject.getString("plan_id"));
                plan.setGroup(jsonObject.getString("plan_group"));
                plan.setName(jsonObject.getString("plan_name"));
                plan.setPrice(jsonObject.getString("plan_price"));
                plan.setColor(jsonObject.getString("plan_color"));
                plan.setAnnual(jsonObject.getString("is_annual").equals("1"));
                plan.setSelected(jsonObject.getString("is_selected").equals("1"));
                // The plan is fully parsed before the filter, so a non-annual entry with a bad key
                // is skipped the same way as any other.
                if (annualOnly) {
                    if (plan.isAnnual()) {
                        list.add(plan);
                    }
                } else {
                    list.add(plan);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Gallery slot n reads pics key n+1, so slot 1 reads "2" and slot 10 reads "11". Key "1" is
     * the one buildImageFields reads. The first missing key throws, the catch ends the build, and
     * only the earlier slots stay in the list.
     */
    private static void buildGalleryFields(PTBizLevelData data, Context context) {
        fields.clear();
        try {
            JSONObject orderCounters = data.getPics();
            // Only the first two gallery images are required. The 580x320 size goes with the last
            // ratio 0.55 (320 / 580 ≈ 0.55).
            fields.add(buildField(String.format("%s 1", context.getResources().getString(R.string.forms_image)), "md_pic1", "md_pic1", "image", "form_image", orderCounters.getString("2"), true, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 2", context.getResources().getString(R.string.forms_image)), "md_pic2", "md_pic2", "image", "form_image", orderCounters.getString("3"), true, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 3", context.getResources().getString(R.string.forms_image)), "md_pic3", "md_pic3", "image", "form_image", orderCounters.getString("4"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 4", context.getResources().getString(R.string.forms_image)), "md_pic4", "md_pic4", "image", "form_image", orderCounters.getString("5"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 5", context.getResources().getString(R.string.forms_image)), "md_pic5", "md_pic5", "image", "form_image", orderCounters.getString("6"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 6", context.getResources().getString(R.string.forms_image)), "md_pic6", "md_pic6", "image", "form_image", orderCounters.getString("7"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 7", context.getResources().getString(R.string.forms_image)), "md_pic7", "md_pic7", "image", "form_image", orderCounters.getString("8"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 8", context.getResources().getString(R.string.forms_image)), "md_pic8", "md_pic8", "image", "form_image", orderCounters.getString("9"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 9", context.getResources().getString(R.string.forms_image)), "md_pic9", "md_pic9", "image", "form_image", orderCounters.getString("10"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 10", context.getResources().getString(R.string.forms_image)), "md_pic10", "md_pic10", "image", "form_image", orderCounters.getString("11"), false, 580, 320, 1f, 0.55F));
        } catch (Exception e) {
        }
    }

    // Hides the views whose tags are listed in selectedIds; "discount_type" keeps its field view.
    public static void hideFields() {
        for (String tag : selectedIds) {
            // "v_<tag>" is the wrapper view, and the plain tag is the field itself. formContainer
            // must be a ViewGroup or the cast throws.
            View view = ((ViewGroup) formContainer).findViewWithTag(String.format("v_%s", tag));
            if (view != null) {
                // 8 is View.GONE, so hidden fields also give up their layout space.
                view.setVisibility(8);
            }
            if (!tag.equals("discount_type")) {
                View fieldView = ((ViewGroup) formContainer).findViewWithTag(String.format("%s", tag));
                if (fieldView != null) {
                    fieldView.setVisibility(8);
                }
            }
        }
    }

    /**
     * The defaults match parseCoupon: row id 0 and connected true when the key is absent. A
     * missing required key leaves the later setters unrun.
     */
    public static ProductItem parseProduct(JSONObject object) {
        ProductItem product = new ProductItem();
        try {
            if (object.has("md_row_id")) {
                product.setRowId(object.getInt("md_row_id"));
            } else {
                product.setRowId(0L);
            }
            product.setId(object.getString("id"));
            product.setTitle(object.getString("name"));
            product.setPrice(object.getString("price"));
            product.setOriginalPrice(object.getString("original_price"));
            product.setPic(object.getString("pic"));
            product.setDescription(object.getString("description"));
            if (object.has("connected")) {
                product.setConnected(object.getString("connected").equals("1"));
            } else {
                product.setConnected(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * All three keys are required. getInt runs first, so a missing md_row_id leaves pic and title
     * unset.
     */
    public static ModuleItem parseModuleItem(JSONObject object) {
        ModuleItem item = new ModuleItem();
        try {
            item.setRowId(object.getInt("md_row_id"));
            item.setPic(object.getString("md_pic"));
            item.setTitle(object.getString("md_head"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Each invoice needs all five keys. An entry missing one is skipped.
     */
    public static ArrayList<InvoiceItem> parseInvoices(JSONArray array) {
        ArrayList<InvoiceItem> list = new ArrayList<InvoiceItem>();
        for (int index = 0; index < array.length(); index++) {
            try {
                JSONObject jsonObject = array.getJSONObject(index);
                InvoiceItem invoice = new InvoiceItem();
                invoice.setRef(jsonObject.getString("invoice_ref"));
                invoice.setChargeDate(jsonObject.getString("charge_date"));
                invoice.setPaymentMethod(jsonObject.getString("payment_method"));
                invoice.setPaymentStatus(jsonObject.getString("payment_status"));
                invoice.setTotalPrice(jsonObject.getString("total_price"));
                list.add(invoice);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private static void buildAppFields(BizConfig config, Context context) {
        fields.clear();
        try {
            fields.add(buildField(context.getResources().getString(R.string.forms_app_name), "biz_short_name", "app_name", "text", "form_textfieldn", config.getName(), true, 20));
            fields.add(buildField(context.getResources().getString(R.string.forms_copyright), "biz_copy_right", "copyright", "text", "form_textfieldn", config.getCopyright(), false));
            fields.add(buildField(context.getResources().getString(R.string.forms_app_icon), "biz_submit_icon", "app_icon_data", "image", "form_image", config.getAppIcon(), true, 1024, 1024, 0.5f, 1f));
            fields.add(buildField(context.getResources().getString(R.string.forms_app_logo), "biz_logo", "app_logo_data", "image", "form_image", config.getLogo(), true, 500, 250, 1f, 0.5f));
            fields.add(buildField(context.getResources().getString(R.string.forms_welcome_screen), "biz_submit_splash", "app_launch_data", "image", "form_image", config.getSplash(), true, 1536, 2048, 1f, 1.3333f));
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the other builders there is no try here, so an exception from the data or the
     * resources reaches the caller.
     */
    private static void buildModuleFields(PTBizLevelData data, Context context) {
        fields.clear();
        if (data.getModId() == 3) {
            fields.add(buildField(context.getResources().getString(R.string.title), "md_head", "md_head", "text", "form_textfieldn", data.getHead(), true, 50));
            fields.add(buildField(context.getResources().getString(R.string.card_image), "md_icon", "md_icon", "image", "form_image", data.getIcon(), true, 580, 320, 1f, 0.55F));
        } else if (data.getModId() == 4) {
            fields.add(buildField(context.getResources().getString(R.string.title), "md_head", "md_head", "text", "form_textfieldn", data.getHead(), true, 50));
            // With modId 4, the card image is offered only when content is 0.
            if (data.getContent() == 0)
                fields.add(buildField(context.getResources().getString(R.string.card_image), "md_icon", "md_icon", "image", "form_image", data.getIcon(), false, 580, 320, 1f, 0.55F));
        } else if (data.getModId() == 24) {
            fields.add(buildField(context.getResources().getString(R.string.title), "md_head", "md_head", "text", "form_textfieldn", data.getHead(), true, 50));
            // With modId 24, the subtitle is offered only when content is 1. The card image is
            // always added.
            if (data.getContent() == 1)
                fields.add(buildField(context.getResources().getString(R.string.subtitle), "md_desc", "md_desc", "text", "form_textfieldn", data.getDesc(), false, 50));
            fields.add(buildField(context.getResources().getString(R.string.card_image), "md_icon", "md_icon", "image", "form_image", data.getIcon(), false, 580, 320, 1f, 0.55F));
        } else {
            fields.add(buildField(context.getResources().getString(R.string.title), "md_head", "md_head", "text", "form_textfieldn", data.getHead(), true, 50));
            fields.add(buildField(context.getResources().getString(R.string.subtitle), "md_desc", "md_desc", "text", "form_textfieldn", data.getDesc(), false, 50));
            // Any other modId gets a square 200x200 icon.
            fields.add(buildField(context.getResources().getString(R.string.card_image), "md_icon", "md_icon", "image", "form_image", data.getIcon(), false, 200, 200, 0.5F, 1f));
        }
        // "value" is not a type renderField knows, so createView returns null for these hidden
        // fields. They are appended after the visible ones for every modId, so the row's mod id,
        // row id, level, parent and content always travel with the form.
        fields.add(buildField("", "md_mod_id", "md_mod_id", "value", "", String.valueOf(data.getModId()), false));
        fields.add(buildField("", "md_row_id", "md_row_id", "value", "", String.valueOf(data.getRowId()), false));
        fields.add(buildField("", "md_level_no", "md_level_no", "value", "", String.valueOf(data.getLevelNo()), false));
        fields.add(buildField("", "md_parent", "md_parent", "value", "", String.valueOf(data.getParent()), false));
        fields.add(buildField("", "md_content", "md_content", "value", "", String.valueOf(data.getContent()), false));
    }

    /**
     * A new FormFragment is built per call only so the render methods can reach an activity. If
     * rendering throws, the assignment never happens and the caller gets back its original view.
     * An unknown type gives null.
     */
    public static View createView(View view, BBViewItem field, Activity activity) {
        try {
            FormFragment form = new FormFragment();
            form.activity = activity;
            view = form.renderField(field.getType(), view, field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    // Maps the field type to a renderer; unknown types yield null.
    private View renderField(String type, View view, BBViewItem field) throws Exception {
        // The start value 2 is what routes "readonly" to renderReadonly, because that case sets
        // nothing. Every other known type overwrites kind, and an unknown type sets -1, so the
        // second switch returns null for it.
        int kind = 2;
        Class[] paramTypes = {View.class, BBViewItem.class};
        switch (type) {
            case "connectActionButton":
                kind = 25;
                break;
            case "duration":
                kind = 12;
                break;
            case "contentTypeCombo":
                kind = 4;
                break;
            case "valid_field":
                kind = 17;
                break;
            case "product_discount":
                kind = 15;
                break;
            case "smallButton":
                kind = 22;
                break;
            case "readonly":
                break;
            case "bigtext":
                kind = 3;
                break;
            case "map":
                kind = 8;
                break;
            case "pdf":
                kind = 20;
                break;
            case "date":
                kind = 11;
                break;
            case "hour":
                kind = 9;
                break;
            case "text":
                kind = 0;
                break;
            case "color":
                kind = 13;
                break;
            case "combo":
                kind = 5;
                break;
            case "image":
                kind = 6;
                break;
            case "label":
                kind = 1;
                break;
            case "radio":
                kind = 14;
                break;
            case "space":
                kind = 26;
                break;
            case "XLbutton":
                kind = 21;
                break;
            case "image_readonly":
                kind = 7;
                break;
            case "formContentViewPager":
                kind = 24;
                break;
            case "dragListAdd":
                kind = 23;
                break;
            case "checkbox":
                kind = 10;
                break;
            case "limit_field":
                kind = 18;
                break;
            case "coupon_type":
                kind = 16;
                break;
            case "coupon_price":
                kind = 19;
                break;
            default:
                kind = -1;
                break;
        }
        // "contentTypeCombo" (4) and "combo" (5) share renderCombo. Every branch returns the view
        // it was given, so renderers fill the passed-in view in place and do not replace it.
        switch (kind) {
            case 0:
                {
                    renderText(view, field);
                    return view;
                }
            case 1:
                {
                    renderLabel(view, field);
                    return view;
                }
            case 2:
                {
                    renderReadonly(view, field);
                    return view;
                }
            case 3:
                {
                    renderBigText(view, field);
                    return view;
                }
            case 4:
            case 5:
                {
                    renderCombo(view, field);
                    return view;
                }
            case 6:
                {
                    renderImage(view, field);
                    return view;
                }
            case 7:
                {
                    renderReadonlyImage(view, field);
                    return view;
                }
            case 8:
                {
                    renderMap(view, field);
                    return view;
                }
            case 9:
                {
                    renderHour(view, field);
                    return view;
                }
            case 10:
                {
                    renderCheckbox(view, field);
                    return view;
                }
            case 11:
                {
                    renderDate(view, field);
                    return view;
                }
            case 12:
                {
                    renderDuration(view, field);
                    return view;
                }
            case 13:
                {
                    renderColor(view, field);
                    return view;
                }
            case 14:
                {
                    renderRadio(view, field);
                    return view;
                }
            case 15:
                {
                    renderProductDiscount(view, field);
                    return view;
                }
            case 16:
                {
                    renderCouponType(view, field);
                    return view;
                }
            case 17:
                {
                    renderValidField(view, field);
                    return view;
                }
            case 18:
                {
                    renderLimitField(view, field);
                    return view;
                }
            case 19:
                {
                    renderCouponPrice(view, field);
                    return view;
                }
            case 20:
                {
                    renderPdf(view, field);
                    return view;
                }
            case 21:
                {
                    renderXlButton(view, field);
                    return view;
                }
            case 22:
                {
                    renderSmallButton(view, field);
                    return view;
                }
            case 23:
                {
                    renderDragListAdd(view, field);
                    return view;
                }
            case 24:
                {
                    renderViewPager(view, field);
                    return view;
                }
            case 25:
                {
                    renderConnectActionButton(view, field);
                    return view;
                }
            case 26:
                {
                    renderSpace(view, field);
                    return view;
                }
            default:
                return null;
        }
    }

    /**
     * The four small buttons differ only in their value: L, M, S or XS. The title is capped at 15
     * characters. The layout type goes in as a hidden value field, which createView does not
     * render.
     */
    private static void buildBizModFields(ScreenData data, Context context) {
        fields.clear();
        try {
            fields.add(buildField(context.getResources().getString(R.string.general), "", "", "label", "form_label", "", false));
            fields.add(buildField(context.getResources().getString(R.string.title), "biz_mod_mobile_name", "biz_mod_mobile_name", "text", "form_textfieldn", data.getTitle(), true, 15));
            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "label", "form_label", "", false));
            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "XLbutton", "admin_menu_one_button", "", false));
            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "smallButton", "admin_menu_small_button", "L", false));
            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "smallButton", "admin_menu_small_button", "M", false));
            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "smallButton", "admin_menu_small_button", "S", false));
            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "smallButton", "admin_menu_small_button", "XS", false));
            fields.add(buildField("", "biz_mod_struct", "biz_mod_struct", "value", "", String.valueOf(data.getLayoutType()), false));
        } catch (Exception e) {
        }
    }

    /**
     * Rows come sorted by sub_name_eng. A null cursor or an empty table gives an empty list.
     */
    public static ArrayList<CategoryItem> loadSubCategories() {
        Cursor cursor = new DbHelper(PaptapApplication.getAppContext())
                .query("SELECT sub_sub_id,sub_name_eng FROM tbl_sub_categories order by sub_name_eng");
        ArrayList<CategoryItem> list = new ArrayList<CategoryItem>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                CategoryItem category = new CategoryItem();
                category.setId(cursor.getString(0));
                category.setName(cursor.getString(1));
                list.add(category);
            } while (cursor.moveToNext());
        }
        return list;
    }

    // Month is zero-based; the order of day and month follows the app's date format setting.
    private void setDateText(DatePickerDialog dialog, int year, int month, int day) {
        // For example, month 0 and day 5 give "01/05/<year>" when dateFormat is "1" and
        // "05/01/<year>" otherwise.
        int displayMonth = month + 1;
        if (AppHelper.dateFormat.equals("1")) {
            // Locale.ENGLISH keeps the digits ASCII even under locales that format numbers with
            // other numerals.
            dateText.setText(String.format(Locale.ENGLISH, "%02d", Integer.valueOf(displayMonth)) + "/"
                    + String.format(Locale.ENGLISH, "%02d", Integer.valueOf(day)) + "/" + year);
        } else {
            dateText.setText(String.format(Locale.ENGLISH, "%02d", Integer.valueOf(day)) + "/"
                    + String.format(Locale.ENGLISH, "%02d", Integer.valueOf(displayMonth)) + "/" + year);
        }
    }
}
