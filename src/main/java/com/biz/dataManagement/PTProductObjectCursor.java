/*
 * Writes PTProductObject entities into an ObjectBox store. A static table of property ids, read
 * once from PTProductObjectInfo, labels every value sent to the native cursor. put first stores a
 * pending connected-reward target, then streams the entity's properties to native code in a fixed
 * series of collect calls that opens with PUT_FLAG_FIRST and closes with PUT_FLAG_COMPLETE. It
 * writes the returned id back into cartId and attaches the store so the relation can be resolved
 * later. CursorFactory builds one such cursor from a transaction and a native handle.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for "PTProductObject".
 */
public final class PTProductObjectCursor extends Cursor<PTProductObject> {
    /**
     * A shared, stateless id reader; getId delegates to it, so the id is read the same way for
     * every entity.
     */
    private final static PTProductObjectInfo.PTProductObjectIdGetter idGetter = PTProductObjectInfo.idGetterFactory;

    /**
     * These property ids come from the entity's metadata and are cached in static fields, so each
     * put uses plain int constants. In a collect call a key of 0 means the slot carries no value,
     * so these ids are what tell the native side which property each value belongs to.
     */
    private static final int productNamePropId = PTProductObjectInfo.productNameProperty.id;
    private static final int quantityPropId = PTProductObjectInfo.quantityProperty.id;
    private static final int totalPricePropId = PTProductObjectInfo.totalPriceProperty.id;
    private static final int pricePropId = PTProductObjectInfo.priceProperty.id;
    private static final int originalPricePropId = PTProductObjectInfo.originalPriceProperty.id;
    private static final int itemIdPropId = PTProductObjectInfo.itemIdProperty.id;
    private static final int redeemCodePropId = PTProductObjectInfo.redeemCodeProperty.id;
    private static final int itemTypePropId = PTProductObjectInfo.itemTypeProperty.id;
    private static final int recordIdPropId = PTProductObjectInfo.recordIdProperty.id;
    private static final int productSkuPropId = PTProductObjectInfo.productSkuProperty.id;
    private static final int variationValuesPropId = PTProductObjectInfo.variationValuesProperty.id;
    private static final int bizIdPropId = PTProductObjectInfo.bizIdProperty.id;
    private static final int productImageUrlPropId = PTProductObjectInfo.productImageUrlProperty.id;
    private static final int needsShipmentPropId = PTProductObjectInfo.needsShipmentProperty.id;
    private static final int shortDescriptionPropId = PTProductObjectInfo.shortDescriptionProperty.id;
    private static final int fullDescriptionPropId = PTProductObjectInfo.fullDescriptionProperty.id;
    private static final int datePropId = PTProductObjectInfo.dateProperty.id;
    private static final int timeLeftPropId = PTProductObjectInfo.timeLeftProperty.id;
    private static final int hoursPropId = PTProductObjectInfo.hoursProperty.id;
    private static final int disclaimerPropId = PTProductObjectInfo.disclaimerProperty.id;
    private static final int termsLinkPropId = PTProductObjectInfo.termsLinkProperty.id;
    private static final int redeemDatePropId = PTProductObjectInfo.redeemDateProperty.id;
    private static final int discountTypePropId = PTProductObjectInfo.discountTypeProperty.id;
    private static final int discountAmountPropId = PTProductObjectInfo.discountAmountProperty.id;
    private static final int weightPropId = PTProductObjectInfo.weightProperty.id;
    private static final int variantsPropId = PTProductObjectInfo.variantsProperty.id;
    private static final int categoriesCountPropId = PTProductObjectInfo.categoriesCountProperty.id;
    private static final int currencyPropId = PTProductObjectInfo.currencyProperty.id;
    private static final int weightUnitsPropId = PTProductObjectInfo.weightUnitsProperty.id;
    private static final int currencySymbolPropId = PTProductObjectInfo.currencySymbolProperty.id;
    private static final int taxRatePropId = PTProductObjectInfo.taxRateProperty.id;
    private static final int connectedToCatPropId = PTProductObjectInfo.connectedToCatProperty.id;
    private static final int vatPropId = PTProductObjectInfo.vatProperty.id;
    private static final int couponClaimedPropId = PTProductObjectInfo.couponClaimedProperty.id;
    private static final int couponTypePropId = PTProductObjectInfo.couponTypeProperty.id;
    private static final int endDatePropId = PTProductObjectInfo.endDateProperty.id;
    private static final int parentIdPropId = PTProductObjectInfo.parentIdProperty.id;
    private static final int originalCartPricePropId = PTProductObjectInfo.originalCartPriceProperty.id;
    private static final int rewardIdPropId = PTProductObjectInfo.rewardIdProperty.id;
    private static final int usedRewardQtyPropId = PTProductObjectInfo.usedRewardQtyProperty.id;
    private static final int multiUseItemTypePropId = PTProductObjectInfo.multiUseItemTypeProperty.id;
    private static final int multiUseItemIdPropId = PTProductObjectInfo.multiUseItemIdProperty.id;
    private static final int cartTypePropId = PTProductObjectInfo.cartTypeProperty.id;
    private static final int productTypePropId = PTProductObjectInfo.productTypeProperty.id;
    private static final int connectedRewardIdPropId = PTProductObjectInfo.connectedRewardIdProperty.id;
    private static final int isFeaturedPropId = PTProductObjectInfo.isFeaturedProperty.id;
    private static final int isVisiblePropId = PTProductObjectInfo.isVisibleProperty.id;
    private static final int hasDiscountPropId = PTProductObjectInfo.hasDiscountProperty.id;

