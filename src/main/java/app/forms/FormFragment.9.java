package app.forms;
import android.content.Context;
import android.database.Cursor;
import android.text.InputType;
import com.biz.dataManagement.PTCouponObject;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTProductObject;
import com.fourmob.datetimepicker.date.c_2;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

// Builders that fill the form field list for groups, employees, services, classes,
// products, categories, coupons and loyalty cards.
public class FormFragment implements c_2.b_2, devTools.ApiClient.HttpResponseListener {

    /**
     * Shared by every builder: each one clears this list first, so it only ever holds the fields
     * of the last form built, and building a second form discards the first.
     */
    public static ArrayList<com.biz.dataManagement.BBViewItem> fields = new ArrayList<>();

    /**
     * Receives an integer type and an untyped data object.
     */
    public interface FormCallback {
        void onFormResult(int type, Object data);
    }

    /**
     * Fills the shared list with the group name, description and the hidden group id.
     */
    private static void buildGroupFields(com.biz.dataManagement.CustomerGroup group, Context context) {
        fields.clear();

        fields.add(buildField(context.getResources().getString(R.string.form_group_name), "cg_name", "cg_name", "text", "form_textfieldn", group.getName(), true, 25));
        fields.add(buildField(context.getResources().getString(R.string.forms_description), "cg_description", "cg_description", "bigtext", "form_textbigfield", group.getDescription(), false, 250));
        fields.add(buildField("", "groupid", "groupid", "value", "", group.getId(), false));
    }

