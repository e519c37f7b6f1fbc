/*
 * Connects business-admin screens and a shopping cart to a remote admin API and to a local
 * ObjectBox store. Instance methods check connectivity and build app_admin.php URLs, using
 * appData.getSku() from the hosting MyApp as the bizid. They hand these URLs to HttpRequestTask
 * with this object as listener, so responses come back through onResult to the ResultCallback
 * given at construction. Static methods parse server JSON into orders, products, categories and
 * level items, and read or replace stored orders, cart products, loyalty cards and cart benefits,
 * many of them through BizDataManager.currentBiz, which has to be set first. applyLoyaltyToCart
 * splits and zero-prices cart lines against a loyalty card, and releaseLoyaltyStock merges them
 * back and restores prices. setLoyaltyChecked keeps each card's selected flag in
 * BizDataManager.loyaltyCardMap and in the store in step with both.
 */
package app.forms;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import com.lormeDex.MyApp;
import com.biz.dataManagement.BBCartBenefitObject;
import com.biz.dataManagement.BBDeafaultPaymentSource;
import com.biz.dataManagement.BBPunchPassObject;
import com.biz.dataManagement.BBSubscriptionObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.CartBenefitEntityInfo;
import com.biz.dataManagement.Category;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTCouponObject;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTMeetingObject;
import com.biz.dataManagement.PTOrderObject;
import com.biz.dataManagement.PTOrderObjectEntityInfo;
import com.biz.dataManagement.PTProductObject;
import com.biz.dataManagement.PTProductObjectInfo;
import com.biz.dataManagement.ValueObject;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.HttpRequestTask.HttpResponseListener;
import devTools.WebSocketManager;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.PropertyQuery;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BizAdminApi implements HttpResponseListener {

    /**
     * Receives each forwarded result. onResult passes the listener's resultCode and String data
     * straight through. The offline branches of saveAttributes and saveProductCategories call it
     * with code 0 and the no_internet string as data, so a handler sees an offline failure under
     * code 0 rather than under the request's own code.
     */
    public interface ResultCallback {
        void onResult(int resultCode, Object data);
    }

    /**
     * Set by both constructors and never reassigned. onResult dereferences it for every response
     * without a null check, so an instance that issues requests needs a non-null callback. Only
     * the two offline branches test it for null first.
     */
    private ResultCallback callback;
    /**
     * Null when the one-argument constructor is used. Of the request methods, only saveAttributes,
     * saveProductCategories, setOrderStatus and setOrderPaymentStatus never touch it. Every other
     * one uses it on at least one path: it reads appData through a MyApp cast, calls showProgress,
     * or shows the offline toast through findViewById.
     */
    private Activity activity;

    /**
     * Leaves activity null, which limits the instance to the four request methods named at the
     * activity field, plus onResult.
     */
    public BizAdminApi(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * activity must be a MyApp, because most request methods cast it to read appData or to show
     * progress.
     */
    public BizAdminApi(Activity activity, ResultCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    // Replaces the saved orders of the given payment-request kind.
    public static void replaceOrders(JSONArray orders, boolean isPaymentRequest) {

        // The removal below runs before the JSON is checked and has no bizId condition, so stored
        // orders of this isPaymentRequest kind from every business are dropped first. If the array
        // is empty, getJSONObject(0) throws a JSONException, which is caught. The box is then left
        // without any order of this kind, and the same happens when the first recordID is "0".
        BoxStore boxStore = PaptapApplication.getBoxStore();

        Box<PTOrderObject> orderBox = boxStore.boxFor(PTOrderObject.class);

        QueryBuilder<PTOrderObject> orderQuery = orderBox.query();

        orderQuery.equal(PTOrderObjectEntityInfo.isPaymentRequest, isPaymentRequest);
        Query<PTOrderObject> query = orderQuery.build();
        query.remove();

        try {
            // Only element 0 is tested. A recordID of "0" there means no orders, and the remaining
            // elements are not looked at. A "0" at a later index is parsed like any other order.
            if (!orders.getJSONObject(0).getString("recordID").equals("0")) {

                for (int i = 0; i < orders.length(); i++) {
                    // isPaymentRequest doubles as parseOrder's isQuote flag, so for payment
                    // requests each item's original cart price copies tri_price instead of reading
                    // tri_orig_price. A JSONException from getJSONObject stops the loop, and the
                    // orders already put stay stored.
                    PTOrderObject order = parseOrder(orders.getJSONObject(i), isPaymentRequest);
                    orderBox.put(order);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Replaces the current business's payment-request orders with the parsed ones.
    public static void insertOrders(JSONArray orders, boolean isPaymentRequest) {
        try {
            // Unlike replaceOrders, the marker and empty-array checks come before any removal. An
            // empty array (JSONException on index 0) or a leading recordID of "0" therefore leaves
            // the stored orders untouched. Otherwise the removal is limited to currentBiz and
            // payment-request orders, and every order is parsed with isQuote true.
            if (!orders.getJSONObject(0).getString("recordID").equals("0")) {

                List<Long> paymentRequest = new ArrayList<Long>();

                BoxStore boxStore = PaptapApplication.getBoxStore();

                Box<PTOrderObject> orderBox = boxStore.boxFor(PTOrderObject.class);

                QueryBuilder<PTOrderObject> orderQuery = orderBox.query();

                orderQuery.equal(PTOrderObjectEntityInfo.isPaymentRequest, true);
                orderQuery.and();
                orderQuery.equal(PTOrderObjectEntityInfo.bizId, BizDataManager.currentBiz.getBizid());

                Query<PTOrderObject> query = orderQuery.build();
                query.remove();

                for (int i = 0; i < orders.length(); i++) {
                    PTOrderObject order = parseOrder(orders.getJSONObject(i), true);
                    // saveOrder opens the box and puts one order per call, so n orders make n
                    // separate puts. An exception at a later element leaves the earlier ones
                    // stored after the removal above.
                    saveOrder(order);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Replaces the saved orders that are not payment requests.
    public static void resetOrders(JSONArray orders) {
        // Non-payment orders go through replaceOrders, so the same removal across all businesses
        // applies, along with the same handling of a recordID "0" marker and of an empty array.
        replaceOrders(orders, false);
    }

    // Reads the current business's payment-request orders.
    public static ArrayList<PTOrderObject> getPaidOrders(String bizId) {
        BoxStore boxStore = PaptapApplication.getBoxStore();

        Box<PTOrderObject> orderBox = boxStore.boxFor(PTOrderObject.class);

        QueryBuilder<PTOrderObject> orderQuery = orderBox.query();
        // The filter reads BizDataManager.currentBiz, which must be non-null here. The two equal
        // conditions are joined with and().
        orderQuery.equal(PTOrderObjectEntityInfo.bizId, BizDataManager.currentBiz.getBizid());
        orderQuery.and();

        orderQuery.equal(PTOrderObjectEntityInfo.isPaymentRequest, true);

        Query<PTOrderObject> query = orderQuery.build();

        List<PTOrderObject> list = query.find();
        // query.find() gives a List. An ArrayList result is returned as the same object, while any
        // other List type yields a new empty ArrayList rather than a copy of its contents.
        if (list instanceof ArrayList) {
            return (ArrayList) list;
        } else {
            return new ArrayList<PTOrderObject>();
        }
    }

    // Converts an orders JSON array into in-memory order objects.
    public static ArrayList<PTOrderObject> parseOrders(JSONArray orderArray) {

        // Each element gets its own try, so an element that is not a JSONObject
        // (ClassCastException) is skipped and the rest still parse. parseOrder catches its own
        // JSONExceptions and returns a partly filled order, so a malformed order is still added.
        // isQuote is false, parseOrder needs BizDataManager.currentBiz set, and nothing is stored.
        ArrayList<PTOrderObject> ordersBox = new ArrayList<PTOrderObject>();

        for (int i = 0; i < orderArray.length(); i++) {
            try {
                PTOrderObject po = parseOrder((JSONObject) orderArray.get(i), false);
                ordersBox.add(po);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ordersBox;
    }

    // Deserializes product payloads.
    public static ArrayList<PTProductObject> parseProducts(JSONArray jsonArray) {

        // One try wraps the whole loop, so a JSONException at element i ends parsing and returns
        // the products from the elements before i. Each field is set only when its key exists. The
        // flag fields are true only for the exact text "1", so "true" or "0" give false. Nothing
        // is stored.
        ArrayList<PTProductObject> products = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                PTProductObject product = new PTProductObject();
                if (jsonObject.has("id")) product.setRecordId(jsonObject.getString("id"));
                // the product form (AttributeEditorFragment) reads the same id as its item id
                if (jsonObject.has("id")) product.setItemId(jsonObject.getString("id"));
                if (jsonObject.has("name")) product.setProductName(jsonObject.getString("name"));
                if (jsonObject.has("price")) product.setPrice(jsonObject.getString("price"));
                if (jsonObject.has("original_price")) product.setOriginalPrice(jsonObject.getString("original_price"));
                if (jsonObject.has("description")) product.setFulldescription(jsonObject.getString("description"));
                if (jsonObject.has("pic")) product.setProductImageUrl(jsonObject.getString("pic"));
                if (jsonObject.has("is_featured")) product.setFeatured("1".equals(jsonObject.getString("is_featured")));
                if (jsonObject.has("is_visible")) product.setVisible("1".equals(jsonObject.getString("is_visible")));
                if (jsonObject.has("discount_type")) product.setDiscountType(jsonObject.getString("discount_type"));
                if (jsonObject.has("discount_amount")) product.setDiscountAmount(jsonObject.getString("discount_amount"));
                if (jsonObject.has("has_discount")) product.setHasDiscount("1".equals(jsonObject.getString("has_discount")));
                if (jsonObject.has("sku")) product.setProductSku(jsonObject.getString("sku"));
                if (jsonObject.has("weight")) product.setWeight(jsonObject.getString("weight"));
                if (jsonObject.has("variants")) product.setVariants(jsonObject.getString("variants"));
                if (jsonObject.has("categories_count")) product.setCategoriesCount(jsonObject.getString("categories_count"));
                if (jsonObject.has("connected_to_cat")) product.setConnectedToCat("1".equals(jsonObject.getString("connected_to_cat")));
                if (jsonObject.has("currency")) product.setCurency(jsonObject.getString("currency"));
                if (jsonObject.has("weight_units")) product.setWeightUnits(jsonObject.getString("weight_units"));
                if (jsonObject.has("currency_symbol")) product.setCurrencySymbol(jsonObject.getString("currency_symbol"));
                if (jsonObject.has("tax_rate")) product.setTaxRate(jsonObject.getString("tax_rate"));
                // getJSONArray throws when categories or attributes holds something other than an
                // array. That exception ends the whole loop before products.add, dropping this
                // product and all later ones.
                if (jsonObject.has("categories")) product.loadCategories(jsonObject.getJSONArray("categories"));
                if (jsonObject.has("attributes")) product.loadAttributes(jsonObject.getJSONArray("attributes"));

                products.add(product);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return products;
    }

    // Replaces the current business's orders that are not payment requests.
    public static void replaceUnpaidOrders(ArrayList<PTOrderObject> orders) {
        BoxStore boxStore = PaptapApplication.getBoxStore();

        Box<PTOrderObject> orderBox = boxStore.boxFor(PTOrderObject.class);
        QueryBuilder<PTOrderObject> orderQuery = orderBox.query();

        orderQuery.equal(PTOrderObjectEntityInfo.bizId, BizDataManager.currentBiz.getBizid());
        orderQuery.and();
        orderQuery.equal(PTOrderObjectEntityInfo.isPaymentRequest, false);
        Query<PTOrderObject> query = orderQuery.build();
        query.remove();

        orderBox.put(orders);
    }

    // Saves attributes.
    public void saveAttributes(String bizId, String attributes) {
        // Connectivity is read from the application context, and the offline path reports through
        // callback rather than a toast, so this method works on an instance built without an
        // activity. bizId is used twice: in the URL and as the second argument to execute, with
        // attributes as the third.
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {
            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "saveAttributes", bizId);
            HttpRequestTask request = new HttpRequestTask(7, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, bizId, attributes);
        } else {
            if (callback != null) {
                callback.onResult(0, PaptapApplication.getAppContext().getResources().getString(R.string.no_internet));
            }
        }
    }

    // Loads an orders page with request code 13.
    public void loadProductsPage(int attributes) {
        // The int argument becomes the pageNumber of loadOrdersList with request code 13, so this
        // sends the getOrdersList action with existingItems set to that value.
        loadOrdersList(attributes, 13);
    }

    // Deserializes category payloads.
    public static ArrayList<Category> parseCategories(JSONArray jsonArray) {

        // Each element has its own try, so a missing id, name or active key, or a non-object
        // element, skips only that category. name and active pass through AppUtils.decodeString,
        // and selected is true only when the decoded active is exactly "1". connected_products,
        // when present, goes into setSortOrder; otherwise sortOrder keeps the Category default.
        ArrayList<Category> categories = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jObject = (JSONObject) jsonArray.get(i);
                Category category = new Category();
                category.setId(jObject.getInt("id"));
                category.setName(AppUtils.decodeString(jObject.getString("name")));
                category.setSelected(AppUtils.decodeString(jObject.getString("active")).equals("1"));
                if (jObject.has("connected_products")) {
                    category.setSortOrder(jObject.getInt("connected_products"));
                }
                categories.add(category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return categories;
    }

    // Deletes the cart benefits stored for the given key.
    public static void deleteCartBenefits(String cartType) {
        // Every BBCartBenefitObject whose cartTypeProperty equals cartType is removed in one
        // query. With no match nothing changes.
        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<BBCartBenefitObject> cartBenefitBox = boxStore.boxFor(BBCartBenefitObject.class);

        QueryBuilder<BBCartBenefitObject> cartBesnefitQuery = cartBenefitBox.query();
        cartBesnefitQuery.equal(CartBenefitEntityInfo.cartTypeProperty, cartType);

        Query<BBCartBenefitObject> cartBesnefitQueryQueryBuilt = cartBesnefitQuery.build();
        cartBesnefitQueryQueryBuilt.remove();
    }

    // Replaces the current business's payment-request orders.
    public static void saveCompletedOrders(ArrayList<PTOrderObject> orders) {
        // The removal is scoped to currentBiz and payment requests, then the whole list is put in
        // one call. The orders are stored as passed, with no bizid or payment-request flag set
        // here. The next removal therefore finds them only if they already carry currentBiz's id
        // and true.
        BoxStore boxStore = PaptapApplication.getBoxStore();

        Box<PTOrderObject> orderBox = boxStore.boxFor(PTOrderObject.class);
        QueryBuilder<PTOrderObject> orderQuery = orderBox.query();

        orderQuery.equal(PTOrderObjectEntityInfo.bizId, BizDataManager.currentBiz.getBizid());
        orderQuery.and();
        orderQuery.equal(PTOrderObjectEntityInfo.isPaymentRequest, true);
        Query<PTOrderObject> query = orderQuery.build();
        query.remove();

        orderBox.put(orders);
    }

    // Sets order status.
    public void setOrderStatus(String bizId, String orderId, String newStatus) {

        // No connectivity check runs here, so the request is built and executed even offline. Any
        // failure is left to HttpRequestTask. The three values enter the query string through %s
        // as given.
        String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&orderId=%s&status=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "setOrderStatus", bizId, orderId, newStatus);
        HttpRequestTask request = new HttpRequestTask(24, this, PaptapApplication.getAppContext());
        // execute gets only the URL and null. By contrast, saveAttributes and the two category
        // savers pass bizId and a body string as the second and third arguments.
        request.execute(requestUrl, null);
    }

    // Parses a single order payload into the local order object.
    public static PTOrderObject parseOrder(JSONObject jsonOrder, boolean isQuote) {

        // po is created outside the try, so a JSONException returns whatever was filled before it.
        // The keys read without has() are recordID, cto_order_tyme, cto_amount, cto_without_vat,
        // cto_vat, cto_long_order_id, cto_currency, tr_paymentMethodType, items and
        // cto_membership_discount. If one is missing, everything after it stays unset, including
        // the bizid and the payment-request flag.
        PTOrderObject po = new PTOrderObject();
        try {
            // recordID fills both the server id and the order id. finalizeOrder later overwrites
            // the order id with the one it is given.
            po.setOrderServerID(jsonOrder.getString("recordID"));
            po.setOrderID(jsonOrder.getString("recordID"));

            po.setOrderDate(jsonOrder.getString("cto_order_tyme"));
            if (jsonOrder.has("cto_due_date"))
                po.setOrderDueDate(jsonOrder.getString("cto_due_date"));
            if (jsonOrder.has("cto_title"))
                po.setOrderTitle(jsonOrder.getString("cto_title"));

            if (jsonOrder.has("status_id"))
                po.setOrderStatus(jsonOrder.getString("status_id"));
            if (jsonOrder.has("status_name"))
                po.setOrderStatusName(jsonOrder.getString("status_name"));
            if (jsonOrder.has("status_date"))
                po.setLastStatusDate(jsonOrder.getString("status_date"));
            po.setTotal(jsonOrder.getString("cto_amount"));
            po.setSubTotal(jsonOrder.getString("cto_without_vat"));
            po.setVat(jsonOrder.getString("cto_vat"));

            if (jsonOrder.has("cto_addr_country"))
                po.setShipCountry(jsonOrder.getString("cto_addr_country"));
            if (jsonOrder.has("cto_addr_state"))
                po.setShipState(jsonOrder.getString("cto_addr_state"));
            if (jsonOrder.has("cto_addr_city"))
                po.setShipCity(jsonOrder.getString("cto_addr_city"));
            if (jsonOrder.has("cto_addr_line1"))
                po.setShipAddress1(jsonOrder.getString("cto_addr_line1"));
            if (jsonOrder.has("cto_addr_line2"))
                po.setShipAddress2(jsonOrder.getString("cto_addr_line2"));
            if (jsonOrder.has("cto_addr_postcode"))
                po.setShipZip(jsonOrder.getString("cto_addr_postcode"));
            if (jsonOrder.has("cto_addr_name"))
                po.setShipName(jsonOrder.getString("cto_addr_name"));
            if (jsonOrder.has("cto_addr_phone"))
                po.setShipPhone(jsonOrder.getString("cto_addr_phone"));
            if (jsonOrder.has("cto_note"))
                po.setComments(jsonOrder.getString("cto_note"));

            if (jsonOrder.has("cto_buyer_email"))
                po.setCustEmail(jsonOrder.getString("cto_buyer_email"));
            if (jsonOrder.has("cto_sipping"))
                po.setShippingPrice(jsonOrder.getString("cto_sipping"));
            if (jsonOrder.has("cto_shipping_type_id"))
                po.setShippingTypeID(jsonOrder.getString("cto_shipping_type_id"));
            if (jsonOrder.has("ship_method_name"))
                po.setShippingTypeName(jsonOrder.getString("ship_method_name"));
            if (jsonOrder.has("ship_method_time"))
                po.setShippingTypeDays(jsonOrder.getString("ship_method_time"));

            po.setOrderLongID(jsonOrder.getString("cto_long_order_id"));
            po.setCurrency(jsonOrder.getString("cto_currency"));

            po.setPaymentMethodType(jsonOrder.getString("tr_paymentMethodType"));
            // A tr_paymentMethodStatus of "1" selects the string resource menu_label_404 as the
            // status text and sets the status id to "1". Any other value selects not_paid and id
            // "0". The key is checked twice, once per setter.
            if (jsonOrder.has("tr_paymentMethodStatus"))
                po.setPaymentStatus(jsonOrder.getString("tr_paymentMethodStatus").equals("1") ? PaptapApplication
                        .getAppContext().getResources().getString(R.string.menu_label_404) : PaptapApplication
                        .getAppContext().getResources().getString(R.string.not_paid));
            if (jsonOrder.has("tr_paymentMethodStatus"))
                po.setPaymentStatusId(jsonOrder.getString("tr_paymentMethodStatus").equals("1") ? "1" : "0");

            // The raw items text is kept on the order and parsed again below into product objects.
            po.setProductsAsString(jsonOrder.getString("items"));

            po.setMemberShipDiscountAmount(jsonOrder.getString("cto_membership_discount"));

            if (jsonOrder.has("cto_benefit_value"))
                po.setCartBenefitDiscount(jsonOrder.getString("cto_benefit_value"));
            if (jsonOrder.has("cto_benefit_name"))
                po.setCartBenefitName(jsonOrder.getString("cto_benefit_name"));
            if (jsonOrder.has("cto_benefit_orig_value_type"))
                po.setCartBenefitType(jsonOrder.getString("cto_benefit_orig_value_type"));
            if (jsonOrder.has("cto_benefit_orig_value"))
                po.setCartBenefitValue(jsonOrder.getString("cto_benefit_orig_value"));

            // The business id comes from BizDataManager.currentBiz, never from the JSON, so
            // currentBiz must be non-null whenever an order is parsed.
            po.setBizid(BizDataManager.currentBiz.getBizid());
            po.setPaymentRequest(isQuote);

            // Items get their own inner try. A bad items string or a missing tri_ key stops item
            // parsing, keeps the items added so far, and still returns the order fields set above.
            JSONArray jsonItems = new JSONArray();

            try {
                jsonItems = new JSONArray(jsonOrder.getString("items"));

                for (int i = 0; i < jsonItems.length(); i++) {
                    JSONObject items = jsonItems.getJSONObject(i);

                    PTProductObject product = new PTProductObject();
                    product.setProductName(items.getString("tri_name"));
                    product.setQuantity(items.getString("tri_quantity"));
                    product.setPrice(items.getString("tri_price"));

                    product.setItemId(items.getString("tri_id"));
                    // Quotes copy tri_price into the original cart price, so tri_orig_price is
                    // read only for non-quote orders. With tri_price "10", a quote item ends with
                    // both prices at "10".
                    if (!isQuote) {
                        product.setOriginalCartPrice(items.getString("tri_orig_price"));
                    } else {
                        product.setOriginalCartPrice(product.getPrice());
                    }

                    if (items.has("tri_type"))
                        product.setItemType(items.getString("tri_type"));

                    if (items.has("tri_variation_values"))
                        product.setVariationValues(items.getString("tri_variation_values"));

                    if (items.has("md_icon"))
                        product.setProductImageUrl(items.getString("md_icon"));

                    // Items are appended to the order's own product list in array order.
                    po.getProducts().add(product);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return po;
    }

    // Sets order payment status.
    public void setOrderPaymentStatus(String bizId, String orderId, String newStatus) {

        // Same shape as setOrderStatus, with the setOrderPaymentStatus action and request code 25.
        // There is no connectivity check and no use of activity, so it works on an instance built
        // without one.
        String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&orderId=%s&status=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "setOrderPaymentStatus", bizId, orderId, newStatus);
        HttpRequestTask request = new HttpRequestTask(25, this, PaptapApplication.getAppContext());
        request.execute(requestUrl, null);
    }

    // Loads filtered products.
    public void loadFilteredProducts(int pageNumber, String filterText, String category) {
        // Passes request code 1 to loadProductsWithFilter, with the other arguments unchanged.
        loadProductsWithFilter(pageNumber, filterText, 1, category);
    }

    // Loads products with filter.
    public void loadProductsWithFilter(int pageNumber, String filterText, int req, String category) {
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {
            // pageNumber goes out as existingItems. filterText and category are URL-encoded.
            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&existingItems=%s&filter=%s&category=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "getProductsList", ((MyApp) activity).appData.getSku(), pageNumber, Uri.encode(filterText), Uri.encode(category));
            HttpRequestTask request = new HttpRequestTask(req, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, null);
        } else {
            // Offline, nothing is sent and the callback is not called. The only signal is the
            // toast shown on activity.
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    // Loads orders list.
    public void loadOrdersList(int pageNumber, int req) {
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {
            // bizid is taken from appData.getSku() on the hosting MyApp, and pageNumber is sent as
            // existingItems. A call with 20 and code 13 gives
            // ...action=getOrdersList&bizid=<sku>&existingItems=20, and the task is created with
            // code 13.
            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&existingItems=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "getOrdersList", ((MyApp) activity).appData.getSku(), pageNumber);
            HttpRequestTask request = new HttpRequestTask(req, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, null);
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    // Hides product.
    public void hideProduct(String productID, String toState) {
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {
            ((MyApp) activity).showProgress("");
            // Progress was shown on the line above, and nothing in this class dismisses it.
            // productID and toState go into the URL unchanged, and the request uses code 2.
            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&productid=%s&tostate=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "hideProduct", ((MyApp) activity).appData.getSku(), productID, toState);
            HttpRequestTask request = new HttpRequestTask(2, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, null);
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    // Deletes product.
    public void deleteProduct(String productID) {
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {
            ((MyApp) activity).showProgress("");
            // Uses request code 4 and shows progress first, like hideProduct. The product id goes
            // in as productid.
            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&productid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "deleteProduct", ((MyApp) activity).appData.getSku(), productID);
            HttpRequestTask request = new HttpRequestTask(4, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, null);
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    // Sorts products by price using quicksort.
    private static void quickSortProducts(PTProductObject[] a, int p, int r) {
        // Recursive quicksort over a[p..r] inclusive. r <= p covers ranges of zero or one element,
        // including the first call with r = -1 for an empty list. Recursion depth follows the
        // larger side. An array already in ascending order, or one with all prices equal, recurses
        // about n levels deep for n items.
        if (r <= p) return;

        int j = partitionProducts(a, p, r);
        quickSortProducts(a, p, j - 1);
        quickSortProducts(a, j + 1, r);
    }

    // Saves product categories.
    public void saveProductCategories(String bizId, String productId, ArrayList<Category> list) {
        // Offline, the callback gets code 0 with the no_internet text, as in saveAttributes.
        // Online, the categories go out as a form body through execute's third argument.
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {

            JSONArray jsonCategoryArray = new JSONArray();

            if (list.size() > 0) {

                for (int j = 0; j < list.size(); j++) {
                    Category category = list.get(j);

                    JSONObject jsonCategory = new JSONObject();
                    try {
                        // category_id is the int id and checked is the boolean from isSelected().
                        // An entry whose put fails is left out, while the others are still sent.
                        jsonCategory.put("category_id", category.getId());
                        jsonCategory.put("checked", category.isSelected());
                        jsonCategoryArray.put(jsonCategory);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // An empty list still sends data=[]. For one entry the body reads
            // data=[{"category_id":4,"checked":<isSelected()>}].
            String requestBody = String.format("data=%s", jsonCategoryArray.toString());

            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&productid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "saveProductCategory", bizId, productId);
            HttpRequestTask request = new HttpRequestTask(5, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, bizId, requestBody);
        } else {
            if (callback != null) {
                callback.onResult(0, PaptapApplication.getAppContext().getResources().getString(R.string.no_internet));
            }
        }
    }

    // Deletes an attribute.
    public void deleteAttribute(int attributeId) {
        // attributeId is an int formatted through %s. Progress is shown first, and the request
        // uses code 6.
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {
            ((MyApp) activity).showProgress("");
            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&attributeid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "deleteAttribute", ((MyApp) activity).appData.getSku(), attributeId);
            HttpRequestTask request = new HttpRequestTask(6, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, null);
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    // Loads categories list.
    public void loadCategories() {
        // Sends getCategoriesList with code 8 and no page or filter values.
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {
            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "getCategoriesList", ((MyApp) activity).appData.getSku());
            HttpRequestTask request = new HttpRequestTask(8, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, null);
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    // Saves the products connected to a category.
    public void saveCategoryProducts(String bizId, int categoryId, ArrayList<PTProductObject> list) {
        // Offline, this path shows a toast on activity instead of calling the callback, unlike
        // saveProductCategories, so it needs the two-argument constructor.
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {

            JSONArray jsonProductArray = new JSONArray();

            if (list.size() > 0) {

                for (int j = 0; j < list.size(); j++) {
                    PTProductObject product = list.get(j);

                    JSONObject jsonProduct = new JSONObject();
                    try {
                        jsonProduct.put("id", product.getRecordId());
                        // checked comes from isConnectedToCat(), which parseProducts sets when
                        // connected_to_cat is "1".
                        jsonProduct.put("checked", product.isConnectedToCat());
                        jsonProductArray.put(jsonProduct);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // An empty list still sends data=[], and each entry carries getRecordId() as "id".
            String requestBody = String.format("data=%s", jsonProductArray.toString());

            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&categoryid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "saveCategoryProduct", bizId, categoryId);
            // Request code 12. bizId is also passed as execute's second argument, with the data=
            // body third.
            HttpRequestTask request = new HttpRequestTask(12, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, bizId, requestBody);
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    // Forwards server responses to the callback.
    @Override
    public void onResult(int resultCode, String data) {
        // data arrives as a String and is handed on as an Object. callback is not checked for null
        // here.
        this.callback.onResult(resultCode, data);
    }

    // Moves products cheaper than the last element before it and returns the pivot's index.
    private static int partitionProducts(PTProductObject[] a, int p, int r) {
        // Lomuto partition with a[r] as the pivot. i marks the end of the cheaper block, and each
        // cheaper a[j] is swapped to a[i]. For prices 5, 2, 8, 3 with pivot 3, only 2 is cheaper,
        // giving 2, 5, 8, 3 with i = 1. The final swap yields 2, 3, 8, 5 and returns 1.
        int i = p;

        for (int j = p; j < r; j++) {
            // Both sides are parsed with Float.valueOf on every comparison, and a non-numeric getPrice()
            // throws NumberFormatException. Values equal to the pivot stay on its right.
            if (Float.valueOf(a[j].getPrice()) < Float.valueOf(a[r].getPrice())) {
                PTProductObject t = a[i];
                a[i] = a[j];
                a[j] = t;
                i++;
            }
        }

        // The pivot swaps into position i, its sorted place. Everything left of i is strictly
        // cheaper than it.
        PTProductObject t = a[r];
        a[r] = a[i];
        a[i] = t;

        return i;
    }

    // Deletes category.
    public void deleteCategory(int categoryId) {
        // Shows progress and sends deleteCategory with code 10. The category id is an int placed
        // through %s.
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {
            ((MyApp) activity).showProgress("");
            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&categoryid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "deleteCategory", ((MyApp) activity).appData.getSku(), categoryId);
            HttpRequestTask request = new HttpRequestTask(10, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, null);
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    // Sets product featured.
    public void setProductFeatured(String productId) {
        // Sends only the product id, with no target state as hideProduct has, under code 3.
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {
            ((MyApp) activity).showProgress("");
            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&productid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "setProductFeatured", ((MyApp) activity).appData.getSku(), productId);
            HttpRequestTask request = new HttpRequestTask(3, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, null);
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    // Queries the stored products of a business in the given cart.
    public static ArrayList<PTProductObject> queryProductsByText(String bizId, String productName) {
        // bizId is matched against bizIdProperty and the second argument against cartTypeProperty.
        // The two conditions are joined with and().
        BoxStore boxStore = PaptapApplication.getBoxStore();

        Box<PTProductObject> productBox = boxStore.boxFor(PTProductObject.class);
        QueryBuilder<PTProductObject> cartProductsQueryBuilder = productBox.query();
        cartProductsQueryBuilder.equal(PTProductObjectInfo.bizIdProperty, bizId);
        cartProductsQueryBuilder.and();
        cartProductsQueryBuilder.equal(PTProductObjectInfo.cartTypeProperty, productName);

        Query<PTProductObject> query = cartProductsQueryBuilder.build();
        List<PTProductObject> list = query.find();
        if (list instanceof ArrayList) {
            return (ArrayList) list;
        } else {
            return new ArrayList<PTProductObject>();
        }
    }

    // Saves the user's card and payment type settings.
    public static void saveCheckoutPrefs(String userCC, String userPaymentType) {
        // Writes userCC under USR_CC and userPaymentType under USR_PAYMENT_TYPE through
        // AppUtils.savePreference, with each value cast to Object.
        AppUtils.savePreference("USR_CC", (Object) userCC);
        AppUtils.savePreference("USR_PAYMENT_TYPE", (Object) userPaymentType);
    }

    // Returns the distinct reward ids linked to the cart lines of the same record as the line rewardId.
    public static long[] queryProductIds(String cartType, long rewardId) {
        // productBox.get(rewardId) loads the record whose key is rewardId only to read its
        // recordId. Box.get returns null for a missing key, and getRecordId() then throws a
        // NullPointerException. The query then matches that recordId in cartType with any reward
        // link other than -1.
        BoxStore boxStore = PaptapApplication.getBoxStore();

        Box<PTProductObject> productBox = boxStore.boxFor(PTProductObject.class);
        QueryBuilder<PTProductObject> cartProductsQueryBuilder = productBox.query();
        cartProductsQueryBuilder.equal(PTProductObjectInfo.cartTypeProperty, cartType);
        // ObjectBox joins consecutive conditions with AND when no operator is given, so all three
        // conditions apply together. Lines of record "12" with reward ids 7, 7 and -1 give the
        // array [7] after distinct().
        cartProductsQueryBuilder.equal(PTProductObjectInfo.recordIdProperty, productBox.get(rewardId).getRecordId());
        cartProductsQueryBuilder.and();
        cartProductsQueryBuilder.notEqual(PTProductObjectInfo.rewardIdProperty, -1L);
        Query<PTProductObject> query = cartProductsQueryBuilder.build();
        PropertyQuery propertyQuery = query.property(PTProductObjectInfo.rewardIdProperty);
        propertyQuery.distinct();
        long[] itemsList = propertyQuery.findLongs();
        return itemsList;
    }

    // Reads the current business's orders that are not payment requests.
    public static ArrayList<PTOrderObject> queryUnpaidOrders(String bizId) {
        BoxStore boxStore = PaptapApplication.getBoxStore();

        Box<PTOrderObject> orderBox = boxStore.boxFor(PTOrderObject.class);
        QueryBuilder<PTOrderObject> orderQuery = orderBox.query();
        // Same query shape as getPaidOrders, but with isPaymentRequest false. The raw Query type
        // gives an unchecked List, and only an ArrayList result is passed through.
        orderQuery.equal(PTOrderObjectEntityInfo.bizId, BizDataManager.currentBiz.getBizid());
        orderQuery.and();
        orderQuery.equal(PTOrderObjectEntityInfo.isPaymentRequest, false);
        Query query = orderQuery.build();
        List<PTOrderObject> list = query.find();
        if (list instanceof ArrayList) {
            return (ArrayList) list;
        } else {
            return new ArrayList<PTOrderObject>();
        }
    }

    // Returns the stored quantity of a product, or -1 if it is missing.
    public static int getProductQuantity(String cartType, long productId) {
        // productId is the box key. Box.get returns null for a missing key, which fails the
        // instanceof test and gives -1. A stored quantity of "3" gives 3, and a non-numeric
        // quantity throws a NumberFormatException.
        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTProductObject> productBox = boxStore.boxFor(PTProductObject.class);
        Object obj = productBox.get(productId);
        if (obj instanceof PTProductObject) {
            return Integer.valueOf(((PTProductObject) obj).getQuantity());
        }
        return -1;
    }

    // Associates stored cart products with their loyalty cards.
    public static void relinkLoyaltyCoupons(ArrayList<PTProductObject> products) {
        // A rewardId of -1 means the line has no card. For the others, the ToOne target is set
        // from the stored card, which is null if that key is gone, and setLoyaltyChecked marks the
        // card on this thread. The products themselves are not put here, so the relation change
        // stays on these objects until a caller stores them.
        int counter = products.size();
        for (int i = 0; i < counter; i++) {
            PTProductObject product = products.get(i);
            long recordId = product.getRewardId();
            if (recordId != -1) {
                product.getConnectedReward().setTarget(BizAdminApi.getLoyaltyById(recordId));
                BizAdminApi.setLoyaltyChecked(recordId, product.getRecordId() + "-" + product.getItemType(), true);
            }
        }
    }

    // Detaches a product from its loyalty card and releases the reward.
    public static void unlinkLoyalty(PTProductObject product, String cartType) {
        // getTarget() must be non-null, or setSelected throws a NullPointerException. The card's
        // selected flag and the product's link and rewardId change only on these objects, and
        // neither is put here. releaseLoyaltyStock then works from the stored records linked to
        // the card.
        PTLoyaltyObject loyalty = (PTLoyaltyObject) product.getConnectedReward().getTarget();
        loyalty.setSelected(false);
        product.getConnectedReward().setTarget(null);
        product.setRewardId(-1L);
        // cartType goes into the bizId parameter of releaseLoyaltyStock, which matches it against
        // the cart type. getStampNumber() is parsed as an integer, and a non-numeric value throws
        // NumberFormatException.
        releaseLoyaltyStock(loyalty.getCardId(), product.getRecordId(), product.getItemType(), cartType, Integer.valueOf(loyalty.getStampNumber()));
    }

    // Reads the cart benefits stored for the given key.
    public static List queryCartBenefits(String cartType) {
        // Returns the raw List from query.find(), which is empty when nothing is stored under
        // cartType.
        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<BBCartBenefitObject> cartBenefitBox = boxStore.boxFor(BBCartBenefitObject.class);

        QueryBuilder<BBCartBenefitObject> cartBenefitQuery = cartBenefitBox.query();
        cartBenefitQuery.equal(CartBenefitEntityInfo.cartTypeProperty, cartType);

        Query<BBCartBenefitObject> query = cartBenefitQuery.build();
        return query.find();
    }

    // Submits the customer order through the Stripe endpoint.
    public static void submitStripeCustomerOrder(HttpResponseListener httpListener, String payload) {
        // Request code 646. The path joins paptapUrl, the apiVer preference and
        // customer/setCustomerOrderStripe. execute gets currentBiz's id and the payload as the
        // second and third arguments.
        String url = String.format("%s/api%s/customer/setCustomerOrderStripe", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer"));
        HttpRequestTask httpRequestTask = new HttpRequestTask(646, httpListener, PaptapApplication.getAppContext());
        httpRequestTask.execute(url, BizDataManager.currentBiz.getBizid(), payload);
    }

    // Validates the cart or multi-item checkout payload before submission.
    public static void validateCheckout(HttpResponseListener httpListener, JSONObject object, boolean callWS, String entityType) {
        // Both paths use request code 650 and currentBiz's id. With callWS, the JSONObject goes to
        // WebSocketManager.requestWithBody along with entityType. Otherwise it is turned into a
        // string by AppConfig.JsonUtils.toRequestString and sent through HttpRequestTask, where
        // entityType is not passed.
        String method = "validateMultiuseCartCheckout";
        String url = String.format("%s/api%s/customer/%s", AppUtils.getPreference("paptapUrl"), AppUtils.getPreference("apiVer"), method);
        if (callWS) {
            WebSocketManager.requestWithBody(url, entityType, 650, httpListener, BizDataManager.currentBiz.getBizid(), object);
        } else {
            HttpRequestTask request = new HttpRequestTask(650, httpListener, PaptapApplication.getAppContext());
            request.execute(url, BizDataManager.currentBiz.getBizid(), AppConfig.JsonUtils.toRequestString(object));
        }
    }

    // Deserializes biz level payloads.
    public static ArrayList<PTBizLevelData> parseBizLevels(JSONArray arrJson) {

        // One try around the loop catches only JSONException, so a missing required key ends the
        // loop and returns the items already parsed. Integer.parseInt on non-numeric text throws a
        // NumberFormatException, and a biz_level_img that is not a JSONObject throws a
        // ClassCastException. Neither is caught here, so both propagate to the caller.
        ArrayList<PTBizLevelData> items = new ArrayList<PTBizLevelData>();

        try {
            for (int i = 0; i < arrJson.length(); i++) {
                JSONObject jObject = arrJson.getJSONObject(i);

                PTBizLevelData item = new PTBizLevelData();
                item.setLdRowId(Integer.parseInt(jObject.getString("md_row_id")));
                item.setLdBizId(Integer.parseInt(jObject.getString("md_biz_id")));
                item.setLdModId(Integer.parseInt(jObject.getString("md_mod_id")));

                item.setLdLevelNo(Integer.parseInt(jObject.getString("md_level_no")));
                item.setLdParent(Integer.parseInt(jObject.getString("md_parent")));
                item.setLdIndex(Integer.parseInt(jObject.getString("md_index")));

                item.setLdIcon(jObject.getString("md_icon"));
                item.setLdHeader(jObject.getString("md_head"));
                item.setLdDesc(jObject.getString("md_desc"));

                item.setLdLocation(jObject.getString("md_loc"));
                item.setLdDate(jObject.getString("md_date"));

                // The two replaceAll calls turn a backslash followed by a quote into the bare
                // quote, so It\'s becomes It's and \" becomes a plain double quote. The same step
                // is applied to md_info1 through md_info5 below.
                item.setLdBigInfo(jObject.getString("md_info")
                        .replaceAll("\\\\'", "'")
                        .replaceAll("\\\\\"", "\""));

                item.setLdScore(jObject.getString("md_score"));

                if (jObject.has("md_external_type"))
                    item.setExternalType(jObject.getString("md_external_type"));

                if (jObject.has("md_external_id"))
                    item.setExternalId(jObject.getInt("md_external_id"));

                if (jObject.has("md_external_sub_id"))
                    item.setExternalSubId(jObject.getInt("md_external_sub_id"));

                if (jObject.has("md_int1"))
                    item.setLdInt1(jObject.getInt("md_int1"));

                if (jObject.has("md_int2"))
                    item.setLdInt2(jObject.getInt("md_int2"));

                if (jObject.has("md_int3"))
                    item.setLdInt3(jObject.getInt("md_int3"));

                item.setLdPrice(jObject.getString("md_price"));
                item.setLdChildCount(Integer.parseInt(jObject.getString("cnt")));

                item.setLdNextViewType(jObject.getString("md_next_view"));

                item.setLdType(jObject.getString("md_type"));
                item.setLdSubImages((JSONObject) jObject.get("biz_level_img"));

                item.setFlagOne(Integer.parseInt(jObject.getString("md_bool1")));
                item.setFlagTwo(Integer.parseInt(jObject.getString("md_bool2")));

                item.setMdFirstImg(jObject.getString("md_icon"));
                item.setMdLink(jObject.getString("md_link"));

                item.setMdAlbums(Integer.parseInt(jObject.getString("md_albums")));
                item.setMdPhotos(Integer.parseInt(jObject.getString("md_bool2")));
                item.setLdOldPrice(jObject.getString("md_original_price"));

                if (jObject.has("md_element"))
                    item.setLdElementId(jObject.getInt("md_element"));

                item.setLdCurrency(jObject.getString("currency"));

                item.setAtributesCount(Integer.parseInt(jObject.getString("variations_count")));

                if (jObject.has("md_info1"))
                    item.setLdBigInfo1(jObject.getString("md_info1")
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\""));

                if (jObject.has("md_info2"))
                    item.setLdBigInfo2(jObject.getString("md_info2")
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\""));

                if (jObject.has("md_info3"))
                    item.setLdBigInfo3(jObject.getString("md_info3")
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\""));

                if (jObject.has("md_info4"))
                    item.setLdBigInfo4(jObject.getString("md_info4")
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\""));

                if (jObject.has("md_info5"))
                    item.setLdBigInfo5(jObject.getString("md_info5")
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\""));

                if (jObject.has("in_sub"))
                    item.setInSub("1".equals(jObject.getString("in_sub")));

                if (jObject.has("bmt_duration"))
                    item.setDuration(jObject.getString("bmt_duration"));

                // optString falls back to "1", so a level without md_visible counts as visible.
                // Any value other than exactly "1" hides it.
                item.setVisible(jObject.optString("md_visible", "1").equals("1"));

                // Android's org.json getString turns a JSON null into the text "null", so a null
                // item_type leaves ldItemType at its default. item_type itself is required, and a
                // missing key throws a JSONException.
                if (!jObject.getString("item_type").equals("null"))
                    item.setLdItemType(Integer.parseInt(jObject.getString("item_type")));

                item.setLdSku(jObject.getString("item_sku"));

                if (jObject.has("attributeValues")) {
                    // Each value goes in at index j of item.getAttributesValuesArray(). pos is stored on the value and
                    // does not decide its place.
                    for (int j = 0; j < jObject.getJSONArray("attributeValues").length(); j++) {

                        JSONObject vObject = (JSONObject) jObject.getJSONArray("attributeValues").get(j);

                        ValueObject valueItem = new ValueObject();

                        // id is parsed as an int and then widened to long, so an id outside the
                        // int range throws a NumberFormatException.
                        valueItem.setValId((long) Integer.parseInt(vObject.getString("id")));
                        valueItem.setValName(vObject.getString("name"));
                        valueItem.setValData(vObject.getString("data"));
                        valueItem.setValPos(Integer.parseInt(vObject.getString("pos")));
                        valueItem.setValActive(true);

                        item.getAttributesValuesArray().add(j, valueItem);
                    }
                }

                // i equals items.size() at this point, so add(i, item) appends.
                items.add(i, item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    // Saves an order to the local order store.
    private static void saveOrder(PTOrderObject order) {
        // Puts a single order into the PTOrderObject box. insertOrders calls it once per parsed
        // order.
        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTOrderObject> orderBox = boxStore.boxFor(PTOrderObject.class);
        orderBox.put(order);
    }

    // Loads products by category.
    public void loadProductsByCategory(int categoryId) {
        // Sends getProductsList with categoryid and no existingItems or filter, under code 11.
        // Offline, it only shows the toast.
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {
            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&categoryid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "getProductsList", ((MyApp) activity).appData.getSku(), categoryId);
            HttpRequestTask request = new HttpRequestTask(11, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, null);
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    // Sets category status.
    public void setCategoryStatus(int categoryId, String newStatus) {
        // newStatus is sent as the active parameter with code 9. Unlike the delete methods, no
        // progress is shown.
        boolean isConnected = AppUtils.isNetworkAvailable(PaptapApplication.getAppContext());
        if (isConnected) {
            String requestUrl = String.format("%s/api/app_admin.php?action=%s&bizid=%s&categoryid=%s&active=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "categoryStatus", ((MyApp) activity).appData.getSku(), categoryId, newStatus);
            HttpRequestTask request = new HttpRequestTask(9, this, PaptapApplication.getAppContext());
            request.execute(requestUrl, null);
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    // Deletes a product by id, or every product of the cart when the id is -1.
    public static void deleteProductById(String cartType, long productId) {
        // -1 is a sentinel that removes every product whose cartTypeProperty equals cartType, for
        // any business. Any other value is a box key, and cartType is then not consulted.
        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTProductObject> productBox = boxStore.boxFor(PTProductObject.class);
        if (productId != -1) {
            productBox.remove(productId);
        } else {
            QueryBuilder<PTProductObject> productQuery = productBox.query();
            productQuery.equal(PTProductObjectInfo.cartTypeProperty, cartType);
            Query<PTProductObject> query = productQuery.build();
            query.remove();
        }
    }

    // Stores a booked meeting as a cart product.
    public static void saveMeetingAsProduct(PTMeetingObject meetingObject, String categoryType) {
        // The product always lands in the tbl_cart_booking cart under currentBiz's id, whatever
        // categoryType is; categoryType only fills productType. Quantity starts at "1" and
        // rewardId at -1, meaning no loyalty card. The variation text comes from
        // formatMeetingTitle.
        PTProductObject product = new PTProductObject();
        product.setBizId(BizDataManager.currentBiz.getBizid());
        product.setRecordId(meetingObject.getMeetingId());
        product.setProductSku("");
        product.setShortDescription("");
        product.setPrice(meetingObject.getPrice() + "");
        product.setCurency(BizDataManager.currentBiz.getEssCurrency());
        product.setQuantity("1");
        product.setVariationValues(formatMeetingTitle(meetingObject));
        product.setVariants("");
        product.setProductImageUrl(meetingObject.getProfilePicFile());
        // setItemType gets "3" here. Coupons use "1", subscriptions "4" and punch passes "5".
        product.setItemType("3");
        product.setProductName(meetingObject.getName());
        product.setDiscountAmount("0");
        product.setItemId("0");
        product.setNeedsShipment("1");
        product.setCouponClaimed("");
        product.setCouponType(AppUtils.decodeString(meetingObject.getMeetingTypeName()));
        product.setTimeLeft("");
        product.setHours("");
        product.setFulldescription("");
        product.setDisclaimer("");
        product.setEnddate("");
        product.setOriginalPrice("");
        product.setOriginalCartPrice(meetingObject.getPrice() + "");
        product.setRewardId(-1L);
        product.setMultiUseItemType("");
        product.setMultiUseItemId("");
        product.setCartType("tbl_cart_booking");
        product.setProductType(categoryType);

        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTProductObject> productBox = boxStore.boxFor(PTProductObject.class);
        productBox.put(product);
    }

    // Formats the meeting description stored with a booked cart item.
    public static String formatMeetingTitle(PTMeetingObject meeting) {
        // getStartTime() is parsed with Long.valueOf, so a non-numeric start time throws a
        // NumberFormatException, and both the date and the time come from that one value. The
        // result has the shape <menu_label_209>: <employee>, <menu_label_398>: <date> (<time>),
        // with the employee name trimmed.
        String time = AppUtils.formatTime(Long.valueOf(meeting.getStartTime()));
        String date = AppUtils.formatDate(Long.valueOf(meeting.getStartTime()));
        return String.format("%s: %s, %s: %s (%s)",
                PaptapApplication.getAppContext().getResources()
                        .getString(R.string.menu_label_209),
                meeting.getEmployeName().trim(),
                PaptapApplication.getAppContext().getResources()
                        .getString(R.string.menu_label_398), date, time);
    }

    // Updates the stored quantity of a cart product.
    public static void updateProductNote(String note, long productId, String productQuantity) {
        // Box.get returns null for a missing key, and setQuantity on the null product then throws
        // a NullPointerException, so productId must name a stored product. The quantity text is
        // stored as given.
        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTProductObject> productBox = boxStore.boxFor(PTProductObject.class);
        Object productObject = productBox.get(productId);
        PTProductObject product = (PTProductObject) productObject;
        product.setQuantity(productQuantity);
        productBox.put(product);
    }

    // Calculates shipping.
    public static void calculateShipping(HttpResponseListener httpListener, JSONObject object, boolean callWS, String entityType) {
        // Request code 628 on both paths. The WebSocket path sends the JSONObject itself and the
        // HTTP path sends its AppConfig.JsonUtils string form, each with currentBiz's id.
        String url = String.format("%s/api%s/biz/calculateShipping", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer"));

        if (callWS) {
            WebSocketManager.requestWithBody(url, entityType, 628, httpListener, BizDataManager.currentBiz.getBizid(), object);
        } else {
            HttpRequestTask request = new HttpRequestTask(628, httpListener, PaptapApplication.getAppContext());
            request.execute(url, BizDataManager.currentBiz.getBizid(), AppConfig.JsonUtils.toRequestString(object));
        }
    }

    // Submits a customer order.
    public static void submitCustomerOrder(HttpResponseListener httpListener, String payload) {
        // Request code 634, otherwise built like submitStripeCustomerOrder but with
        // setCustomerOrder as the method in the path.
        String method = "setCustomerOrder";
        String url = String.format("%s/api%s/customer/%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer", PaptapApplication.getAppContext()), method);
        HttpRequestTask request = new HttpRequestTask(634, httpListener, PaptapApplication.getAppContext());
        request.execute(url, BizDataManager.currentBiz.getBizid(), payload);
    }

    // Stores a placed order together with its items.
    public static void finalizeOrder(PTOrderObject currentOrder, String orderID, ArrayList itemsList) {
        // The given orderID replaces the id parseOrder would have set from recordID, and
        // currentOrder's other fields are kept.
        currentOrder.setOrderID(orderID);
        // addAll appends itemsList to what getProducts() already holds rather than replacing it. The lines
        // are kept as the order's own rows (in no cart), apart from the cart's that are emptied.
        for (Object item : itemsList) {
            ((PTProductObject) item).setCartId(0);
            ((PTProductObject) item).setCartType(null);
        }
        currentOrder.getProducts().addAll(itemsList);
        // The order takes the current business id, and setPaymentRequest(false) matches what parseOrder sets for a
        // non-quote order.
        currentOrder.setBizid(BizDataManager.currentBiz.getBizid());
        currentOrder.setPaymentRequest(false);

        // itemsList is raw, so an element that is not a PTProductObject throws a
        // ClassCastException in the loop above before anything is stored. The order is then put
        // once.
        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTOrderObject> orderBox = boxStore.boxFor(PTOrderObject.class);
        orderBox.put(currentOrder);
    }

    // Builds a cart product from a level item.
    public static PTProductObject buildProductFromLevel(PTBizLevelData item, String variationValues, float price) {
        // Only builds the object and stores nothing; storing it is left to the caller, for
        // instance through saveProduct. An empty icon, by AppUtils.isEmpty, falls back to
        // images/fresh-layout/noimage.png under paptapUrl. The float price is turned into text, so
        // 12.5f becomes "12.5".
        PTProductObject product = new PTProductObject();
        if (AppUtils.isEmpty(item.getLdIcon())) {
            product.setProductImageUrl(String.format("%s/images/fresh-layout/noimage.png", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext())));
        } else {
            product.setProductImageUrl(item.getLdIcon());
        }
        product.setCouponType(item.getLdType());

        product.setProductName(item.getLdHeader());
        product.setShortDescription("");
        product.setPrice(price + "");

        product.setOriginalPrice(item.getLdOldPrice());
        product.setTermsLink("");

        product.setRecordId(item.getLdRowId() + "");
        product.setItemId("0");

        // getLdItemType() keeps its default when the level's item_type was null, and that default
        // is what becomes the item type text here.
        product.setItemType(item.getLdItemType() + "");
        product.setRedeemCode("");
        product.setCouponClaimed("");

        product.setTimeLeft("");
        product.setHours("");

        product.setDisclaimer("");
        product.setFulldescription("");

        product.setEnddate("");
        product.setQuantity("1");
        product.setCurency(BizDataManager.currentBiz.getEssCurrency());

        product.setProductSku(item.getLdSku());

        product.setDiscountAmount("");
        product.setVariationValues(variationValues);

        // needsShipment receives the attribute count as decimal text under Locale.ENGLISH, so 3
        // attributes give "3" whatever the device locale.
        product.setNeedsShipment(String.format(Locale.ENGLISH, "%d", item.getAtributesCount()));
        return product;
    }

    // Stores the product in the cart and returns the stored id; an already stored product is saved as a new record.
    public static long saveProduct(PTProductObject product, String cartType) {
        // cartType and currentBiz's id overwrite any earlier values on the object before the put.
        product.setCartType(cartType);

        product.setBizId(BizDataManager.currentBiz.getBizid());

        BoxStore boxStore = PaptapApplication.getBoxStore();

        Box<PTProductObject> productBox = boxStore.boxFor(PTProductObject.class);

        long oldCartId = -1;
        // 0 and -1 both count as no stored key. Any other value is set aside in oldCartId and zeroed
        // before productBox.put, so the returned key differs from it. With getCartId() at 42, a new key
        // comes back and getCartId() reads 42 again afterwards.
        if (product.getCartId() != 0 && product.getCartId() != -1) {
            oldCartId = product.getCartId();
            product.setCartId(0);
        }

        long key = productBox.put(product);
        if (oldCartId != -1) {
            product.setCartId(oldCartId);
        }

        return key;
    }

    // Sets the category type and stores the product in the cart.
    public static long saveProductNamed(PTProductObject product, String categoryType, String cartType) {
        // productType is set on the object, and then saveProduct does the put, so its cart id
        // handling applies here too.
        product.setProductType(categoryType);

        return saveProduct(product, cartType);
    }

    /**
     * The current price moves to originalCartPrice and price becomes "0", so a line priced "15"
     * ends with originalCartPrice "15" and price "0". The multi-use id and type are recorded, and
     * the object is put with its current cartId.
     */
    public static void linkProductToOrder(PTProductObject product, String itemID, String itemName, String cartType) {
        product.setBizId(BizDataManager.currentBiz.getBizid());
        product.setOriginalCartPrice(product.getPrice());
        product.setCartType(cartType);
        product.setPrice("0");
        product.setMultiUseItemId(itemID);
        product.setMultiUseItemType(itemName);

        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTProductObject> productBox = boxStore.boxFor(PTProductObject.class);
        productBox.put(product);
    }

    // Returns the stored loyalty card.
    public static PTLoyaltyObject getLoyaltyById(long loyaltyId) {

        // Box.get gives null for a missing key, so callers get null for an unknown card id.
        // relinkLoyaltyCoupons passes that result straight to setTarget.
        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTLoyaltyObject> loyaltyCardBox = boxStore.boxFor(PTLoyaltyObject.class);

        Object objBox = loyaltyCardBox.get(loyaltyId);
        return (PTLoyaltyObject) objBox;
    }

    /**
     * loyaltyCardMap is keyed by the string passed in, which every caller here builds as getRecordId() + "-"
     * + getItemType(). Only the first card with a matching getCardId() changes, and a missing list does nothing.
     * Two callers run this on a background thread.
     */
    public static void setLoyaltyChecked(long loyaltyId, String bizId, boolean newStatus) {
        ArrayList<PTLoyaltyObject> loyaltyCardsList = BizDataManager.loyaltyCardMap.get(bizId);
        if (loyaltyCardsList != null) {
            int counter = loyaltyCardsList.size();
            for (int i = 0; i < counter; i++) {
                PTLoyaltyObject loyaltyCard = loyaltyCardsList.get(i);
                if (loyaltyCard.getCardId() == loyaltyId) {
                    loyaltyCard.setSelected(newStatus);
                    // The card object from the map is what gets put, so its other fields, not the
                    // stored ones, are written along with the flag.
                    PaptapApplication.getBoxStore().boxFor(PTLoyaltyObject.class).put(loyaltyCard);
                    break;
                }
            }
        }
    }

    /**
     * The bizId argument becomes the product's business id, while the currency still comes from
     * currentBiz. The coupon lands in tbl_cart_booking with productType "coupon", quantity "1",
     * needsShipment "0" and rewardId -1. getCouponImageName() must be non-null for the image check
     * below.
     */
    public static void saveCouponAsProduct(PTCouponObject couponObject, String bizId) {

        PTProductObject product = new PTProductObject();
        product.setBizId(bizId);
        product.setRecordId(couponObject.getRecordId());
        product.setProductSku("");
        product.setShortDescription(AppUtils.decodeString(couponObject.getShortDescription()));
        product.setPrice(couponObject.getPrice());
        product.setCurency(BizDataManager.currentBiz.getEssCurrency());
        product.setQuantity("1");
        product.setVariationValues("");
        product.setVariants("");

        String couponPicture = "";

        // getCouponImageName() is used when it is non-empty. Otherwise image "1" from getLdSubImages() is used,
        // and on a JSON error the picture stays empty.
        if (!couponObject.getCouponImageName().equals("")) couponPicture = couponObject.getCouponImageName();
        else {
            try {
                couponPicture = couponObject.getLdSubImages().getString("1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        product.setProductImageUrl(couponPicture);
        product.setItemType("1");
        product.setProductName(couponObject.getHeader());
        product.setDiscountAmount("0");
        product.setItemId("0");
        product.setNeedsShipment("0");

        // The claims count and the coupon type go through AppUtils.decodeString, while the other
        // coupon texts are copied as they are.
        product.setCouponClaimed(AppUtils.decodeString(couponObject.getNumberOfClaims()));
        product.setCouponType(AppUtils.decodeString(couponObject.getType()));
        product.setTimeLeft(couponObject.getTimeLeft());

        product.setHours(couponObject.getHours());
        product.setFulldescription(couponObject.getFulldescription());

        product.setDisclaimer(couponObject.getDisclaimer());
        product.setTermsLink(couponObject.getTermsLink());

        product.setEnddate(couponObject.getDate());
        product.setOriginalPrice("");
        product.setOriginalCartPrice("");
        product.setRewardId(-1L);
        product.setMultiUseItemType("");
        product.setMultiUseItemId("");
        product.setProductType("coupon");
        product.setCartType("tbl_cart_booking");

        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTProductObject> productBox = boxStore.boxFor(PTProductObject.class);
        productBox.put(product);
    }

    /**
     * The card's selected flag and existingProduct's link and rewardId are set on the passed
     * objects, and neither object is put directly in this method. The stored lines below are what
     * change.
     */
    public static void applyLoyaltyToCart(PTLoyaltyObject loyaltyObjectCard, PTProductObject existingProduct, String cartType) {

        loyaltyObjectCard.setSelected(true);
        existingProduct.getConnectedReward().setTarget(loyaltyObjectCard);

        existingProduct.setRewardId(loyaltyObjectCard.getCardId());

        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTProductObject> productBox = boxStore.boxFor(PTProductObject.class);

        // The query picks the stored lines of the same record in this cart that carry no card yet,
        // with rewardId -1. ObjectBox joins the third condition with AND by default, so all three
        // apply.
        QueryBuilder<PTProductObject> productsQuery = productBox.query();
        productsQuery.equal(PTProductObjectInfo.recordIdProperty, existingProduct.getRecordId());
        productsQuery.and();
        productsQuery.equal(PTProductObjectInfo.cartTypeProperty, cartType);
        productsQuery.equal(PTProductObjectInfo.rewardIdProperty, -1L);
        Query<PTProductObject> query = productsQuery.build();
        List<PTProductObject> list = query.find();

        // The matching records are ordered ascending by the float parse of getPrice() before the loop
        // walks them.
        PTProductObject[] relatedProducts = sortProductsByPrice(list);

        if (relatedProducts.length > 0) {

            // The map update runs on its own thread and may finish after this method returns. The
            // key is getRecordId() + "-" + getItemType(), the same form relinkLoyaltyCoupons and releaseLoyaltyStock
            // use.
            new Thread(
                    () -> BizAdminApi.setLoyaltyChecked(loyaltyObjectCard.getCardId(), existingProduct.getRecordId() + "-" + existingProduct.getItemType(), true)
            ).start();

            // Both counts are parsed after the background thread has started. A non-numeric stamp
            // or reward number therefore throws a NumberFormatException while setLoyaltyChecked
            // may still run.
            int neededCount = Integer.valueOf(loyaltyObjectCard.getStampNumber());
            int rewardCount = Integer.valueOf(loyaltyObjectCard.getRewardNumber());

            int stampsTaken = 0;

            int counter = relatedProducts.length;

            for (int i = 0; i < counter; i++) {

                PTProductObject product = relatedProducts[i];

                // productKey is captured before saveProduct runs and becomes the split record's
                // parentId. releaseLoyaltyStock later reads that parentId to merge the units back.
                long productKey = product.getCartId();

                int productCount = Integer.valueOf(product.getQuantity());
                String productPrice = product.getPrice();

                // While reward units remain, a line larger than rewardCount is split. The first
                // rewardCount units go to a new record at price "0" linked to the card, and the
                // rest stay on product. With productCount 5, rewardCount 2 and neededCount
                // 3, the new record gets "2", product keeps "3" and getUsedRewardQty() rises by 3.
                if (rewardCount > 0) {

                    if (productCount > rewardCount) {

                        // saveProduct stores a second record and gives product back its own getCartId()
                        // value, so productKey still names the original line.
                        long productId = saveProduct(product, cartType);

                        PTProductObject newProduct = (PTProductObject) productBox.get(productId);

                        newProduct.setParentId("" + productKey);

                        newProduct.setOriginalCartPrice(productPrice);
                        newProduct.setPrice("0");
                        newProduct.setRewardId(loyaltyObjectCard.getCardId());
                        newProduct.getConnectedReward().setTarget(loyaltyObjectCard);

                        // getUsedRewardQty() grows by the units left after the reward, capped at neededCount.
                        // Seven units with 2 rewarded and 3 needed add 3, while 4 units with 2
                        // rewarded add 2.
                        if (productCount - rewardCount >= (neededCount)) {
                            product.setUsedRewardQty(product.getUsedRewardQty() + neededCount);
                        } else {
                            product.setUsedRewardQty(product.getUsedRewardQty() + (productCount - rewardCount));
                        }

                        newProduct.setQuantity("" + rewardCount);
                        product.setQuantity("" + (productCount - rewardCount));
                        product.setRewardId(-1L);
                        product.getConnectedReward().setTarget(null);

                        productBox.put(product);
                        productBox.put(newProduct);
                    } else {

                        // When the whole line fits inside rewardCount there is no split, and
                        // product itself is priced at "0" and linked to the card.
                        product.setOriginalCartPrice(productPrice);
                        product.setPrice("0");
                        product.setRewardId(loyaltyObjectCard.getCardId());
                        product.getConnectedReward().setTarget(loyaltyObjectCard);
                        productBox.put(product);
                    }

                    // rewardCount drops by the whole line, so it can go negative. Two reward units
                    // against a line of 5 leave -3, and every later line then goes to the stamp
                    // branch.
                    rewardCount -= productCount;

                    // stampsTaken takes the whole getUsedRewardQty() value, which includes any count the line
                    // held before this call.
                    stampsTaken += product.getUsedRewardQty();

                    // BadgeHelper.setRewardInCart is called once for each line handled in the
                    // reward branch.
                    BadgeHelper.setRewardInCart(loyaltyObjectCard.getCardId(), true);

                } else {

                    // Only the units still missing from neededCount are added to getUsedRewardQty(). With
                    // neededCount 5, stampsTaken 2 and productCount 4, it rises by 3.
                    if (neededCount - stampsTaken > 0) {

                        if (productCount > neededCount - stampsTaken) {
                            product.setUsedRewardQty(product.getUsedRewardQty() + (neededCount - stampsTaken));
                        } else {
                            product.setUsedRewardQty(product.getUsedRewardQty() + productCount);
                        }

                        productBox.put(product);
                    }

                    // Every unit of the line is counted, not only the ones added to getUsedRewardQty(), so with
                    // the numbers above stampsTaken becomes 6 and the loop stops.
                    stampsTaken += productCount;

                    if (stampsTaken >= neededCount) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Walks every record linked to loyaltyId in one cart. bizId is matched against
     * cartTypeProperty, not a business id, and loyaltyRewardCount is the number of getUsedRewardQty() units to
     * take back from parent records.
     */
    public static void releaseLoyaltyStock(long loyaltyId, String productId, String productName, String bizId, int loyaltyRewardCount) {

        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTProductObject> productBoxStream = boxStore.boxFor(PTProductObject.class);

        QueryBuilder<PTProductObject> productBoxQuery = productBoxStream.query();
        // The query matches records whose connected reward is loyaltyId, within the cart named by
        // bizId. The two conditions are joined with and().
        productBoxQuery.equal(PTProductObjectInfo.connectedRewardIdProperty, loyaltyId);
        productBoxQuery.and();
        productBoxQuery.equal(PTProductObjectInfo.cartTypeProperty, bizId);

        Query<PTProductObject> query = productBoxQuery.build();
        List<PTProductObject> list = query.find();
        // With no match, nothing changes and the background thread is not started.
        if (list.size() > 0) {

            new Thread(
                    () -> BizAdminApi.setLoyaltyChecked(loyaltyId, productId + "-" + productName, false)
            ).start();

            int counter = list.size();
            for (int i = 0; i < counter; i++) {

                PTProductObject product = list.get(i);

                long productKey = product.getCartId();
                String connectedRecordIdString = product.getParentId();
                // The quantity is parsed as an int, so a non-numeric quantity throws a
                // NumberFormatException before the record is touched.
                int productQuantity = Integer.valueOf(product.getQuantity());
                String productPrice = product.getOriginalCartPrice();

                // A non-empty getParentId() holds the key of a parent record. This record's quantity is
                // folded into that parent, and its own key goes to productBoxStream.remove before the
                // parent is stored again.
                if (connectedRecordIdString != null && !connectedRecordIdString.equals("")) {

                    // Long.valueOf throws NumberFormatException on a non-numeric getParentId(). Null and the
                    // empty text are screened out above.
                    long connectedRecordId = Long.valueOf(connectedRecordIdString);

                    // Box.get returns null if the parent key is gone. getQuantity() then throws a
                    // NullPointerException, and this child stays stored.
                    Object objBox = productBoxStream.get(connectedRecordId);

                    PTProductObject parentProduct = (PTProductObject) objBox;

                    int parentProductQuantity = Integer.valueOf(parentProduct.getQuantity());

                    // loyaltyRewardCount is spent across parents in list order. With parents at
                    // getUsedRewardQty() 3 and 4 and a count of 5, the first drops to 0 and leaves 2, then the
                    // second drops to 2.
                    if (parentProduct.getUsedRewardQty() > loyaltyRewardCount) {
                        parentProduct.setUsedRewardQty(parentProduct.getUsedRewardQty() - loyaltyRewardCount);
                        loyaltyRewardCount = 0;
                    } else {
                        loyaltyRewardCount -= parentProduct.getUsedRewardQty();
                        parentProduct.setUsedRewardQty(0);
                    }

                    // The child's units go back to the parent, so a parent at "3" and a child at
                    // "2" end with the parent at "5".
                    parentProduct.setQuantity("" + (parentProductQuantity + productQuantity));

                    // productKey is the child's own cartId, so this removes the split record
                    // itself.
                    productBoxStream.remove(productKey);

                    productBoxStream.put(parentProduct);

                } else {

                    // A record without a parent stays in the cart. productPrice was read from getOriginalCartPrice()
                    // before any change and is written back through setPrice().
                    product.setRewardId(-1L);
                    product.getConnectedReward().setTarget(null);
                    product.setUsedRewardQty(0);
                    product.setPrice(productPrice);
                    product.setOriginalCartPrice("0");

                    productBoxStream.put(product);
                }
            }
        }
    }

    /**
     * Builds a benefit without storing it. The reward type fills both rewardType and benefitType,
     * the reward number becomes the value and the card id the reward id. The bizId argument
     * becomes the cart type key that queryCartBenefits and saveCartBenefit match on. A stamp
     * number of "10" gives a minimum order sum of 10.0.
     */
    public static BBCartBenefitObject toCartBenefit(PTLoyaltyObject loyalty, String bizId) {
        BBCartBenefitObject item = new BBCartBenefitObject();

        item.setRewardType(loyalty.getRewardType());
        item.setBenefitType(loyalty.getRewardType());
        item.setRewardId(loyalty.getCardId());
        item.setCartType(bizId);
        item.setName(loyalty.getHeader());
        item.setValue(loyalty.getRewardNumber());
        item.setRewardTable("tbl_loyalty");
        // Float.valueOf throws NumberFormatException when getStampNumber() is not numeric.
        item.setMinimumOrderSum(Float.valueOf(loyalty.getStampNumber()).floatValue());
        item.setRedeemCode(loyalty.getCustomerCardId());

        return item;
    }

    // Replaces the cart benefit stored for the given key.
    public static void saveCartBenefit(BBCartBenefitObject benefit, String bizId) {
        // After the call, the given benefit is the only one stored under bizId, provided its own
        // cart type equals bizId. count() runs first, so remove is called only when something
        // matches.
        BoxStore boxStore = PaptapApplication.getBoxStore();

        Box<BBCartBenefitObject> cartBenefitBox = boxStore.boxFor(BBCartBenefitObject.class);

        QueryBuilder<BBCartBenefitObject> cartBenefitQuery = cartBenefitBox.query();
        cartBenefitQuery.equal(CartBenefitEntityInfo.cartTypeProperty, bizId);

        Query<BBCartBenefitObject> query = cartBenefitQuery.build();
        if (query.count() > 0) query.remove();

        // benefit is stored after the query runs, so the query never matches it.
        cartBenefitBox.put(benefit);
    }

    /**
     * The product goes to tbl_cart_booking under currentBiz's id with productType "subscription".
     * A null usage text or valid-through date is stored as the literal text "null". The image url
     * field holds the background image number as text.
     */
    public static void saveSubscriptionAsProduct(BBSubscriptionObject subscriptionObject, String cartType) {

        PTProductObject product = new PTProductObject();
        product.setBizId(BizDataManager.currentBiz.getBizid());
        product.setRecordId(subscriptionObject.getSubID());
        product.setProductSku("");
        product.setShortDescription(AppUtils.decodeString(subscriptionObject.getDescription()));
        product.setPrice(subscriptionObject.getPrice() + "");
        product.setCurency(BizDataManager.currentBiz.getEssCurrency());
        product.setQuantity("1");
        product.setVariationValues(subscriptionObject.getUsageFullText() != null ? subscriptionObject.getUsageFullText() : "null");
        product.setVariants("");
        product.setProductImageUrl(subscriptionObject.getBackgroundImageNumber() + "");
        product.setItemType("4");
        product.setProductName(AppUtils.decodeString(subscriptionObject.getTitle()));

        product.setDiscountAmount("0");
        product.setItemId("0");
        product.setNeedsShipment("0");

        product.setCouponClaimed("");
        product.setCouponType("");

        product.setTimeLeft("");
        product.setHours("");
        product.setFulldescription(AppUtils.decodeString(subscriptionObject.getDescription()));
        product.setDisclaimer(AppUtils.decodeString(subscriptionObject.getDisclaimer()));
        product.setEnddate(subscriptionObject.getFullValidThrough() != null ? subscriptionObject.getFullValidThrough() : "null");

        product.setOriginalPrice("");
        product.setOriginalCartPrice("");
        product.setRewardId(-1L);
        product.setMultiUseItemType("");
        product.setMultiUseItemId("");
        product.setProductType("subscription");
        product.setCartType("tbl_cart_booking");

        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTProductObject> productBox = boxStore.boxFor(PTProductObject.class);
        productBox.put(product);
    }

    /**
     * Same layout as the subscription variant, with item type "5" and productType "punchpass". The
     * business id comes from currentBiz, and getTotalUses() fills the variation text.
     */
    public static void savePunchPassAsProduct(BBPunchPassObject punchPassObject, String bizId) {

        PTProductObject product = new PTProductObject();
        product.setBizId(BizDataManager.currentBiz.getBizid());
        product.setRecordId(punchPassObject.getPunchPassID());
        product.setProductSku("");
        product.setShortDescription(AppUtils.decodeString(punchPassObject.getDescription()));
        product.setPrice(punchPassObject.getPrice() + "");
        product.setCurency(BizDataManager.currentBiz.getEssCurrency());
        product.setQuantity("1");
        product.setVariationValues(punchPassObject.getTotalUses());
        product.setVariants("");
        product.setProductImageUrl(punchPassObject.getBackgroundImageNumber() + "");
        product.setItemType("5");
        product.setProductName(AppUtils.decodeString(punchPassObject.getTitle()));

        product.setDiscountAmount("0");
        product.setItemId("0");
        product.setNeedsShipment("0");

        product.setCouponClaimed("");
        product.setCouponType("");

        product.setTimeLeft("");
        product.setHours("");
        product.setFulldescription(AppUtils.decodeString(punchPassObject.getDescription()));
        product.setDisclaimer(AppUtils.decodeString(punchPassObject.getDisclaimer()));
        product.setEnddate(punchPassObject.getFullTextValidThrough());

        product.setOriginalPrice("");
        product.setOriginalCartPrice("");
        product.setRewardId(-1L);
        product.setMultiUseItemType("");
        product.setMultiUseItemId("");
        product.setProductType("punchpass");
        product.setCartType("tbl_cart_booking");

        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<PTProductObject> productBox = boxStore.boxFor(PTProductObject.class);
        productBox.put(product);
    }

    /**
     * All four keys are required. If any is missing, the JSONException is printed and null is
     * returned, so callers have to handle null.
     */
    public static BBDeafaultPaymentSource parsePaymentSource(JSONObject paymentSource) {

        try {
            return new BBDeafaultPaymentSource(paymentSource.getString("last4"),
                    paymentSource.getString("type"),
                    paymentSource.getString("vendor"),
                    paymentSource.getString("card_inner_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    // Requests the shop display of a business.
    public static void loadShopDisplay(HttpResponseListener httpListener, String bizId, boolean callWS, String entityType) {

        // bizId is appended after ?bizid= as given and is also passed to the transport. Both paths
        // use code 654. The WebSocket request carries no body, and the HTTP task gets only the URL
        // and bizId.
        String path = "getShopDisplay";
        String bizParams = "?bizid=" + bizId;
        String url = String.format("%s/api%s/biz/%s%s", AppUtils.getPreference("paptapUrl"), AppUtils.getPreference("apiVer"), path, bizParams);

        if (callWS) {
            WebSocketManager.request(url, entityType, 654, httpListener, bizId);
        } else {
            HttpRequestTask request = new HttpRequestTask(654, httpListener, PaptapApplication.getAppContext());
            request.execute(url, bizId);
        }
    }

    // Deserializes level payloads.
    public static ArrayList<PTBizLevelData> parseLevelsList(JSONArray arrJson) {

        // Maps each field exactly as parseBizLevels does, with the same required keys, the same
        // caught JSONException and the same uncaught NumberFormatException and ClassCastException.
        // The two stay interchangeable only while mapping changes go into both.
        ArrayList<PTBizLevelData> items = new ArrayList<PTBizLevelData>();

        try {
            for (int i = 0; i < arrJson.length(); i++) {
                JSONObject jObject = arrJson.getJSONObject(i);

                PTBizLevelData item = new PTBizLevelData();
                item.setLdRowId(Integer.parseInt(jObject.getString("md_row_id")));
                item.setLdBizId(Integer.parseInt(jObject.getString("md_biz_id")));
                item.setLdModId(Integer.parseInt(jObject.getString("md_mod_id")));

                item.setLdLevelNo(Integer.parseInt(jObject.getString("md_level_no")));
                item.setLdParent(Integer.parseInt(jObject.getString("md_parent")));
                item.setLdIndex(Integer.parseInt(jObject.getString("md_index")));

                item.setLdIcon(jObject.getString("md_icon"));
                item.setLdHeader(jObject.getString("md_head"));
                item.setLdDesc(jObject.getString("md_desc"));

                item.setLdLocation(jObject.getString("md_loc"));
                item.setLdDate(jObject.getString("md_date"));

                item.setLdBigInfo(jObject.getString("md_info")
                        .replaceAll("\\\\'", "'")
                        .replaceAll("\\\\\"", "\""));

                item.setLdScore(jObject.getString("md_score"));

                if (jObject.has("md_external_type"))
                    item.setExternalType(jObject.getString("md_external_type"));

                if (jObject.has("md_external_id"))
                    item.setExternalId(jObject.getInt("md_external_id"));

                if (jObject.has("md_external_sub_id"))
                    item.setExternalSubId(jObject.getInt("md_external_sub_id"));

                if (jObject.has("md_int1"))
                    item.setLdInt1(jObject.getInt("md_int1"));

                if (jObject.has("md_int2"))
                    item.setLdInt2(jObject.getInt("md_int2"));

                if (jObject.has("md_int3"))
                    item.setLdInt3(jObject.getInt("md_int3"));

                item.setLdPrice(jObject.getString("md_price"));
                item.setLdChildCount(Integer.parseInt(jObject.getString("cnt")));

                item.setLdNextViewType(jObject.getString("md_next_view"));

                item.setLdType(jObject.getString("md_type"));
                item.setLdSubImages((JSONObject) jObject.get("biz_level_img"));

                item.setFlagOne(Integer.parseInt(jObject.getString("md_bool1")));
                item.setFlagTwo(Integer.parseInt(jObject.getString("md_bool2")));

                item.setMdFirstImg(jObject.getString("md_icon"));
                item.setMdLink(jObject.getString("md_link"));

                item.setMdAlbums(Integer.parseInt(jObject.getString("md_albums")));
                item.setMdPhotos(Integer.parseInt(jObject.getString("md_bool2")));
                item.setLdOldPrice(jObject.getString("md_original_price"));

                if (jObject.has("md_element"))
                    item.setLdElementId(jObject.getInt("md_element"));

                item.setLdCurrency(jObject.getString("currency"));

                item.setAtributesCount(Integer.parseInt(jObject.getString("variations_count")));

                if (jObject.has("md_info1"))
                    item.setLdBigInfo1(jObject.getString("md_info1")
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\""));

                if (jObject.has("md_info2"))
                    item.setLdBigInfo2(jObject.getString("md_info2")
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\""));

                if (jObject.has("md_info3"))
                    item.setLdBigInfo3(jObject.getString("md_info3")
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\""));

                if (jObject.has("md_info4"))
                    item.setLdBigInfo4(jObject.getString("md_info4")
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\""));

                if (jObject.has("md_info5"))
                    item.setLdBigInfo5(jObject.getString("md_info5")
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\""));

                if (jObject.has("in_sub"))
                    item.setInSub("1".equals(jObject.getString("in_sub")));

                if (jObject.has("bmt_duration"))
                    item.setDuration(jObject.getString("bmt_duration"));

                item.setVisible(jObject.optString("md_visible", "1").equals("1"));

                if (!jObject.getString("item_type").equals("null")) {
                    item.setLdItemType(Integer.parseInt(jObject.getString("item_type")));
                }
                item.setLdSku(jObject.getString("item_sku"));

                if (jObject.has("attributeValues")) {
                    for (int j = 0; j < jObject.getJSONArray("attributeValues").length(); j++) {

                        JSONObject vObject = (JSONObject) jObject.getJSONArray("attributeValues").get(j);

                        ValueObject valueItem = new ValueObject();

                        valueItem.setValId((long) Integer.parseInt(vObject.getString("id")));
                        valueItem.setValName(vObject.getString("name"));
                        valueItem.setValData(vObject.getString("data"));
                        valueItem.setValPos(Integer.parseInt(vObject.getString("pos")));
                        valueItem.setValActive(true);

                        item.getAttributesValuesArray().add(j, valueItem);
                    }
                }

                items.add(i, item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Copies the list into an array and sorts that array in place by ascending float price, so the
     * list keeps its order. An empty list gives r = -1 and returns an empty array. The sort is not
     * stable, so lines with equal prices may change their relative order, and a non-numeric price
     * throws a NumberFormatException.
     */
    public static PTProductObject[] sortProductsByPrice(List<PTProductObject> productList) {

        PTProductObject[] products = productList.toArray(new PTProductObject[productList.size()]);

        int sizeOfLevels = (int) productList.size();
        quickSortProducts(products, 0, sizeOfLevels - 1);

        return products;
    }
}
