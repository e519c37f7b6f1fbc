// Part of the server stand-in (see AppServer): the admin console's paths, {base}/api/app_admin.php
// and the owner's other scripts. An owner's account, the businesses it creates and every form and
// item it saves are kept in Store, and the customer app then loads that same business.
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import server.AppServer.Request;

final class Admin {
    /**
     * Keys of the business document the admin console's getBizData reader
     * (FormFieldBuilder.fillBizFromJson) and biz list (BizDataParser.parseBizList) read.
     */
    static final String[] BIZ_TEXT_KEYS = {"biz_short_name", "biz_name", "biz_status", "biz_trial_days", "biz_layout",
            "biz_theme", "biz_theme_name", "biz_icon", "biz_logo", "biz_splash", "biz_copyright", "biz_email",
            "biz_phone1", "biz_phone2", "biz_website", "biz_facebook_page", "biz_twitter", "biz_google_plus",
            "biz_instagram", "biz_yelp", "biz_street", "biz_street_number", "biz_city", "biz_state", "biz_zip",
            "biz_country", "biz_theme_color1", "biz_theme_color2", "biz_theme_color3", "biz_theme_color4",
            "biz_theme_color5", "biz_paymentMethodToken", "biz_paymentMethodType", "biz_cvv", "biz_cc_last_digits",
            "biz_payment_name", "biz_payment_email", "current_plan_group", "current_plan_id", "current_plan_name",
            "current_plan_price", "appl_status", "google_status", "amazon_status", "biz_first_mod_id",
            "biz_mod_count", "current_view_type", "installs", "biz_push_left", "biz_coupon_left",
            "total_revenue", "biz_num_mod", "biz_first_id", "ms_view_type", "biz_permissions", "currency",
            "currencySymbol", "currencySymbolId", "billing_currency_code", "billing_currency_symbol"};
    static final String[] BIZ_ARRAY_KEYS = {"modules", "stats_entries", "stats_install_location", "stats_installs",
            "stats_top_pages", "work_hours"};

    /**
     * Admin actions that load a whole form of the business (AbstractFormFragment.requestData's
     * load action): answered with the business document.
     */
    static final List<String> BIZ_FORMS = List.of("getBizData", "getSettings", "brand", "address", "storeListing",
            "workingHours", "contactInfo", "getBizDirectData");

    /** Admin item kinds: action noun → [store kind, id parameter, module id of its level rows]. */
    static final String[][] KINDS = {
            {"Product", "products", "productid", "9"}, {"Category", "categories", "categoryid", "9"},
            {"Attribute", "attributes", "attributeid", ""}, {"Coupon", "coupons", "couponid", "26"},
            {"Loyalty", "loyalty", "cardid", "6"}, {"Reward", "loyalty", "cardid", "6"},
            {"Class", "classes", "classid", ""}, {"ClassDate", "classDates", "dateid", ""}, {"Date", "classDates", "dateid", ""},
            {"Employee", "employees", "employeeid", ""}, {"Service", "services", "serviceid", ""},
            {"Group", "groups", "groupid", ""}, {"Element", "elements", "md_row_id", ""},
            {"VideoElement", "elements", "md_row_id", ""}, {"Order", "orders", "orderId", ""},
            {"Meeting", "meetings", "meetingid", ""}, {"Appointment", "meetings", "meetingid", ""},
            {"Button", "buttons", "buttonid", ""}, {"AppPages", "modules", "mod_id", ""}};

    private Admin() {
    }

