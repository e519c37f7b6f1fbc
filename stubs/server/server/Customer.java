// Part of the server stand-in (see AppServer): the customer app's paths, {base}/api{ver}/biz/…,
// {base}/api{ver}/customer/… and the customer's {base}/api/*.php scripts. They read the business
// the admin console built (Store) and keep what the customer sends (orders, wish lists, forms,
// claims, pushes, devices).
package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import server.AppServer.Request;

final class Customer {
    /** Row kinds whose rows are level rows (md_*) of a module, as the customer app lists them. */
    static final String[] LEVEL_KINDS = {"levels", "products", "categories", "coupons", "loyalty", "elements", "news"};

    private Customer() {
    }

    static void register() {
        // ---- the business's content
        // LevelParser.loadLevels/requestLevels (301 or the caller's code → LevelParser.parseLevels:
        // responseData.rows, md_* rows as BizAdminApi.parseBizLevels reads them).
        AppServer.route("biz/getLevelData", r -> Api.ok(new JSONObject().put("rows", Store.array(levelRows(r)))));
        // CouponParser.fetchCoupon (642): one coupon row of the business.
        AppServer.route("biz/getCoupon", r -> {
            String id = r.param("coupon_id");
            for (JSONObject row : levelRows(Api.bizId(r), "26", null)) {
                if (row.optString("md_row_id").equals(id) || row.optString("couponid").equals(id)) return Api.ok(row);
            }
            return Api.fail("no such coupon");
        });
        // BizAdminApi.loadShopDisplay (654 → DealsFragment: responseData.discounted / .featured).
        AppServer.route("biz/getShopDisplay", r -> {
            JSONArray featured = new JSONArray(), discounted = new JSONArray();
            for (JSONObject row : levelRows(Api.bizId(r), null, null)) {
                if (!row.optString("md_mod_id").equals("9")) continue;
                if (row.optString("md_bool1").equals("1") || row.optString("featured").equals("1")) featured.put(row);
                if (number(row.optString("md_original_price")) > number(row.optString("md_price"))) discounted.put(row);
            }
            return Api.ok(new JSONObject().put("featured", featured).put("discounted", discounted));
        });
        // PointsShopDialog: the points shop of a business, and a claim from it (604).
        AppServer.route("biz/getPointsShop", r -> Api.ok(Store.array(Store.rows(Api.bizId(r), "pointsShop"))));
        // The claim takes the item's points off the customer's membership (current_points).
        AppServer.route("customer/claimFromPointsShop", r -> {
            JSONObject c = Api.customerOf(r), item = Store.findRow(Api.bizId(r), "pointsShop", "id", r.param("id"));
            JSONObject membership = c == null ? null : c.optJSONObject("membership");
            if (membership != null && item != null) {
                int left = membership.optInt("current_points") - item.optInt("points");
                if (left < 0) return Api.fail("not enough points");
                membership.put("current_points", left);
            }
            return claim(r, "pointsShop", r.param("id"));
        });
        // LoyaltyCardFragment: GET get_loyalty.php?bizid&cardId → a JSON array of cards
        // (BizDataManager.parseLoyaltyCards keys).
        AppServer.route("php/get_loyalty", Customer::loyalty);
        // ActionPopUp 628: shipping methods {id, name, price, time}.
        AppServer.route("biz/calculateShipping", r -> Api.ok(Store.array(Store.rows(Api.bizId(r), "shipping"))));

        // ---- the customer
        // Sign-up (BizDataHelper.registerClient → customer/sendValidationCode, HomeActivity 600:
        // responseData.success) keeps the
        // name and phone and sends a code (Api.validationCodes by phone, for tests to read);
        // BizDataHelper.validateCode (601: responseData server_customer_id + phone, or cust_exist +
        // code for a phone the business already has) makes the customer, or signs up the guest.
        AppServer.route("customer/sendValidationCode", r -> {
            JSONObject sent = Api.sent(r);
            String phone = Admin.first(sent, "phone", "cust_phone1", "phoneNumber");
            if (sent.has("country_code")) sent.put("countryCode", sent.get("country_code"));
            String code = String.format("%04d", new java.util.Random().nextInt(10000));
            Api.validationCodes.put(phone, code);
            sent.put("code", code).put("device", r.param("deviceID")).put("phone", phone);
            Store.rows(Api.bizId(r), "signups").removeIf(x -> x.optString("device").equals(r.param("deviceID")));
            Store.rows(Api.bizId(r), "signups").add(sent);
            return Api.ok(new JSONObject().put("success", phone.isEmpty() ? 0 : 1));
        });
        AppServer.route("customer/validateCode", r -> {
            String bizId = Api.bizId(r);
            JSONObject signup = null;
            for (JSONObject x : Store.rows(bizId, "signups")) {
                if (x.optString("code").equals(r.param("code")) && x.optString("device").equals(r.param("deviceID"))) signup = x;
            }
            if (signup == null) return Api.fail("wrong code");
            String phone = signup.optString("phone");
            for (JSONObject c : Store.customers.values()) {
                if (c.optString("cust_biz_id").equals(bizId) && c.optString("cust_phone1").equals(phone)
                        && !c.optString("cust_device_id").equals(r.param("deviceID")) && !r.param("restore").equals("1")) {
                    return Api.ok(new JSONObject().put("cust_exist", "1").put("code", signup.optString("code")));
                }
            }
            JSONObject c = null;
            for (JSONObject x : Store.customers.values()) {
                if (x.optString("cust_biz_id").equals(bizId) && x.optString("cust_phone1").equals(phone)) c = x;
            }
            // the guest the app is (the on-boarding sign-up, with its welcome points) signs up, else a new
            // customer; a validated phone makes a member (the status the app reads)
            String name = signup.optString("name", Admin.first(signup, "cust_first_name", "fullName"));
            JSONObject guest = Api.customerOf(r);
            if (c == null && guest != null && !guest.optString("cust_valid_phone").equals("1")) c = guest.put("cust_first_name", name).put("cust_phone1", phone).put("phone", phone);
            if (c == null) c = newCustomer(bizId, name, phone);
            c.put("cust_device_id", r.param("deviceID")).put("cust_valid_phone", "1").put("cust_status", "member")
                    .put("cust_country", signup.optString("countryCode", c.optString("cust_country")));
            Store.rows(bizId, "signups").remove(signup);
            return Api.ok(c);
        });
        // A guest by name (BizDataHelper.loadCustomer with a name, 601) and the on-boarding sign-up
        // with its welcome points (BizDataHelper.fetchCustomer, 659): responseData.server_customer_id.
        AppServer.route("customer/registerGuest", r -> {
            JSONObject c = newCustomer(Api.bizId(r), r.param("name"), "");
            c.put("cust_device_id", r.param("deviceID")).put("cust_status", "guest");
            return Api.ok(c);
        });
        AppServer.route("customer/registerOnBoarding", r -> {
            JSONObject c = Api.customerOf(r);
            if (c == null) c = newCustomer(Api.bizId(r), "", "");
            c.put("cust_device_id", r.param("deviceID")).put("points", r.param("points"));
            return Api.ok(c);
        });
        // Profile edits (BizDataHelper.updateProfile → customer/updateCustomer, EditProfileActivity
        // 666: responseData = the picture URL): what was sent onto the customer; the picture (image:
        // Base64 PNG, named imageName) becomes a storage file, its thumbnail and big picture (the app
        // reads the big one from the thumbnail's address with "paptap-thumbs" as "paptap").
        AppServer.route("customer/updateCustomer", r -> {
            JSONObject c = Api.customerOf(r);
            if (c == null) return Api.fail("no such customer");
            JSONObject sent = Api.sent(r);
            Object image = sent.remove("image");
            if (image != null && !image.toString().isEmpty()) {
                byte[] picture = java.util.Base64.getDecoder().decode(image.toString());
                String path = "storage.googleapis.com/paptap-thumbs/customers/" + c.optString("cust_biz_id") + "/" + sent.optString("imageName");
                Store.putFile(path, picture);
                Store.putFile(path.replace("paptap-thumbs", "paptap"), picture);
                c.put("cust_pic", "https://" + path).put("cust_big_pic", "https://" + path.replace("paptap-thumbs", "paptap"));
            }
            for (String k : sent.keySet()) if (!k.equals("bizid") && !k.equals("cust_id") && !k.equals("custid")) c.put(k, sent.get(k));
            return Api.ok(c.optString("cust_pic"));
        });
        AppServer.route("customer/setLocation", r -> {
            JSONObject c = Api.customerOf(r);
            if (c == null) return Api.fail("no such customer");
            c.put("cust_lat", r.param("lat")).put("cust_lng", r.param("lng"));
            return Api.ok(null);
        });
        // AddWishListRunnable / RemoveWishListRunnable.
        AppServer.route("customer/setWishList", r -> {
            JSONObject c = Api.customerOf(r);
            JSONObject row = new JSONObject().put("mod_id", r.param("mod_id")).put("row_id", r.param("row_id"))
                    .put("level", r.param("level")).put("cust_id", c == null ? "" : c.optString("cust_id"))
                    .put("device", r.param("deviceID"));
            Store.rows(Api.bizId(r), "wishlist").add(row);
            return Api.ok(row);
        });
        AppServer.route("customer/unsetWishList", r -> {
            Store.rows(Api.bizId(r), "wishlist").removeIf(w -> w.optString("mod_id").equals(r.param("mod_id"))
                    && w.optString("row_id").equals(r.param("row_id")) && w.optString("device").equals(r.param("deviceID")));
            return Api.ok(null);
        });
        // BadgeHelper.sendRequest (the personal zone's tabs): responseData.<type> for the asking
        // customer. "wishlist" (1003): the wish-list rows joined to their level rows, with the keys
        // WishListUtils.parseWishListItem reads; "orders" (1004) and "requests" (1005): the orders
        // the customer sent, with the cto_* keys of BizAdminApi.parseOrder (requests are the
        // business's payment requests to the customer, rows of kind "paymentRequests").
        AppServer.route("customer/getPersonalZoneData", r -> {
            String type = r.param("type"), bizId = Api.bizId(r);
            JSONObject c = Api.customerOf(r);
            String custId = c == null ? "" : c.optString("cust_id");
            JSONArray out = new JSONArray();
            if (type.equals("wishlist")) {
                for (JSONObject w : Store.rows(bizId, "wishlist")) {
                    if (!w.optString("cust_id").equals(custId) && !w.optString("device").equals(r.param("deviceID"))) continue;
                    JSONObject level = null;
                    for (JSONObject row : levelRows(bizId, w.optString("mod_id"), null)) {
                        if (row.optString("md_row_id").equals(w.optString("row_id"))) level = row;
                    }
                    if (level == null) continue;
                    out.put(new JSONObject().put("wl_biz_id", bizId).put("wl_mod_id", w.optString("mod_id"))
                            .put("wl_row_id", w.optString("row_id")).put("wl_level_id", w.optString("level", "1"))
                            .put("title", level.optString("md_head")).put("img", level.optString("md_icon"))
                            .put("label", level.optString("md_desc")).put("price", level.optString("md_price"))
                            .put("orig_price", level.optString("md_original_price")).put("currency", level.optString("currency")));
                }
            } else if (type.equals("orders") || type.equals("requests")) {
                for (JSONObject o : Store.rows(bizId, type.equals("orders") ? "orders" : "paymentRequests")) {
                    if (!o.optString("customerID").equals(custId)) continue;
                    out.put(cto(o));
                }
            }
            return Api.ok(new JSONObject().put(type, out));
        });
        // Orders: BizAdminApi.submitCustomerOrder (634 → responseData.order_id), the Stripe order
        // (646: unpaid unless a test pays), the multi-use cart check (650 → responseData.code).
        AppServer.route("customer/setCustomerOrder", r -> Api.ok(order(r, "open")));
        AppServer.route("customer/setCustomerOrderStripe", r -> {
            if (!Outside.paymentsSucceed()) {
                return Api.ok(new JSONObject().put("code", "0").put("message", "Payment declined")
                        .put("charge_message", "Payment declined").put("is_action_required", "0").put("order_id", ""));
            }
            JSONObject order = order(r, "paid");
            Store.paid.add(order.getString("order_id"));
            return Api.ok(new JSONObject().put("code", "1").put("message", "").put("charge_message", "")
                    .put("is_action_required", "0").put("order_id", order.getString("order_id")));
        });
        // Each {type, id} of "subs" is checked against the customer's own subscription (csu_id) or
        // punch pass (ccp_id): one not active answers "expired", one without uses left "no_uses_left".
        AppServer.route("customer/validateMultiuseCartCheckout", r -> {
            JSONArray subs = new JSONArray(Api.sent(r).optString("subs", "[]")), errors = new JSONArray();
            for (int i = 0; i < subs.length(); i++) {
                JSONObject s = subs.getJSONObject(i), own = multiUseItem(r, s.optString("type"), s.optString("id"));
                String problem = own == null || !own.optString(own.has("csu_id") ? "csu_status" : "ccp_status").equals("active") ? "expired"
                        : number(own.optString(own.has("csu_id") ? "csu_usage_uses_left" : "total_uses_left")) <= 0 ? "no_uses_left" : null;
                if (problem != null) errors.put(new JSONObject().put("code", "0").put("type", s.optString("type")).put("id", s.optString("id")).put("message", problem));
            }
            return Api.ok(new JSONObject().put("code", errors.length() == 0 ? "1" : "0").put("errors", errors));
        });
        // CustomFormBuilder: the fields of a form, and a filled form.
        // FormFragment 665 reads responseData {fields, header, description}: the form's fields and its
        // "forms" row (formid, header, description).
        AppServer.route("customer/getFieldsList", r -> {
            JSONObject form = Store.findRow(Api.bizId(r), "forms", "formid", r.param("formid"));
            return Api.ok(new JSONObject().put("fields", Store.array(fields(r)))
                    .put("header", form == null ? "" : form.optString("header")).put("description", form == null ? "" : form.optString("description")));
        });
        AppServer.route("customer/saveCustomForm", r -> {
            JSONObject sent = Api.sent(r);
            JSONObject c = Api.customerOf(r);
            sent.put("cust_id", c == null ? "" : c.optString("cust_id"));
            JSONObject row = Store.putRow(Api.bizId(r), "formData", "formDataId", sent);
            return Api.ok(row);
        });
        // ---- classes (app.forms.ApiClient, customer side): the business's classes ("classes" rows,
        // parseClassData keys) and their dates ("classDates": date_id, class_id, date, start_time,
        // end_time, booked); a booking is kept as a "classBookings" row and counted on its date.
        AppServer.route("biz/getClasses", r -> Api.ok(Store.array(Store.rows(Api.bizId(r), "classes"))));
        AppServer.route("biz/getClassDates", r -> Api.ok(Store.array(classDates(r))));
        AppServer.route("biz/getClassDetails", r -> {
            JSONObject c = Store.findRow(Api.bizId(r), "classes", "class_id", r.param("class_id"));
            return c == null ? Api.fail("no such class")
                    : Api.ok(new JSONObject().put("class_data", c).put("class_dates", Store.array(classDates(r))));
        });
        // the free-class check (608) is read at the top level by the class pagers and under
        // responseData by PersonalZoneFragment: the same answer stands in both places
        AppServer.route("customer/checkClassBooking", r -> {
            String problem = classBookingProblem(r);
            JSONObject answer = problem == null ? Api.ok(null) : Api.fail(problem);
            return answer.put("responseData", new JSONObject().put("responseCode", answer.get("responseCode")).put("responseMessage", answer.get("responseMessage")));
        });
        AppServer.route("customer/bookClass", r -> {
            String problem = classBookingProblem(r);
            if (problem != null) return Api.fail(problem);
            JSONObject date = Store.findRow(Api.bizId(r), "classDates", "date_id", r.param("date_id"));
            date.put("booked", date.optInt("booked", 0) + 1);
            // a booking paid by a subscription or punch pass uses up one of its uses
            JSONObject pass = multiUseItem(r, r.param("payment_source"), r.param("payment_source_id"));
            if (pass != null) {
                String uses = pass.has("csu_id") ? "csu_usage_uses_left" : "total_uses_left";
                pass.put(uses, String.valueOf((int) number(pass.optString(uses)) - 1));
            }
            JSONObject c = Api.customerOf(r);
            JSONObject sent = Api.sent(r);
            sent.put("cust_id", c == null ? "" : c.optString("cust_id")).put("device", r.param("deviceID"));
            return Api.ok(Store.putRow(Api.bizId(r), "classBookings", "booking_id", sent));
        });
        // ---- appointments (AddAppointmentFragment 618/619, MeetingBookingFragment 622/621): the
        // employees (be_* rows, "be_meeting_types": the bmt_ids they give), the meeting types
        // (bmt_* rows), the free slots ("meetingSlots": parseMeeting keys); a booked slot becomes a
        // "meetings" row and leaves the free ones.
        AppServer.route("biz/getEmployees", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject e : Store.rows(Api.bizId(r), "employees")) {
                if (r.param("meet_type").isEmpty() || gives(e, r.param("meet_type"))) out.put(e);
            }
            return Api.ok(new JSONObject().put("employees", out));
        });
        AppServer.route("biz/getMeetingTypes", r -> {
            JSONObject employee = Store.findRow(Api.bizId(r), "employees", "be_id", r.param("employee_id"));
            JSONArray out = new JSONArray();
            for (JSONObject t : Store.rows(Api.bizId(r), "meetingTypes")) {
                if (employee == null || gives(employee, t.optString("bmt_id"))) out.put(t);
            }
            return Api.ok(new JSONObject().put("meeting_types", out));
        });
        AppServer.route("biz/getAvailableMeetings", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject s : Store.rows(Api.bizId(r), "meetingSlots")) {
                if ((r.param("emp_id").isEmpty() || s.optString("employee_id").equals(r.param("emp_id")))
                        && (r.param("meet_id").isEmpty() || s.optString("meeting_type_id").equals(r.param("meet_id")))) out.put(s);
            }
            return Api.ok(new JSONObject().put("rows", out));
        });
        AppServer.route("customer/setMeeting", r -> {
            String bizId = Api.bizId(r);
            JSONObject slot = null;
            for (JSONObject s : Store.rows(bizId, "meetingSlots")) {
                if (s.optString("employee_id").equals(r.param("employee_id")) && s.optString("meeting_type_id").equals(r.param("meeting_type"))
                        && s.optString("start_timestamp").equals(r.param("start"))) slot = s;
            }
            // localized_no names the app's menu_label_<n> text shown for the failure (221: no place)
            if (slot == null) return Api.ok(new JSONObject().put("result", new JSONObject().put("code", "1").put("meeting_id", "").put("localized_no", "221")));
            Store.rows(bizId, "meetingSlots").remove(slot);
            JSONObject c = Api.customerOf(r);
            JSONObject meeting = Api.copy(slot).put("cust_id", c == null ? "" : c.optString("cust_id")).put("comment", r.param("comment"))
                    .put("payment_source", r.param("payment_source")).put("payment_source_id", r.param("payment_source_id"));
            meeting.remove("meeting_id");
            Store.putRow(bizId, "meetings", "meeting_id", meeting);
            return Api.ok(new JSONObject().put("result", new JSONObject().put("code", "0").put("meeting_id", meeting.getString("meeting_id")).put("localized_no", "")));
        });
        // BadgeHelper.sendRequest: the customer's personal-zone lists by type. "meetings"
        // (EventsFragment 1002): responseData.meetings = the text of {featured: the customer's
        // meetings}; "push" (NotificationsFragment 1010/1011): responseData.push = {featured: the
        // business's pushes older than lastpushid when it is set}.
        AppServer.Handler zoneLists = AppServer.routed("customer/getPersonalZoneData");
        AppServer.route("customer/getPersonalZoneData", r -> {
            String bizId = Api.bizId(r);
            JSONObject c = Api.customerOf(r);
            JSONArray featured = new JSONArray();
            switch (r.param("type")) {
                case "meetings":
                    for (JSONObject m : Store.rows(bizId, "meetings")) {
                        if (c != null && m.optString("cust_id").equals(c.optString("cust_id"))) featured.put(m);
                    }
                    return Api.ok(new JSONObject().put("meetings", new JSONObject().put("featured", featured).toString()));
                case "push":
                    double before = number(r.param("lastpushid"));
                    for (JSONObject p : Store.rows(bizId, "pushes")) {
                        if (before == 0 || number(p.optString("push_id")) < before) featured.put(p);
                    }
                    return Api.ok(new JSONObject().put("push", new JSONObject().put("featured", featured)));
                default:
                    return zoneLists.handle(r);
            }
        });
        // ScratchCardHelper / ScratchRewardClickListener.
        // HomeActivity 643 reads the card under "data": cscard_id, prize_type, title, text,
        // back_type, back_data, prize_value.
        AppServer.route("customer/getCustomerScratchCard", r -> {
            JSONObject card = findAnywhere("scratchCards", "cscard_id", r.param("cscard_id"));
            return card == null ? Api.fail("no such card") : Api.ok(card).put("data", card);
        });
        AppServer.route("customer/claimScratchReward", r -> {
            JSONObject card = findAnywhere("scratchCards", "cscard_id", r.param("cscard_id"));
            if (card == null) return Api.fail("no such card");
            card.put("claimed", "1");
            // a points prize adds its value to the card's customer's current and lifetime points
            JSONObject c = Store.customer(card.optString("cust_id")), membership = c == null ? null : c.optJSONObject("membership");
            if (card.optString("prize_type").equals("points") && membership != null) {
                membership.put("current_points", membership.optInt("current_points") + card.optInt("prize_value"));
                membership.put("total_points", membership.optInt("total_points") + card.optInt("prize_value"));
            }
            return Api.ok(card);
        });

        // ---- loyalty, points, subscriptions and punch passes (kinds: "benefits" {benefit_id, cust_id,
        // type, date, data: a reward card}, "friends" and "pointsHistory" {cust_id, …}, "pointsShop"
        // {id, text, description, points, img}, "subscriptions" and "punchPasses" (the shop's),
        // "customerSubscriptions" {csu_id, cust_id, …} and "customerPunchPasses" {ccp_id, cust_id, …})
        // BadgeHelper.sendRequest: "benefits" (1001: responseData.benefits), "points" (1009:
        // responseData.points {friends, history (first 10), popular_item}), "subscriptions" (1007)
        // and "punchpasses" (1008): the customer's own ones; other types go to the lists above.
        AppServer.Handler otherZoneLists = AppServer.routed("customer/getPersonalZoneData");
        AppServer.route("customer/getPersonalZoneData", r -> {
            String bizId = Api.bizId(r);
            switch (r.param("type")) {
                case "benefits":
                    return Api.ok(new JSONObject().put("benefits", Store.array(mine(r, "benefits"))));
                case "points":
                    List<JSONObject> history = mine(r, "pointsHistory");
                    List<JSONObject> shop = Store.rows(bizId, "pointsShop");
                    return Api.ok(new JSONObject().put("points", new JSONObject().put("friends", Store.array(mine(r, "friends")))
                            .put("history", Store.array(history.subList(0, Math.min(10, history.size()))))
                            .put("popular_item", shop.isEmpty() ? new JSONObject() : shop.get(0))));
                case "subscriptions":
                    return Api.ok(new JSONObject().put("subscriptions", Store.array(mine(r, "customerSubscriptions"))));
                case "punchpasses":
                    return Api.ok(new JSONObject().put("punchpasses", Store.array(mine(r, "customerPunchPasses"))));
                default:
                    return otherZoneLists.handle(r);
            }
        });
        // BadgeHelper.loadPage (617): the points history from offset, ten a page.
        AppServer.route("customer/getPointsHistory", r -> {
            List<JSONObject> history = mine(r, "pointsHistory");
            int from = Math.min((int) number(r.param("offset")), history.size()), to = Math.min(from + 10, history.size());
            return Api.ok(new JSONObject().put("history", Store.array(history.subList(from, to)))
                    .put("has_more", to < history.size() ? "1" : "0"));
        });
        // BadgeHelper.setBadgeState (626): the customer's badge of a tab ("0" when cleared).
        AppServer.route("customer/setBadge", r -> {
            JSONObject c = Api.customerOf(r);
            if (c == null) return Api.fail("no such customer");
            if (!c.has("badges")) c.put("badges", new JSONObject());
            if (r.param("state").equals("0")) c.getJSONObject("badges").put(r.param("badge"), "0");
            return Api.ok(null);
        });
        // MultiUseApi: the shop's subscriptions (629; one of them with sub_id, 630) and punch
        // passes (631) as responseData.rows.
        AppServer.route("biz/getSubscriptions", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject s : Store.rows(Api.bizId(r), "subscriptions")) {
                if (r.param("sub_id").isEmpty() || s.optString("sub_id").equals(r.param("sub_id"))) rows.put(s);
            }
            return Api.ok(new JSONObject().put("rows", rows));
        });
        AppServer.route("biz/getPunchPasses", r -> Api.ok(new JSONObject().put("rows", Store.array(Store.rows(Api.bizId(r), "punchPasses")))));
        // The customer's subscription: primary (632), cancel (633: responseData.code "1" when the
        // subscription lets the customer cancel it, else "0").
        AppServer.route("customer/setPrimarySubscription", r -> {
            for (JSONObject s : mine(r, "customerSubscriptions")) {
                boolean primary = s.optString("csu_id").equals(r.param("csu_id")) && r.param("primary").equals("1");
                s.put("is_primary", primary ? "1" : "0");
            }
            return Api.ok(null);
        });
        AppServer.route("customer/cancelSubscription", r -> {
            for (JSONObject s : mine(r, "customerSubscriptions")) {
                if (!s.optString("csu_id").equals(r.param("csu_id"))) continue;
                if (!s.optString("can_cancel").equals("1")) break;
                s.put("csu_status", "canceled").put("cancel_notes", r.param("notes"));
                return Api.ok(new JSONObject().put("code", "1"));
            }
            return Api.ok(new JSONObject().put("code", "0"));
        });
        // The multi-use checks: can one of the customer's active subscriptions or punch passes with
        // uses left cover a class (649, item_id) or a meeting type (648, meeting_type)?
        // responseData {code "1"/"0", type "subscription"/"punch_pass", multi_id}.
        AppServer.route("customer/getMultiUseSlot", r -> multiUse(r, r.param("item_id")));
        AppServer.route("customer/checkMultiUseMeeting", r -> multiUse(r, r.param("meeting_type")));

        // ---- push and devices
        AppServer.route("biz/registerGCM", r -> {
            Store.devices.put(r.param("deviceID"), new JSONObject().put("push_id", r.param("token"))
                    .put("device_key", r.param("deviceID")).put("bizid", Api.bizId(r)));
            return Api.ok(null);
        });
        AppServer.route("php/app_push", r -> {
            if (r.param("action").equals("unregisterDevice")) {
                Store.devices.remove(r.param("device_key"));
            } else {
                Store.devices.put(r.param("device_key"), new JSONObject().put("push_id", r.param("push_id"))
                        .put("device_key", r.param("device_key")).put("bizid", Api.bizId(r)));
            }
            return "1";
        });
        // HomeActivity.fetchPushData (ApiClient.getPushData): the business's pushes newer than
        // featuredID, as {"push": "<text of {featured: [push rows]}>"}; "" when there are none.
        AppServer.route("biz/getPushData", r -> {
            JSONArray featured = new JSONArray();
            double after = number(r.param("featuredID"));
            for (JSONObject push : Store.rows(Api.bizId(r), "pushes")) {
                if (number(push.optString("push_id")) > after) featured.put(push);
            }
            return new JSONObject().put("push", featured.length() == 0 ? "" : new JSONObject().put("featured", featured).toString());
        });
        // SendMerchantRequestRunnable ("askForMerchant" alert): keeps a customer's request that the
        // business take payments.
        AppServer.route("biz/askForMerchant", r -> {
            String bizId = Api.bizId(r);
            if (Store.business(bizId) == null) return Api.fail("no such business");
            JSONObject c = Api.customerOf(r);
            Store.rows(bizId, "merchantRequests").add(new JSONObject().put("cust_id", c == null ? "" : c.optString("cust_id"))
                    .put("device", r.param("deviceID")).put("date", String.valueOf(System.currentTimeMillis() / 1000)));
            return Api.ok(null);
        });
        AppServer.route("biz/setPushOpen", r -> pushState(r, "opened"));
        AppServer.route("biz/setPushDelivered", r -> pushState(r, "delivered"));
        AppServer.route("biz/getGreetingPush", r -> {
            JSONObject push = Store.findRow(Api.bizId(r), "pushes", "push_id", r.param("push_id"));
            return push == null ? Api.fail("no such push") : Api.ok(push);
        });

        // ---- social and sharing (plain stand-ins that let the screens run)
        AppServer.route("biz/getInstagram", r -> Api.ok(new JSONObject().put("data", new JSONArray())));
        AppServer.route("biz/getYelp", r -> Api.ok(new JSONArray()));
        // ShortUrlRunnable: {base}/api{ver}/api/get_invite_short_url/<biz>/<customer> → the link as
        // plain text; ContactActions.shareBusiness: {base}/admin/api/get_share_short_url/<biz> the same.
        AppServer.route("api/get_invite_short_url", r -> {
            String[] parts = r.path.split("/");
            return "https://" + Api.APP_HOST + "/i/" + parts[parts.length - 2] + "/" + parts[parts.length - 1];
        });
        AppServer.route("host/" + Api.APP_HOST + "/admin/api/get_share_short_url/", r ->
                "https://" + Api.APP_HOST + "/s/" + r.path.substring(r.path.lastIndexOf('/') + 1));
        // App pictures on the app host (MyAppsList icons {base}/icon/…, customer pictures {base}/cust_pic/…).
        AppServer.route("host/" + Api.APP_HOST + "/icon/", Start::file);
        AppServer.route("host/" + Api.APP_HOST + "/cust_pic/", Start::file);

        // ---- the chat and sub-categories scripts
        // ChatFragment (admin side): POST get_chat.php {bizid, custid, lastid, message (URL-encoded),
        // direction, from_chat}: keeps a non-empty message; answers {"rows":[{"chat_data":[messages
        // after lastid]}]} (PhoneParamBuilder.saveMessages reads them); the console's 5-second tick asks it too.
        AppServer.route("php/get_chat", r -> {
            JSONObject sent = Api.sent(r);
            String bizId = Api.bizId(r), custId = sent.optString("custid");
            String text = sent.optString("message");
            if (!text.isEmpty()) {
                String id = Store.nextId(), time = String.valueOf(System.currentTimeMillis() / 1000);
                // with the keys the app's message store reads (PhoneParamBuilder.saveMessages)
                Store.rows(bizId, "chat").add(new JSONObject().put("id", id).put("custid", custId)
                        .put("message", text).put("direction", sent.optString("direction", "1"))
                        .put("time", time).put("message_id", Long.parseLong(id)).put("cust_id", custId)
                        .put("text", text).put("timestamp", Long.parseLong(time)));
            }
            double last = number(sent.optString("lastid", "0"));
            JSONArray messages = new JSONArray();
            for (JSONObject m : Store.rows(bizId, "chat")) {
                // a message the customer app sent (customer/sendChatMessage) in the keys the app's store reads
                if (m.optString("custid").equals(custId) && number(m.optString("id")) > last) messages.put(m.has("message_id") ? m : chatRow(m));
            }
            return new JSONObject().put("rows", new JSONArray().put(new JSONObject().put("custid", custId).put("chat_data", messages)));
        });
        // The customer's chat (com.jaltaTix.ChatFragment through PhoneParamBuilder): the same "chat"
        // rows, answered as responseData.rows {message_id, cust_id, direction, text, timestamp}
        // newer than last_id (662); a sent message (663, direction "1": the customer's) answers
        // with the stored message.
        AppServer.route("customer/getChatMessages", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject m : Store.rows(Api.bizId(r), "chat")) {
                if (m.optString("custid").equals(r.param("cust_id")) && number(m.optString("id")) > number(r.param("last_id"))) rows.put(chatRow(m));
            }
            return Api.ok(new JSONObject().put("rows", rows));
        });
        AppServer.route("customer/sendChatMessage", r -> {
            JSONObject m = new JSONObject().put("id", Store.nextId()).put("custid", r.param("cust_id"))
                    .put("message", r.param("message")).put("direction", "1")
                    .put("time", String.valueOf(System.currentTimeMillis() / 1000));
            Store.rows(Api.bizId(r), "chat").add(m);
            return Api.ok(new JSONObject().put("rows", new JSONArray().put(chatRow(m))));
        });
        // CategoryFragment (admin, SubsAnimationListener): {"rows":[{sub_cat_id, sub_cat_name}]} from
        // the categories (settings "categories": cat_id, cat_parent_id, cat_name_eng) under a parent.
        AppServer.route("php/get_subs", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject c : Api.list(Admin.categories())) {
                if (c.optString("cat_parent_id", "0").equals("0")) continue;
                rows.put(new JSONObject().put("sub_cat_id", c.optString("cat_id")).put("sub_cat_name", c.optString("cat_name_eng")));
            }
            return new JSONObject().put("rows", rows);
        });
    }

    /**
     * The level rows a getLevelData request names: module (mod_id; "0" = every module), parent,
     * level number, one row (prodId), search text (qs), then the page (offset, limit; 0 = all).
     */
    static List<JSONObject> levelRows(Request r) throws Exception {
        String parent = r.param("parent");
        String modId = r.param("mod_id").equals("0") ? null : r.param("mod_id");
        String levelNo = r.param("level_no"), prodId = r.param("prodId"), qs = r.param("qs").toLowerCase();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject row : levelRows(Api.bizId(r), modId, parent.isEmpty() ? null : parent)) {
            if (!levelNo.isEmpty() && !row.optString("md_level_no", "1").equals(levelNo)) continue;
            if (!prodId.isEmpty() && !prodId.equals("0") && !row.optString("md_row_id").equals(prodId)) continue;
            if (!qs.isEmpty() && !(row.optString("md_head") + " " + row.optString("md_desc")).toLowerCase().contains(qs)) continue;
            all.add(row);
        }
        int offset = (int) number(r.param("offset")), limit = (int) number(r.param("limit"));
        List<JSONObject> page = new ArrayList<>();
        for (int i = offset; i < all.size() && (limit <= 0 || page.size() < limit); i++) page.add(all.get(i));
        return page;
    }

    static List<JSONObject> levelRows(String bizId, String modId, String parent) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (String kind : LEVEL_KINDS) {
            for (JSONObject row : Store.rows(bizId, kind)) {
                if (!row.has("md_mod_id")) continue;
                if (modId != null && !modId.isEmpty() && !row.optString("md_mod_id").equals(modId)) continue;
                if (parent != null && !row.optString("md_parent", "0").equals(parent)) continue;
                // every md_* key parseBizLevels reads, "" or "0" where the row has none
                JSONObject full = Api.levelRow(bizId, row.optString("md_mod_id"), row);
                if (full.optString("md_row_id").isEmpty()) full.put("md_row_id", "0");
                if (!row.has("md_level_no")) full.put("md_level_no", String.valueOf(levelOf(bizId, row)));
                // a service card (md_external_id: its service) carries the service's "d:h:m" duration
                JSONObject service = row.optString("md_external_type").equals("service") ? Store.findRow(bizId, "services", "serviceid", row.optString("md_external_id")) : null;
                if (service != null) full.put("bmt_duration", service.optString("bmt_duration", "0:0:0"));
                out.add(full);
            }
        }
        return out;
    }

    /** A row's level when it names none: one below the level row it sits under (md_parent), else 1. */
    static int levelOf(String bizId, JSONObject row) {
        if (row.has("md_level_no")) return (int) number(row.optString("md_level_no"));
        for (String kind : LEVEL_KINDS) {
            for (JSONObject up : Store.rows(bizId, kind)) {
                if (!row.optString("md_parent", "0").equals("0") && up.optString("md_row_id").equals(row.optString("md_parent"))) return levelOf(bizId, up) + 1;
            }
        }
        return 1;
    }

    /**
     * get_loyalty.php: the business's loyalty cards (cardId "0" or empty: all) with the keys
     * BizDataManager.parseLoyaltyCards reads, and the asking customer's stamps.
     */
    static Object loyalty(Request r) throws Exception {
        String bizId = Api.bizId(r);
        String cardId = r.param("cardId");
        JSONObject customer = Api.customerOf(r);
        JSONArray out = new JSONArray();
        for (JSONObject row : Store.rows(bizId, "loyalty")) {
            String id = row.optString("cardid");
            if (!cardId.isEmpty() && !cardId.equals("0") && !cardId.equals(id)) continue;
            JSONObject card = new JSONObject();
            card.put("card_id", id);
            card.put("image", Admin.first(row, "image", "md_icon", "pic"));
            card.put("header", Admin.first(row, "header", "md_head", "name", "title"));
            card.put("description", Admin.first(row, "description", "md_desc"));
            String[] keys = {"program_type", "stamp_type", "stamp_number", "reward_type", "reward_number", "valid_from",
                    "valid_to", "disclaimer"};
            for (String k : keys) card.put(k, row.optString(k, ""));
            String stamps = "0", custCard = "0";
            if (customer != null) {
                JSONObject s = Store.findRow(bizId, "stamps", "key", customer.optString("cust_id") + "_" + id);
                if (s != null) {
                    stamps = s.optString("stamps", "0");
                    custCard = s.optString("customer_card_id", "0");
                }
            }
            card.put("stamps", stamps).put("customer_card_id", custCard);
            out.put(card);
        }
        return out;
    }

    static JSONObject order(Request r, String status) throws Exception {
        JSONObject sent = Api.sent(r);
        JSONObject c = Api.customerOf(r);
        if (c != null && !sent.has("customerID")) sent.put("customerID", c.optString("cust_id"));
        sent.put("status", status).put("date", String.valueOf(System.currentTimeMillis() / 1000));
        String bizId = Api.bizId(r).isEmpty() ? sent.optString("bizid") : Api.bizId(r);
        JSONObject order = Store.putRow(bizId, "orders", "orderId", sent);
        order.put("order_id", order.getString("orderId"));
        return order;
    }

    /** An order as BizAdminApi.parseOrder reads it (cto_* keys) from what setCustomerOrder kept. */
    static JSONObject cto(JSONObject o) throws Exception {
        String id = o.optString("orderId");
        return new JSONObject().put("recordID", id).put("cto_order_tyme", o.optString("date"))
                .put("cto_long_order_id", id).put("cto_title", o.optString("title"))
                .put("status_id", o.optString("status")).put("status_name", o.optString("status"))
                .put("cto_amount", o.optString("amount")).put("cto_without_vat", o.optString("subTotal"))
                .put("cto_vat", o.optString("tax")).put("cto_currency", o.optString("currency"))
                .put("cto_sipping", o.optString("shipMethodPrice", "0")).put("cto_shipping_type_id", o.optString("shipMethodId"))
                .put("cto_addr_name", o.optString("shipName")).put("cto_addr_line1", o.optString("shipLine1"))
                .put("cto_addr_city", o.optString("shipCity")).put("cto_addr_country", o.optString("shipCountry"))
                .put("cto_note", o.optString("comments")).put("cto_buyer_email", o.optString("email"))
                .put("tr_paymentMethodType", o.optString("paymentMethodType"))
                .put("tr_paymentMethodStatus", Store.paid.contains(id) ? "1" : "0")
                .put("cto_membership_discount", o.optString("membershipDiscount", "0"))
                .put("cto_benefit_value", o.optString("cartBenefitValue", "0"))
                .put("items", items(o.optString("items", "[]")).toString());
    }

    /** The order's items (ActionPopUp.buildItemsJson keys) as the tri_* rows parseOrder reads. */
    static JSONArray items(String sent) throws Exception {
        JSONArray in = new JSONArray(sent), out = new JSONArray();
        for (int i = 0; i < in.length(); i++) {
            JSONObject it = in.getJSONObject(i);
            out.put(new JSONObject().put("tri_name", Admin.decode(it.optString("name"))).put("tri_quantity", it.optString("quantity"))
                    .put("tri_price", it.optString("price")).put("tri_id", it.optString("item_id"))
                    .put("tri_orig_price", it.optString("origItemPrice")).put("tri_type", it.optString("item_type")));
        }
        return out;
    }

    static Object claim(Request r, String kind, String id) throws Exception {
        JSONObject item = Store.findRow(Api.bizId(r), kind, "id", id);
        if (item == null) return Api.fail("no such item");
        JSONObject c = Api.customerOf(r);
        JSONObject claim = new JSONObject().put("id", id).put("cust_id", c == null ? "" : c.optString("cust_id"))
                .put("device", r.param("deviceID"));
        Store.rows(Api.bizId(r), "claims").add(claim);
        return Api.ok(claim);
    }

    /** The rows of a kind that belong to the asking customer (cust_id). */
    static List<JSONObject> mine(Request r, String kind) {
        JSONObject c = Api.customerOf(r);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : Store.rows(Api.bizId(r), kind)) {
            if (c != null && row.optString("cust_id").equals(c.optString("cust_id"))) out.add(row);
        }
        return out;
    }

    static Object multiUse(Request r, String itemId) throws Exception {
        String[][] kinds = {{"customerSubscriptions", "subscription", "csu_id", "csu_status", "csu_usage_uses_left"},
                {"customerPunchPasses", "punch_pass", "ccp_id", "ccp_status", "total_uses_left"}};
        for (String[] k : kinds) {
            for (JSONObject item : mine(r, k[0])) {
                if (!item.optString(k[3]).equals("active") || number(item.optString(k[4])) <= 0) continue;
                JSONArray connected = item.optJSONArray("connected_items");
                for (int i = 0; connected != null && i < connected.length(); i++) {
                    JSONObject o = connected.getJSONObject(i);
                    if (o.optString("externalId", o.optString("id")).equals(itemId)) {
                        return Api.ok(new JSONObject().put("code", "1").put("type", k[1]).put("multi_id", item.optString(k[2])));
                    }
                }
            }
        }
        return Api.ok(new JSONObject().put("code", "0").put("type", "").put("multi_id", ""));
    }

    /** The customer's own subscription (type "subscription", csu_id) or punch pass ("punch_pass", ccp_id), or null. */
    static JSONObject multiUseItem(Request r, String type, String id) throws Exception {
        boolean sub = type.equals("subscription");
        if (!sub && !type.equals("punch_pass")) return null;
        // the checkout names its business in the body only, and its URL carries no device: there the id alone names the pass
        String bizId = Api.bizId(r).isEmpty() ? Api.sent(r).optString("bizid") : Api.bizId(r);
        JSONObject c = Api.customerOf(r);
        for (JSONObject o : Store.rows(bizId, sub ? "customerSubscriptions" : "customerPunchPasses")) {
            if ((c == null || o.optString("cust_id").equals(c.optString("cust_id"))) && o.optString(sub ? "csu_id" : "ccp_id").equals(id)) return o;
        }
        return null;
    }

    static List<JSONObject> fields(Request r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : Store.rows(Api.bizId(r), "formFields")) {
            if (f.optString("formid").equals(r.param("formid"))) out.add(f);
        }
        return out;
    }

    static Object pushState(Request r, String state) throws Exception {
        JSONObject push = Store.findRow(Api.bizId(r), "pushes", "push_id", r.param("push_id"));
        if (push == null) return Api.fail("no such push");
        push.put(state, String.valueOf(Integer.parseInt(push.optString(state, "0")) + 1));
        return Api.ok(null);
    }

    static JSONObject findAnywhere(String kind, String idKey, String id) {
        for (String biz : Store.rows.keySet()) {
            JSONObject row = Store.findRow(biz, kind, idKey, id);
            if (row != null) return row;
        }
        return null;
    }

    /** A new customer of a business, with the BBCustomerObject fields as cust_* keys. */
    public static JSONObject newCustomer(String bizId, String name, String phone) throws Exception {
        JSONObject c = new JSONObject();
        String[] keys = {"cust_status", "cust_first_name", "cust_reg_date", "cust_pic", "cust_big_pic", "cust_email",
                "cust_birth_date", "cust_wedding_date", "cust_address", "cust_city", "cust_country", "cust_state", "cust_zip",
                "cust_gender", "cust_phone1", "cust_phone2", "cust_last_seen", "cust_valid_phone", "cust_longt", "cust_lati",
                "cust_send_email", "cust_ship_name", "cust_ship_email", "cust_ship_address1", "cust_ship_address2",
                "cust_ship_country", "cust_ship_state", "cust_ship_zip", "cust_ship_phone", "cust_ship_city"};
        for (String k : keys) c.put(k, "");
        c.put("cust_biz_id", bizId).put("cust_status", "1").put("cust_first_name", name).put("cust_phone1", phone)
                .put("phone", phone).put("cust_reg_date", String.valueOf(System.currentTimeMillis() / 1000));
        Store.putCustomer(c);
        c.put("server_customer_id", c.getString("cust_id"));
        return c;
    }

    static JSONObject chatRow(JSONObject m) throws Exception {
        return new JSONObject().put("message_id", m.optString("id")).put("cust_id", m.optString("custid"))
                .put("direction", m.optString("direction")).put("text", m.optString("message"))
                .put("timestamp", m.optString("time"));
    }

    static boolean gives(JSONObject employee, String meetingTypeId) {
        JSONArray types = employee.optJSONArray("be_meeting_types");
        for (int i = 0; types != null && i < types.length(); i++) if (types.optString(i).equals(meetingTypeId)) return true;
        return false;
    }

    static List<JSONObject> classDates(Request r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : Store.rows(Api.bizId(r), "classDates")) {
            if (d.optString("class_id").equals(r.param("class_id"))) out.add(d);
        }
        return out;
    }

    /** Why the class date can't be booked by this customer ("no_place", "already_exist"), or null. */
    static String classBookingProblem(Request r) {
        String bizId = Api.bizId(r);
        JSONObject date = Store.findRow(bizId, "classDates", "date_id", r.param("date_id"));
        JSONObject cls = Store.findRow(bizId, "classes", "class_id", r.param("class_id"));
        if (date == null || cls == null) return "no_such_class";
        for (JSONObject b : Store.rows(bizId, "classBookings")) {
            if (b.optString("date_id").equals(r.param("date_id")) && b.optString("device").equals(r.param("deviceID"))) return "already_exist";
        }
        return date.optInt("booked", 0) >= cls.optInt("class_total_positions", 0) ? "no_place" : null;
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
