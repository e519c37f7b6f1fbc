/*
 * ObjectBox metadata for OneButtonConfigurationData: eighteen stored properties, the entity id 21,
 * a cursor factory, an id getter and a to-many relation to BBEngagementParams. The library reads
 * the properties and factories through the getters. For the relation it calls
 * EngagementParamsResolver to get a configuration's params list. Static fields initialize in
 * textual order, so INSTANCE precedes everything that takes it as owner, and the primary key is
 * assigned in the closing static block.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.relation.RelationInfo;

public final class OneButtonConfigurationDataInfo implements EntityInfo<OneButtonConfigurationData> {
    public static final Class<OneButtonConfigurationData> entityClass = OneButtonConfigurationData.class;
    public static final CursorFactory<OneButtonConfigurationData> cursorFactory = new OneButtonConfigurationDataCursor.CursorFactory();
    static final OneButtonIdGetter idGetterFactory = new OneButtonIdGetter();
    /**
     * Must be created before the Property and RelationInfo fields below, which all receive it;
     * placed after them, they would hold null.
     */
    public static final OneButtonConfigurationDataInfo INSTANCE = new OneButtonConfigurationDataInfo();

    /**
     * boxId is the id property, at ordinal 0 with model id 1, and OneButtonIdGetter reads it with
     * getBoxId(). In this class every ordinal is one less than its model id, up to 17 and 18.
     */
    public static final Property<OneButtonConfigurationData> boxIdProperty = new Property<>(INSTANCE, 0, 1, Long.TYPE, "boxId", true, "boxId");
    public static final Property<OneButtonConfigurationData> engIdProperty = new Property<>(INSTANCE, 1, 2, String.class, "engId");
    public static final Property<OneButtonConfigurationData> bizIdProperty = new Property<>(INSTANCE, 2, 3, String.class, "bizId");
    public static final Property<OneButtonConfigurationData> symbolProperty = new Property<>(INSTANCE, 3, 4, String.class, "symbol");
    public static final Property<OneButtonConfigurationData> titleProperty = new Property<>(INSTANCE, 4, 5, String.class, "title");
    public static final Property<OneButtonConfigurationData> textProperty = new Property<>(INSTANCE, 5, 6, String.class, "text");
    public static final Property<OneButtonConfigurationData> typeProperty = new Property<>(INSTANCE, 6, 7, String.class, "type");
    public static final Property<OneButtonConfigurationData> regularSelectorProperty = new Property<>(INSTANCE, 7, 8, String.class, "regularSelector");
    public static final Property<OneButtonConfigurationData> regularTitleProperty = new Property<>(INSTANCE, 8, 9, String.class, "regularTitle");
    public static final Property<OneButtonConfigurationData> regularTextProperty = new Property<>(INSTANCE, 9, 10, String.class, "regularText");
    public static final Property<OneButtonConfigurationData> actionSelectorProperty = new Property<>(INSTANCE, 10, 11, String.class, "actionSeclector");
    /**
     * isPressed and size are stored as Strings. Only hasCoupon and hasCalendar are booleans.
     */
    public static final Property<OneButtonConfigurationData> isPressedProperty = new Property<>(INSTANCE, 11, 12, String.class, "isPressed");
    public static final Property<OneButtonConfigurationData> sizeProperty = new Property<>(INSTANCE, 12, 13, String.class, "size");
    public static final Property<OneButtonConfigurationData> entityTypeProperty = new Property<>(INSTANCE, 13, 14, String.class, "entityType");
    public static final Property<OneButtonConfigurationData> entityIdProperty = new Property<>(INSTANCE, 14, 15, String.class, "entityId");
    public static final Property<OneButtonConfigurationData> hasCouponProperty = new Property<>(INSTANCE, 15, 16, Boolean.TYPE, "hasCoupon");
    public static final Property<OneButtonConfigurationData> hasCalendarProperty = new Property<>(INSTANCE, 16, 17, Boolean.TYPE, "hasCalendar");
    public static final Property<OneButtonConfigurationData> externalIdProperty = new Property<>(INSTANCE, 17, 18, String.class, "externalId");

    /**
     * Lists the eighteen properties in ordinal order. The relation below is not a Property, so it
     * does not appear in this array.
     */
    public static final Property<OneButtonConfigurationData>[] allProperties = new Property[]{boxIdProperty, engIdProperty, bizIdProperty, symbolProperty, titleProperty, textProperty, typeProperty, regularSelectorProperty, regularTitleProperty, regularTextProperty, actionSelectorProperty, isPressedProperty, sizeProperty, entityTypeProperty, entityIdProperty, hasCouponProperty, hasCalendarProperty, externalIdProperty};
    public static final Property<OneButtonConfigurationData> primaryKeyProperty;
    /**
     * Standalone to-many link from a configuration to its BBEngagementParams.
     * BBEngagementParamsEntityInfo.INSTANCE describes the target, EngagementParamsResolver returns
     * the in-memory list from getParamsObjects(), and 12 is passed as the relation id. Reading
     * BBEngagementParamsEntityInfo.INSTANCE here starts that class's static initialization if it
     * has not already run.
     */
    public static final RelationInfo<OneButtonConfigurationData, BBEngagementParams> engagementParamsRelation =  new RelationInfo<>(INSTANCE, BBEngagementParamsEntityInfo.INSTANCE, new EngagementParamsResolver(), 12);

    @Override
    public Property<OneButtonConfigurationData>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<OneButtonConfigurationData> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<OneButtonConfigurationData> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<OneButtonConfigurationData> getIdGetter() {
        return idGetterFactory;
    }

    /**
     * Entity id 21, distinct from the 8, 31 and 33 returned by the other entity infos in this
     * package.
     */
    @Override
    public int getEntityId() {
        return 21;
    }

    @Override
    public String getEntityName() {
        return "OneButtonConfigurationData";
    }

    @Override
    public String getDbName() {
        return "OneButtonConfigurationData";
    }

    static final class OneButtonIdGetter implements IdGetter<OneButtonConfigurationData> {
        OneButtonIdGetter() {
        }

        @Override
        public long getId(OneButtonConfigurationData data) {
            return data.getBoxId();
        }
    }

    /**
     * Runs last, after boxIdProperty is set, so primaryKeyProperty is non-null once the class is
     * initialized.
     */
    static
    {
        Property<OneButtonConfigurationData> primaryKey = boxIdProperty;
        primaryKeyProperty = primaryKey;
    }

}
