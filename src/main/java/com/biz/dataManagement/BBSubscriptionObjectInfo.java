/*
 * Describes BBSubscriptionObject to ObjectBox: twenty-seven properties, mostly strings plus a
 * float, an int and two booleans, with the long boxId as the id. Each Property pairs an ordinal,
 * its index in allProperties, with a model property id, and the store reads these together with
 * the entity class, cursor factory and id getter to map objects to rows. One property,
 * connectedItems, is held on the entity as an ArrayList but stored as a String through a
 * converter.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.ArrayList;

/**
 * Properties for entity "BBSubscriptionObject".
 */
public final class BBSubscriptionObjectInfo implements EntityInfo<BBSubscriptionObject> {

    public final static Class<BBSubscriptionObject> entityClass = BBSubscriptionObject.class;

    public static final CursorFactory<BBSubscriptionObject> cursorFactory = new BBSubscriptionObjectCursor.BBSubscriptionObjectCursorFactory();
    static final BBSubscriptionIdGetter idGetter = new BBSubscriptionIdGetter();
    /**
     * Must be created before the Property fields, since static fields run in textual order and
     * each Property takes instance as its owner.
     */
    public static final BBSubscriptionObjectInfo instance = new BBSubscriptionObjectInfo();

    /**
     * Ordinal 0, property id 1, flagged true as the id property; idProperty below is the same
     * object.
     */
    public static final Property<BBSubscriptionObject> boxIdProperty = new Property<>(instance, 0, 1, long.class, "boxId", true, "boxId");

    public static final Property<BBSubscriptionObject> titleProperty = new Property<>(instance, 1, 2, String.class, "title");

    public static final Property<BBSubscriptionObject> disclaimerProperty = new Property<>(instance, 2, 3, String.class, "disclaimer");

    /**
     * Stored as a float, unlike the neighbouring properties, which are strings.
     */
    public static final Property<BBSubscriptionObject> priceProperty = new Property<>(instance, 3, 4, float.class, "price");

    public static final Property<BBSubscriptionObject> createdDateProperty = new Property<>(instance, 4, 5, String.class, "createdDate");

    /**
     * The only int property of this entity.
     */
    public static final Property<BBSubscriptionObject> backgroundImageNumberProperty = new Property<>(instance, 5, 6, int.class, "backgroundImageNumber");

    public static final Property<BBSubscriptionObject> descriptionProperty = new Property<>(instance, 6, 7, String.class, "description");

    public static final Property<BBSubscriptionObject> colorProperty = new Property<>(instance, 7, 8, String.class, "color");

    public static final Property<BBSubscriptionObject> connectedItemTypeProperty = new Property<>(instance, 8, 9, String.class, "connectedItemType");

    public static final Property<BBSubscriptionObject> startUsagePeriodTimestampProperty = new Property<>(instance, 9, 10, String.class, "startUsagePeriodTimestamp");

    /**
     * Field name and stored name are given as written here; queries use this Property object, not
     * the string.
     */
    public static final Property<BBSubscriptionObject> endUsagePeriodTimestampProperty = new Property<>(instance, 10, 11, String.class, "endUSagePeriodTimestamp");

    public static final Property<BBSubscriptionObject> nextViewTypeProperty = new Property<>(instance, 11, 12, String.class, "nextViewType");

    public static final Property<BBSubscriptionObject> usagePeriodNumberProperty = new Property<>(instance, 12, 13, String.class, "usagePeriodNumber");

    public static final Property<BBSubscriptionObject> usagePeriodUnitProperty = new Property<>(instance, 13, 14, String.class, "usagePeriodUnit");

    public static final Property<BBSubscriptionObject> usagePeriodProperty = new Property<>(instance, 14, 15, String.class, "usagePeriod");

    public static final Property<BBSubscriptionObject> usageRuleCapacityProperty = new Property<>(instance, 15, 16, String.class, "usageRuleCapacity");

