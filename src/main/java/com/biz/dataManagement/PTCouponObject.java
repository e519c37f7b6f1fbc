/*
 * Keeps one coupon record as plain fields on top of the shared level data inherited from
 * PTBizLevelData, and is marked as an ObjectBox entity so that PTCouponObjectCursor can persist
 * it. Nearly every value, including prices, counts, dates and coordinates, is held as text and
 * passed through unchanged, since the class does no parsing or validation. Most text fields start
 * as an empty string, so a fresh object saves them as empty values, while the cursor leaves out
 * any field that is null. couponId is the store key: the cursor reads it when saving and writes
 * back the id the store returns.
 */
package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

/**
 * PTCouponObject holds coupon data holder object
 */
@Entity
public class PTCouponObject extends PTBizLevelData implements Serializable {

   /**
    * Store key for this coupon. PTCouponObjectCursor.put passes it as the object id and then
    * overwrites it through setCouponId with the id the store returns, so a value of 0 becomes
    * whatever new id ObjectBox assigns on the first save.
    */
   private long couponId;
   /**
    * The text fields from here on default to an empty string rather than null. This matters on
    * save because the cursor writes a property only when its value is non-null, so these are
    * stored as empty text until a setter changes them.
    */
   private String couponImageName = "";
   private String iconImageName = "";
   private String bizId = "";
   private String header = "";
   private String numberOfClaims = "";
   private String type = "";
   private String couponTypeId = "";
   private String shortDescription = "";
   private String timeLeft = "";
   private String hours = "";
   private String disclaimer = "";
   private String fulldescription = "";
   private String termsLink = "";
   private String recordId = "";
   private String date = "";
   private String startDate = "";
   private String categoryName = "";
   private String appName = "";
   private String barcode = "";
   private String redeemDate = "";
   /**
    * Price, tax and currency are separate strings; no arithmetic, rounding or formatting happens
    * in this class.
    */
   private String price = "";
   private String vat = "";
   private String currency = "";
   /**
    * Defaults to the text "0" rather than an empty string, so an object whose item id was never
    * set still stores "0" for this property.
    */
   private String item_id = "0";
   /**
    * Primitive fields such as this one, limit and exhausted start at 0 and are written by the
    * cursor on every save, since only object-typed values can be null and skipped.
    */
   private int item_type;
   private String	redeem_code = "";
   /**
    * Unlike its neighbours this field has no initializer and starts as null, so the cursor leaves
    * it out of the stored record until setMinCartTotal gives it a non-null value.
    */
   private String minCartTotal;
   private int limit;
   private int exhausted;
   private String longi = "";
    private String lati = "";
    private String sms = "";
    private String phone = "";
    private String email = "";
    /**
     * These three booleans are saved by the cursor as 1 or 0 in its final write call, the same
     * call that completes the record.
     */
    private boolean active;
    private boolean expired;
    private boolean heveOrders;
    private String discountId = "";
    private String buy = "";
    /**
     * Saved by the cursor under the model property named getProperty, not get.
     */
    private String get = "";
    private String value = "";
    private String symbol = "";
    private String symbolId = "";
    private String fromTime = "";
    private String toTime = "";


