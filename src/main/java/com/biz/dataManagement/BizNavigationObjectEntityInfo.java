/*
 * Describes the BizNavigationObject entity to ObjectBox through one shared instance: nine
 * properties, the entity name and numeric id, a cursor factory and an id getter. Static fields are
 * built top to bottom, so __INSTANCE exists before the properties pass it in. The long boxId is
 * the id property; the other eight are strings stored under the same names as their fields.
 */
package com.biz.dataManagement;

/**
 * ObjectBox metadata for {@link BizNavigationObject}: its properties, cursor factory and id getter.
 */
public final class BizNavigationObjectEntityInfo implements io.objectbox.EntityInfo<BizNavigationObject> {
    public static final String __ENTITY_NAME = "BizNavigationObject";
    public static final Class<BizNavigationObject> __ENTITY_CLASS = BizNavigationObject.class;
    /**
     * Factory for this entity's cursor, created once and returned by getCursorFactory.
     */
    public static final io.objectbox.internal.CursorFactory<BizNavigationObject> __CURSOR_FACTORY = new BizNavigationObjectCursor.BizNavigationObjectCursorFactory();
static final BizNavigationObjectIdGetter __ID_GETTER = new BizNavigationObjectIdGetter();

    /**
     * Declared before the properties because each one receives it; in the opposite order they
     * would get null.
     */
    public final static BizNavigationObjectEntityInfo __INSTANCE = new BizNavigationObjectEntityInfo();

    /**
     * Ordinal 0, property id 1, flagged as the id property; __ID_PROPERTY below points at it.
     */
    public final static io.objectbox.Property<BizNavigationObject> boxId = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "boxId", true, "boxId");
    public final static io.objectbox.Property<BizNavigationObject> bizId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "bizId");
    public final static io.objectbox.Property<BizNavigationObject> name = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static io.objectbox.Property<BizNavigationObject> iconName = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "iconName");
    public final static io.objectbox.Property<BizNavigationObject> index = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "index");
    public final static io.objectbox.Property<BizNavigationObject> modId = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "modId");
    public final static io.objectbox.Property<BizNavigationObject> selector = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "selector");
    public final static io.objectbox.Property<BizNavigationObject> viewType = new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "viewType");
    public final static io.objectbox.Property<BizNavigationObject> navExternalId = new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "navExternalId");

    /**
     * Positions match ordinals, from boxId at 0 through navExternalId at 8.
     */
    public final static io.objectbox.Property<BizNavigationObject>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    boxId,
    bizId,
    name,
    iconName,
    index,
    modId,
    selector,
    viewType,
    navExternalId
    };

    public final static io.objectbox.Property<BizNavigationObject> __ID_PROPERTY = boxId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return 16;
    }

    @Override
    public io.objectbox.Property<BizNavigationObject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.CursorFactory<BizNavigationObject> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Same string as getEntityName, so the stored name equals the entity name.
        return __ENTITY_NAME;
    }

    @Override
    public Class<BizNavigationObject> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.internal.IdGetter<BizNavigationObject> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Gives ObjectBox an entity's id by calling its getId() method.
     */
    static final class BizNavigationObjectIdGetter implements io.objectbox.internal.IdGetter<BizNavigationObject> {
        @Override
        public long getId(BizNavigationObject object) {
            return object.getId();
        }
    }

}
