/*
 * Describes the BBPZSubscriptionObejct entity to ObjectBox. It holds one static Property per
 * stored field, plus the entity class, its cursor factory, an id getter and a fixed entity id and
 * name, and the EntityInfo methods return all of these. The singleton instance is built before the
 * properties because each Property is constructed with it as owner. allProperties lists the
 * properties in ordinal order, and boxIdProperty is both the id property and the primary key. Code
 * elsewhere can use the static Property fields directly as typed column references in queries.
 */
package com.biz.dataManagement;

import java.util.ArrayList;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Entity info and properties for entity "BBPZSubscriptionObejct".
 */
public final class SubscriptionEntityInfo implements EntityInfo<BBPZSubscriptionObejct> {

    /**
     * Class token returned by getEntityClass on every call.
     */
    public static final Class<BBPZSubscriptionObejct> entityClass = BBPZSubscriptionObejct.class;
    /**
     * Shared factory handed out by getCursorFactory; this one instance serves every call.
     */
    public static final CursorFactory<BBPZSubscriptionObejct> cursorFactory = new BBPZSubscriptionObejctCursor.BBPZSubscriptionObejctCursorFactory();

    /**
     * The getter holds no state, so a single static instance is enough.
     */
    static final BoxIdGetter idGetter = new BoxIdGetter();

    /**
     * Must be initialised before the Property fields below. Static fields initialise in text
     * order, so moving this line after them would give each Property a null owner.
     */
    public static final SubscriptionEntityInfo instance = new SubscriptionEntityInfo();

    /**
     * Ordinal 0 and model id 1. The true flag marks it as the id property, and its database name
     * is also boxId. BoxIdGetter reads this long value back.
     */
    public static final Property<BBPZSubscriptionObejct> boxIdProperty = new Property<>(instance, 0, 1, long.class, "boxId", true, "boxId");
    /**
     * In each Property the first number is the ordinal, which is its position in allProperties,
     * and the second is its id in the model. Up to imageUrl the id is the ordinal plus one, for
     * example title is ordinal 1 and id 2.
     */
    public static final Property<BBPZSubscriptionObejct> titleProperty = new Property<>(instance, 1, 2, String.class, "title");
    public static final Property<BBPZSubscriptionObejct> disclaimerProperty = new Property<>(instance, 2, 3, String.class, "disclaimer");
    public static final Property<BBPZSubscriptionObejct> priceProperty = new Property<>(instance, 3, 4, float.class, "price");
    public static final Property<BBPZSubscriptionObejct> createdDateProperty = new Property<>(instance, 4, 5, String.class, "createdDate");
    public static final Property<BBPZSubscriptionObejct> backgroundImageNumberProperty = new Property<>(instance, 5, 6, int.class, "backgroundImageNumber");
    public static final Property<BBPZSubscriptionObejct> descriptionProperty = new Property<>(instance, 6, 7, String.class, "description");
    public static final Property<BBPZSubscriptionObejct> colorProperty = new Property<>(instance, 7, 8, String.class, "color");
    public static final Property<BBPZSubscriptionObejct> connectedItemTypeProperty = new Property<>(instance, 8, 9, String.class, "connectedItemType");
    public static final Property<BBPZSubscriptionObejct> startUsagePeriodTimestampProperty = new Property<>(instance, 9, 10, String.class, "startUsagePeriodTimestamp");
    public static final Property<BBPZSubscriptionObejct> endUsagePeriodTimestampProperty = new Property<>(instance, 10, 11, String.class, "endUSagePeriodTimestamp");
    public static final Property<BBPZSubscriptionObejct> nextViewTypeProperty = new Property<>(instance, 11, 12, String.class, "nextViewType");
    public static final Property<BBPZSubscriptionObejct> usagePeriodNumberProperty = new Property<>(instance, 12, 13, String.class, "usagePeriodNumber");
    public static final Property<BBPZSubscriptionObejct> usagePeriodUnitProperty = new Property<>(instance, 13, 14, String.class, "usagePeriodUnit");
    public static final Property<BBPZSubscriptionObejct> usagePeriodProperty = new Property<>(instance, 14, 15, String.class, "usagePeriod");
    public static final Property<BBPZSubscriptionObejct> usageRuleCapacityProperty = new Property<>(instance, 15, 16, String.class, "usageRuleCapacity");
    public static final Property<BBPZSubscriptionObejct> usageRulePeriodUnitProperty = new Property<>(instance, 16, 17, String.class, "usageRulePeriodUnit");
    public static final Property<BBPZSubscriptionObejct> usageRuleTypeProperty = new Property<>(instance, 17, 18, String.class, "usageRuleType");
    public static final Property<BBPZSubscriptionObejct> imageUrlProperty = new Property<>(instance, 18, 19, String.class, "imageUrl");
    /**
     * Stored as a String column but exposed on the entity as an ArrayList, with
     * BBMultiUseObject.connectedItemsConverter converting both ways. Its model id is 36 while its
     * ordinal is 19, so ids here do not follow ordinals.
     */
    public static final Property<BBPZSubscriptionObejct> connectedItemsProperty = new Property<>(instance, 19, 36, String.class, "connectedItems", false, "connectedItems", BBMultiUseObject.connectedItemsConverter.class, ArrayList.class);
    /**
     * From here on the model id equals the ordinal, for example subID is ordinal 20 and id 20.
     */
    public static final Property<BBPZSubscriptionObejct> subIDProperty = new Property<>(instance, 20, 20, String.class, "subID");
    public static final Property<BBPZSubscriptionObejct> usageFullTextProperty = new Property<>(instance, 21, 21, String.class, "usageFullText");
    public static final Property<BBPZSubscriptionObejct> billingPeriodUnitProperty = new Property<>(instance, 22, 22, String.class, "billingPeriodUnit");
    public static final Property<BBPZSubscriptionObejct> billingTypeProperty = new Property<>(instance, 23, 23, String.class, "billingType");
    public static final Property<BBPZSubscriptionObejct> canCancelProperty = new Property<>(instance, 24, 24, boolean.class, "canCancel");
    public static final Property<BBPZSubscriptionObejct> isFeaturedProperty = new Property<>(instance, 25, 25, boolean.class, "isFeatured");
    public static final Property<BBPZSubscriptionObejct> fullValidThroughProperty = new Property<>(instance, 26, 26, String.class, "fullValidThrough");
    public static final Property<BBPZSubscriptionObejct> csuIDProperty = new Property<>(instance, 27, 27, int.class, "csuID");
    public static final Property<BBPZSubscriptionObejct> csuBizIDProperty = new Property<>(instance, 28, 28, int.class, "csuBizID");
    public static final Property<BBPZSubscriptionObejct> csuStatusProperty = new Property<>(instance, 29, 29, String.class, "csuStatus");
    public static final Property<BBPZSubscriptionObejct> csuUsageNextRenewProperty = new Property<>(instance, 30, 30, String.class, "csuUsageNextRenew");
    public static final Property<BBPZSubscriptionObejct> csuUsageUsesLeftProperty = new Property<>(instance, 31, 31, int.class, "csuUsageUsesLeft");
    public static final Property<BBPZSubscriptionObejct> csuUsageStartTimeProperty = new Property<>(instance, 32, 32, String.class, "csuUsageStartTime");
    public static final Property<BBPZSubscriptionObejct> csuUsageEndTimeProperty = new Property<>(instance, 33, 33, String.class, "csuUsageEndTime");
    public static final Property<BBPZSubscriptionObejct> isPrimaryProperty = new Property<>(instance, 34, 34, boolean.class, "isPrimary");
    public static final Property<BBPZSubscriptionObejct> qrCodeUrlProperty = new Property<>(instance, 35, 35, String.class, "qrCodeUrl");

