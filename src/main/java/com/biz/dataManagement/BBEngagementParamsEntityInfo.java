/*
 * Describes the BBEngagementParams entity to ObjectBox: its class, name, entity id and four
 * properties, the cursor factory that reads and writes it, and the getter that yields an object's
 * id. The boxId property is flagged as the id and serves as the primary key, and the id getter
 * reads it through getId.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BBEngagementParamsEntityInfo implements EntityInfo<BBEngagementParams> {

    public static final Class<BBEngagementParams> entityClass = BBEngagementParams.class;
    public static final CursorFactory<BBEngagementParams> cursorFactory = new BBEngagementParamsCursor.EngagementParamsCursorFactory();
    static final BBEngagementParamsIdGetter idGetter = new BBEngagementParamsIdGetter();
    /**
     * INSTANCE must be declared before the Property fields, because static initializers run in
     * textual order and each Property receives INSTANCE; if it were moved below them, they would
     * hold null.
     */
    public final static BBEngagementParamsEntityInfo INSTANCE = new BBEngagementParamsEntityInfo();
    /**
     * The arguments are the owning entity info, the ordinal (its index in allProperties), the
     * property id, the Java type and the name; the extra true and name mark the id property and
     * give its database name.
     */
    public final static Property<BBEngagementParams> boxIdProperty = new Property<>(INSTANCE, 0, 1, long.class, "boxId", true, "boxId");
    public final static Property<BBEngagementParams> paramEngIdProperty = new Property<>(INSTANCE, 1, 2, String.class, "paramEngId");
    public final static Property<BBEngagementParams> paramNameProperty = new Property<>(INSTANCE, 2, 3, String.class, "paramName");
    public final static Property<BBEngagementParams> paramValueProperty = new Property<>(INSTANCE, 3, 4, String.class, "paramValue");
    public final static Property<BBEngagementParams>[] allProperties = new Property[]{
            boxIdProperty,
            paramEngIdProperty,
            paramNameProperty,
            paramValueProperty
    };
    public final static Property<BBEngagementParams> primaryKeyProperty = boxIdProperty;

    @Override
    public Property<BBEngagementParams>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<BBEngagementParams> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "BBEngagementParams";
    }

    @Override
    public String getDbName() {
        return "BBEngagementParams";
    }

    @Override
    public int getEntityId() {
        // The fixed entity id reported to the store, returned as a constant on every call
        // alongside the property ids above.
        return 15;
    }

    @Override
    public CursorFactory<BBEngagementParams> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<BBEngagementParams> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<BBEngagementParams> getIdProperty() {
        return primaryKeyProperty;
    }

    static final class BBEngagementParamsIdGetter implements IdGetter<BBEngagementParams> {
        @Override
        public long getId(BBEngagementParams object) {
            return object.getId();
        }
    }

}
