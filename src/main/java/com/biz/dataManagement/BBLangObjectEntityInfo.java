/*
 * Describes the BBLangObject entity to ObjectBox: five properties, with lngId as the long id and
 * primary key and four string properties lngPrefix, lngName, lngDirect and isoLang, alongside its
 * cursor factory and id getter.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BBLangObjectEntityInfo implements EntityInfo<BBLangObject> {

    public static final Class<BBLangObject> entityClass = BBLangObject.class;
    public static final CursorFactory<BBLangObject> cursorFactory = new BBLangObjectCursor.Factory();
    static final BBLangObjectIdGetter idGetter = new BBLangObjectIdGetter();
    /**
     * Declared before the properties that reference it; static fields initialize in source order,
     * so a Property built earlier would capture a null INSTANCE.
     */
    public final static BBLangObjectEntityInfo INSTANCE = new BBLangObjectEntityInfo();
    /**
     * The first number is the ordinal and the second the property id, zero-based and one-based
     * respectively; true marks this as the id property.
     */
    public final static Property<BBLangObject> lngIdProperty = new Property<>(INSTANCE, 0, 1, long.class, "lngId", true, "lngId");
    public final static Property<BBLangObject> lngPrefixProperty = new Property<>(INSTANCE, 1, 2, String.class, "lngPrefix");
    public final static Property<BBLangObject> lngNameProperty = new Property<>(INSTANCE, 2, 3, String.class, "lngName");
    public final static Property<BBLangObject> lngDirectProperty = new Property<>(INSTANCE, 3, 4, String.class, "lngDirect");
    public final static Property<BBLangObject> isoLangProperty = new Property<>(INSTANCE, 4, 5, String.class, "isoLang");
    /**
     * Each entry sits at the index that matches its Property's ordinal, 0 through 4.
     */
    public final static Property<BBLangObject>[] allProperties = new Property[]{
            lngIdProperty,
            lngPrefixProperty,
            lngNameProperty,
            lngDirectProperty,
            isoLangProperty
    };
    public final static Property<BBLangObject> primaryKeyProperty = lngIdProperty;

    @Override
    public Property<BBLangObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<BBLangObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "BBLangObject";
    }

    @Override
    public String getDbName() {
        return "BBLangObject";
    }

    @Override
    public int getEntityId() {
        return 36;
    }

    @Override
    public CursorFactory<BBLangObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<BBLangObject> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<BBLangObject> getIdProperty() {
        return primaryKeyProperty;
    }

    static final class BBLangObjectIdGetter implements IdGetter<BBLangObject> {
        @Override
        public long getId(BBLangObject object) {
            return object.getBoxId();
        }
    }

}
