package com.biz.dataManagement;

/**
 * ObjectBox metadata for {@link BizNavigationObject}: its properties, cursor factory and id getter.
 */
public final class BizNavigationObjectEntityInfo implements io.objectbox.c_2<BizNavigationObject> {
    public static final String __ENTITY_NAME = "BizNavigationObject";
    public static final Class<BizNavigationObject> __ENTITY_CLASS = BizNavigationObject.class;
    public static final io.objectbox.a.b_2<BizNavigationObject> __CURSOR_FACTORY = new BizNavigationObjectCursor.BizNavigationObjectCursorFactory();
static final BizNavigationObjectIdGetter __ID_GETTER = new BizNavigationObjectIdGetter();

    /**
     * Keep this above the properties, which pass __INSTANCE to their constructors while static
     * fields initialise in textual order. Declared lower, it would still be null at that point.
     */
    public final static BizNavigationObjectEntityInfo __INSTANCE = new BizNavigationObjectEntityInfo();

    /**
     * The id property here is boxId, not a field named id. __ID_PROPERTY and the id getter both
     * use it.
     */
    public final static io.objectbox.h_2<BizNavigationObject> boxId = new io.objectbox.h_2<>(__INSTANCE, 0, 1, long.class, "boxId", true, "boxId");
    public final static io.objectbox.h_2<BizNavigationObject> bizId = new io.objectbox.h_2<>(__INSTANCE, 1, 2, String.class, "bizId");
    public final static io.objectbox.h_2<BizNavigationObject> name = new io.objectbox.h_2<>(__INSTANCE, 2, 3, String.class, "name");
    public final static io.objectbox.h_2<BizNavigationObject> iconName = new io.objectbox.h_2<>(__INSTANCE, 3, 4, String.class, "iconName");
    /**
     * index is typed String, not a number, so comparing values as text puts "10" before "9".
     */
    public final static io.objectbox.h_2<BizNavigationObject> index = new io.objectbox.h_2<>(__INSTANCE, 4, 5, String.class, "index");
    public final static io.objectbox.h_2<BizNavigationObject> modId = new io.objectbox.h_2<>(__INSTANCE, 5, 6, String.class, "modId");
    public final static io.objectbox.h_2<BizNavigationObject> selector = new io.objectbox.h_2<>(__INSTANCE, 6, 7, String.class, "selector");
    public final static io.objectbox.h_2<BizNavigationObject> viewType = new io.objectbox.h_2<>(__INSTANCE, 7, 8, String.class, "viewType");
    public final static io.objectbox.h_2<BizNavigationObject> navExternalId = new io.objectbox.h_2<>(__INSTANCE, 8, 9, String.class, "navExternalId");

    /**
     * Entries follow the first constructor argument, 0 to 8. The array must follow all property
     * declarations, or it would capture nulls.
     */
    public final static io.objectbox.h_2<BizNavigationObject>[] __ALL_PROPERTIES = new io.objectbox.h_2[]{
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

    public final static io.objectbox.h_2<BizNavigationObject> __ID_PROPERTY = boxId;

    @Override
    public String j() {
        return __ENTITY_NAME;
    }

    @Override
    public int h() {
        return 16;
    }

    @Override
    public io.objectbox.h_2<BizNavigationObject>[] e() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.a.b_2<BizNavigationObject> g() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String k() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<BizNavigationObject> f() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.a.c_2<BizNavigationObject> i() {
        return __ID_GETTER;
    }

    static final class BizNavigationObjectIdGetter implements io.objectbox.a.c_2<BizNavigationObject> {
        @Override
        public long a(BizNavigationObject object) {
            return object.getBoxId();
        }
    }

}