    public static final Property<BBSubscriptionObject> usageRulePeriodUnitProperty = new Property<>(instance, 16, 17, String.class, "usageRulePeriodUnit");

    public static final Property<BBSubscriptionObject> usageRuleTypeProperty = new Property<>(instance, 17, 18, String.class, "usageRuleType");

    public static final Property<BBSubscriptionObject> imageUrlProperty = new Property<>(instance, 18, 19, String.class, "imageUrl");

    /**
     * Ordinal 19 but property id 27, so from here ordinals and ids no longer match in order. The
     * trailing converter and ArrayList arguments mean the entity holds an ArrayList and
     * BBMultiUseObject.connectedItemsConverter turns it into the stored String and back.
     */
    public static final Property<BBSubscriptionObject> connectedItemsProperty = new Property<>(instance, 19, 27, String.class, "connectedItems", false, "connectedItems", BBMultiUseObject.connectedItemsConverter.class, ArrayList.class);

    /**
     * From this property on, ordinal and id coincide again (20 through 26), while id 27 is already
     * taken by connectedItems, so a new property needs an id outside 1 to 27.
     */
    public static final Property<BBSubscriptionObject> subIdProperty = new Property<>(instance, 20, 20, String.class, "subID");

    public static final Property<BBSubscriptionObject> usageFullTextProperty = new Property<>(instance, 21, 21, String.class, "usageFullText");

    public static final Property<BBSubscriptionObject> billingPeriodUnitProperty = new Property<>(instance, 22, 22, String.class, "billingPeriodUnit");

    public static final Property<BBSubscriptionObject> billingTypeProperty = new Property<>(instance, 23, 23, String.class, "billingType");

    /**
     * canCancel and isFeatured are the two boolean properties.
     */
    public static final Property<BBSubscriptionObject> canCancelProperty = new Property<>(instance, 24, 24, boolean.class, "canCancel");

    public static final Property<BBSubscriptionObject> isFeaturedProperty = new Property<>(instance, 25, 25, boolean.class, "isFeatured");

    public static final Property<BBSubscriptionObject> fullValidThroughProperty = new Property<>(instance, 26, 26, String.class, "fullValidThrough");

    /**
     * Index equals ordinal for every entry: boxId at 0, connectedItems at 19, fullValidThrough at
     * 26.
     */
    public final static Property<BBSubscriptionObject>[] allProperties = new Property[] {boxIdProperty, titleProperty, disclaimerProperty, priceProperty, createdDateProperty, backgroundImageNumberProperty, descriptionProperty, colorProperty, connectedItemTypeProperty, startUsagePeriodTimestampProperty, endUsagePeriodTimestampProperty, nextViewTypeProperty, usagePeriodNumberProperty, usagePeriodUnitProperty, usagePeriodProperty, usageRuleCapacityProperty, usageRulePeriodUnitProperty, usageRuleTypeProperty, imageUrlProperty, connectedItemsProperty, subIdProperty, usageFullTextProperty, billingPeriodUnitProperty, billingTypeProperty, canCancelProperty, isFeaturedProperty, fullValidThroughProperty};

    public final static Property<BBSubscriptionObject> idProperty = boxIdProperty;

    @Override
    public Property<BBSubscriptionObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<BBSubscriptionObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<BBSubscriptionObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<BBSubscriptionObject> getIdGetter() {
        return idGetter;
    }

    @Override
    public int getEntityId() {
        // Entity id 28 identifies BBSubscriptionObject in the stored model.
        return 28;
    }

    @Override
    public String getEntityName() {
        return "BBSubscriptionObject";
    }

    @Override
    public String getDbName() {
        return "BBSubscriptionObject";
    }

    static final class BBSubscriptionIdGetter implements IdGetter<BBSubscriptionObject> {
        @Override
        public long getId(BBSubscriptionObject object) {
            // Reads the boxId field directly rather than through a getter; 0 marks an object that
            // has not yet been stored.
            return object.boxId;
        }
    }

}
