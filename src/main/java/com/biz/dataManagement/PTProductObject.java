/*
 * Holds one product or cart line as an ObjectBox entity that can also pass between Android
 * components as a Parcelable and through Java serialization. Nearly all values are strings,
 * defaulting to an empty string or "0". A ToOne relation points to a PTLoyaltyObject, and only the
 * full constructor sets its target id, taken from rewardId. Parcel support writes 41 strings, then
 * cart_id, rewardId and usedRewardQty, and the Parcel constructor reads them back in that exact
 * order. The category and attribute lists are filled from JSON arrays by loadCategories and
 * loadAttributes, which decode names through AppUtils.decodeString.
 */
package com.biz.dataManagement;

import android.os.Parcel;
import android.os.Parcelable;

import devTools.AppUtils;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marked as an ObjectBox entity. __boxStore is transient, so Java serialization skips it, while
 * connectedReward carries the relation to PTLoyaltyObject.
 */
@Entity
public class PTProductObject implements Serializable, Parcelable {
    private long cart_id;
    /**
     * Android's Parcelable contract looks up a public static field with exactly this name, so it
     * must keep the name CREATOR.
     */
    public static final Creator<PTProductObject> CREATOR = new PTProductObjectCreator();
    /**
     * Each instance builds its own relation object, with this product as the source and the
     * productLoyaltyRelation metadata. Field initializers run before any constructor body, so the
     * full constructor can call setTargetId on it.
     */
    private ToOne<PTLoyaltyObject> connectedReward = new ToOne<>(this, PTProductObjectInfo.productLoyaltyRelation);
    private String productName = "";
    private String quantity = "";
    private String totalPrice = "";
    private String price = "";
    /**
     * originalPrice, discountAmount, weight, variants and categoriesCount default to "0" rather
     * than an empty string. An object from the no-argument constructor therefore has "0" in these
     * fields.
     */
    private String originalPrice = "0";
    private String item_id = "";
    private String redeemCode = "";
    private String item_type = "";
    private String recordId = "";
    private String productSKU = "";
    private String variationValues = "";
    private String bizId = "";
    private String productImageUrl = "";

    private String needsShipment = "";
    private String shortDescription = "";
    private String fulldescription = "";
    private String date = "";
    private String timeLeft = "";
    private String hours = "";
    private String disclaimer = "";
    private String termsLink = "";
    private String redeemDate = "";

    private boolean isFeatured = false;
    private boolean isVisible = false;
    private boolean hasDiscount = false;

    private String discountType = "";
    private String discountAmount = "0";
    private String weight = "0";
    private String variants = "0";

    private String categoriesCount = "0";
    private String curency = "";
    private String weight_units = "";
    private String currency_symbol = "";
    private String tax_rate = "";
    private boolean connected_to_cat = false;

    private String parentId = "";
    private String originalCartPrice = "";

    /**
     * -1 is the value when no reward is set. The full constructor copies the given rewardId into
     * connectedReward as its target id.
     */
    private long rewardId = -1;

    /**
     * vat, couponType, enddate, couponClaimed and cartType have no initializer, so they are null
     * until set, and their getters then return null.
     */
    private String vat;
    private String couponType;
    private String enddate;

    private String couponClaimed;

    private int usedRewardQty = 0;
    private String multiUseItemType = "";
    private String multiUseItemId = "";

    private String cartType;
    private String productType = "";

    /**
     * Starts as an empty list and is replaced as a whole by loadAttributes. getAttributes returns
     * this same list object.
     */
    private ArrayList<DataCategory> attrebutes = new ArrayList<>();
    /**
     * transient keeps the store reference out of Java serialization, and writeToParcel does not
     * write it either.
     */
    transient BoxStore __boxStore;

    /**
     * Stays null until loadCategories runs, so getCategories can return null.
     */
    private ArrayList<Category> categories;

