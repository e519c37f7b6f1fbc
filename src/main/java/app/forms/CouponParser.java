package app.forms;

import android.app.Activity;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTCouponObject;
import com.biz.dataManagement.PTCouponObjectInfo;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTProductObject;
import com.global.PaptapApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;
import io.objectbox.query.QueryBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coupons. Admin side (instance, like BizAdminApi): every reply goes to the one ApiCallback with
 * its request code: 2 setCouponVisibility, 3 deleteCoupon, 71 requestCoupons (a bare JSON array
 * of coupons). Customer side: the coupon list rows (module 26, md_* keys) and the stored coupons.
 */
public class CouponParser implements HttpRequestTask.HttpResponseListener {

    public interface ApiCallback {
        void onResult(int requestCode, Object data);
    }

    private final Activity activity;
    private final ApiCallback callback;

    public CouponParser(Activity activity, ApiCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(int requestCode, String data) {
        this.callback.onResult(requestCode, data);
    }

    private String bizId() {
        return ((com.lormeDex.MyApp) activity).appData.getSku();
    }

    private void adminRequest(int requestCode, String action, String params) {
        String url = String.format("%s/api/app_admin.php?action=%s&bizid=%s%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), action, bizId(), params);
        new HttpRequestTask(requestCode, this, PaptapApplication.getAppContext()).execute(url, bizId());
    }

    public void requestCoupons() {
        adminRequest(71, "getCouponsList", "");
    }

    public void deleteCoupon(String recordId) {
        adminRequest(3, "deleteCoupon", "&couponid=" + recordId);
    }

    public void setCouponVisibility(String recordId, String visible) {
        adminRequest(2, "couponVisibility", String.format("&couponid=%s&visible=%s", recordId, visible));
    }

    /**
     * Loads one coupon of the business for the customer (request 642).
     */
    public static void fetchCoupon(HttpRequestTask.HttpResponseListener listener, String recordId, String bizId, boolean isSocket, String callerName) throws UnsupportedEncodingException {
        String url = String.format("%s/api%s/biz/getCoupon?bizid=%s&coupon_id=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer"), bizId, java.net.URLEncoder.encode(recordId, "UTF-8"));
        if (isSocket) {
            WebSocketManager.request(url, callerName, 642, listener, bizId);
        } else {
            new HttpRequestTask(642, listener, PaptapApplication.getAppContext()).execute(url, bizId);
        }
    }

    /**
     * The coupons stored for a business.
     */
    public static List<PTCouponObject> getCoupons(String bizId) {
        QueryBuilder<PTCouponObject> query = PaptapApplication.getBoxStore().boxFor(PTCouponObject.class).query();
        query.equal(PTCouponObjectInfo.bizId, bizId);
        return query.build().find();
    }

    /**
     * The "rows" of a coupon list reply; they replace the business's stored coupons.
     */
    public static ArrayList<PTCouponObject> parse(JSONObject responseData) {
        ArrayList<PTCouponObject> coupons = new ArrayList<>();
        try {
            coupons = parseCoupons(responseData.getJSONArray("rows"));
            String bizId = BizDataManager.currentBiz.getBizid();
            QueryBuilder<PTCouponObject> query = PaptapApplication.getBoxStore().boxFor(PTCouponObject.class).query();
            query.equal(PTCouponObjectInfo.bizId, bizId);
            query.build().remove();
            for (PTCouponObject coupon : coupons) {
                coupon.setBizId(bizId);
            }
            PaptapApplication.getBoxStore().boxFor(PTCouponObject.class).put(coupons);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return coupons;
    }

    public static ArrayList<PTCouponObject> parseCoupons(JSONArray rows) {
        ArrayList<PTCouponObject> coupons = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            try {
                coupons.add(parseCoupon(rows.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return coupons;
    }

    /**
     * The md_* keys are the ones the coupon form sends back (md_head, md_icon, md_desc, md_info,
     * md_info1 terms link, md_info2 disclaimer); missing keys keep the defaults.
     */
    public static PTCouponObject parseCoupon(JSONObject json) {
        PTCouponObject coupon = new PTCouponObject();
        coupon.setRecordId(json.optString("md_row_id", json.optString("coupon_id", "")));
        coupon.setBizId(json.optString("md_biz_id", ""));
        coupon.setHeader(json.optString("md_head", ""));
        coupon.setCouponImageName(json.optString("md_icon", ""));
        coupon.setIconImageName(json.optString("md_pic", ""));
        coupon.setLdSubImages(json.optJSONObject("biz_level_img"));
        coupon.setShortDescription(json.optString("md_desc", ""));
        coupon.setFulldescription(json.optString("md_info", ""));
        coupon.setTermsLink(json.optString("md_info1", ""));
        coupon.setDisclaimer(json.optString("md_info2", ""));
        coupon.setCouponTypeId(json.optString("coupon_type_id", ""));
        coupon.setType(json.optString("coupon_type", ""));
        coupon.setBuy(json.optString("buy", ""));
        coupon.setGet(json.optString("get", ""));
        coupon.setValue(json.optString("value", ""));
        coupon.setDiscountId(json.optString("discount_id", ""));
        coupon.setSymbol(json.optString("symbol", ""));
        coupon.setSymbolId(json.optString("symbol_id", ""));
        coupon.setItem_id(json.optString("item_id", "0"));
        coupon.setItem_type(json.optInt("item_type", 0));
        coupon.setPrice(json.optString("md_price", ""));
        coupon.setStartDate(json.optString("start_date", ""));
        coupon.setDate(json.optString("end_date", ""));
        coupon.setFromTime(json.optString("from_time", ""));
        coupon.setToTime(json.optString("to_time", ""));
        coupon.setNumberOfClaims(json.optString("claims", "0"));
        coupon.setLimit(json.optInt("limit", 0));
        coupon.setExhausted(json.optInt("exhausted", 0));
        coupon.setMinCartTotal(json.optString("min_cart_total", "0"));
        coupon.setRedeem_code(json.optString("redeem_code", ""));
        coupon.setActive(json.optString("active", "1").equals("1"));
        coupon.setVisible(json.optString("visible", "1").equals("1"));
        coupon.setExpired(json.optString("expired", "0").equals("1"));
        coupon.setHeveOrders(json.optString("has_orders", "0").equals("1"));
        return coupon;
    }

    /**
     * A bought coupon (cart line of item type "1") as the customer's owned coupon card.
     */
    public static PTLoyaltyObject toLoyaltyObject(PTProductObject product) {
        PTLoyaltyObject loyalty = new PTLoyaltyObject();
        loyalty.setExternalId(product.getRecordId());
        loyalty.setHeader(product.getProductName());
        loyalty.setImage(product.getProductImageUrl());
        loyalty.setDescription(product.getShortDescription());
        loyalty.setDisclaimer(product.getDisclaimer());
        loyalty.setValidTo(product.getEnddate());
        loyalty.setRedeemedCode(product.getRedeemCode());
        loyalty.setProgramType(product.getCouponType());
        loyalty.setBenefitType("coupon");
        // the discount from the stored coupon: its value, in percent (discount id 116, the coupon form's "%") or as an amount, from its minimum cart total
        for (PTCouponObject coupon : getCoupons(product.getBizId())) {
            if (coupon.getRecordId().equals(product.getRecordId())) {
                loyalty.setRewardNumber(coupon.getValue());
                loyalty.setRewardType(coupon.getDiscountId().equals("116") ? "percent" : "amount");
                loyalty.setStampNumber(coupon.getMinCartTotal());
            }
        }
        return loyalty;
    }
}
