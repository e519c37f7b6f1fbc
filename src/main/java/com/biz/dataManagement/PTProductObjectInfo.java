/*
 * Describes the PTProductObject entity to ObjectBox: the entity class, the cursor factory, how to
 * read the primary key, one Property per stored field and a to-one relation to PTLoyaltyObject.
 * The cart id is the primary key, so each stored product is keyed by cart_id. Static fields
 * initialise from top to bottom, so instance is built before the Property constants and the
 * RelationInfo that refer to it. allProperties lists the properties by position, and each Property
 * also carries a property id.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.relation.RelationInfo;

public final class PTProductObjectInfo implements EntityInfo<PTProductObject> {
    /**
     * Reads the long primary key through getCartId, which matches primaryKeyProperty below.
     */
    static final class PTProductObjectIdGetter implements IdGetter<PTProductObject> {
        @Override
        public long getId(PTProductObject object) {
            return object.getCartId();
        }
    }

    public static final Class<PTProductObject> entityClass = PTProductObject.class;

    /**
     * Creates PTProductObjectCursor instances, which carry out the reads and writes for this
     * entity.
     */
    public static final CursorFactory<PTProductObject> cursorFactory = new PTProductObjectCursor.CursorFactory();

    static final PTProductObjectIdGetter idGetterFactory = new PTProductObjectIdGetter();

    /**
     * Must stay above the Property fields, because a static initialiser sees a later static field
     * as still null; moving this line down would give every Property a null entity.
     */
    public static final PTProductObjectInfo instance = new PTProductObjectInfo();

    /**
     * Arguments are the entity info, the position in allProperties, the property id, the type and
     * the name; for most properties the id is the position plus 2, for example productName with
     * position 0 and id 2.
     */
    public static final Property<PTProductObject> productNameProperty = new Property<>(PTProductObjectInfo.instance, 0, 2, String.class, "productName");

    public static final Property<PTProductObject> quantityProperty = new Property<>(PTProductObjectInfo.instance, 1, 3, String.class, "quantity");

    public static final Property<PTProductObject> totalPriceProperty = new Property<>(PTProductObjectInfo.instance, 2, 4, String.class, "totalPrice");

    public static final Property<PTProductObject> priceProperty = new Property<>(PTProductObjectInfo.instance, 3, 5, String.class, "price");

    public static final Property<PTProductObject> originalPriceProperty = new Property<>(PTProductObjectInfo.instance, 4, 6, String.class, "originalPrice");

    /**
     * The string argument is the property name given to ObjectBox, item_id here, and it can differ
     * from the constant's Java name.
     */
    public static final Property<PTProductObject> itemIdProperty = new Property<>(PTProductObjectInfo.instance, 5, 7, String.class, "item_id");

    public static final Property<PTProductObject> redeemCodeProperty = new Property<>(PTProductObjectInfo.instance, 6, 8, String.class, "redeemCode");

    public static final Property<PTProductObject> itemTypeProperty = new Property<>(PTProductObjectInfo.instance, 7, 9, String.class, "item_type");

    public static final Property<PTProductObject> recordIdProperty = new Property<>(PTProductObjectInfo.instance, 8, 10, String.class, "recordId");

    public static final Property<PTProductObject> productSkuProperty = new Property<>(PTProductObjectInfo.instance, 9, 11, String.class, "productSKU");

    public static final Property<PTProductObject> variationValuesProperty = new Property<>(PTProductObjectInfo.instance, 10, 12, String.class, "variationValues");

    public static final Property<PTProductObject> bizIdProperty = new Property<>(PTProductObjectInfo.instance, 11, 13, String.class, "bizId");

    /**
     * Primary key at position 12 with id 14; the true flag and the second name mark it as the id
     * property stored as cart_id.
     */
    public static final Property<PTProductObject> cartIdProperty = new Property<>(PTProductObjectInfo.instance, 12, 14, Long.TYPE, "cart_id", true, "cart_id");

    public static final Property<PTProductObject> productImageUrlProperty = new Property<>(PTProductObjectInfo.instance, 13, 15, String.class, "productImageUrl");

    public static final Property<PTProductObject> needsShipmentProperty = new Property<>(PTProductObjectInfo.instance, 14, 16, String.class, "needsShipment");

    public static final Property<PTProductObject> shortDescriptionProperty = new Property<>(PTProductObjectInfo.instance, 15, 17, String.class, "shortDescription");

    public static final Property<PTProductObject> fullDescriptionProperty = new Property<>(PTProductObjectInfo.instance, 16, 18, String.class, "fulldescription");

    public static final Property<PTProductObject> dateProperty = new Property<>(PTProductObjectInfo.instance, 17, 19, String.class, "date");

    public static final Property<PTProductObject> timeLeftProperty = new Property<>(PTProductObjectInfo.instance, 18, 20, String.class, "timeLeft");

    public static final Property<PTProductObject> hoursProperty = new Property<>(PTProductObjectInfo.instance, 19, 21, String.class, "hours");

    public static final Property<PTProductObject> disclaimerProperty = new Property<>(PTProductObjectInfo.instance, 20, 22, String.class, "disclaimer");

    public static final Property<PTProductObject> termsLinkProperty = new Property<>(PTProductObjectInfo.instance, 21, 23, String.class, "termsLink");

    public static final Property<PTProductObject> redeemDateProperty = new Property<>(PTProductObjectInfo.instance, 22, 24, String.class, "redeemDate");

    /**
     * Declared with boolean.class, unlike needsShipment and couponClaimed, which are strings.
     */
    public static final Property<PTProductObject> isFeaturedProperty = new Property<>(PTProductObjectInfo.instance, 23, 25, boolean.class, "isFeatured");

    public static final Property<PTProductObject> isVisibleProperty = new Property<>(PTProductObjectInfo.instance, 24, 26, boolean.class, "isVisible");

    public static final Property<PTProductObject> hasDiscountProperty = new Property<>(PTProductObjectInfo.instance, 25, 27, boolean.class, "hasDiscount");

    public static final Property<PTProductObject> discountTypeProperty = new Property<>(PTProductObjectInfo.instance, 26, 28, String.class, "discountType");

    public static final Property<PTProductObject> discountAmountProperty = new Property<>(PTProductObjectInfo.instance, 27, 29, String.class, "discountAmount");

    public static final Property<PTProductObject> weightProperty = new Property<>(PTProductObjectInfo.instance, 28, 30, String.class, "weight");

    public static final Property<PTProductObject> variantsProperty = new Property<>(PTProductObjectInfo.instance, 29, 31, String.class, "variants");

    public static final Property<PTProductObject> categoriesCountProperty = new Property<>(PTProductObjectInfo.instance, 30, 32, String.class, "categoriesCount");

    /**
     * The property name is the string curency; the constant's Java name has no effect on it.
     */
    public static final Property<PTProductObject> currencyProperty = new Property<>(PTProductObjectInfo.instance, 31, 33, String.class, "curency");

    public static final Property<PTProductObject> weightUnitsProperty = new Property<>(PTProductObjectInfo.instance, 32, 34, String.class, "weight_units");

    public static final Property<PTProductObject> currencySymbolProperty = new Property<>(PTProductObjectInfo.instance, 33, 35, String.class, "currency_symbol");

    public static final Property<PTProductObject> taxRateProperty = new Property<>(PTProductObjectInfo.instance, 34, 36, String.class, "tax_rate");

    public static final Property<PTProductObject> connectedToCatProperty = new Property<>(PTProductObjectInfo.instance, 35, 37, boolean.class, "connected_to_cat");

    public static final Property<PTProductObject> vatProperty = new Property<>(PTProductObjectInfo.instance, 36, 38, String.class, "vat");

    public static final Property<PTProductObject> couponClaimedProperty = new Property<>(PTProductObjectInfo.instance, 37, 39, String.class, "couponClaimed");

    public static final Property<PTProductObject> couponTypeProperty = new Property<>(PTProductObjectInfo.instance, 38, 40, String.class, "couponType");

    public static final Property<PTProductObject> endDateProperty = new Property<>(PTProductObjectInfo.instance, 39, 41, String.class, "enddate");

    public static final Property<PTProductObject> parentIdProperty = new Property<>(PTProductObjectInfo.instance, 40, 42, String.class, "parentId");

    public static final Property<PTProductObject> originalCartPriceProperty = new Property<>(PTProductObjectInfo.instance, 41, 43, String.class, "originalCartPrice");

    /**
     * Long-typed reward id kept as a plain value, separate from connectedRewardId, which backs the
     * relation below.
     */
    public static final Property<PTProductObject> rewardIdProperty = new Property<>(PTProductObjectInfo.instance, 42, 44, Long.TYPE, "rewardId");

    /**
     * The only int-typed property in this entity.
     */
    public static final Property<PTProductObject> usedRewardQtyProperty = new Property<>(PTProductObjectInfo.instance, 43, 45, int.class, "usedRewardQty");

    public static final Property<PTProductObject> multiUseItemTypeProperty = new Property<>(PTProductObjectInfo.instance, 44, 46, String.class, "multiUseItemType");

    public static final Property<PTProductObject> multiUseItemIdProperty = new Property<>(PTProductObjectInfo.instance, 45, 47, String.class, "multiUseItemId");

    /**
     * From here on the ids break the plus-2 pattern: cartType has position 46 and id 49,
     * productType has 47 and 50, and connectedRewardId has 48 and 48, so position and id cannot be
     * assumed to move together.
     */
    public static final Property<PTProductObject> cartTypeProperty = new Property<>(PTProductObjectInfo.instance, 46, 49, String.class, "cartType");

    public static final Property<PTProductObject> productTypeProperty = new Property<>(PTProductObjectInfo.instance, 47, 50, String.class, "productType");

    /**
     * Holds the target object's id for the product-to-loyalty link; the RelationInfo below names
     * it as the id property of that link.
     */
    public static final Property<PTProductObject> connectedRewardIdProperty = new Property<>(PTProductObjectInfo.instance, 48, 48, Long.TYPE, "connectedRewardId", true);

    /**
     * Holds 49 properties in position order, so allProperties[n] is the property whose position
     * argument is n.
     */
    public static final Property<PTProductObject>[] allProperties = new Property[] { PTProductObjectInfo.productNameProperty, PTProductObjectInfo.quantityProperty, PTProductObjectInfo.totalPriceProperty, PTProductObjectInfo.priceProperty, PTProductObjectInfo.originalPriceProperty, PTProductObjectInfo.itemIdProperty, PTProductObjectInfo.redeemCodeProperty, PTProductObjectInfo.itemTypeProperty, PTProductObjectInfo.recordIdProperty, PTProductObjectInfo.productSkuProperty, PTProductObjectInfo.variationValuesProperty, PTProductObjectInfo.bizIdProperty, PTProductObjectInfo.cartIdProperty, PTProductObjectInfo.productImageUrlProperty, PTProductObjectInfo.needsShipmentProperty, PTProductObjectInfo.shortDescriptionProperty, PTProductObjectInfo.fullDescriptionProperty, PTProductObjectInfo.dateProperty, PTProductObjectInfo.timeLeftProperty, PTProductObjectInfo.hoursProperty, PTProductObjectInfo.disclaimerProperty, PTProductObjectInfo.termsLinkProperty, PTProductObjectInfo.redeemDateProperty, PTProductObjectInfo.isFeaturedProperty, PTProductObjectInfo.isVisibleProperty, PTProductObjectInfo.hasDiscountProperty, PTProductObjectInfo.discountTypeProperty, PTProductObjectInfo.discountAmountProperty, PTProductObjectInfo.weightProperty, PTProductObjectInfo.variantsProperty, PTProductObjectInfo.categoriesCountProperty, PTProductObjectInfo.currencyProperty, PTProductObjectInfo.weightUnitsProperty, PTProductObjectInfo.currencySymbolProperty, PTProductObjectInfo.taxRateProperty, PTProductObjectInfo.connectedToCatProperty, PTProductObjectInfo.vatProperty, PTProductObjectInfo.couponClaimedProperty, PTProductObjectInfo.couponTypeProperty, PTProductObjectInfo.endDateProperty, PTProductObjectInfo.parentIdProperty, PTProductObjectInfo.originalCartPriceProperty, PTProductObjectInfo.rewardIdProperty, PTProductObjectInfo.usedRewardQtyProperty, PTProductObjectInfo.multiUseItemTypeProperty, PTProductObjectInfo.multiUseItemIdProperty, PTProductObjectInfo.cartTypeProperty, PTProductObjectInfo.productTypeProperty, PTProductObjectInfo.connectedRewardIdProperty };

    /**
     * The same property the id getter reads, so key lookups agree with getCartId.
     */
    public static final Property<PTProductObject> primaryKeyProperty = PTProductObjectInfo.cartIdProperty;

    /**
     * Links each product to one PTLoyaltyObject: the target id is stored in connectedRewardId, and
     * ProductLoyaltyRelation supplies the product's ToOne holder.
     */
    public static final RelationInfo<PTProductObject, PTLoyaltyObject> productLoyaltyRelation = new RelationInfo<>(PTProductObjectInfo.instance, PTLoyaltyObjectInfo.instance, PTProductObjectInfo.connectedRewardIdProperty, new ProductLoyaltyRelation());

    /**
     * Returns the shared array itself, so writing into it would change it for every caller.
     */
    @Override
    public final Property<PTProductObject>[] getAllProperties() {
        return PTProductObjectInfo.allProperties;
    }

    @Override
    public final Class<PTProductObject> getEntityClass() {
        return PTProductObjectInfo.entityClass;
    }

    @Override
    public final CursorFactory<PTProductObject> getCursorFactory() {
        return PTProductObjectInfo.cursorFactory;
    }

    @Override
    public final IdGetter<PTProductObject> getIdGetter() {
        return PTProductObjectInfo.idGetterFactory;
    }

    /**
     * Fixed entity id for PTProductObject, kept apart from the property ids.
     */
    @Override
    public final int getEntityId() {
        return 32;
    }

    /**
     * The entity name and the stored name are the same string.
     */
    @Override
    public final String getEntityName() {
        return "PTProductObject";
    }

    @Override
    public final String getDbName() {
        return "PTProductObject";
    }
}