    /**
     * Leaves every field at its initializer: empty text for most strings, "0" for item_id, null
     * for minCartTotal, and 0 or false for primitives. Callers fill the object through the setters
     * afterwards.
     */
    public PTCouponObject() {
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getDate() {
        return date;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setCouponImageName(String couponImageName) {
        this.couponImageName = couponImageName;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setCouponTypeId(String couponTypeId) {
        this.couponTypeId = couponTypeId;
    }

    public String getEmail() {
        return email;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getExhausted() {
        return exhausted;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getFulldescription() {
        return fulldescription;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGet() {
        return get;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getHeader() {
        return header;
    }

    public void setFulldescription(String fulldescription) {
        this.fulldescription = fulldescription;
    }

    public String getHours() {
        return hours;
    }

    public void setGet(String get) {
        this.get = get;
    }

    public String getIconImageName() {
        return iconImageName;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setIconImageName(String iconImageName) {
        this.iconImageName = iconImageName;
    }

    public String getLati() {
        return lati;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getLongi() {
        return longi;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    /**
     * Returns null until set, unlike most text getters in this class, which start out returning an
     * empty string.
     */
    public String getMinCartTotal() {
        return minCartTotal;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public String getNumberOfClaims() {
        return numberOfClaims;
    }

    public void setMinCartTotal(String minCartTotal) {
        this.minCartTotal = minCartTotal;
    }

    public String getPhone() {
        return phone;
    }

    public void setNumberOfClaims(String numberOfClaims) {
        this.numberOfClaims = numberOfClaims;
    }

    public String getPrice() {
        return price;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRedeemDate() {
        return redeemDate;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRedeem_code() {
        return redeem_code;
    }

    public void setRedeemDate(String redeemDate) {
        this.redeemDate = redeemDate;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setRedeem_code(String redeem_code) {
        this.redeem_code = redeem_code;
    }

    public String getSms() {
        return sms;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getSymbolId() {
        return symbolId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTermsLink() {
        return termsLink;
    }

    /**
     * Also called by PTCouponObjectCursor.put after each save with the store's id, so the object
     * keeps pointing at its stored record. Later saves of the same object then target that record.
     */
    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSymbolId(String symbolId) {
        this.symbolId = symbolId;
    }

    public String getToTime() {
        return toTime;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setTermsLink(String termsLink) {
        this.termsLink = termsLink;
    }

    public String getValue() {
        return value;
    }

    public void setHeveOrders(boolean heveOrders) {
        this.heveOrders = heveOrders;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public String getVat() {
        return vat;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public boolean isActive() {
        return active;
    }

    public int getLimit() {
        return limit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isHeveOrders() {
        return heveOrders;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    /**
     * Reads the visible field inherited from PTBizLevelData. The cursor reads that field directly
     * when saving, not through this getter, so changing this method does not change what is
     * stored.
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBuy() {
        return buy;
    }

    public void setExhausted(int exhausted) {
        this.exhausted = exhausted;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getCouponImageName() {
        return couponImageName;
    }

    public String getCouponTypeId() {
        return couponTypeId;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Copies each argument into the coupon field of the same name. Fields inherited from
     * PTBizLevelData keep whatever its no-argument constructor sets.
     */
    public PTCouponObject(long couponId, String couponImageName, String iconImageName,
                          String bizId, String header,
                          String numberOfClaims, String type, String couponTypeId, String shortDescription,
                          String timeLeft, String hours, String disclaimer,
                          String fulldescription, String termsLink,
                          String recordId, String date, String startDate,
                          String categoryName, String appName, String barcode,
                          String redeemDate, String price, String vat,
                          String currency, String item_id, int item_type, String redeem_code,
                          String minCartTotal, int limit, int exhausted, String longi,
                          String lati, String sms, String phone, String email,
                          boolean active, boolean expired, boolean heveOrders, String discountId,
                          String buy, String get, String value, String symbol,
                          String symbolId, String fromTime, String toTime) {
        // Taken as given. Passing 0 lets the store assign a new id on the first put, while a
        // non-zero id makes that put address an existing record.
        this.couponId = couponId;
        // No null checks are made, so a null argument replaces the empty-string default and the
        // cursor then omits that property on save.
        this.couponImageName = couponImageName;
        this.iconImageName = iconImageName;
        this.bizId = bizId;
        this.header = header;
        this.numberOfClaims = numberOfClaims;
        this.type = type;
        this.couponTypeId = couponTypeId;
        this.shortDescription = shortDescription;
        this.timeLeft = timeLeft;
        this.hours = hours;
        this.disclaimer = disclaimer;
        this.fulldescription = fulldescription;
        this.termsLink = termsLink;
        this.recordId = recordId;
        this.date = date;
        this.startDate = startDate;
        this.categoryName = categoryName;
        this.appName = appName;
        this.barcode = barcode;
        this.redeemDate = redeemDate;
        this.price = price;
        this.vat = vat;
        this.currency = currency;
        // Can be null here, unlike the "0" the field initializer provides.
        this.item_id = item_id;
        this.item_type = item_type;
        this.redeem_code = redeem_code;
        // Kept as given, so null stays null and is skipped on save, just as with the no-argument
        // constructor.
        this.minCartTotal = minCartTotal;
        this.limit = limit;
        this.exhausted = exhausted;
        this.longi = longi;
        this.lati = lati;
        this.sms = sms;
        this.phone = phone;
        this.email = email;
        this.active = active;
        this.expired = expired;
        this.heveOrders = heveOrders;
        this.discountId = discountId;
        this.buy = buy;
        this.get = get;
        this.value = value;
        this.symbol = symbol;
        this.symbolId = symbolId;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }
}