    /**
     * Fills the shared list for an employee. The hour options are read from the local
     * calendar_hours table and shared by all seven days.
     */
    private static void buildEmployeeFields(com.biz.dataManagement.BBBookingSettings f, Context context) {
        fields.clear();

        fields.add(buildField(context.getResources().getString(R.string.active), "be_active", "be_active", "checkbox", "form_checkbox", (f.isEnabled() ? "1" : "0"), true));

        fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.menu_label_94)), "be_pic", "be_pic", "image", "form_image", f.getCode(), false, 200, 200, 0.5f, 1f));

        fields.add(buildField(context.getResources().getString(R.string.menu_label_19), "be_name", "be_name", "text", "form_textfieldn", f.getName(), true, 0, 96));

        fields.add(buildField(context.getResources().getString(R.string.label_email), "be_mail", "be_mail", "text", "form_textfieldn", f.getLabel(), true, 0, 32));

        fields.add(buildField(context.getResources().getString(R.string.position), "be_job", "be_job", "text", "form_textfieldn", f.getPosition(), false));

        fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.menu_label_245)), "be_phone", "be_phone", "text", "form_textfieldn", f.getDescription(), false, 0, 3));

        // The database helper uses the application context, not the context passed in, which is
        // only used for strings.
        devTools.DbHelper dbh = new devTools.DbHelper(PaptapApplication.getAppContext());
        try {

            // If the cursor is null or has no rows, the hours list stays empty and the seven day
            // fields below are still added, with no hour options.
            Cursor calhr = dbh.queryCursor("SELECT hour_id,hour_name FROM calendar_hours order by hour_id");
            ArrayList<com.biz.dataManagement.AccountInfo> hours = new ArrayList<>();
            // hour_id becomes the option identifier. hour_name is the displayed text, reformatted
            // in 12-hour mode, so "13:30" shows as "01:30 PM". Locale.ENGLISH keeps the AM/PM
            // markers in English. A name that does not parse as HH:mm throws and ends the try.
            if (calhr != null && calhr.moveToFirst()) {
                do {
                    com.biz.dataManagement.AccountInfo hoursInfo = new com.biz.dataManagement.AccountInfo();
                    hoursInfo.setIdentifier(calhr.getString(0));
                    String datehelper;

                    // "1" shows the hours in 12-hour format
                    if (AppConfig.Settings.hourFormat.equals("1"))
                        datehelper = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new SimpleDateFormat("HH:mm").parse(calhr.getString(1)));
                    else
                        datehelper = calhr.getString(1);

                    hoursInfo.setEmail(datehelper);
                    hours.add(hoursInfo);
                } while (calhr.moveToNext());
            }

            // The index into f.getHours() matches the field name, day_0 for Monday through day_6
            // for Sunday. getHours() needs at least seven entries, or the remaining days are
            // skipped by the catch.
            fields.add(buildField(context.getResources().getString(R.string.monday), "day_0", "day_0", "hour", "form_hour", f.getHours().get(0), false, hours));
            fields.add(buildField(context.getResources().getString(R.string.tuesday), "day_1", "day_1", "hour", "form_hour", f.getHours().get(1), false, hours));
            fields.add(buildField(context.getResources().getString(R.string.wednesday), "day_2", "day_2", "hour", "form_hour", f.getHours().get(2), false, hours));
            fields.add(buildField(context.getResources().getString(R.string.thursday), "day_3", "day_3", "hour", "form_hour", f.getHours().get(3), false, hours));
            fields.add(buildField(context.getResources().getString(R.string.friday), "day_4", "day_4", "hour", "form_hour", f.getHours().get(4), false, hours));
            fields.add(buildField(context.getResources().getString(R.string.saturday), "day_5", "day_5", "hour", "form_hour", f.getHours().get(5), false, hours));
            fields.add(buildField(context.getResources().getString(R.string.sunday), "day_6", "day_6", "hour", "form_hour", f.getHours().get(6), false, hours));


        } catch (Exception e) {
        }

        // This line is outside the try, so the employeeid field is appended even when the hours
        // query, a time parse or a missing weekday entry throws. In that case the day fields
        // already added stay and the later ones are skipped.
        fields.add(buildField("", "employeeid", "employeeid", "value", "", f.getStatus(), false));


    }

    /**
     * Fills the shared list for a service, with the name, description, duration, mobile flag,
     * color and hidden id.
     */
    private static void buildServiceFields(com.biz.dataManagement.EmployeeListData item, Context context) {
        fields.clear();

        fields.add(buildField(context.getResources().getString(R.string.menu_label_19), "bmt_name", "serviceName", "text", "form_textfieldn", item.getName(), true, 25));
        fields.add(buildField(context.getResources().getString(R.string.forms_description), "bmt_desc", "serviceDescription", "bigtext", "form_textbigfield", item.getSortKey(), false, 250));

        fields.add(buildField(String.format("%s", context.getResources().getString(R.string.duration_mobile)), "bmt_duration", "bmt_duration", "duration", "form_duration", item.getTime(), true));
        // The checkbox starts checked whenever getCount() is 0 or the item is pending, whatever
        // else is set.
        fields.add(buildField(context.getResources().getString(R.string.available_on_mobile), "bmt_mobile_active", "on_mobile", "checkbox", "form_checkbox",(item.getCount()==0 || item.isPending()?"1":"0"), false));

        fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.color)), "bmt_color", "color", "color", "form_color", item.getColor(), true));
        // The hidden service id is getCount() as text, the same value tested for 0 above.
        fields.add(buildField("", "serviceid", "serviceID", "value", "", String.valueOf(item.getCount()), false));
    }

    /**
     * Fills the shared list for a class. The employee and service options come from the item's
     * extras and rules lists.
     */
    private static void buildClassFields(com.biz.dataManagement.BizConfig2 item, Context context) {
        fields.clear();
        // Any exception ends building here, and the fields added so far are left in the list. The
        // product, category, coupon and loyalty builders share this behaviour.
        try {
            fields.add(buildField(context.getResources().getString(R.string.menu_label_19), "class_name", "class_name", "text", "form_textfieldn", item.getName(), true, 20));
            fields.add(buildField(context.getResources().getString(R.string.forms_description), "class_desc", "class_desc", "bigtext", "form_textbigfield", item.getCode(), true, 500));
            fields.add(buildField(context.getResources().getString(R.string.max_participants), "class_cap", "class_cap", "text", "form_textfieldn", String.valueOf(item.getLimit()), true, 0, 2));

            ArrayList<com.biz.dataManagement.AccountInfo> employees = new ArrayList<>();

            if (item.getExtras().size() > 0) {
                // A blank first option is added only when getVersion() is "0", the same value
                // written to the hidden class_id field. An empty extras list gives no options at
                // all, not even the blank one.
                if (item.getVersion().equals("0")) {
                    com.biz.dataManagement.AccountInfo e = new com.biz.dataManagement.AccountInfo();
                    e.setIdentifier("");
                    e.setEmail("");
                    e.setPhone("");
                    employees.add(e);
                }
                for (com.biz.dataManagement.BBBookingSettings f : item.getExtras()) {
                    com.biz.dataManagement.AccountInfo e = new com.biz.dataManagement.AccountInfo();
                    e.setIdentifier(f.getStatus());
                    e.setEmail(f.getName());
                    e.setPhone(f.getCode());
                    employees.add(e);
                }
            }

            fields.add(buildField(context.getResources().getString(R.string.assign_employee), "employees", "employees", "combo", "form_combobox", item.getPhone(), true, employees));

            // The two radio options mirror each other. Exactly one has identifier "1", and each
            // names one of class_duration or service in its region and the other in its country.
            ArrayList<com.biz.dataManagement.AccountInfo> duration_by_service = new ArrayList<>();
            com.biz.dataManagement.AccountInfo d1 = new com.biz.dataManagement.AccountInfo();
            d1.setIdentifier(item.isEnabled() ? "1" : "0");
            d1.setEmail(context.getResources().getString(R.string.service_type));
            d1.setRegion("class_duration");
            d1.setCountry("service");
            duration_by_service.add(d1);

            com.biz.dataManagement.AccountInfo d2 = new com.biz.dataManagement.AccountInfo();
            d2.setIdentifier(item.isEnabled() ? "0" : "1");
            d2.setEmail(context.getResources().getString(R.string.menu_label_444));
            d2.setRegion("service");
            d2.setCountry("class_duration");
            duration_by_service.add(d2);

            fields.add(buildField(context.getResources().getString(R.string.select_service_type), "dur_by_serv", "dur_by_serv", "radio", "form_radio", item.isEnabled() ? "1" : "0", false, duration_by_service));

            ArrayList<com.biz.dataManagement.AccountInfo> services = new ArrayList<>();

            // The same blank-first rule as for employees. Service options carry getCount() as
            // their identifier.
            if (item.getRules().size() > 0) {
                if (item.getVersion().equals("0")) {
                    com.biz.dataManagement.AccountInfo e = new com.biz.dataManagement.AccountInfo();
                    e.setIdentifier("");
                    e.setEmail("");
                    e.setPhone("");
                    services.add(e);
                }
                for (com.biz.dataManagement.EmployeeListData f : item.getRules()) {
                    com.biz.dataManagement.AccountInfo e = new com.biz.dataManagement.AccountInfo();
                    e.setIdentifier(String.valueOf(f.getCount()));
                    e.setEmail(f.getName());
                    services.add(e);
                }
            }

            fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.service_type)), "service", "service", "combo", "form_combobox", item.getTag(), true, services));
            fields.add(buildField(context.getResources().getString(R.string.duration_mobile), "class_duration", "class_duration", "duration", "form_duration", item.getDuration(), true));

            fields.add(buildField("", "class_id", "class_id", "value", "", String.valueOf(item.getVersion()), false));
        } catch (Exception e) {
        }


    }

    /**
     * Fills the shared list for a product, including the discount sub-form.
     */
    private static void buildProductFields(PTProductObject item, Context context) {
        fields.clear();

        try {

            fields.add(buildField(context.getResources().getString(R.string.product_name), "md_head", "md_head", "text", "form_textfieldn", item.getProductName(), true, 255));

            // 0.6666 is about 400/600, the ratio of the 600 by 400 size given.
            fields.add(buildField(context.getResources().getString(R.string.picture), "md_icon", "md_icon", "image", "form_image", item.getProductImageUrl(), true, 600, 400, 1, 0.6666f));

            ArrayList<com.biz.dataManagement.AccountInfo> list = new ArrayList<>();
            com.biz.dataManagement.AccountInfo spo = new com.biz.dataManagement.AccountInfo();
            spo.setIdentifier("0");
            spo.setEmail("");
            spo.setPhone("setOriginalPriceSession");
            list.add(spo);

            // The original price is put in the session before its field is built. The single
            // option on that field names setOriginalPriceSession.
            devTools.AppUtils.putSessionValue("md_original_price", item.getOriginalPrice(), PaptapApplication.getAppContext());
            fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.menu_label_241)), "md_original_price", "md_original_price", "text", "form_textfieldn", item.getOriginalPrice(), true, 0, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, list));

            fields.add(buildField(context.getResources().getString(R.string.sku), "md_info1", "md_info1", "text", "form_textfieldn", item.getProductSku(), false, 50));

            fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.weight)), "md_weight", "md_weight", "text", "form_textfieldn", item.getWeight(), false, 0, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL));


            // The region "discount_type" is the name of the product_discount field built below.
            ArrayList<com.biz.dataManagement.AccountInfo> discount = new ArrayList<>();
            com.biz.dataManagement.AccountInfo d1 = new com.biz.dataManagement.AccountInfo();
            d1.setIdentifier("1");
            d1.setEmail("1250");
            d1.setRegion("discount_type");
            discount.add(d1);

            fields.add(buildField(context.getResources().getString(R.string.add_discount), "md_has_discount", "md_has_discount", "checkbox", "form_checkbox",(item.hasDiscount() ? "1" : "0"), true, discount));

            // The percent and currency flags come from getDiscountType(). A type that is neither
            // leaves both at "0". The entries "2" to "5" pass original price, discount amount,
            // final price and the has-discount flag as text.
            ArrayList<com.biz.dataManagement.AccountInfo> pd = new ArrayList<>();
            com.biz.dataManagement.AccountInfo spo_1 = new com.biz.dataManagement.AccountInfo();
            spo_1.setIdentifier(item.getDiscountType().equals("percent") ? "1" : "0");
            spo_1.setEmail(context.getResources().getString(R.string.percent));
            spo_1.setRegion("adjust");
            pd.add(spo_1);
            spo_1 = new com.biz.dataManagement.AccountInfo();
            spo_1.setIdentifier(item.getDiscountType().equals("currency") ? "1" : "0");
            spo_1.setEmail(context.getResources().getString(R.string.currency));
            spo_1.setRegion("discount");
            pd.add(spo_1);

            spo_1 = new com.biz.dataManagement.AccountInfo();
            spo_1.setIdentifier("2");
            spo_1.setEmail(item.getOriginalPrice());
            pd.add(spo_1);

            spo_1 = new com.biz.dataManagement.AccountInfo();
            spo_1.setIdentifier("3");
            spo_1.setEmail(item.getDiscountAmount());
            pd.add(spo_1);

            spo_1 = new com.biz.dataManagement.AccountInfo();
            spo_1.setIdentifier("4");
            spo_1.setEmail(item.getPrice());
            pd.add(spo_1);

            spo_1 = new com.biz.dataManagement.AccountInfo();
            spo_1.setIdentifier("5");
            spo_1.setEmail(item.hasDiscount()?"1":"0");
            pd.add(spo_1);

            fields.add(buildField("", "discount_type", "discount_type", "product_discount", "form_product_discount", "", false, pd));


            fields.add(buildField(context.getResources().getString(R.string.forms_description), "description", "description", "bigtext", "form_textbigfield", item.getFulldescription(), true, 4000));

            fields.add(buildField("", "product_id", "product_id", "value", "", String.valueOf(item.getProductId()), false));
        } catch (Exception e) {
        }
    }

    /**
     * Fills the shared list with only the category name and the hidden id.
     */
    private static void buildCategoryFields(com.biz.dataManagement.Category item, Context context) {
        fields.clear();
        try {

            fields.add(buildField(context.getResources().getString(R.string.category_name), "md_head", "md_head", "text", "form_textfieldn", item.getName(), true, 255));
            fields.add(buildField("", "category_id", "category_id", "value", "", String.valueOf(item.getId()), false));


        } catch (Exception e) {
        }
    }

    /**
     * Fills the shared list for a coupon. The label-type fields with an empty name act as section
     * headers.
     */
    private static void buildCouponFields(PTCouponObject item, Context context) {
        fields.clear();
        try {

            //COUPON TYPE
            fields.add(buildField(context.getResources().getString(R.string.coupon_type), "", "", "label", "form_label", "", false));


            // Positions 0 to 2 are the three coupon types, each flagged "1" or "0". The entries
            // with identifiers "3" to "8" carry buy, get, value, discount id, symbol id and symbol
            // as their text.
            ArrayList<com.biz.dataManagement.AccountInfo> list1 = new ArrayList<>();
            com.biz.dataManagement.AccountInfo spo_7 = new com.biz.dataManagement.AccountInfo();
            // The "1+1" option is flagged both for coupon type "2" and for any coupon whose record
            // id is "0".
            spo_7.setIdentifier(item.getCouponTypeId().equals("2") || item.getRecordId().equals("0") ? "1" : "0");
            spo_7.setEmail("1+1");
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier(item.getCouponTypeId().equals("1") ? "1" : "0");
            spo_7.setEmail(context.getResources().getString(R.string.discount));
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier(item.getCouponTypeId().equals("3") ? "1" : "0");
            spo_7.setEmail(context.getResources().getString(R.string.custom));
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("3");
            spo_7.setEmail(item.getBuy());
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("4");
            spo_7.setEmail(item.getGet());
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("5");
            spo_7.setEmail(item.getValue());
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("6");
            spo_7.setEmail(item.getDiscountId());
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("7");
            spo_7.setEmail(item.getSymbolId());
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("8");
            spo_7.setEmail(item.getSymbol());
            list1.add(spo_7);


            fields.add(buildField("", "coupon_type", "coupon_type", "coupon_type", "form_coupon_type", "", false, list1));


            // The region "coupon_price" is the name of the price field added next.
            ArrayList<com.biz.dataManagement.AccountInfo> sell_coupon = new ArrayList<>();
            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("1");
            spo_7.setEmail("550");
            spo_7.setRegion("coupon_price");
            sell_coupon.add(spo_7);

            // The box starts unchecked whenever the item id or the record id is "0".
            fields.add(buildField(context.getResources().getString(R.string.sell_coupon), "sell_coupon", "sell_coupon", "checkbox", "form_checkbox", (item.getItem_id().equals("0") || item.getRecordId().equals("0") ? "0" : "1"), true, sell_coupon));

            ArrayList<com.biz.dataManagement.AccountInfo> coupon_price = new ArrayList<>();
            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("0");
            spo_7.setEmail(item.getItem_id());
            coupon_price.add(spo_7);

            fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.menu_label_241)), "coupon_price", "coupon_price", "coupon_price", "form_coupon_price", item.getPrice(), true, coupon_price));



            //VALIDATION
            ArrayList<com.biz.dataManagement.AccountInfo> valid_field = new ArrayList<>();
            // Date-only values get " 00:00:00" appended before formatting, so a date D is passed
            // as "D 00:00:00". An empty date stays "" and is never formatted.
            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("0");
            spo_7.setEmail(item.getStartDate().isEmpty() ? "" : devTools.AppUtils.formatDateTime(String.format("%s 00:00:00", item.getStartDate())));
            valid_field.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("1");
            spo_7.setEmail(item.getDate().isEmpty() ? "" : devTools.AppUtils.formatDateTime(String.format("%s 00:00:00", item.getDate())));
            valid_field.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("2");
            spo_7.setEmail(item.isActive() ? "1" : "0");
            valid_field.add(spo_7);

            fields.add(buildField("", "valid_field", "valid_field", "valid_field", "form_validation", "", true, valid_field));


            //GENERAL DATA
            fields.add(buildField(context.getResources().getString(R.string.general), "", "", "label", "form_label", "", false));

            fields.add(buildField(context.getResources().getString(R.string.coupon_title), "md_head", "md_head", "text", "form_textfieldn", item.getHeader(), true, 255));

            // 0.625 is 400/640, the ratio of the 640 by 400 size given.
            fields.add(buildField(context.getResources().getString(R.string.coupon_image), "md_icon", "md_icon", "image", "form_image", item.getCouponImageName(), true, 640, 400, 1, (float) 0.625));

            fields.add(buildField(context.getResources().getString(R.string.short_description), "md_desc", "md_desc", "bigtext", "form_textbigfield", item.getShortDescription(), true, 255));

            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "label", "form_label", "", false));

            fields.add(buildField(context.getResources().getString(R.string.forms_description), "md_info", "md_info", "bigtext", "form_textbigfield", item.getFulldescription(), false, 4000));

            fields.add(buildField(context.getResources().getString(R.string.disclaimer), "md_info2", "md_info2", "bigtext", "form_textbigfield", item.getDisclaimer(), false, 4000));

            ArrayList<com.biz.dataManagement.AccountInfo> limitation = new ArrayList<>();
            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("0");
            spo_7.setEmail(item.getFromTime());
            limitation.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("1");
            spo_7.setEmail(item.getToTime());
            limitation.add(spo_7);


            fields.add(buildField("", "limit_field", "limit_field", "limit_field", "form_limitation", "", false, limitation));

            fields.add(buildField(context.getResources().getString(R.string.terms_condition), "md_info1", "md_info1", "text", "form_textfieldn", item.getTermsLink(), false, 255));


            // The hidden value fields have no label and carry the record ids with the form.
            fields.add(buildField("", "coupon_id", "coupon_id", "value", "", String.valueOf(item.getRecordId()), false));
            fields.add(buildField("", "item_id", "item_id", "value", "", String.valueOf(item.getItem_id()), false));


        } catch (Exception e) {
        }
    }


    /**
     * Fills the shared list for a loyalty card, with the type, text, image, validity, disclaimer
     * and hidden card id.
     */
    private static void buildLoyaltyFields(PTLoyaltyObject item, Context context) {
        fields.clear();
        try {

            //PROGRAM TYPE
            ArrayList<com.biz.dataManagement.AccountInfo> program_type = new ArrayList<>();
            // The current value passed to this combo is item.getProgramType(), so these
            // identifiers are what it is matched against.
            com.biz.dataManagement.AccountInfo spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("plus");
            spo_7.setEmail("10 + 1");
            program_type.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("discount");
            spo_7.setEmail("10 + %");
            program_type.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("gift");
            spo_7.setEmail(String.format("10 + %s", context.getResources().getString(R.string.gift)));
            program_type.add(spo_7);

            //PROGRAM TYPE
            fields.add(buildField(context.getResources().getString(R.string.card_type), "md_program_type", "md_program_type", "combo", "form_combobox", item.getProgramType(), false, program_type));
            //GENERAL DATA
            fields.add(buildField(context.getResources().getString(R.string.headline), "md_head", "md_head", "text", "form_textfieldn", item.getHeader(), true, 50));
            // The same 640 by 400 size and 0.625 ratio as the coupon image.
            fields.add(buildField(context.getResources().getString(R.string.card_image), "md_pic", "md_pic", "image", "form_image", item.getImage(), true, 640, 400, 1, (float) 0.625));
            fields.add(buildField(context.getResources().getString(R.string.forms_description), "md_desc", "md_desc", "bigtext", "form_textbigfield", item.getDescription(), true, 255));

            //VALIDATION
            ArrayList<com.biz.dataManagement.AccountInfo> valid_field = new ArrayList<>();

            com.biz.dataManagement.AccountInfo spo_6 = new com.biz.dataManagement.AccountInfo();
            spo_6.setIdentifier("0");
            spo_6.setEmail(item.getValidFrom().isEmpty() ? "" : devTools.AppUtils.formatDateTime(String.format("%s 00:00:00", item.getValidFrom())));
            valid_field.add(spo_6);

            spo_6 = new com.biz.dataManagement.AccountInfo();
            spo_6.setIdentifier("1");
            spo_6.setEmail(item.getValidTo().isEmpty() ? "" : devTools.AppUtils.formatDateTime(String.format("%s 00:00:00", item.getValidTo())));
            valid_field.add(spo_6);

            // Loyalty cards always pass "0" in the active slot, and this validation field is not
            // required, unlike the coupon one.
            spo_6 = new com.biz.dataManagement.AccountInfo();
            spo_6.setIdentifier("2");
            spo_6.setEmail("0");
            valid_field.add(spo_6);

            fields.add(buildField("", "valid_field", "valid_field", "valid_field", "form_validation", "", false, valid_field));


            //DISCLAIMER

            fields.add(buildField(context.getResources().getString(R.string.disclaimer), "md_disclaimer", "md_disclaimer", "bigtext", "form_textbigfield", item.getDisclaimer(), false, 4000));


            //GENERAL CARD ID
            fields.add(buildField("", "loyalty_id", "loyalty_id", "value", "", String.valueOf(item.getCardId()), false));


        } catch (Exception e) {
        }
    }


}