    static void register() {
        // AdminPreview.onCreate (code 70): the console's look and sign-in options.
        AppServer.route("app_admin/getAppManagerData", r -> {
            JSONObject s = Store.settings.optJSONObject("appManager");
            JSONObject a = new JSONObject().put("appColor", "#1e88e5").put("hasSSO", "0").put("abTestingPhone", "0")
                    .put("welcome_text", "");
            if (s != null) for (String k : s.keySet()) a.put(k, s.get(k));
            return a;
        });
        AppServer.route("app_admin/login", Admin::login);
        AppServer.route("app_admin/facebookLogin", r -> {
            JSONObject o = Store.owners.get(r.param("email"));
            return o == null ? "0" : o.getString("owner_id");
        });
        // AdminPreview after login when category_update is "1" (code 4 → BizDataParser.saveSubCategories).
        AppServer.route("app_admin/categoryList", r -> new JSONObject().put("data", categories()));
        // AttributeEditorFragment.saveAttribute {product_id, attribute_id, attribute_name, attribute_type,
        // data: [{property_id, property_color, property_name}]}: kept on the product as the product list
        // reads it (attributes: [{id, name, type, values: [{id, name, data}]}]) and answered with code "1".
        AppServer.route("app_admin/saveAttributes", r -> {
            JSONObject sent = Api.sent(r);
            JSONObject product = Store.findRow(Api.bizId(r), "products", "productid", sent.optString("product_id"));
            if (product == null) return Api.fail("no such product").put("message", "comunication_error");
            if (!product.has("attributes")) product.put("attributes", new JSONArray());
            String id = sent.optString("attribute_id", "0").equals("0") ? Store.nextId() : sent.optString("attribute_id");
            JSONObject attribute = null;
            for (JSONObject a : Api.list(product.getJSONArray("attributes"))) if (a.optString("id").equals(id)) attribute = a;
            if (attribute == null) product.getJSONArray("attributes").put(attribute = new JSONObject().put("id", Integer.parseInt(id)));
            JSONArray values = new JSONArray();
            for (JSONObject v : Api.list(sent.optJSONArray("data") == null ? new JSONArray() : sent.getJSONArray("data"))) {
                String vid = v.optString("property_id", "0").equals("0") ? Store.nextId() : v.optString("property_id");
                values.put(new JSONObject().put("id", Integer.parseInt(vid)).put("name", v.optString("property_name")).put("data", v.optString("property_color")));
            }
            attribute.put("name", sent.optString("attribute_name")).put("type", sent.optString("attribute_type")).put("values", values);
            return Api.copy(attribute).put("code", "1");
        });
        // AdminRegisterFragment: "0" when the user name is free.
        AppServer.route("php/get_admin_exist", r -> Store.owners.containsKey(r.param("username")) ? "1" : "0");
        // AdminRegisterFragment: the SMS code; the reply body is the code the screen compares with.
        AppServer.route("app_admin/getValidationCode", r -> {
            String code = String.format("%04d", new Random().nextInt(10000));
            Api.validationCodes.put(r.param("phone"), code);
            return code;
        });
        AppServer.route("app_admin/createAccount", Admin::createAccount);
        // LoginFragment forgot password (code 2 shows "responseMessage").
        AppServer.route("php/forgot_password", r -> {
            boolean known = Store.owners.containsKey(r.param("username"));
            return new JSONObject().put("responseCode", known ? 1 : 0)
                    .put("responseMessage", known ? "A reset link was sent to " + r.param("username") : "Unknown user");
        });
        // The app-creation wizard (AbstractFormFragment.registerAction "addApp" / "register").
        AppServer.route("app_admin/addApp", Admin::createBiz);
        AppServer.route("app_admin/register", Admin::createBiz);
        // StorageUploader.uploadPictures: names of the uploaded pictures of a business.
        AppServer.route("app_admin/processAdminPic", r -> {
            JSONObject sent = Api.sent(r);
            JSONObject b = Store.business(Api.bizId(r));
            if (b != null) b.put("biz_pics", sent.optString("pics")).put("biz_pics_originals", sent.optString("originals"));
            return Api.ok(null);
        });
        // SwitchLayoutFragment reads result and layout_id; ThemeStyleFragment reads theme_id and theme_name.
        AppServer.route("app_admin/setLayout", r -> {
            setBiz(r, "biz_layout", r.param("layout_id"));
            return new JSONObject().put("result", Store.business(Api.bizId(r)) == null ? "0" : "1").put("layout_id", r.param("layout_id"));
        });
        AppServer.route("app_admin/setTheme", r -> {
            JSONObject theme = null;
            for (JSONObject t : Api.list(Store.settings.optJSONArray("themes"))) if (t.optString("theme_id").equals(r.param("theme_id"))) theme = t;
            if (theme == null) return Api.fail("no such theme");
            setBiz(r, "biz_theme", r.param("theme_id"));
            setBiz(r, "biz_theme_name", theme.optString("theme_name"));
            return new JSONObject().put("theme_id", theme.optString("theme_id")).put("theme_name", theme.optString("theme_name"));
        });
        // ThemeStyleFragment.showThemes: {themes: [{theme_id, theme_name, preview_images}], colors, styles}.
        AppServer.route("app_admin/getThemes", r -> new JSONObject()
                .put("themes", Store.settings.optJSONArray("themes") == null ? new JSONArray() : Store.settings.getJSONArray("themes"))
                .put("colors", Store.settings.optJSONArray("themeColors") == null ? new JSONArray() : Store.settings.getJSONArray("themeColors"))
                .put("styles", Store.settings.optJSONArray("themeStyles") == null ? new JSONArray() : Store.settings.getJSONArray("themeStyles")));
        // Billing: plans offered, invoices, the plan purchase (unpaid unless a test pays).
        AppServer.route("app_admin/plans", r -> new JSONObject().put("responseCode", 1).put("plans", plans()));
        AppServer.route("app_admin/createInvoice", r -> {
            // kept in the shape BillingFragment lists (FormFieldBuilder.parseInvoices); unpaid until setPurchasePlan pays
            JSONObject plan = new JSONObject();
            for (JSONObject p : Api.list(plans())) if (p.optString("plan_id").equals(r.param("planID"))) plan = p;
            JSONObject inv = Store.putRow(Api.bizId(r), "invoices", "invoiceID", new JSONObject()
                    .put("planID", r.param("planID")).put("status", "open").put("charge_date", java.time.LocalDate.now().toString())
                    .put("payment_method", "").put("payment_status", "0").put("total_price", plan.optString("plan_price")));
            inv.put("invoice_ref", inv.getString("invoiceID"));
            return new JSONObject().put("responseCode", 1).put("invoiceID", inv.getString("invoiceID"));
        });
        AppServer.route("app_admin/cancelInvoice", r -> {
            for (String biz : Store.rows.keySet()) Store.removeRow(biz, "invoices", "invoiceID", r.param("invoiceID"));
            return Api.ok(null);
        });
        AppServer.route("app_admin/setPurchasePlan", r -> {
            if (!Outside.paymentsSucceed()) {
                return new JSONObject().put("responseCode", 0).put("responseStatus", -1).put("responseObject",
                        new JSONObject().put("errorDescription", "Payment declined"));
            }
            JSONObject b = Store.business(Api.bizId(r));
            for (JSONObject inv : Store.rows(Api.bizId(r), "invoices")) {
                if (inv.optString("planID").equals(r.param("planID")) && inv.optString("status").equals("open")) {
                    inv.put("status", "paid").put("payment_status", "1").put("payment_method", "card");
                }
            }
            if (b != null) {
                b.put("current_plan_id", r.param("planID"));
                for (JSONObject p : Api.list(plans())) {
                    if (p.optString("plan_id").equals(r.param("planID"))) {
                        b.put("current_plan_name", p.optString("plan_name")).put("current_plan_price", p.optString("plan_price"))
                                .put("current_plan_group", p.optString("plan_group"));
                    }
                }
            }
            return new JSONObject().put("responseCode", 1).put("responseStatus", 0);
        });
        AppServer.route("app_admin/cancelPlan", r -> setBiz(r, "current_plan_id", "0"));
        // The employees of a meeting type (FormFieldBuilder.fetchEmployees: {"rows":[{emp_id, emp_name, emp_pic}]}).
        AppServer.route("php/get_employees", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject e : Store.rows(Api.bizId(r), "employees")) {
                rows.put(new JSONObject().put("emp_id", e.optString("employeeid")).put("emp_name", e.optString("be_name")).put("emp_pic", e.optString("be_pic")));
            }
            return new JSONObject().put("rows", rows);
        });
        // The business's modules (BizConfig.parseBizMods keys: row_id, biz_mod_mod_id, biz_mod_mod_name,
        // biz_mod_mobile_name, biz_mod_mod_pic, biz_mod_active).
        AppServer.route("app_admin/setModulesOrder", Admin::setModulesOrder);
        AppServer.route("app_admin/setModuleVisibility", r -> {
            JSONObject mod = module(Api.bizId(r), r.param("mod_id"));
            if (mod == null) return Api.fail("no such module");
            mod.put("biz_mod_active", Integer.parseInt(r.param("visible").equals("1") || r.param("visible").equals("true") ? "1" : "0"));
            return Api.ok(mod);
        });
        AppServer.route("app_admin/setModuleDetails", r -> {
            JSONObject sent = Api.sent(r);
            String modId = first(sent, "mod_id", "biz_mod_mod_id");
            JSONObject mod = module(Api.bizId(r), modId);
            if (mod == null) return Api.fail("no such module");
            moduleFields(mod, sent);
            return saved(mod, modId);
        });
        // The business's customers (BizDataHelper admin side).
        // MyApp search / CustomerListFragment (602): {"rows":[{"customer_data":[cust_* rows]}]}.
        AppServer.route("app_admin/getCustomers", r -> {
            String bizId = Api.bizId(r), search = r.param("search").toLowerCase();
            JSONArray list = new JSONArray();
            int skip = (int) Customer.number(r.param("existingItems"));
            int n = 0;
            for (JSONObject c : Store.customers.values()) {
                if (!c.optString("cust_biz_id").equals(bizId)) continue;
                if (!search.isEmpty() && !c.toString().toLowerCase().contains(search)) continue;
                if (n++ < skip) continue;
                list.put(c);
            }
            return list.length() == 0 && skip == 0 && !search.isEmpty() ? "0"
                    : new JSONObject().put("rows", new JSONArray().put(new JSONObject().put("customer_data", list)));
        });
        // CustomerPreviewFragment (20 → ServerResponse): meetings, orders, loyalty_cards, coupons, groups, chat, loyalty_list.
        AppServer.route("app_admin/getCustomerData", r -> {
            // the customer's own business (the preview names the customer in bizid, the loyalty screen in both)
            JSONObject c = Store.customer(r.param("customerid")) != null ? Store.customer(r.param("customerid")) : Store.customer(Api.bizId(r));
            if (c == null) return Api.fail("no such customer");
            String bizId = c.optString("cust_biz_id"), custId = c.optString("cust_id");
            JSONObject out = Api.copy(c);
            out.put("meetings", of(bizId, "meetings", "cust_id", custId)).put("orders", orders(of(bizId, "orders", "customerID", custId)))
                    .put("coupons", of(bizId, "claims", "cust_id", custId)).put("chat", of(bizId, "chat", "custid", custId))
                    .put("groups", groupsOf(bizId, custId));
            JSONArray cards = new JSONArray();
            Request asCustomer = new Request(Api.APP_HOST, "/api/get_loyalty.php", "GET", "bizid=" + bizId + "&custid=" + custId, null);
            JSONArray loyalty = (JSONArray) Customer.loyalty(asCustomer);
            for (int i = 0; i < loyalty.length(); i++) cards.put(loyalty.get(i));
            // loyalty_list: the cards with the customer's stamps (ServerResponse.parseLoyaltyList, the punch
            // lists); loyalty_cards: the rewards the customer earned, each card as "data" text (parseLoyaltyCards)
            JSONArray earned = new JSONArray();
            for (JSONObject e : Api.list(of(bizId, "rewardsEarned", "cust_id", custId))) {
                for (JSONObject card : Api.list(cards)) {
                    if (!card.optString("card_id").equals(e.optString("card_id"))) continue;
                    JSONObject data = Api.copy(card).put("customer_card_redeemed", "0").put("customer_card_code", e.optString("code"));
                    earned.put(new JSONObject().put("recordID", e.optString("code")).put("benefit_date", e.optString("date"))
                            .put("benefit_type", "loyaltyCard").put("data", data.toString()));
                }
            }
            return out.put("loyalty_list", cards).put("loyalty_cards", earned);
        });
        // CustomerPreviewFragment's details form (setCustomerDetails): kept on the business's customer its cust_number names.
        AppServer.route("app_admin/setCustomerDetails", r -> {
            JSONObject sent = Api.sent(r);
            sent.remove("bizid");
            for (JSONObject c : Store.customers.values()) {
                if (!c.optString("cust_biz_id").equals(Api.bizId(r)) || !c.optString("cust_number", c.optString("cust_id")).equals(sent.optString("cust_number"))) continue;
                for (String k : sent.keySet()) c.put(k, sent.get(k));
                return saved(c, c.optString("cust_id"));
            }
            return Api.fail("no such customer");
        });
        // Class dates' and groups' customers: a JSON array; saving sends data=[{cust_id, checked}].
        AppServer.route("app_admin/getDateCustomers", r -> checkedCustomers(Api.bizId(r), "dateCustomers", r.param("dateid")));
        AppServer.route("app_admin/saveDateCustomers", r -> saveChecked(r, "dateCustomers", r.param("dateid")));
        AppServer.route("app_admin/getGroupCustomers", r -> checkedCustomers(Api.bizId(r), "groupCustomers", r.param("groupid")));
        AppServer.route("app_admin/saveGroupCustomers", r -> saveChecked(r, "groupCustomers", r.param("groupid")));
        AppServer.route("app_admin/saveCustomerGroups", r -> {
            // CustomerPreviewFragment: data=[{group_id, checked}] of the customer (named in customerid, or in bizid)
            JSONObject c = Store.customer(r.param("customerid")) != null ? Store.customer(r.param("customerid")) : Store.customer(Api.bizId(r));
            if (c == null) return Api.fail("no such customer");
            String bizId = c.optString("cust_biz_id"), custId = c.optString("cust_id");
            JSONArray groups = new JSONArray(r.param("data").isEmpty() ? "[]" : r.param("data"));
            for (int i = 0; i < groups.length(); i++) {
                String group = groups.getJSONObject(i).optString("group_id");
                Store.rows(bizId, "groupCustomers").removeIf(x -> x.optString("cust_id").equals(custId) && x.optString("owner").equals(group));
                if (groups.getJSONObject(i).optString("checked").equals("1")) {
                    Store.rows(bizId, "groupCustomers").add(new JSONObject().put("owner", group).put("cust_id", custId));
                }
            }
            return new JSONObject().put("responseCode", 1).put("result", "1").put("message", "");
        });
        // Employees and services (EmployeeListFragment 300, ServiceListFragment 10): each employee with the
        // business's services ("active" when it gives them), each service with the employees
        // ("connected_to_service"); the connect screens save data=[{service_id|employee_id, checked}] with code "1".
        AppServer.route("app_admin/getEmployeesList", r -> {
            String bizId = Api.bizId(r);
            JSONArray out = new JSONArray();
            for (JSONObject e : filter(Store.rows(bizId, "employees"), r)) {
                JSONArray services = new JSONArray();
                for (JSONObject s : Store.rows(bizId, "services")) {
                    services.put(service(s).put("active", linked(bizId, "serviceEmployees", "employeeid", e.optString("employeeid"), "serviceid", s.optString("serviceid")) ? "1" : "0"));
                }
                out.put(Api.copy(e).put("services", services));
            }
            return out;
        });
        AppServer.route("app_admin/getServicesList", r -> {
            String bizId = Api.bizId(r);
            JSONArray out = new JSONArray();
            for (JSONObject s : filter(Store.rows(bizId, "services"), r)) {
                JSONArray employees = new JSONArray();
                for (JSONObject e : Store.rows(bizId, "employees")) {
                    employees.put(Api.copy(e).put("connected_to_service", linked(bizId, "serviceEmployees", "employeeid", e.optString("employeeid"), "serviceid", s.optString("serviceid")) ? "1" : "0"));
                }
                out.put(service(s).put("employees", employees));
            }
            return out;
        });
        AppServer.route("app_admin/saveEmployeeServices", r -> link(r, "serviceEmployees", "employeeid", r.param("employeeid"), "serviceid", null, "service_id", SERVE_CHECKED));
        AppServer.route("app_admin/saveServiceEmployees", r -> link(r, "serviceEmployees", "employeeid", null, "serviceid", r.param("serviceid"), "employee_id", SERVE_CHECKED));
        // RewardEditFragment (627): a reward card's stamp and reward rules, by card_id; {result "1"}.
        AppServer.route("app_admin/setLoyaltyRules", r -> {
            JSONObject sent = Api.sent(r);
            JSONObject card = Store.findRow(Api.bizId(r), "loyalty", "cardid", sent.optString("card_id"));
            if (card == null) return new JSONObject().put("result", "0").put("message", "comunication_error");
            for (String k : sent.keySet()) if (!k.equals("bizid")) card.put(k, sent.get(k));
            return new JSONObject().put("result", "1").put("message", "");
        });
        // DateListFragment: a class date (date "yyyy-MM-dd", time "HH:mm", date_id "0" for a new one) kept in the
        // class's class_dates as ApiClient.parseDates reads them (date, start_time, end_time in seconds);
        // {result "1", date: that row with its time}.
        AppServer.route("app_admin/setClassDate", r -> {
            JSONObject sent = Api.sent(r);
            JSONObject cls = Store.findRow(Api.bizId(r), "classes", "classid", sent.optString("class_id"));
            if (cls == null) return new JSONObject().put("result", "0").put("message", "comunication_error");
            if (cls.optJSONArray("class_dates") == null) cls.put("class_dates", new JSONArray());
            JSONObject date = null;
            for (JSONObject d : Api.list(cls.getJSONArray("class_dates"))) if (d.optString("date_id").equals(sent.optString("date_id"))) date = d;
            if (date == null) {
                date = new JSONObject().put("date_id", Store.nextId());
                cls.getJSONArray("class_dates").put(date);
            }
            long start = java.time.LocalDateTime.parse(sent.optString("date") + "T" + sent.optString("time"))
                    .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
            String[] hms = (cls.optString("class_duration", "0:0:0") + ":0:0").split(":");
            long length = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
            date.put("date", String.valueOf(start)).put("start_time", String.valueOf(start)).put("end_time", String.valueOf(start + length))
                    .put("time", sent.optString("time")).put("visible", sent.optString("visible", "1"));
            return new JSONObject().put("result", "1").put("message", "").put("date", date);
        });
        // CustomerPreviewFragment / CustomerActionsFragment (22): {result "1", or "0" with message = a string name}.
        AppServer.route("app_admin/redeemCoupon", r -> redeem(r, "coupons"));
        AppServer.route("app_admin/redeemReward", r -> redeem(r, "rewardsEarned"));
        // CustomerPreviewFragment (23): one stamp on a customer's card.
        AppServer.route("app_admin/punchCard", Admin::punchCard);
        // SubmissionFormFragment (storeListing): the store listing's fields, as setStoreListing saved them.
        AppServer.route("app_admin/storeListing", r -> {
            JSONObject b = Store.business(Api.bizId(r));
            if (b == null) return null;
            return new JSONObject().put("app_name", b.optString("app_name", b.optString("biz_short_name")))
                    .put("copyright", b.optString("copyright", b.optString("biz_copyright")))
                    .put("app_icon_url", b.optString("biz_icon")).put("app_launch_url", b.optString("biz_splash"))
                    .put("app_description", b.optString("app_description")).put("keywords", b.optString("keywords"))
                    .put("support_url", b.optString("support_url")).put("marketing_url", b.optString("marketing_url"))
                    .put("privacy_policy_url", b.optString("privacy_policy_url"));
        });
        // StructurePreviewFragment: the home structures of settings "structures" ({menu_id, menu_name,
        // menu_view_android, premium, selectionArray}); the business's own (its saved layoutID) is
        // selected, and a premium one is enabled only on a paid plan.
        AppServer.route("app_admin/getStructures", r -> {
            JSONObject b = Store.business(Api.bizId(r));
            if (b == null) return null;
            JSONArray out = new JSONArray();
            boolean paid = !b.optString("current_plan_id", "0").equals("0") && !b.optString("current_plan_id").isEmpty();
            for (JSONObject st : Api.list(Store.settings.optJSONArray("structures"))) {
                JSONObject o = Api.copy(st);
                o.put("menu_selected", st.optString("menu_id").equals(b.optString("layoutID", "0")) ? "1" : "0");
                o.put("menu_enable", !st.optString("premium").equals("1") || paid ? "1" : "0");
                if (!o.has("menu_view_android")) o.put("menu_view_android", "");
                out.put(o);
            }
            return out;
        });
        // PreviewFormFragment2 (FormFieldBuilder.requestHomeLayout → parseHomeLayout): the home
        // structure's form as the set…HomeLayout saves left it.
        AppServer.route("app_admin/getHomeLayout", r -> {
            String bizId = Api.bizId(r);
            JSONObject b = Store.business(bizId);
            if (b == null) return null;
            boolean own = r.param("layoutID").equals(b.optString("layoutID"));
            JSONArray modules = new JSONArray(), home = new JSONArray(), employees = new JSONArray(), services = new JSONArray();
            // the booking parts as ScreenData reads them (be_* employees, bmt_* services)
            for (JSONObject e : Store.rows(bizId, "employees")) {
                employees.put(new JSONObject().put("be_id", e.optString("employeeid")).put("be_name", e.optString("be_name"))
                        .put("be_pic", e.optString("be_pic")).put("be_connected", e.optString("be_active", "1")));
            }
            for (JSONObject sv : Store.rows(bizId, "services")) {
                services.put(new JSONObject().put("bmt_id", Integer.parseInt(sv.optString("serviceid", "0"))).put("bmt_name", sv.optString("bmt_name"))
                        .put("bmt_price", sv.optString("bmt_price", "0")));
            }
            for (JSONObject m : Store.rows(bizId, "modules")) {
                modules.put(Api.copy(m).put("mod_id", m.optString("biz_mod_mod_id")).put("mod_name", m.optString("biz_mod_mobile_name"))
                        .put("external_id", m.optString("row_id")));
                // the home's items (parseHomeItem): the business's pages
                home.put(new JSONObject().put("id", m.optInt("row_id")).put("title", m.optString("biz_mod_mobile_name"))
                        .put("subTitle", m.optString("biz_mod_mod_name")).put("imageUrl", m.optString("biz_mod_mod_pic"))
                        .put("external_id", m.optString("biz_mod_mod_id")));
            }
            return new JSONObject().put("menu_id", Integer.parseInt(r.param("layoutID").isEmpty() ? "0" : r.param("layoutID")))
                    .put("menu_title", own ? b.optString("biz_mod_mobile_name") : "")
                    .put("logo_url", b.optString("biz_logo")).put("default_employee", 0).put("default_service", 0)
                    .put("employee_list", employees).put("service_list", services)
                    .put("default_service_list", services).put("engagement_data", buttons(bizId, r.param("layoutID"), own ? b.optString("elements") : ""))
                    .put("functions_data", Store.settings.optJSONArray("functions") == null ? new JSONArray() : Store.settings.getJSONArray("functions"))
                    .put("modules_data", modules)
                    .put("contentData", r.param("contentType").matches("product|pointshop|class|service") ? connected(bizId, r.param("contentType"), own ? b.optString("elements") : "")
                            : r.param("layoutID").matches("112|114") ? pictures(own ? b.optString("elements") : "") : home)
                    .put("content", r.param("layoutID").matches("112|114") ? promotion(bizId, b, r.param("layoutID"), own) : null);
        });
        // ConnectItemsFragment (FormFieldBuilder.requestConnectItems → parseItems): the items a connected
        // list can take, in its content type's shape; "connected" marks those named in connectedItems.
        AppServer.route("app_admin/getLayoutItemsToConnect", r -> {
            List<String> connected = List.of(r.param("connectedItems").split(","));
            JSONArray out = new JSONArray();
            if (r.param("contentType").equals("product")) {
                for (JSONObject p : Store.rows(Api.bizId(r), "products")) {
                    if (p.toString().toLowerCase().contains(r.param("keyword").toLowerCase())) out.put(product(p, connected.contains(p.optString("productid"))));
                }
            }
            // a points-shop item as FormFieldBuilder.parseItemFromJson reads it
            if (r.param("contentType").equals("pointshop")) {
                for (JSONObject p : Store.rows(Api.bizId(r), "pointsShop")) out.put(pointsItem(p, connected.contains(p.optString("id"))));
            }
            if (r.param("contentType").equals("class")) {
                for (JSONObject c : Store.rows(Api.bizId(r), "classes")) out.put(classItem(Api.bizId(r), c, connected.contains(c.optString("classid", c.optString("class_id")))));
            }
            return out;
        });
        // DragController (DragLevelFragment): a module's level rows, their order, visibility and removal;
        // replies {"code":"1"} or {"code":"0","message":<string name>}.
        AppServer.route("app_admin/getLevels", r -> {
            List<JSONObject> rows = new java.util.ArrayList<>(Customer.levelRows(Api.bizId(r), r.param("mod_id"), r.param("parent")));
            rows.sort((a, b) -> Integer.compare(Integer.parseInt(a.optString("md_index", "0")), Integer.parseInt(b.optString("md_index", "0"))));
            // the admin reader takes the external ids as numbers
            for (JSONObject row : rows) {
                for (String k : new String[]{"md_external_id", "md_external_sub_id", "md_albums", "md_element", "item_type"}) if (row.optString(k).isEmpty()) row.put(k, "0");
                if (row.optJSONObject("biz_level_img") == null) row.put("biz_level_img", new JSONObject());
            }
            return rows.isEmpty() ? new JSONObject().put("code", "0").put("error", "no_records")
                    : new JSONObject().put("code", "1").put("data", Store.array(rows));
        });
        AppServer.route("app_admin/setLevelsOrder", r -> {
            JSONArray order = new JSONArray(r.param("data").isEmpty() ? "[]" : r.param("data"));
            for (int i = 0; i < order.length(); i++) {
                JSONObject row = levelOf(Api.bizId(r), order.getJSONObject(i).optString("row_id"));
                if (row != null) row.put("md_index", String.valueOf(order.getJSONObject(i).optInt("index")));
            }
            return new JSONObject().put("code", "1").put("message", "");
        });
        // DragController.addLevel (PhotoPickFragment's uploaded pictures, the Composer's new elements):
        // element_data = the row as the app's level object (ld_* names); kept as a level row of its
        // module under the md_* names getLevels answers (ld_sub_images, which Gson writes as the
        // JSONObject's one field holding its map, is the row's biz_level_img).
        AppServer.route("app_admin/addLevel", r -> {
            String bizId = Api.bizId(r);
            if (Store.business(bizId) == null) return null;
            JSONObject level = new JSONObject(r.param("element_data").isEmpty() ? "{}" : r.param("element_data"));
            JSONObject row = new JSONObject().put("md_row_id", Store.nextId()).put("md_mod_id", String.valueOf(level.optInt("ld_mod_id")))
                    .put("md_parent", String.valueOf(level.optInt("ld_parent"))).put("md_level_no", String.valueOf(level.optInt("ld_level_no", 1)))
                    .put("md_element", String.valueOf(level.optInt("ld_element_id"))).put("md_icon", level.optString("ld_icon"))
                    .put("md_head", level.optString("ld_header")).put("md_desc", level.optString("ld_desc"))
                    .put("md_type", level.optString("ld_type")).put("md_info", level.optString("ld_big_info"))
                    .put("md_index", String.valueOf(Store.rows(bizId, "levels").size()));
            for (int i = 1; i <= 5; i++) row.put("md_info" + i, level.optString("ld_big_info" + i));
            JSONObject images = level.optJSONObject("ld_sub_images");
            for (String k : images == null ? java.util.Set.<String>of() : images.keySet()) if (images.optJSONObject(k) != null) row.put("biz_level_img", images.getJSONObject(k));
            Store.rows(bizId, "levels").add(row);
            return new JSONObject().put("code", "1").put("message", "").put("id", row.getString("md_row_id"));
        });
        AppServer.route("app_admin/levelVisibility", r -> {
            JSONObject row = levelOf(Api.bizId(r), r.param("row_id"));
            if (row == null) return new JSONObject().put("code", "0").put("message", "comunication_error");
            row.put("md_visible", r.param("visible"));
            return new JSONObject().put("code", "1").put("message", "");
        });
        AppServer.route("app_admin/deleteLevel", r -> {
            JSONObject row = levelOf(Api.bizId(r), r.param("row_id"));
            if (row == null) return new JSONObject().put("code", "0").put("message", "comunication_error");
            for (String kind : Customer.LEVEL_KINDS) Store.rows(Api.bizId(r), kind).remove(row);
            return new JSONObject().put("code", "1").put("message", "");
        });
        // Products and categories (BizAdminApi): a product's categories are links {productid, categoryid}.
        // getProductsList: the products with their "categories" (active = linked) and count; with
        // categoryid (a category's products screen) every product, connected_to_cat = linked.
        AppServer.route("app_admin/getProductsList", r -> {
            String bizId = Api.bizId(r), cat = r.param("categoryid");
            JSONArray out = new JSONArray();
            // a page of 20 after the existingItems the list holds (its load-more asks for the next)
            List<JSONObject> rows = filter(Store.rows(bizId, "products"), r);
            int skip = (int) Customer.number(r.param("existingItems"));
            for (JSONObject p : rows.subList(Math.min(skip, rows.size()), Math.min(skip + 20, rows.size()))) {
                JSONObject row = Api.copy(p);
                String id = p.optString("productid");
                JSONArray cats = new JSONArray();
                for (JSONObject c : Store.rows(bizId, "categories")) {
                    cats.put(new JSONObject().put("id", c.optString("categoryid")).put("name", c.optString("name"))
                            .put("active", linked(bizId, "productCategories", "productid", id, "categoryid", c.optString("categoryid")) ? "1" : "0"));
                }
                row.put("categories", cats).put("categories_count", String.valueOf(of(bizId, "productCategories", "productid", id).length()));
                if (!cat.isEmpty()) row.put("connected_to_cat", linked(bizId, "productCategories", "productid", id, "categoryid", cat) ? "1" : "0");
                // the product form (FormFieldBuilder.buildProductFields) sends md_head, md_info1 (sku), md_weight, md_price, md_original_price,
                // md_discount_amount, md_has_discount and discount_type as its radio's index (0 percent, 1 currency); parseProducts reads them as below
                String[][] names = {{"md_head", "name"}, {"md_info1", "sku"}, {"md_weight", "weight"}, {"md_price", "price"}, {"md_original_price", "original_price"},
                        {"md_discount_amount", "discount_amount"}, {"md_has_discount", "has_discount"}};
                for (String[] k : names) if (p.has(k[0])) row.put(k[1], java.net.URLDecoder.decode(p.getString(k[0]), "UTF-8"));
                if (p.optString("discount_type").matches("[01]")) row.put("discount_type", p.getString("discount_type").equals("0") ? "percent" : "currency");
                out.put(row);
            }
            return out;
        });
        AppServer.route("app_admin/getCategoriesList", r -> {
            String bizId = Api.bizId(r);
            JSONArray out = new JSONArray();
            for (JSONObject c : Store.rows(bizId, "categories")) {
                // the category form saves its name as md_head, and a new category is active
                out.put(Api.copy(c).put("id", c.optString("categoryid")).put("name", first(c, "md_head", "name")).put("active", c.optString("active", "1")).put("connected_products",
                        of(bizId, "productCategories", "categoryid", c.optString("categoryid")).length()));
            }
            return out;
        });
        // CategoryToggleListener: active=on|off turns the category's "active" over; answers code "1"
        AppServer.route("app_admin/categoryStatus", r -> {
            JSONObject c = Store.findRow(Api.bizId(r), "categories", "categoryid", r.param("categoryid"));
            if (c == null) return Api.fail("not found").put("code", "0").put("message", "comunication_error");
            c.put("active", r.param("active").equals("on") ? "1" : "0");
            return Api.ok(c).put("code", "1").put("message", "");
        });
        // ProductFormFragment: data=[{category_id, checked}] of one product; the category's
        // products screen: data=[{id, checked}] of one category.
        AppServer.route("app_admin/saveProductCategory", r -> link(r, "productCategories", "productid", r.param("productid"), "categoryid", null, "category_id", CATEGORY_CHECKED));
        AppServer.route("app_admin/saveCategoryProduct", r -> link(r, "productCategories", "productid", null, "categoryid", r.param("categoryid"), "id", CATEGORY_CHECKED));
        // PreviewFormFragment (brand): app_name, copyright and the three pictures (base64); the name and
        // copyright become the business's own, read back by getBizData (biz_short_name, biz_copyright).
        AppServer.route("app_admin/setBrand", r -> {
            JSONObject b = Store.business(Api.bizId(r));
            if (b == null) return null;
            JSONObject sent = Api.sent(r);
            for (String k : sent.keySet()) if (!k.equals("bizid")) b.put(k, sent.get(k));
            if (sent.has("app_name")) b.put("biz_short_name", sent.getString("app_name"));
            if (sent.has("copyright")) b.put("biz_copyright", sent.getString("copyright"));
            return saved(sent, Api.bizId(r));
        });
        // WorkingHoursFragment: day_0 … day_6, each the URI-encoded JSON text {day_start_hour, day_end_hour,
        // day_is_active, day_no}; kept as the business's work_hours (the rows getBizData gives back).
        AppServer.route("app_admin/setWorkHours", r -> {
            JSONObject b = Store.business(Api.bizId(r));
            if (b == null) return null;
            JSONObject sent = Api.sent(r);
            JSONArray week = week(b);
            for (int i = 0; i < week.length(); i++) {
                if (!sent.has("day_" + i)) continue;
                JSONObject day = new JSONObject(sent.getString("day_" + i));
                for (String k : day.keySet()) week.getJSONObject(i).put(k, day.get(k));
            }
            b.put("work_hours", week);
            return saved(sent, Api.bizId(r));
        });
        // PreviewFormFragment2 saves: body "layoutID=<structure>&<the collected form as JSON>[&elements=…]";
        // the structure becomes the business's home structure and the fields are kept on the business.
        for (String action : new String[]{"setSimpleHomeLayout", "setBookingHomeLayout", "setButtonsHomeLayout", "setConectedListLayout"}) {
            AppServer.route("app_admin/" + action, r -> {
                JSONObject b = Store.business(Api.bizId(r));
                if (b == null) return null;
                JSONObject sent = new JSONObject().put("layoutID", r.param("layoutID"));
                for (java.util.Map.Entry<String, String> e : r.params.entrySet()) {
                    if (e.getKey().startsWith("{")) {
                        JSONObject form = new JSONObject(e.getKey());
                        for (String k : form.keySet()) sent.put(k, form.get(k));
                    } else if (e.getKey().equals("elements")) {
                        sent.put("elements", e.getValue());
                    }
                }
                for (String k : sent.keySet()) b.put(k, sent.get(k));
                return saved(sent, Api.bizId(r));
            });
        }
        // Everything else of app_admin.php: forms and items of the business.
        AppServer.route("php/app_admin", Admin::generic);
    }

    // ------------------------------------------------------------------ owners

    static Object login(Request r) throws Exception {
        JSONObject owner = Store.owners.get(r.param("username"));
        if (owner == null || !owner.optString("password").equals(r.param("password"))) {
            return new JSONObject().put("response", "0");
        }
        JSONArray apps = new JSONArray();
        JSONArray ids = owner.getJSONArray("bizids");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject b = Store.business(ids.getString(i));
            // biz_is_owner: the owner's own app (MyApp shows billing and plans only there)
            if (b != null) apps.put(adminDocument(b).put("biz_is_owner", b.optString("biz_is_owner",
                    b.optString("biz_owner_id").equals(owner.getString("owner_id")) ? "1" : "0")));
        }
        return new JSONObject().put("response", "1").put("category_update", categories().length() > 0 ? "1" : "0")
                .put("data", apps).put("owner_name", owner.optString("owner_name")).put("owner_id", owner.getString("owner_id"))
                .put("reseller_id", owner.optString("reseller_id", "0")).put("account_id", owner.optString("account_id", owner.getString("owner_id")))
                .put("client_id", owner.optString("client_id", "0")).put("reseller_billed", owner.optString("reseller_billed", "0"))
                .put("domain", owner.optString("domain", Api.APP_HOST));
    }

    /** AdminRegisterFragment.submitForm: reg_user, reg_pass, reg_name, reg_phone (URL-encoded), bizid, ownerid. */
    static Object createAccount(Request r) throws Exception {
        JSONObject sent = Api.sent(r);
        String user = sent.optString("reg_user");
        if (user.isEmpty()) return "-1";
        JSONObject owner = Store.owners.get(user);
        if (owner == null) {
            owner = new JSONObject().put("username", user);
            String ownerId = sent.optString("ownerid");
            if (!ownerId.isEmpty() && !ownerId.equals("0") && !ownerId.equals("null")) owner.put("owner_id", ownerId);
        }
        owner.put("password", sent.optString("reg_pass")).put("owner_name", sent.optString("reg_name"))
                .put("phone", sent.optString("reg_phone")).put("countryCode", sent.optString("countryCode"));
        Store.putOwner(owner);
        String bizId = sent.optString("bizid");
        JSONObject b = Store.business(bizId);
        if (b != null) {
            own(owner, bizId);
            b.put("biz_owner_id", owner.getString("owner_id"));
        }
        return owner.getString("owner_id");
    }

    /**
     * A new business from the creation wizard; its "responseAppData" is what LoadBizTask reads
     * (biz_id, owner_id, biz_num_mod, biz_first_id, biz_short_name, ms_view_type, biz_layout).
     */
    static Object createBiz(Request r) throws Exception {
        JSONObject sent = Api.sent(r);
        JSONObject b = new JSONObject();
        for (String k : BIZ_TEXT_KEYS) b.put(k, "");
        for (String k : sent.keySet()) b.put(k, sent.get(k));
        String name = first(sent, "biz_short_name", "biz_name", "name", "appName");
        b.put("biz_short_name", name).put("biz_name", name);
        b.put("biz_status", "1").put("biz_trial_days", "14").put("biz_on_sale", 0).put("biz_mod_count", "0")
                .put("biz_num_mod", "0").put("biz_first_id", "0").put("biz_first_mod_id", "0").put("ms_view_type", "1")
                .put("current_plan_id", "0").put("installs", "0").put("total_revenue", "0").put("active", "1");
        if (b.optString("biz_layout").isEmpty()) b.put("biz_layout", "1");
        b.remove("biz_id");
        Store.putBusiness(b);
        // the modules a new app starts with: settings "defaultModules" (module rows), as seeded
        for (JSONObject m : Api.list(Store.settings.optJSONArray("defaultModules"))) {
            JSONObject mod = Api.copy(m);
            mod.put("row_id", Integer.parseInt(Store.nextId()));
            Store.rows(b.getString("biz_id"), "modules").add(mod);
        }
        String ownerName = first(sent, "reg_user", "username", "email");
        JSONObject owner = ownerName.isEmpty() ? null : Store.owners.get(ownerName);
        if (owner == null) owner = Store.putOwner(new JSONObject().put("username", ownerName.isEmpty() ? "owner" + b.getString("biz_id") : ownerName));
        own(owner, b.getString("biz_id"));
        for (String k : new String[]{"reg_user", "reg_pass", "reg_name", "reg_phone", "username", "password"}) b.remove(k);
        b.put("biz_owner_id", owner.getString("owner_id"));
        JSONObject app = new JSONObject().put("biz_id", b.getString("biz_id")).put("owner_id", owner.getString("owner_id"))
                .put("biz_num_mod", b.getString("biz_num_mod")).put("biz_first_id", b.getString("biz_first_id"))
                .put("biz_short_name", name).put("ms_view_type", b.getString("ms_view_type")).put("biz_layout", b.getString("biz_layout"));
        return new JSONObject().put("responseCode", "1").put("responseMessage", "").put("responseAppData", app.toString());
    }

    // ------------------------------------------------------------------ the business and its items

    /** The business as the admin console reads it: every key its readers take, "" when unset. */
    static JSONObject adminDocument(JSONObject b) throws Exception {
        JSONObject doc = Api.copy(b);
        for (String k : BIZ_TEXT_KEYS) if (!doc.has(k)) doc.put(k, "");
        doc.put("work_hours", week(b));
        for (String k : BIZ_ARRAY_KEYS) if (!doc.has(k)) doc.put(k, new JSONArray());
        if (!doc.has("biz_on_sale")) doc.put("biz_on_sale", 0);
        String id = b.optString("biz_id");
        if (Store.rows(id, "modules").size() > 0) doc.put("modules", Store.array(Store.rows(id, "modules")));
        doc.put("biz_mod_count", String.valueOf(doc.getJSONArray("modules").length()));
        // BillingFragment (getSettings): the plans, the business's own plan, its invoices
        JSONArray custom = new JSONArray();
        for (JSONObject p : Api.list(plans())) if (p.optString("plan_id").equals(doc.optString("current_plan_id"))) custom.put(p);
        doc.put("plans", plans()).put("customPlan", custom).put("billing", Store.array(Store.rows(id, "invoices")));
        return doc;
    }

    /** A business's week of opening hours (work_hours), seven closed days until the owner sets them. */
    static JSONArray week(JSONObject b) throws Exception {
        JSONArray week = b.optJSONArray("work_hours");
        if (week != null && week.length() == 7) return week;
        String[] names = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
        week = new JSONArray();
        for (int i = 0; i < 7; i++) {
            week.put(new JSONObject().put("day_no", String.valueOf(i)).put("day_name", names[i])
                    .put("day_start_hour", "09:00").put("day_end_hour", "17:00").put("day_is_active", "0"));
        }
        return week;
    }

    /** A level row of a business by its md_row_id, in any of the level kinds. */
    static JSONObject levelOf(String bizId, String rowId) {
        for (String kind : Customer.LEVEL_KINDS) {
            for (JSONObject row : Store.rows(bizId, kind)) if (row.has("md_mod_id") && row.optString("md_row_id").equals(rowId)) return row;
        }
        return null;
    }

    /** A module of a business by its module id. */
    static JSONObject module(String bizId, String modId) {
        for (JSONObject m : Store.rows(bizId, "modules")) if (m.optString("biz_mod_mod_id").equals(modId)) return m;
        return null;
    }

    /** The admin forms' module fields (mod_name, mod_mobile_name, mod_icon …) onto a module row. */
    static void moduleFields(JSONObject mod, JSONObject sent) throws Exception {
        String[][] names = {{"mod_name", "biz_mod_mod_name"}, {"mod_mobile_name", "biz_mod_mobile_name"},
                {"mod_icon", "biz_mod_mod_pic"}, {"mod_active", "biz_mod_active"}};
        for (String k : sent.keySet()) if (!k.equals("bizid")) mod.put(k, sent.get(k));
        for (String[] n : names) if (sent.has(n[0]) && !sent.optString(n[0]).isEmpty()) mod.put(n[1], sent.get(n[0]));
    }

    /** setModulesOrder: body modules_array (JSON text of {mod_id, mod_name, mod_mobile_name, default_image, mod_icon}). */
    static Object setModulesOrder(Request r) throws Exception {
        String bizId = Api.bizId(r);
        if (Store.business(bizId) == null) return Api.fail("no such business");
        JSONArray order = new JSONArray(Api.sent(r).optString("modules_array", "[]"));
        java.util.List<JSONObject> mods = Store.rows(bizId, "modules");
        java.util.List<JSONObject> sorted = new java.util.ArrayList<>();
        for (int i = 0; i < order.length(); i++) {
            JSONObject e = order.getJSONObject(i);
            JSONObject mod = module(bizId, e.optString("mod_id"));
            if (mod == null) mod = newModule(e.optString("mod_id"));
            moduleFields(mod, e);
            sorted.add(mod);
        }
        for (JSONObject m : mods) if (!sorted.contains(m)) sorted.add(m);
        mods.clear();
        mods.addAll(sorted);
        return Api.ok(Store.array(mods));
    }

    /**
     * The buttons of a button structure (98: XL; 99: XL and the L, M, S, XS bubbles) as ScreenData.parseButtons
     * reads them, each as the structure's saved elements left it; a button can book (the business has
     * services) and promote a coupon (it has coupons).
     */
    static JSONArray buttons(String bizId, String layoutId, String elements) throws Exception {
        String[] sizes = layoutId.equals("98") ? new String[]{"XL"} : layoutId.equals("99") ? new String[]{"XL", "L", "M", "S", "XS"} : new String[0];
        JSONArray saved = new JSONArray(elements.isEmpty() ? "[]" : elements), out = new JSONArray();
        for (int i = 0; i < sizes.length; i++) {
            JSONObject e = new JSONObject();
            for (int j = 0; j < saved.length(); j++) if (saved.getJSONObject(j).optString("eng_bubble_size").equals(sizes[i])) e = saved.getJSONObject(j);
            JSONObject coupon = Store.findRow(bizId, "coupons", "couponid", e.optString("coupon_id"));
            out.put(new JSONObject().put("eng_id", String.valueOf(i + 1)).put("eng_bubble_size", sizes[i])
                    .put("eng_entity", e.optString("eng_entity", sizes[i].equals("L") || sizes[i].equals("S") ? "module" : "function"))
                    .put("eng_entity_id", e.optString("eng_entity_id", "0")).put("eng_type", sizes[i])
                    .put("title", e.optString("title")).put("text", e.optString("text"))
                    .put("regular_text", e.optString("regular_text")).put("regular_title", e.optString("regular_title"))
                    .put("has_calendar", Store.rows(bizId, "services").isEmpty() ? "0" : "1")
                    .put("has_coupons", Store.rows(bizId, "coupons").isEmpty() ? "0" : "1")
                    .put("eng_selected_coupon", new JSONObject().put("md_row_id", coupon == null ? "0" : coupon.optString("couponid"))
                            .put("md_icon", coupon == null ? "" : coupon.optString("md_icon")).put("md_head", coupon == null ? "" : coupon.optString("md_head"))
                            .put("cuponType", coupon == null ? "" : coupon.optString("type"))));
        }
        return out;
    }

    /**
     * A class as the connected lists read it (FormFieldBuilder.parseClassInfo): its future dates (the
     * admin's class_dates, or "classDates" rows of the class; start/end in epoch seconds) as next_dates:
     * start_timestamp in seconds, start_time and end_time as the clock times ItemAdapter shows ("HH:mm").
     */
    static JSONObject classItem(String bizId, JSONObject c, boolean connected) throws Exception {
        String id = c.optString("classid", c.optString("class_id"));
        List<JSONObject> all = new java.util.ArrayList<>(Api.list(c.optJSONArray("class_dates")));
        for (JSONObject d : Store.rows(bizId, "classDates")) if (d.optString("class_id").equals(id)) all.add(d);
        JSONArray dates = new JSONArray();
        java.text.SimpleDateFormat clock = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.ENGLISH);
        for (JSONObject d : all) {
            if (d.optLong("start_time") * 1000 < System.currentTimeMillis()) continue;
            dates.put(new JSONObject().put("start_timestamp", d.optString("start_time")).put("start_time", clock.format(new java.util.Date(d.optLong("start_time") * 1000)))
                    .put("end_time", clock.format(new java.util.Date(d.optLong("end_time") * 1000))).put("taken_slots", d.optString("booked", "0")).put("customersPics", new JSONArray()));
        }
        return new JSONObject().put("recordID", id).put("class_name", c.optString("class_name")).put("employee_pic", c.optString("employee_pic"))
                .put("service_price", c.optString("class_price", "0").isEmpty() ? "0" : c.optString("class_price", "0"))
                .put("class_duration", c.optString("class_duration", "0:0:0")).put("class_total_positions", c.optInt("class_total_positions"))
                .put("employee_name", c.optString("employee_name")).put("next_dates", dates).put("connected", connected ? "1" : "0");
    }

    /** Structures 112/114: the saved pictures as the pager reads them (FormFieldBuilder.parseItemFromJson). */
    static JSONArray pictures(String elements) throws Exception {
        JSONArray saved = new JSONArray(elements.isEmpty() ? "[]" : elements), out = new JSONArray();
        for (int i = 0; i < saved.length(); i++) {
            JSONObject e = saved.getJSONObject(i);
            out.put(new JSONObject().put("md_row_id", i + 1).put("id", e.optString("md_external_id")).put("text", e.optString("md_head"))
                    .put("points", 0).put("img", e.optString("md_pic")).put("type", ""));
        }
        return out;
    }

    /**
     * Structures 112/114 (parseHomeLayout's "content"): the texts and the "leads to" pick (buttonType,
     * buttonData) saved with the layout; with none saved, the structure's chosen kind with nothing picked.
     */
    static JSONObject promotion(String bizId, JSONObject b, String layoutId, boolean own) throws Exception {
        String kind = "product";
        for (JSONObject st : Api.list(Store.settings.optJSONArray("structures"))) {
            if (!st.optString("menu_id").equals(layoutId)) continue;
            for (JSONObject c : Api.list(st.optJSONArray("selectionArray"))) if (c.optString("selected").equals("1")) kind = c.optString("value");
        }
        JSONObject button = new JSONObject(own && !b.optString("button").isEmpty() ? b.getString("button") : "{}");
        String type = button.optString("contentType", kind), id = button.optString("md_external_id"), sub = button.optString("md_external_sub_id");
        JSONObject p = Store.findRow(bizId, "products", "productid", id);
        JSONObject data = type.equals("service") ? new JSONObject().put("bmt_id", id).put("employee", new JSONObject().put("be_id", sub))
                : type.equals("module") ? new JSONObject().put("modId", id).put("modDataId", sub)
                : p != null ? product(p, true) : new JSONObject().put("id", "").put("name", "").put("pic", JSONObject.NULL).put("price", "").put("original_price", "");
        JSONArray texts = new JSONArray()
                .put(new JSONObject().put("md_element", "47").put("md_head", own ? b.optString("info_title") : "").put("md_info", own ? b.optString("info_description") : ""))
                .put(new JSONObject().put("md_element", "48").put("md_head", own ? b.optString("button_title") : ""));
        return new JSONObject().put("elements", texts).put("buttonType", type).put("buttonData", data);
    }

    /** A product as the connected lists read it (FormFieldBuilder.parseProduct). */
    static JSONObject product(JSONObject p, boolean connected) throws Exception {
        return new JSONObject().put("id", p.optString("productid")).put("name", p.optString("md_head", p.optString("name")))
                .put("price", p.optString("md_price", p.optString("price"))).put("original_price", p.optString("md_original_price", p.optString("original_price")))
                .put("pic", p.optString("pic")).put("description", p.optString("description")).put("connected", connected ? "1" : "0");
    }

    /** A points-shop item as the connected lists read it (FormFieldBuilder.parseItemFromJson). */
    static JSONObject pointsItem(JSONObject p, boolean connected) throws Exception {
        return new JSONObject().put("id", p.optString("id")).put("text", p.optString("text")).put("img", p.optString("img"))
                .put("points", (int) Customer.number(p.optString("points", "0"))).put("type", p.optString("type", "product"))
                .put("connected", connected ? "1" : "0");
    }

    /** The items of a saved connected list (its elements: md_external_id, md_pic, md_info). */
    static JSONArray connected(String bizId, String type, String elements) throws Exception {
        JSONArray saved = new JSONArray(elements.isEmpty() ? "[]" : elements), out = new JSONArray();
        for (int i = 0; i < saved.length(); i++) {
            JSONObject e = saved.getJSONObject(i);
            if (type.equals("class")) {
                JSONObject c = Store.findRow(bizId, "classes", "classid", e.optString("md_external_id"));
                if (c == null) c = Store.findRow(bizId, "classes", "class_id", e.optString("md_external_id"));
                if (c != null) out.put(classItem(bizId, c, true).put("md_row_id", i + 1));
                continue;
            }
            // a meeting (FormFieldBuilder.parseServiceItem): the service (md_external_id) with its employee (md_external_sub_id)
            if (type.equals("service")) {
                JSONObject sv = Store.findRow(bizId, "services", "serviceid", e.optString("md_external_id")), em = Store.findRow(bizId, "employees", "employeeid", e.optString("md_external_sub_id"));
                if (sv != null && em != null) out.put(new JSONObject().put("md_row_id", i + 1).put("pic", e.optString("md_pic")).put("bmt_id", sv.optString("serviceid"))
                        .put("bmt_name", sv.optString("bmt_name")).put("bmt_price", sv.optString("bmt_price", "0")).put("description", e.optString("md_info"))
                        .put("employee", new JSONArray().put(new JSONObject().put("be_id", em.optString("employeeid")).put("be_name", em.optString("be_name")).put("be_pic", em.optString("be_pic")))));
                continue;
            }
            JSONObject p = Store.findRow(bizId, type.equals("product") ? "products" : "pointsShop", type.equals("product") ? "productid" : "id", e.optString("md_external_id"));
            if (p == null) continue;
            out.put(type.equals("product") ? product(p, true).put("md_row_id", i + 1).put("pic", e.optString("md_pic")).put("description", e.optString("md_info"))
                    : pointsItem(p, true).put("md_row_id", i + 1));
        }
        return out;
    }

    static JSONObject newModule(String modId) throws Exception {
        return new JSONObject().put("row_id", Integer.parseInt(Store.nextId())).put("biz_mod_mod_id", modId)
                .put("biz_mod_mod_name", "").put("biz_mod_mobile_name", "").put("biz_mod_mod_pic", "").put("biz_mod_active", 1);
    }

    static JSONArray of(String bizId, String kind, String key, String value) {
        JSONArray out = new JSONArray();
        for (JSONObject row : Store.rows(bizId, kind)) if (row.optString(key).equals(value)) out.put(row);
        return out;
    }

    static JSONArray groupsOf(String bizId, String custId) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject g : Store.rows(bizId, "groups")) {
            boolean in = false;
            for (JSONObject x : Store.rows(bizId, "groupCustomers")) {
                if (x.optString("owner").equals(g.optString("groupid")) && x.optString("cust_id").equals(custId)) in = true;
            }
            out.put(Api.copy(g).put("checked", in ? "1" : "0"));
        }
        return out;
    }

    /** The business's customers, each with "checked" when it belongs to the date or group. */
    static JSONArray checkedCustomers(String bizId, String kind, String owner) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : Store.customers.values()) {
            if (!c.optString("cust_biz_id").equals(bizId)) continue;
            boolean in = false;
            for (JSONObject x : Store.rows(bizId, kind)) {
                if (x.optString("owner").equals(owner) && x.optString("cust_id").equals(c.optString("cust_id"))) in = true;
            }
            out.put(Api.copy(c).put("checked", in ? "1" : "0"));
        }
        return out;
    }

    static Object saveChecked(Request r, String kind, String owner) throws Exception {
        String bizId = Api.bizId(r);
        JSONArray data = new JSONArray(r.param("data").isEmpty() ? "[]" : r.param("data"));
        for (int i = 0; i < data.length(); i++) {
            JSONObject x = data.getJSONObject(i);
            String custId = x.optString("cust_id");
            Store.rows(bizId, kind).removeIf(y -> y.optString("owner").equals(owner) && y.optString("cust_id").equals(custId));
            if (x.optString("checked").equals("1")) Store.rows(bizId, kind).add(new JSONObject().put("owner", owner).put("cust_id", custId));
        }
        return new JSONObject().put("responseCode", 1).put("result", "1").put("message", "");
    }

    /** A coupon or reward the customer shows by its code (redeem_code / code of a claim). */
    static Object redeem(Request r, String kind) throws Exception {
        String bizId = Api.bizId(r), code = r.param("code"), custId = r.param("customerid");
        for (JSONObject item : Store.rows(bizId, kind)) {
            if (!code.isEmpty() && (code.equals(item.optString("redeem_code")) || code.equals(item.optString("code")))) {
                Store.rows(bizId, "redemptions").add(new JSONObject().put("kind", kind).put("code", code)
                        .put("customerid", custId).put("item", item.optString("id")));
                return new JSONObject().put("responseCode", 1).put("result", "1").put("message", "");
            }
        }
        return new JSONObject().put("responseCode", 0).put("result", "0").put("message", "comunication_error");
    }

    /** punchCard: result 3 and the new customer card id for a first stamp, 2 when the card is full, else 1. */
    static Object punchCard(Request r) throws Exception {
        String bizId = Api.bizId(r), cardId = r.param("card_id"), custId = r.param("customerid");
        JSONObject card = Store.findRow(bizId, "loyalty", "cardid", cardId);
        if (card == null || Store.customer(custId) == null) {
            return new JSONObject().put("result", "0").put("message", "comunication_error");
        }
        String key = custId + "_" + cardId;
        JSONObject stamps = Store.findRow(bizId, "stamps", "key", key);
        String result = "1";
        if (stamps == null) {
            stamps = new JSONObject().put("key", key).put("stamps", "0").put("customer_card_id", Store.nextId());
            Store.rows(bizId, "stamps").add(stamps);
            result = "3";
        }
        int n = Integer.parseInt(stamps.optString("stamps", "0")) + 1;
        stamps.put("stamps", String.valueOf(n));
        int full = (int) Customer.number(card.optString("stamp_number", "0"));
        if (full > 0 && n >= full) {
            Store.rows(bizId, "stamps").remove(stamps);
            // the reward's code: what the customer shows and the owner redeems (redeemReward)
            Store.rows(bizId, "rewardsEarned").add(new JSONObject().put("cust_id", custId).put("card_id", cardId).put("code", Store.nextId())
                    .put("date", String.valueOf(System.currentTimeMillis() / 1000)));
            result = "2";
        }
        return new JSONObject().put("result", result).put("message", result.equals("3") ? stamps.getString("customer_card_id") : "");
    }

    /** Orders in the cto_* shape the admin reads: a customer's order as it was kept (Customer.cto), with the admin's status keys. */
    static JSONArray orders(JSONArray rows) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : Api.list(rows)) {
            if (o.has("cto_order_tyme")) {
                out.put(o);
                continue;
            }
            JSONObject a = Customer.cto(o);
            for (String k : o.keySet()) if (k.startsWith("cto_") || k.startsWith("tr_") || k.startsWith("status_")) a.put(k, o.get(k));
            out.put(a.put("orderId", o.optString("orderId")));
        }
        return out;
    }

    /** Loyalty cards as the admin's card list reads them (LoyaltyRewardsManager.parseReward), from the loyalty form's md_* keys too. */
    static JSONArray cards(JSONArray rows) throws Exception {
        String[][] keys = {{"card_id", "cardid"}, {"image", "md_pic"}, {"header", "md_head"}, {"description", "md_desc"},
                {"program_type", "md_program_type"}, {"stamp_type", "stamp_type"}, {"stamp_number", "stamp_number"},
                {"reward_type", "reward_type"}, {"reward_number", "reward_number"}, {"valid_from", "md_date1"},
                {"valid_to", "md_date2"}, {"disclaimer", "md_disclaimer"}};
        JSONArray out = new JSONArray();
        for (JSONObject row : Api.list(rows)) {
            JSONObject card = Api.copy(row);
            for (String[] k : keys) card.put(k[0], first(row, k[1], k[0]));
            out.put(card);
        }
        return out;
    }

    /**
     * A service row as BBBookingSettings.parseBookingTypes reads it: bmt_id is its serviceid, and the keys a
     * service saved by its form leaves out (size, capacity, active …) take the form's defaults.
     */
    static JSONObject service(JSONObject s) throws Exception {
        JSONObject row = Api.copy(s).put("bmt_id", s.optInt("serviceid", s.optInt("bmt_id")));
        String[][] defaults = {{"bmt_name", ""}, {"bmt_desc", ""}, {"bmt_size", "1"}, {"bmt_duration", "0:0:0"},
                {"bmt_mobile_active", "0"}, {"bmt_capacity", "1"}, {"bmt_color", "#1875d2"}, {"active", "1"}};
        for (String[] d : defaults) if (!row.has(d[0])) row.put(d[0], d[1]);
        return row;
    }

    /** The business's services, each as service() answers it. */
    static JSONArray services(String bizId) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject s : Store.rows(bizId, "services")) out.put(service(s));
        return out;
    }

    /** What a link's "checked" says when it links: employee–service saves send "1", product–category saves true or "1". */
    static final java.util.List<String> SERVE_CHECKED = java.util.List.of("1"), CATEGORY_CHECKED = java.util.List.of("true", "1");

    /** Whether a link table (serviceEmployees, productCategories) links a to b. */
    static boolean linked(String bizId, String table, String aKey, String a, String bKey, String b) {
        for (JSONObject l : Store.rows(bizId, table)) {
            if (l.optString(aKey).equals(a) && l.optString(bKey).equals(b)) return true;
        }
        return false;
    }

    /**
     * Sets the links that data names in a link table: a checked value (one of checkedValues) links,
     * else unlinks. The side given as null is each data row's idKey.
     */
    static Object link(Request r, String table, String aKey, String a, String bKey, String b, String idKey, java.util.List<String> checkedValues) throws Exception {
        String bizId = Api.bizId(r);
        JSONArray data = new JSONArray(r.param("data").isEmpty() ? "[]" : r.param("data"));
        for (int i = 0; i < data.length(); i++) {
            JSONObject x = data.getJSONObject(i);
            String av = a == null ? x.optString(idKey) : a, bv = b == null ? x.optString(idKey) : b;
            Store.rows(bizId, table).removeIf(l -> l.optString(aKey).equals(av) && l.optString(bKey).equals(bv));
            if (checkedValues.contains(x.optString("checked"))) Store.rows(bizId, table).add(new JSONObject().put(aKey, av).put(bKey, bv));
        }
        return new JSONObject().put("responseCode", 1).put("code", "1").put("result", "1").put("message", "");
    }

    /** Adds a business to an owner's list once. */
    static void own(JSONObject owner, String bizId) throws Exception {
        JSONArray ids = owner.getJSONArray("bizids");
        for (int i = 0; i < ids.length(); i++) if (ids.getString(i).equals(bizId)) return;
        ids.put(bizId);
    }

    static Object setBiz(Request r, String key, String value) throws Exception {
        JSONObject b = Store.business(Api.bizId(r));
        if (b == null) return Api.fail("no such business");
        b.put(key, value);
        return Api.ok(null);
    }

    /**
     * The other app_admin actions, by their names: a form load answers the business; get…List
     * answers the rows of a kind; edit…/set…Details/save… keeps an item; delete… removes one;
     * any other set… merges what was sent into the business.
     */
    static Object generic(Request r) throws Exception {
        String action = r.params.getOrDefault("action", "");
        String bizId = Api.bizId(r);
        JSONObject b = Store.business(bizId);
        if (b == null) return null;
        if (BIZ_FORMS.contains(action)) return adminDocument(b);
        Matcher m = Pattern.compile("^get([A-Z][A-Za-z]*?)s?List$").matcher(action);
        if (m.find()) {
            String[] kind = kind(m.group(1));
            JSONArray list = kind == null ? new JSONArray() : Store.array(filter(Store.rows(bizId, kind[1]), r));
            // ClassesFragment (624) reads data/employee/services; LoyaltyFragment reads data/products/services;
            // the other lists (products, categories, employees, services, orders, groups) are plain arrays.
            if (action.equals("getClassesList")) {
                return Api.ok(list).put("data", list).put("employee", Store.array(Store.rows(bizId, "employees")))
                        .put("services", services(bizId));
            }
            if (action.equals("getOrdersList")) {
                // a page of 20 after the existingItems the list holds (its load-more asks for the next)
                int skip = Math.min((int) Customer.number(r.param("existingItems")), list.length());
                return orders(Store.array(Api.list(list).subList(skip, Math.min(skip + 20, list.length()))));
            }
            if (action.equals("getRewardsList")) {
                list = cards(list);
                return Api.ok(list).put("data", list).put("products", Store.array(Store.rows(bizId, "products")))
                        .put("services", services(bizId));
            }
            return list;
        }
        m = Pattern.compile("^(edit|save|add|set|update|hide)([A-Z][A-Za-z]*?)(Details|Visibility|Featured|Status|PaymentStatus)?$").matcher(action);
        if (m.find()) {
            String[] kind = kind(m.group(2));
            JSONObject sent = Api.sent(r);
            if (kind != null) {
                sent.remove("bizid");
                // the product list reads is_visible, the reward card list visible
                if (sent.has("tostate")) sent.put(kind[0].equals("Reward") ? "visible" : "is_visible", sent.get("tostate"));
                // setOrderStatus / setOrderPaymentStatus: the keys the order list reads (status_id, tr_paymentMethodStatus)
                if ("Status".equals(m.group(3)) && kind[0].equals("Order")) sent.put("status_id", sent.remove("status"));
                if ("PaymentStatus".equals(m.group(3))) sent.put("tr_paymentMethodStatus", sent.remove("status"));
                // setProductFeatured names only the product: it turns its featured flag over
                if ("Featured".equals(m.group(3))) {
                    JSONObject held = Store.findRow(bizId, kind[1], kind[2], sent.optString(kind[2]));
                    sent.put("is_featured", held != null && held.optString("is_featured").equals("1") ? "0" : "1");
                }
                // the item forms name its id <noun>_id (coupon_id, loyalty_id …)
                if (!sent.has(kind[2]) && sent.has(kind[0].toLowerCase() + "_id")) sent.put(kind[2], sent.get(kind[0].toLowerCase() + "_id"));
                if (!sent.has(kind[2]) && sent.has(kind[0].toLowerCase() + "id")) sent.put(kind[2], sent.get(kind[0].toLowerCase() + "id"));
                // editService names the bmt_* fields the service list reads otherwise (serviceID, serviceName …)
                String[][] aliases = {{"serviceID", "serviceid"}, {"serviceName", "bmt_name"}, {"serviceDescription", "bmt_desc"},
                        {"on_mobile", "bmt_mobile_active"}, {"color", "bmt_color"}};
                if (kind[0].equals("Service")) for (String[] a : aliases) if (sent.has(a[0])) sent.put(a[1], sent.remove(a[0]));
                // editClass names the class's employee, service and places as its form does (employees, service, class_cap)
                if (kind[0].equals("Class")) for (String[] a : new String[][]{{"employees", "employee_id"}, {"service", "service_id"}, {"class_cap", "class_total_positions"}}) if (sent.has(a[0])) sent.put(a[1], sent.remove(a[0]));
                String id = sent.optString(kind[2], sent.optString("id", sent.optString("row_id", "")));
                sent.put(kind[2], id);
                // an element edited from a module's level list (ElementFormFragment) is that level row
                JSONObject level = kind[1].equals("elements") && !id.isEmpty() && !id.equals("0") ? levelOf(bizId, id) : null;
                if (level != null) {
                    for (String k : sent.keySet()) level.put(k, sent.get(k));
                    // the element forms' file and pictures (md_pdf, md_pic; md_pic1 …) are its images "1" ("2" …), as getLevels answers them
                    JSONObject images = level.optJSONObject("biz_level_img") == null ? new JSONObject() : level.getJSONObject("biz_level_img");
                    for (String k : sent.keySet()) if (k.matches("md_p(df|ic)\\d*")) images.put(k.matches(".*\\d") ? String.valueOf(Integer.parseInt(k.replaceAll("\\D", "")) + 1) : "1", sent.get(k));
                    level.put("biz_level_img", images);
                    return saved(level, id);
                }
                JSONObject row = Store.putRow(bizId, kind[1], kind[2], sent);
                row.put("id", row.getString(kind[2]));
                if (!kind[3].isEmpty()) {
                    row = Store.putRow(bizId, kind[1], kind[2], Api.levelRow(bizId, row.optString("md_mod_id", kind[3]), row));
                    if (row.optString("md_row_id").isEmpty() || row.optString("md_row_id").equals("0")) row.put("md_row_id", row.getString(kind[2]));
                }
                // a new element (ElementFormFragment) goes on to its own rows: row_id and row_title name it
                if (kind[1].equals("elements")) return saved(row, row.getString(kind[2])).put("row_id", row.getString(kind[2]))
                        .put("row_title", java.net.URLDecoder.decode(row.optString("md_head"), "UTF-8"));
                return saved(row, row.getString(kind[2]));
            }
            // a form of the business itself (setSettings, setBrand, setAddress, setStoreListing, setWorkHours …)
            for (String k : sent.keySet()) if (!k.equals("bizid")) b.put(k, sent.get(k));
            return saved(sent, bizId);
        }
        // couponVisibility, classDateVisibility …: the item's visible flag
        m = Pattern.compile("^([a-z][A-Za-z]*)Visibility$").matcher(action);
        if (m.find()) {
            String[] kind = kind(m.group(1).substring(0, 1).toUpperCase() + m.group(1).substring(1));
            if (kind == null) return Api.fail("unknown item");
            JSONObject row = Store.findRow(bizId, kind[1], kind[2], r.param(kind[2]));
            if (row == null) return Api.fail("not found");
            row.put("visible", r.param("visible")).put("is_visible", r.param("visible"));
            // the class list reads class_visible
            if (kind[0].equals("Class")) row.put("class_visible", r.param("visible"));
            // the lists read "code" (coupons, class dates) or "result" (classes)
            return Api.ok(row).put("code", "1").put("result", "1").put("message", "");
        }
        m = Pattern.compile("^(delete|remove)([A-Z][A-Za-z]*)$").matcher(action);
        if (m.find()) {
            String[] kind = kind(m.group(2));
            if (kind == null) return Api.fail("unknown item");
            String named = r.param(kind[0].toLowerCase() + "id").isEmpty() ? r.param("id") : r.param(kind[0].toLowerCase() + "id");
            boolean gone = Store.removeRow(bizId, kind[1], kind[2], r.param(kind[2]).isEmpty() ? named : r.param(kind[2]));
            // the lists read "code" or "result" ("1", or "0" with a string name in "message")
            return gone ? Api.ok(null).put("code", "1").put("result", "1").put("message", "")
                    : Api.fail("not found").put("code", "0").put("result", "0").put("message", "comunication_error");
        }
        return null;
    }

    /** The reply to a save: the saved fields at the top and as responseData, with code/result "1". */
    static JSONObject saved(JSONObject row, String id) throws Exception {
        JSONObject out = Api.copy(row);
        out.put("responseCode", 1).put("responseMessage", "").put("responseData", row).put("code", "1")
                .put("result", "1").put("message", "").put("id", id);
        // a new item's form (AttributeEditorFragment …) takes its id from "data"
        if (!row.has("data")) out.put("data", id);
        return out;
    }

    static String[] kind(String noun) {
        for (String[] k : KINDS) if (k[0].equalsIgnoreCase(noun) || (k[0] + "s").equalsIgnoreCase(noun) || (k[0] + "es").equalsIgnoreCase(noun)
                || (k[0] + "es").equalsIgnoreCase(noun + "s")) return k;
        if (noun.equalsIgnoreCase("Categories")) return KINDS[1];
        return null;
    }

    /** Rows narrowed by the list filters the admin lists send (category, filter text). */
    static List<JSONObject> filter(List<JSONObject> rows, Request r) {
        String cat = r.param("categoryid").isEmpty() ? r.param("category") : r.param("categoryid");
        String text = r.param("filter").toLowerCase();
        List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject row : rows) {
            if (!r.param("category").isEmpty() && !r.param("category").equals("0") && row.has("productid")) {
                if (!linked(Api.bizId(r), "productCategories", "productid", row.optString("productid"), "categoryid", r.param("category"))) continue;
            } else if (!cat.isEmpty() && !cat.equals("0") && !row.has("productid")
                    && !row.optString("categoryid", row.optString("md_parent")).equals(cat)) continue;
            if (!text.isEmpty() && !row.toString().toLowerCase().contains(text)) continue;
            out.add(row);
        }
        return out;
    }

    static JSONArray categories() {
        JSONArray c = Store.settings.optJSONArray("categories");
        return c == null ? new JSONArray() : c;
    }

    static JSONArray plans() {
        JSONArray p = Store.settings.optJSONArray("plans");
        return p == null ? new JSONArray() : p;
    }

    static String first(JSONObject o, String... keys) {
        for (String k : keys) if (!o.optString(k).isEmpty()) return o.optString(k);
        return "";
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return s;
        }
    }
}
