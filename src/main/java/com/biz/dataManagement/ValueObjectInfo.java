/*
 * ObjectBox metadata for ValueObject: five properties with ordinals 0 to 4 and model ids 1 to 5,
 * entity id 8, plus the cursor factory and id getter. ValueObjectCursor reads the property ids and
 * idGetterFactory from here when it loads.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ValueObjectInfo implements EntityInfo<ValueObject> {
    public static final Class<ValueObject> entityClass = ValueObject.class;
    public static final CursorFactory<ValueObject> cursorFactory = new ValueObjectCursor.ValueObjectCursorFactory();
    static final ValueObjectIdGetter idGetterFactory = new ValueObjectIdGetter();
    /**
     * Built before the properties, which each take it as owner. Static fields initialize in order,
     * so moving it below them would leave them holding null.
     */
    public static final ValueObjectInfo INSTANCE = new ValueObjectInfo();

    /**
     * valId is flagged as the id property, and ValueObjectIdGetter reads the same field with
     * getValId().
     */
    public static final Property<ValueObject> idProperty = new Property<>(INSTANCE, 0, 1, Long.TYPE, "valId", true, "valId");
    public static final Property<ValueObject> nameProperty = new Property<>(INSTANCE, 1, 2, String.class, "valName");
    public static final Property<ValueObject> dataProperty = new Property<>(INSTANCE, 2, 3, String.class, "valData");
    public static final Property<ValueObject> posProperty = new Property<>(INSTANCE, 3, 4, Integer.TYPE, "valPos");
    public static final Property<ValueObject> activeProperty = new Property<>(INSTANCE, 4, 5, Boolean.TYPE, "valActive");
    /**
     * getAllProperties returns this array itself, in ordinal order.
     */
    public static final Property<ValueObject>[] allProperties = new Property[]{idProperty, nameProperty, dataProperty, posProperty, activeProperty};
    public static final Property<ValueObject> primaryKeyProperty;

    @Override
    public Property<ValueObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<ValueObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<ValueObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<ValueObject> getIdGetter() {
        return idGetterFactory;
    }

    @Override
    public int getEntityId() {
        return 8;
    }

    @Override
    public String getEntityName() {
        return "ValueObject";
    }

    @Override
    public String getDbName() {
        return "ValueObject";
    }

    static final class ValueObjectIdGetter implements IdGetter<ValueObject> {
       ValueObjectIdGetter() {
        }

        @Override
        public long getId(ValueObject entity) {
            return entity.getValId();
        }
    }

    /**
     * Runs after idProperty is set, because static blocks execute in their place among the field
     * initializers.
     */
    static
    {
        Property<ValueObject> primaryKey = idProperty;
        primaryKeyProperty = primaryKey;
    }
}