    /**
     * Assigns every persisted value in one call. Parameter order differs from field order in
     * places: vat comes before couponClaimed, which comes before couponType. Callers must follow
     * this signature, not the field list. The first parameter, name, goes to productName.
     */
    public PTProductObject(String name, String quantity, String totalPrice, String price, String originalPrice, String item_id, String redeemCode, String item_type, String recordId, String productSKU, String variationValues, String bizId, long cart_id, String productImageUrl, String needsShipment, String shortDescription, String fulldescription, String date, String timeLeft, String hours, String disclaimer, String termsLink, String redeemDate, boolean isFeatured, boolean isVisible, boolean hasDiscount, String discountType, String discountAmount, String weight, String variants, String categoriesCount, String curency, String weight_units, String currency_symbol, String tax_rate, boolean connected_to_cat, String vat, String couponClaimed, String couponType, String enddate, String parentId, String originalCartPrice, long rewardId, int usedRewardQty, String multiUseItemType, String multiUseItemId, String cartType, String productType) {
        this.productName = name;
        this.quantity = quantity;
        this.totalPrice = totalPrice;
        this.price = price;
        this.originalPrice = originalPrice;
        this.item_id = item_id;
        this.redeemCode = redeemCode;
        this.item_type = item_type;
        this.recordId = recordId;
        this.productSKU = productSKU;
        this.variationValues = variationValues;
        this.bizId = bizId;
        this.cart_id = cart_id;
        this.productImageUrl = productImageUrl;
        this.needsShipment = needsShipment;
        this.shortDescription = shortDescription;
        this.fulldescription = fulldescription;
        this.date = date;
        this.timeLeft = timeLeft;
        this.hours = hours;
        this.disclaimer = disclaimer;
        this.termsLink = termsLink;
        this.redeemDate = redeemDate;
        this.isFeatured = isFeatured;
        this.isVisible = isVisible;
        this.hasDiscount = hasDiscount;
        this.discountType = discountType;
        this.discountAmount = discountAmount;
        this.weight = weight;
        this.variants = variants;
        this.categoriesCount = categoriesCount;
        this.curency = curency;
        this.weight_units = weight_units;
        this.currency_symbol = currency_symbol;
        this.tax_rate = tax_rate;
        this.connected_to_cat = connected_to_cat;
        this.vat = vat;
        this.couponClaimed = couponClaimed;
        this.couponType = couponType;
        this.enddate = enddate;
        this.parentId = parentId;
        this.originalCartPrice = originalCartPrice;
        this.rewardId = rewardId;
        // Links the relation to the reward with this id. Example: rewardId 7 points
        // connectedReward at the PTLoyaltyObject with id 7, and the default -1 from other paths is
        // never passed here.
        connectedReward.setTargetId(rewardId);
        this.usedRewardQty = usedRewardQty;
        this.multiUseItemType = multiUseItemType;
        this.multiUseItemId = multiUseItemId;
        this.cartType = cartType;
        this.productType = productType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: 41 strings, then cart_id,
     * rewardId and usedRewardQty. A field added to one method at a different position shifts every
     * later value into the wrong field. The four booleans, categories, attributes and the relation
     * are not in the parcel, so they keep their initializer values here.
     */
    public PTProductObject(Parcel in) {
        productName = in.readString();
        quantity = in.readString();
        totalPrice = in.readString();
        price = in.readString();
        originalPrice = in.readString();
        item_id = in.readString();
        redeemCode = in.readString();
        item_type = in.readString();
        recordId = in.readString();
        productSKU = in.readString();
        variationValues = in.readString();
        bizId = in.readString();
        productImageUrl = in.readString();
        needsShipment = in.readString();
        shortDescription = in.readString();
        fulldescription = in.readString();
        date = in.readString();
        timeLeft = in.readString();
        hours = in.readString();
        disclaimer = in.readString();
        termsLink = in.readString();
        redeemDate = in.readString();

        discountType = in.readString();
        discountAmount = in.readString();
        weight = in.readString();
        variants = in.readString();
        categoriesCount = in.readString();
        curency = in.readString();
        weight_units = in.readString();
        currency_symbol = in.readString();
        tax_rate = in.readString();
        vat = in.readString();
        couponClaimed = in.readString();
        couponType = in.readString();
        enddate = in.readString();
        parentId = in.readString();
        originalCartPrice = in.readString();
        multiUseItemType = in.readString();
        multiUseItemId = in.readString();
        cartType = in.readString();
        productType = in.readString();

        // The two longs and the int follow all the strings, matching the last three writes in
        // writeToParcel.
        cart_id = in.readLong();
        rewardId = in.readLong();
        usedRewardQty = in.readInt();
    }

    /**
     * Leaves every field at its initializer value: mostly empty strings, "0" for the
     * numeric-looking ones, rewardId -1, and null for the fields without an initializer.
     */
    public PTProductObject() {
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getItemId() {
        return item_id;
    }

    public String getItemType() {
        return item_type;
    }

    public String getMultiUseItemId() {
        return multiUseItemId;
    }

    public String getMultiUseItemType() {
        return multiUseItemType;
    }

    public String getNeedsShipment() {
        return needsShipment;
    }

    /**
     * Maps an empty value to "0": "" gives "0", and "12.50" is returned unchanged. A null value,
     * possible through setOriginalCartPrice, throws NullPointerException from isEmpty.
     */
    public String getOriginalCartPrice() {
        return (originalCartPrice.isEmpty()) ? "0" : originalCartPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getParentId() {
        return parentId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeightUnits(String weight_units) {
        this.weight_units = weight_units;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSku() {
        return productSKU;
    }

    public String getProductType() {
        return productType;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public String getRedeemDate() {
        return redeemDate;
    }

    public long getRewardId() {
        return rewardId;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getTaxRate() {
        return tax_rate;
    }

    public String getTermsLink() {
        return termsLink;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setUsedRewardQty(int usedRewardQty) {
        this.usedRewardQty = usedRewardQty;
    }

    public int getUsedRewardQty() {
        return usedRewardQty;
    }

    /**
     * Builds a fresh list and only then replaces categories, so any earlier categories are
     * dropped; an empty array leaves an empty, non-null list. Each element is cast to a JSON
     * object with an int id, a name and an active flag. Example: an active value decoding to "1"
     * sets selected to true, while "0" or "true" sets it to false.
     */
    public void loadCategories(final JSONArray arr) {
        ArrayList<Category> cat = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            Category category = new Category();
            try {
                JSONObject obj = (JSONObject) arr.get(i);
                category.setId(obj.getInt("id"));
                category.setName(AppUtils.decodeString(obj.getString("name")));
                category.setSelected(AppUtils.decodeString(obj.getString("active")).equals("1"));
                cat.add(category);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.categories = cat;
    }

    public String getVariants() {
        return variants;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    public String getVariationValues() {
        return variationValues;
    }

    /**
     * Changes only the stored id. connectedReward keeps whatever target id it already had.
     */
    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }

    public String getVat() {
        return vat;
    }

    /**
     * 0 tells Android the parcel contains no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setCouponClaimed(String couponClaimed) {
        this.couponClaimed = couponClaimed;
    }

    public String getWeight() {
        return weight;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getWeightUnits() {
        return weight_units;
    }

    public void setCurency(String curency) {
        this.curency = curency;
    }

    public boolean isConnectedToCat() {
        return connected_to_cat;
    }

    public void setCurrencySymbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public boolean hasDiscount() {
        return hasDiscount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getBizId() {
        return bizId;
    }

    public String getCartType() {
        return cartType;
    }

    public void setItemId(String item_id) {
        this.item_id = item_id;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void setMultiUseItemId(String multiUseItemId) {
        this.multiUseItemId = multiUseItemId;
    }

    public void setMultiUseItemType(String multiUseItemType) {
        this.multiUseItemType = multiUseItemType;
    }

    public void setNeedsShipment(String needsShipment) {
        this.needsShipment = needsShipment;
    }

    public void setOriginalCartPrice(String originalCartPrice) {
        this.originalCartPrice = originalCartPrice;
    }

    public String getCurency() {
        return curency;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Writes 41 strings, then two longs and an int, and the Parcel constructor must mirror this
     * sequence. Null strings pass through, since Parcel.writeString accepts null and readString
     * returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeString(quantity);
        dest.writeString(totalPrice);
        dest.writeString(price);
        dest.writeString(originalPrice);
        dest.writeString(item_id);
        dest.writeString(redeemCode);
        dest.writeString(item_type);
        dest.writeString(recordId);
        dest.writeString(productSKU);
        dest.writeString(variationValues);
        dest.writeString(bizId);
        dest.writeString(productImageUrl);
        dest.writeString(needsShipment);
        dest.writeString(shortDescription);
        dest.writeString(fulldescription);
        dest.writeString(date);
        dest.writeString(timeLeft);
        dest.writeString(hours);
        dest.writeString(disclaimer);
        dest.writeString(termsLink);
        dest.writeString(redeemDate);
        dest.writeString(discountType);
        dest.writeString(discountAmount);
        dest.writeString(weight);
        dest.writeString(variants);
        dest.writeString(categoriesCount);
        dest.writeString(curency);
        dest.writeString(weight_units);
        dest.writeString(currency_symbol);
        dest.writeString(tax_rate);
        dest.writeString(vat);
        dest.writeString(couponClaimed);
        dest.writeString(couponType);
        dest.writeString(enddate);
        dest.writeString(parentId);
        dest.writeString(originalCartPrice);
        dest.writeString(multiUseItemType);
        dest.writeString(multiUseItemId);
        dest.writeString(cartType);
        dest.writeString(productType);
        // cart_id, rewardId and usedRewardQty come last, and their order must match the final
        // three reads in the Parcel constructor.
        dest.writeLong(cart_id);
        dest.writeLong(rewardId);
        dest.writeInt(usedRewardQty);
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getFulldescription() {
        return fulldescription;
    }

    public String getHours() {
        return hours;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setTaxRate(String tax_rate) {
        this.tax_rate = tax_rate;
    }

    public void setTermsLink(String termsLink) {
        this.termsLink = termsLink;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setVariants(String variants) {
        this.variants = variants;
    }

    public void setVariationValues(String variationValues) {
        this.variationValues = variationValues;
    }

    public String getPrice() {
        return price;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setConnectedToCat(boolean connected_to_cat) {
        this.connected_to_cat = connected_to_cat;
    }

    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public void setCategoriesCount(String categoriesCount) {
        this.categoriesCount = categoriesCount;
    }

    public void setFulldescription(String fulldescription) {
        this.fulldescription = fulldescription;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public long getCartId() {
        return cart_id;
    }

    public void setItemType(String item_type) {
        this.item_type = item_type;
    }

    public String getCategoriesCount() {
        return categoriesCount;
    }

    /**
     * Returns the relation object itself, not its target, so callers read or change the linked
     * reward through it.
     */
    public ToOne<PTLoyaltyObject> getConnectedReward() {
        return connectedReward;
    }

    public String getCouponClaimed() {
        return couponClaimed;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getCurrencySymbol() {
        return currency_symbol;
    }

    public String getDate() {
        return date;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSku(String productSKU) {
        this.productSKU = productSKU;
    }

    /**
     * Returns the live list, not a copy, so a caller that modifies it changes this object's
     * attributes.
     */
    public ArrayList<DataCategory> getAttributes() {
        return attrebutes;
    }

    public void setCartId(long cart_id) {
        this.cart_id = cart_id;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Follows the same pattern as loadCategories: a new list replaces attrebutes after the loop,
     * and an empty array leaves an empty list. Each element needs an id, a name, a type and a
     * values array. Only the name goes through AppUtils.decodeString; the type is stored as given,
     * and the values array goes to DataCategory.parseValues.
     */
    public void loadAttributes(final JSONArray arr) {
        ArrayList<DataCategory> catAttributes = new ArrayList<DataCategory>();
        for (int i = 0; i < arr.length(); i++) {
            DataCategory category = new DataCategory();
            try {
                JSONObject obj = (JSONObject) arr.get(i);
                category.setId(obj.getInt("id"));
                category.setName(AppUtils.decodeString(obj.getString("name")));
                category.setType(obj.getString("type"));
                category.parseValues(obj.getJSONArray("values"));
                catAttributes.add(category);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        attrebutes = catAttributes;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }
}
