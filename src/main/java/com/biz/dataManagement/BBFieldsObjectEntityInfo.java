/*
 * Describes the BBFieldsObject entity to ObjectBox: three properties, with fieldId as the id and
 * primary key, plus the cursor factory used for reading and writing and an id getter. The id
 * getter returns getBoxId, so that accessor has to yield the value stored as fieldId.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BBFieldsObjectEntityInfo implements EntityInfo<BBFieldsObject> {

    public static final Class<BBFieldsObject> entityClass = BBFieldsObject.class;
    public static final CursorFactory<BBFieldsObject> cursorFactory = new BBFieldsObjectCursor.Factory();
    static final BBFieldsObjectIdGetter idGetter = new BBFieldsObjectIdGetter();
    /**
     * Declared ahead of the properties because each Property constructor takes INSTANCE and static
     * fields initialize from top to bottom.
     */
    public final static BBFieldsObjectEntityInfo INSTANCE = new BBFieldsObjectEntityInfo();
    public final static Property<BBFieldsObject> fieldIdProperty = new Property<>(INSTANCE, 0, 1, long.class, "fieldId", true, "fieldId");
    public final static Property<BBFieldsObject> labelIdProperty = new Property<>(INSTANCE, 1, 2, String.class, "labelId");
    public final static Property<BBFieldsObject> dbFieldProperty = new Property<>(INSTANCE, 2, 3, String.class, "dbField");
    /**
     * The order must follow the ordinals 0 to 2 passed to each Property.
     */
    public final static Property<BBFieldsObject>[] allProperties = new Property[]{
            fieldIdProperty,
            labelIdProperty,
            dbFieldProperty
    };
    public final static Property<BBFieldsObject> primaryKeyProperty = fieldIdProperty;

    @Override
    public Property<BBFieldsObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<BBFieldsObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "BBFieldsObject";
    }

    @Override
    public String getDbName() {
        return "BBFieldsObject";
    }

    @Override
    public int getEntityId() {
        return 38;
    }

    @Override
    public CursorFactory<BBFieldsObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<BBFieldsObject> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<BBFieldsObject> getIdProperty() {
        return primaryKeyProperty;
    }

    /**
     * ObjectBox uses this to read an object's id, for example to decide between insert and update
     * when an object is put.
     */
    static final class BBFieldsObjectIdGetter implements IdGetter<BBFieldsObject> {
        @Override
        public long getId(BBFieldsObject object) {
            return object.getBoxId();
        }
    }

}