    /**
     * Entries sit in ordinal order, so allProperties[n] is the property with ordinal n; for
     * example allProperties[19] is connectedItemsProperty. getAllProperties returns this same
     * array rather than a copy.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BBPZSubscriptionObejct>[] allProperties = new Property[]{
        boxIdProperty,
        titleProperty,
        disclaimerProperty,
        priceProperty,
        createdDateProperty,
        backgroundImageNumberProperty,
        descriptionProperty,
        colorProperty,
        connectedItemTypeProperty,
        startUsagePeriodTimestampProperty,
        endUsagePeriodTimestampProperty,
        nextViewTypeProperty,
        usagePeriodNumberProperty,
        usagePeriodUnitProperty,
        usagePeriodProperty,
        usageRuleCapacityProperty,
        usageRulePeriodUnitProperty,
        usageRuleTypeProperty,
        imageUrlProperty,
        connectedItemsProperty,
        subIDProperty,
        usageFullTextProperty,
        billingPeriodUnitProperty,
        billingTypeProperty,
        canCancelProperty,
        isFeaturedProperty,
        fullValidThroughProperty,
        csuIDProperty,
        csuBizIDProperty,
        csuStatusProperty,
        csuUsageNextRenewProperty,
        csuUsageUsesLeftProperty,
        csuUsageStartTimeProperty,
        csuUsageEndTimeProperty,
        isPrimaryProperty,
        qrCodeUrlProperty
    };

    /**
     * Alias of boxIdProperty, the only property built with the id flag set.
     */
    public static final Property<BBPZSubscriptionObejct> primaryKeyProperty = boxIdProperty;

    @Override
    public Property<BBPZSubscriptionObejct>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<BBPZSubscriptionObejct> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<BBPZSubscriptionObejct> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<BBPZSubscriptionObejct> getIdGetter() {
        return idGetter;
    }

    @Override
    public int getEntityId() {
        // Fixed entity id in the ObjectBox model, returned unchanged on every call.
        return 26;
    }

    @Override
    public String getEntityName() {
        // The entity name and the database name below are the same literal, which matches the
        // entity class's simple name.
        return "BBPZSubscriptionObejct";
    }

    @Override
    public String getDbName() {
        return "BBPZSubscriptionObejct";
    }

    /**
     * Reads the boxId field directly, so a null object throws NullPointerException.
     */
    static final class BoxIdGetter implements IdGetter<BBPZSubscriptionObejct> {
        @Override
        public long getId(BBPZSubscriptionObejct object) {
            return object.boxId;
        }
    }
}
