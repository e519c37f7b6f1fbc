/*
 * Describes how ObjectBox stores BBMultiUseObject. Static constants supply one shared metadata
 * instance, a cursor factory, an id getter and twenty Property descriptors, all built once in the
 * static block. The EntityInfo methods only return these constants, so every caller sees the same
 * objects. Each descriptor's ordinal matches its position in the properties array, and the nested
 * id getter reads boxId, the property flagged as id.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import java.util.ArrayList;

// ObjectBox entity metadata for BBMultiUseObject.
public final class BBMultiUseObjectInfo implements EntityInfo<BBMultiUseObject> {
    public static final Class<BBMultiUseObject> entityClass = BBMultiUseObject.class;
    public static final CursorFactory<BBMultiUseObject> cursorFactory = new BBMultiUseObjectCursor.Factory();
    static final BBMultiUseObjectIdGetter idGetter = new BBMultiUseObjectIdGetter();
    /**
     * Static initializers run in text order, so instance is created after entityClass,
     * cursorFactory and idGetter but before the static block. It is therefore already non-null
     * when each Property below receives it; moving this line under the block would pass null.
     */
    public static final BBMultiUseObjectInfo instance = new BBMultiUseObjectInfo();
    public static final Property<BBMultiUseObject> boxId;
    public static final Property<BBMultiUseObject> title;
    public static final Property<BBMultiUseObject> disclaimer;
    public static final Property<BBMultiUseObject> price;
    public static final Property<BBMultiUseObject> createdDate;
    public static final Property<BBMultiUseObject> backgroundImageNumber;
    public static final Property<BBMultiUseObject> description;
    public static final Property<BBMultiUseObject> color;
    public static final Property<BBMultiUseObject> connectedItemType;
    public static final Property<BBMultiUseObject> startUsagePeriodTimestamp;
    public static final Property<BBMultiUseObject> endUsagePeriodTimestamp;
    public static final Property<BBMultiUseObject> nextViewType;
    public static final Property<BBMultiUseObject> usagePeriodNumber;
    public static final Property<BBMultiUseObject> usagePeriodUnit;
    public static final Property<BBMultiUseObject> usagePeriod;
    public static final Property<BBMultiUseObject> usageRuleCapacity;
    public static final Property<BBMultiUseObject> usageRulePeriodUnit;
    public static final Property<BBMultiUseObject> usageRuleType;
    public static final Property<BBMultiUseObject> imageUrl;
    public static final Property<BBMultiUseObject> connectedItems;
    /**
     * The static block fills this array in ordinal order, and getAllProperties hands back this
     * same array rather than a copy.
     */
    public static final Property<BBMultiUseObject>[] properties;
    public static final Property<BBMultiUseObject> idProperty;

    @Override
    public Class<BBMultiUseObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "BBMultiUseObject";
    }

    @Override
    public CursorFactory<BBMultiUseObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<BBMultiUseObject> getIdGetter() {
        return idGetter;
    }

    @Override
    public int getEntityId() {
        // Fixed value, distinct from the 25 returned by BBPZPunchPassObjectInfo.
        return 23;
    }

    @Override
    public String getDbName() {
        return "BBMultiUseObject";
    }

    @Override
    public Property<BBMultiUseObject>[] getAllProperties() {
        return properties;
    }

    static {
        // The arguments are ordinal 0 (the position in the properties array), property id 1,
        // primitive long type, name, true for the id flag, and the database name; boxId is the
        // only descriptor with the id flag set.
        boxId = new Property(instance, 0, 1, Long.TYPE, "boxId", true, "boxId");
        title = new Property(instance, 1, 2, String.class, "title");
        disclaimer = new Property(instance, 2, 3, String.class, "disclaimer");
        // Float.TYPE here and Integer.TYPE two lines down declare primitive float and int values,
        // unlike the String properties around them.
        price = new Property(instance, 3, 4, Float.TYPE, "price");
        createdDate = new Property(instance, 4, 5, String.class, "createdDate");
        backgroundImageNumber = new Property(instance, 5, 6, Integer.TYPE, "backgroundImageNumber");
        description = new Property(instance, 6, 7, String.class, "description");
        color = new Property(instance, 7, 8, String.class, "color");
        connectedItemType = new Property(instance, 8, 9, String.class, "connectedItemType");
        startUsagePeriodTimestamp = new Property(instance, 9, 10, String.class, "startUsagePeriodTimestamp");
        // The name string is spelled endUSagePeriodTimestamp with a capital S, while code reaches
        // the descriptor through the endUsagePeriodTimestamp field; this descriptor carries that
        // exact spelling.
        endUsagePeriodTimestamp = new Property(instance, 10, 11, String.class, "endUSagePeriodTimestamp");
        nextViewType = new Property(instance, 11, 12, String.class, "nextViewType");
        usagePeriodNumber = new Property(instance, 12, 13, String.class, "usagePeriodNumber");
        usagePeriodUnit = new Property(instance, 13, 14, String.class, "usagePeriodUnit");
        usagePeriod = new Property(instance, 14, 15, String.class, "usagePeriod");
        usageRuleCapacity = new Property(instance, 15, 16, String.class, "usageRuleCapacity");
        usageRulePeriodUnit = new Property(instance, 16, 17, String.class, "usageRulePeriodUnit");
        usageRuleType = new Property(instance, 17, 18, String.class, "usageRuleType");
        imageUrl = new Property(instance, 18, 19, String.class, "imageUrl");
        // The stored type is String and the entity-side type is ArrayList, with
        // BBMultiUseObject.connectedItemsConverter translating between them on read and write.
        // Ordinal 19 and id 20 make it the last descriptor.
        connectedItems = new Property(instance, 19, 20, String.class, "connectedItems", false, "connectedItems", BBMultiUseObject.connectedItemsConverter.class, ArrayList.class);
        Property<BBMultiUseObject>[] allProperties = new Property[]{boxId, title, disclaimer, price, createdDate, backgroundImageNumber, description, color, connectedItemType, startUsagePeriodTimestamp, endUsagePeriodTimestamp, nextViewType, usagePeriodNumber, usagePeriodUnit, usagePeriod, usageRuleCapacity, usageRulePeriodUnit, usageRuleType, imageUrl, connectedItems};
        properties = allProperties;
        // Lookups and queries by id go through boxId, the descriptor built with the id flag.
        idProperty = boxId;
    }

    static final class BBMultiUseObjectIdGetter implements IdGetter<BBMultiUseObject> {
        BBMultiUseObjectIdGetter() {
        }

        @Override
        public long getId(BBMultiUseObject object) {
            // Reads the primitive boxId field directly, so a null object throws
            // NullPointerException.
            return object.boxId;
        }
    }
}
