/*
 * Describes how ObjectBox stores BBPZPunchPassObject, using the same layout as
 * BBMultiUseObjectInfo. Static constants supply one shared metadata instance, a cursor factory, an
 * id getter and thirty-five Property descriptors built in the static block. The first twenty
 * descriptors repeat those of BBMultiUseObject with the same ordinals, and fifteen punch-pass
 * fields follow them. The EntityInfo methods return these constants unchanged, and the nested id
 * getter reads boxId, the only property flagged as id.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import java.util.ArrayList;

// ObjectBox entity metadata for BBPZPunchPassObject.
public final class BBPZPunchPassObjectInfo implements EntityInfo<BBPZPunchPassObject> {
    public static final Class<BBPZPunchPassObject> entityClass = BBPZPunchPassObject.class;
    public static final CursorFactory<BBPZPunchPassObject> cursorFactory = new BBPZPunchPassObjectCursor.Factory();
    static final BBPZPunchPassObjectIdGetter idGetter = new BBPZPunchPassObjectIdGetter();
    /**
     * Text-order static initialization creates this instance before the static block runs, so
     * every Property built there receives a non-null entity. Placing this line after the block
     * would hand them null.
     */
    public static final BBPZPunchPassObjectInfo instance = new BBPZPunchPassObjectInfo();
    public static final Property<BBPZPunchPassObject> boxId;
    public static final Property<BBPZPunchPassObject> title;
    public static final Property<BBPZPunchPassObject> disclaimer;
    public static final Property<BBPZPunchPassObject> price;
    public static final Property<BBPZPunchPassObject> createdDate;
    public static final Property<BBPZPunchPassObject> backgroundImageNumber;
    public static final Property<BBPZPunchPassObject> description;
    public static final Property<BBPZPunchPassObject> color;
    public static final Property<BBPZPunchPassObject> connectedItemType;
    public static final Property<BBPZPunchPassObject> startUsagePeriodTimestamp;
    public static final Property<BBPZPunchPassObject> endUsagePeriodTimestamp;
    public static final Property<BBPZPunchPassObject> nextViewType;
    public static final Property<BBPZPunchPassObject> usagePeriodNumber;
    public static final Property<BBPZPunchPassObject> usagePeriodUnit;
    public static final Property<BBPZPunchPassObject> usagePeriod;
    public static final Property<BBPZPunchPassObject> usageRuleCapacity;
    public static final Property<BBPZPunchPassObject> usageRulePeriodUnit;
    public static final Property<BBPZPunchPassObject> usageRuleType;
    public static final Property<BBPZPunchPassObject> imageUrl;
    public static final Property<BBPZPunchPassObject> connectedItems;
    public static final Property<BBPZPunchPassObject> punchPassId;
    public static final Property<BBPZPunchPassObject> usageFullText;
    public static final Property<BBPZPunchPassObject> totalUses;
    public static final Property<BBPZPunchPassObject> isFeatured;
    public static final Property<BBPZPunchPassObject> fullTextValidThrough;
    public static final Property<BBPZPunchPassObject> ccpId;
    public static final Property<BBPZPunchPassObject> ccpBizId;
    public static final Property<BBPZPunchPassObject> ccpStatus;
    public static final Property<BBPZPunchPassObject> ccpUsageNextRenew;
    public static final Property<BBPZPunchPassObject> ccpUsageRuleUsesLeft;
    public static final Property<BBPZPunchPassObject> ccpUsageStartTime;
    public static final Property<BBPZPunchPassObject> ccpUsageEndTime;
    public static final Property<BBPZPunchPassObject> isPrimary;
    public static final Property<BBPZPunchPassObject> totalUsesLeft;
    public static final Property<BBPZPunchPassObject> qrCodeUrl;
    /**
     * The static block fills these 35 entries in ordinal order, and getAllProperties returns this
     * shared array itself rather than a copy.
     */
    public static final Property<BBPZPunchPassObject>[] properties;
    public static final Property<BBPZPunchPassObject> idProperty;

    @Override
    public Class<BBPZPunchPassObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "BBPZPunchPassObject";
    }

    @Override
    public CursorFactory<BBPZPunchPassObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<BBPZPunchPassObject> getIdGetter() {
        return idGetter;
    }

    @Override
    public int getEntityId() {
        // Fixed value, distinct from the 23 returned by BBMultiUseObjectInfo.
        return 25;
    }

    @Override
    public String getDbName() {
        return "BBPZPunchPassObject";
    }

    @Override
    public Property<BBPZPunchPassObject>[] getAllProperties() {
        return properties;
    }

    static {
        // The arguments are ordinal 0, property id 1, primitive long type, name, true for the id
        // flag, and the database name; no other descriptor here sets that flag.
        boxId = new Property(instance, 0, 1, Long.TYPE, "boxId", true, "boxId");
        title = new Property(instance, 1, 2, String.class, "title");
        disclaimer = new Property(instance, 2, 3, String.class, "disclaimer");
        price = new Property(instance, 3, 4, Float.TYPE, "price");
        createdDate = new Property(instance, 4, 5, String.class, "createdDate");
        backgroundImageNumber = new Property(instance, 5, 6, Integer.TYPE, "backgroundImageNumber");
        description = new Property(instance, 6, 7, String.class, "description");
        color = new Property(instance, 7, 8, String.class, "color");
        connectedItemType = new Property(instance, 8, 9, String.class, "connectedItemType");
        startUsagePeriodTimestamp = new Property(instance, 9, 10, String.class, "startUsagePeriodTimestamp");
        // The name string is spelled endUSagePeriodTimestamp with a capital S, unlike the Java
        // field; the descriptor carries that exact spelling.
        endUsagePeriodTimestamp = new Property(instance, 10, 11, String.class, "endUSagePeriodTimestamp");
        nextViewType = new Property(instance, 11, 12, String.class, "nextViewType");
        usagePeriodNumber = new Property(instance, 12, 13, String.class, "usagePeriodNumber");
        usagePeriodUnit = new Property(instance, 13, 14, String.class, "usagePeriodUnit");
        usagePeriod = new Property(instance, 14, 15, String.class, "usagePeriod");
        usageRuleCapacity = new Property(instance, 15, 16, String.class, "usageRuleCapacity");
        usageRulePeriodUnit = new Property(instance, 16, 17, String.class, "usageRulePeriodUnit");
        usageRuleType = new Property(instance, 17, 18, String.class, "usageRuleType");
        imageUrl = new Property(instance, 18, 19, String.class, "imageUrl");
        // Ordinal and id part ways here. Ordinal 19 keeps the descriptor at index 19 of the
        // properties array, but its id is 35, one above qrCodeUrl's 34. Ids equal ordinal plus one
        // up to index 18 and equal the ordinal from index 20 on. The converter reused from
        // BBMultiUseObject turns the stored String into an ArrayList.
        connectedItems = new Property(instance, 19, 35, String.class, "connectedItems", false, "connectedItems", BBMultiUseObject.connectedItemsConverter.class, ArrayList.class);
        // This name string and those of ccpID and ccpBizID end in upper-case ID, while the
        // matching Java fields end in Id.
        punchPassId = new Property(instance, 20, 20, String.class, "punchPassID");
        usageFullText = new Property(instance, 21, 21, String.class, "usageFullText");
        totalUses = new Property(instance, 22, 22, String.class, "totalUses");
        // Besides boxId, price and backgroundImageNumber, the only non-String descriptors are this
        // one, isPrimary (Boolean.TYPE) and ccpId, ccpBizId and ccpUsageRuleUsesLeft
        // (Integer.TYPE), all primitive.
        isFeatured = new Property(instance, 23, 23, Boolean.TYPE, "isFeatured");
        fullTextValidThrough = new Property(instance, 24, 24, String.class, "fullTextValidThrough");
        ccpId = new Property(instance, 25, 25, Integer.TYPE, "ccpID");
        ccpBizId = new Property(instance, 26, 26, Integer.TYPE, "ccpBizID");
        ccpStatus = new Property(instance, 27, 27, String.class, "ccpStatus");
        ccpUsageNextRenew = new Property(instance, 28, 28, String.class, "ccpUsageNextRenew");
        ccpUsageRuleUsesLeft = new Property(instance, 29, 29, Integer.TYPE, "ccpUsageRuleUsesLeft");
        ccpUsageStartTime = new Property(instance, 30, 30, String.class, "ccpUsageStartTime");
        ccpUsageEndTime = new Property(instance, 31, 31, String.class, "ccpUsageEndTime");
        isPrimary = new Property(instance, 32, 32, Boolean.TYPE, "isPrimary");
        totalUsesLeft = new Property(instance, 33, 33, String.class, "totalUsesLeft");
        qrCodeUrl = new Property(instance, 34, 34, String.class, "qrCodeUrl");
        // Array order must follow the ordinals. connectedItems sits at index 19 despite its id of
        // 35, and the fifteen punch-pass descriptors take indexes 20 to 34.
        Property<BBPZPunchPassObject>[] allProperties = new Property[]{boxId, title, disclaimer, price, createdDate, backgroundImageNumber, description, color, connectedItemType, startUsagePeriodTimestamp, endUsagePeriodTimestamp, nextViewType, usagePeriodNumber, usagePeriodUnit, usagePeriod, usageRuleCapacity, usageRulePeriodUnit, usageRuleType, imageUrl, connectedItems, punchPassId, usageFullText, totalUses, isFeatured, fullTextValidThrough, ccpId, ccpBizId, ccpStatus, ccpUsageNextRenew, ccpUsageRuleUsesLeft, ccpUsageStartTime, ccpUsageEndTime, isPrimary, totalUsesLeft, qrCodeUrl};
        properties = allProperties;
        // Lookups and queries by id use boxId, the descriptor built with the id flag.
        idProperty = boxId;
    }

    static final class BBPZPunchPassObjectIdGetter implements IdGetter<BBPZPunchPassObject> {
        BBPZPunchPassObjectIdGetter() {
        }

        @Override
        public long getId(BBPZPunchPassObject object) {
            // Returns the primitive boxId field as is; passing a null object throws
            // NullPointerException.
            return object.boxId;
        }
    }
}