    /**
     * tx and cursor are the transaction and the native cursor handle that this Java cursor wraps;
     * PTProductObjectInfo.instance gives the base class the entity's metadata.
     */
    public PTProductObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PTProductObjectInfo.instance, boxStore);
    }

    @Override
    public final long getId(PTProductObject entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts the given PTProductObject in the database.
     * Resolves to-one relations.
     */
    @Override
    public final long put(PTProductObject entity) {
        // Store a pending to-one target first so that its ID can be written with this object.
        io.objectbox.relation.ToOne<PTLoyaltyObject> ToOne_connectedReward = entity.getConnectedReward();
        // internalRequiresPutTarget is true when the relation holds a target object that still
        // needs storing. Putting that target first gives it an id, which the later collect313311
        // call writes as connectedRewardId.
        if (ToOne_connectedReward != null && ToOne_connectedReward.internalRequiresPutTarget()) {
            // The target cursor belongs to the same transaction and is closed in finally, so it is
            // released even when storing the target throws.
            io.objectbox.Cursor<PTLoyaltyObject> targetCursor = getRelationTargetCursor(PTLoyaltyObject.class);
            try {
                ToOne_connectedReward.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
    
        // Each string property is paired with a key: its property id when the value is non-null,
        // else 0. For example, a productName of "Latte" is sent with productNamePropId, while a
        // null productName is sent with key 0, so no value is written for it.
        String productName = entity.getProductName();
        int productNameKey = productName != null ? productNamePropId : 0;
        String quantity = entity.getQuantity();
        int quantityKey = quantity != null ? quantityPropId : 0;
        String totalPrice = entity.getTotalPrice();
        int totalPriceKey = totalPrice != null ? totalPricePropId : 0;
        String price = entity.getPrice();
        int priceKey = price != null ? pricePropId : 0;

        // The first batch carries PUT_FLAG_FIRST to open the put, and the batches after it pass
        // flag 0 and only add values. The key argument stays 0L here because the id is given only
        // in the completing call.
        Cursor.collect400000(cursor, 0L, PUT_FLAG_FIRST, productNameKey, productName, quantityKey, quantity, totalPriceKey, totalPrice, priceKey, price);
        String originalPrice = entity.getOriginalPrice();
        int originalPriceKey = originalPrice != null ? originalPricePropId : 0;
        String itemId = entity.getItemId();
        int itemIdKey = itemId != null ? itemIdPropId : 0;
        String redeemCode = entity.getRedeemCode();
        int redeemCodeKey = redeemCode != null ? redeemCodePropId : 0;
        String itemType = entity.getItemType();
        int itemTypeKey = itemType != null ? itemTypePropId : 0;

        // Each collect400000 call sends exactly four string slots, so string properties go in
        // groups of four. Adding a string property means putting it in a group with a free slot,
        // or adding another call before the final one.
        Cursor.collect400000(cursor, 0L, 0, originalPriceKey, originalPrice, itemIdKey, itemId, redeemCodeKey, redeemCode, itemTypeKey, itemType);
        String recordId = entity.getRecordId();
        int recordIdKey = recordId != null ? recordIdPropId : 0;
        String productSku = entity.getProductSku();
        int productSkuKey = productSku != null ? productSkuPropId : 0;
        String variationValues = entity.getVariationValues();
        int variationValuesKey = variationValues != null ? variationValuesPropId : 0;
        String bizId = entity.getBizId();
        int bizIdKey = bizId != null ? bizIdPropId : 0;
        // Like the groups around it, this call sends the values the entity's getters return at
        // this moment, so changes made to the entity after put returns are not stored until the
        // next put.
        Cursor.collect400000(cursor, 0L, 0, recordIdKey, recordId, productSkuKey, productSku, variationValuesKey, variationValues, bizIdKey, bizId);
        String productImageUrl = entity.getProductImageUrl();
        int productImageUrlKey = productImageUrl != null ? productImageUrlPropId : 0;
        String needsShipment = entity.getNeedsShipment();
        int needsShipmentKey = needsShipment != null ? needsShipmentPropId : 0;
        String shortDescription = entity.getShortDescription();
        int shortDescriptionKey = shortDescription != null ? shortDescriptionPropId : 0;
        // The getters are called as they are spelled on PTProductObject, as with
        // getFulldescription and getCurency. The property id paired with each value decides where
        // the value lands, not the local variable's name.
        String fullDescription = entity.getFulldescription();
        int fullDescriptionKey = fullDescription != null ? fullDescriptionPropId : 0;
        Cursor.collect400000(cursor, 0L, 0, productImageUrlKey, productImageUrl, needsShipmentKey, needsShipment, shortDescriptionKey, shortDescription, fullDescriptionKey, fullDescription);
        String date = entity.getDate();
        int dateKey = date != null ? datePropId : 0;
        String timeLeft = entity.getTimeLeft();
        int timeLeftKey = timeLeft != null ? timeLeftPropId : 0;
        String hours = entity.getHours();
        int hoursKey = hours != null ? hoursPropId : 0;
        String disclaimer = entity.getDisclaimer();
        int disclaimerKey = disclaimer != null ? disclaimerPropId : 0;
        Cursor.collect400000(cursor, 0L, 0, dateKey, date, timeLeftKey, timeLeft, hoursKey, hours, disclaimerKey, disclaimer);
        String termsLink = entity.getTermsLink();
        int termsLinkKey = termsLink != null ? termsLinkPropId : 0;
        String redeemDate = entity.getRedeemDate();
        int redeemDateKey = redeemDate != null ? redeemDatePropId : 0;
        String discountType = entity.getDiscountType();
        int discountTypeKey = discountType != null ? discountTypePropId : 0;
        String discountAmount = entity.getDiscountAmount();
        int discountAmountKey = discountAmount != null ? discountAmountPropId : 0;
        Cursor.collect400000(cursor, 0L, 0, termsLinkKey, termsLink, redeemDateKey, redeemDate, discountTypeKey, discountType, discountAmountKey, discountAmount);
        String weight = entity.getWeight();
        int weightKey = weight != null ? weightPropId : 0;
        String variants = entity.getVariants();
        int variantsKey = variants != null ? variantsPropId : 0;
        String categoriesCount = entity.getCategoriesCount();
        int categoriesCountKey = categoriesCount != null ? categoriesCountPropId : 0;
        String currency = entity.getCurency();
        int currencyKey = currency != null ? currencyPropId : 0;
        Cursor.collect400000(cursor, 0L, 0, weightKey, weight, variantsKey, variants, categoriesCountKey, categoriesCount, currencyKey, currency);
        String weightUnits = entity.getWeightUnits();
        int weightUnitsKey = weightUnits != null ? weightUnitsPropId : 0;
        String currencySymbol = entity.getCurrencySymbol();
        int currencySymbolKey = currencySymbol != null ? currencySymbolPropId : 0;
        String taxRate = entity.getTaxRate();
        int taxRateKey = taxRate != null ? taxRatePropId : 0;
        String vat = entity.getVat();
        int vatKey = vat != null ? vatPropId : 0;
        Cursor.collect400000(cursor, 0L, 0, weightUnitsKey, weightUnits, currencySymbolKey, currencySymbol, taxRateKey, taxRate, vatKey, vat);
        String couponClaimed = entity.getCouponClaimed();
        int couponClaimedKey = couponClaimed != null ? couponClaimedPropId : 0;
        String couponType = entity.getCouponType();
        int couponTypeKey = couponType != null ? couponTypePropId : 0;
        String endDate = entity.getEnddate();
        int endDateKey = endDate != null ? endDatePropId : 0;
        String parentId = entity.getParentId();
        int parentIdKey = parentId != null ? parentIdPropId : 0;
        Cursor.collect400000(cursor, 0L, 0, couponClaimedKey, couponClaimed, couponTypeKey, couponType, endDateKey, endDate, parentIdKey, parentId);
        String originalCartPrice = entity.getOriginalCartPrice();
        int originalCartPriceKey = originalCartPrice != null ? originalCartPricePropId : 0;
        String multiUseItemType = entity.getMultiUseItemType();
        int multiUseItemTypeKey = multiUseItemType != null ? multiUseItemTypePropId : 0;
        String multiUseItemId = entity.getMultiUseItemId();
        int multiUseItemIdKey = multiUseItemId != null ? multiUseItemIdPropId : 0;
        String cartType = entity.getCartType();
        int cartTypeKey = cartType != null ? cartTypePropId : 0;
        Cursor.collect400000(cursor, 0L, 0, originalCartPriceKey, originalCartPrice, multiUseItemTypeKey, multiUseItemType, multiUseItemIdKey, multiUseItemId, cartTypeKey, cartType);
        String productType = entity.getProductType();
        int productTypeKey = productType != null ? productTypePropId : 0;
    
        // collect313311 takes three string slots, one byte-array slot, three long slots, three int
        // slots, one float and one double. Only productType fills a string slot here; the spare
        // string, byte-array, float and double slots go with key 0 and are ignored. The long slots
        // carry rewardId, the connected reward's target id and usedRewardQty. The int slots carry
        // isFeatured, isVisible and hasDiscount as 1 or 0, so a featured, hidden, discounted
        // product sends 1, 0, 1. These numeric values are always sent with their real property
        // ids.
        Cursor.collect313311(cursor, 0L, 0, productTypeKey, productType, 0, null, 0, null, 0, null,
                rewardIdPropId, entity.getRewardId(), connectedRewardIdPropId, entity.getConnectedReward().getTargetId(),
                usedRewardQtyPropId, entity.getUsedRewardQty(), isFeaturedPropId, entity.isFeatured() ? 1 : 0, isVisiblePropId, entity.isVisible() ? 1 : 0,
                hasDiscountPropId, entity.hasDiscount() ? 1 : 0, 0, 0.0F, 0, 0.0);
    
    
        // cartId is the entity's current id and is passed as the key of the completing call; for
        // an object not yet stored it is 0, which ObjectBox reads as a request to assign a new id.
        long cartId = entity.getCartId();
        // PUT_FLAG_COMPLETE ends the put begun by PUT_FLAG_FIRST and returns the id the object was
        // stored under. connectedToCat goes in this last call as a long 1 or 0, and the other
        // three long slots are unused, with key 0.
        long newId = Cursor.collect004000(cursor, cartId, PUT_FLAG_COMPLETE, connectedToCatPropId, entity.isConnectedToCat() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0L);
        // Writing the returned id back lets a later put of the same object update that record
        // rather than insert another.
        entity.setCartId(newId);
        attachStore(entity);
        return newId;
    }

    /** Sets the BoxStore on the given object so that its to-one relation can be resolved. */
    private void attachStore(PTProductObject entity) {
        // Assigns the base cursor's boxStoreForEntities to the entity's __boxStore field, so the
        // store the entity sees is the one this cursor was opened on.
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Builds a PTProductObjectCursor from a transaction, a native cursor handle and a store; it
     * holds no state, so one instance can serve any number of calls.
     */
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<PTProductObject> {
        @Override
        public Cursor<PTProductObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PTProductObjectCursor(tx, cursor, boxStore);
        }
    }

}
