/*
 * Describes the BizPersonalZoneObject entity to ObjectBox through one shared instance: a long id
 * property plus two string properties, the entity name and numeric id, a cursor factory and an id
 * getter. Static fields initialise in order, so __INSTANCE is built before the three properties
 * that pass it.
 */
package com.biz.dataManagement;

/**
 * ObjectBox metadata for {@link BizPersonalZoneObject}: its properties, cursor factory and id getter.
 */
public final class BizPersonalZoneObjectEntityInfo implements io.objectbox.EntityInfo<BizPersonalZoneObject> {
    public static final String __ENTITY_NAME = "BizPersonalZoneObject";
    public static final Class<BizPersonalZoneObject> __ENTITY_CLASS = BizPersonalZoneObject.class;
    public static final io.objectbox.internal.CursorFactory<BizPersonalZoneObject> __CURSOR_FACTORY = new BizPersonalZoneObjectCursor.BizPersonalZoneObjectCursorFactory();
static final BizPersonalZoneObjectIdGetter __ID_GETTER = new BizPersonalZoneObjectIdGetter();

    /**
     * Must come before the Property fields, which would otherwise receive null.
     */
    public final static BizPersonalZoneObjectEntityInfo __INSTANCE = new BizPersonalZoneObjectEntityInfo();

    /**
     * Ordinal 0, property id 1, marked as the id property; type and label follow at ordinals 1 and
     * 2.
     */
    public final static io.objectbox.Property<BizPersonalZoneObject> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static io.objectbox.Property<BizPersonalZoneObject> type = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "type");
    public final static io.objectbox.Property<BizPersonalZoneObject> label = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "label");

    /**
     * Order must match the ordinals, with id first and label last.
     */
    public final static io.objectbox.Property<BizPersonalZoneObject>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    id,
    type,
    label
    };

    public final static io.objectbox.Property<BizPersonalZoneObject> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        // A literal, unlike the other getters, which return static fields.
        return 17;
    }

    @Override
    public io.objectbox.Property<BizPersonalZoneObject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.CursorFactory<BizPersonalZoneObject> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<BizPersonalZoneObject> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.internal.IdGetter<BizPersonalZoneObject> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads an entity's id through its getId() method.
     */
    static final class BizPersonalZoneObjectIdGetter implements io.objectbox.internal.IdGetter<BizPersonalZoneObject> {
        @Override
        public long getId(BizPersonalZoneObject object) {
            return object.getId();
        }
    }

}
