package com.biz.dataManagement;

/**
 * ObjectBox metadata for {@link BizPersonalZoneObject}: its properties, cursor factory and id getter.
 */
public final class BizPersonalZoneObjectEntityInfo implements io.objectbox.c_2<BizPersonalZoneObject> {
    public static final String __ENTITY_NAME = "BizPersonalZoneObject";
    public static final Class<BizPersonalZoneObject> __ENTITY_CLASS = BizPersonalZoneObject.class;
    public static final io.objectbox.a.b_2<BizPersonalZoneObject> __CURSOR_FACTORY = new BizPersonalZoneObjectCursor.BizPersonalZoneObjectCursorFactory();
static final BizPersonalZoneObjectIdGetter __ID_GETTER = new BizPersonalZoneObjectIdGetter();

    /**
     * __INSTANCE must come before the properties that pass it to their constructors. Static fields
     * initialise in textual order, so placed below them it would be null.
     */
    public final static BizPersonalZoneObjectEntityInfo __INSTANCE = new BizPersonalZoneObjectEntityInfo();

    /**
     * id carries the extra true flag and the repeated name. It is also __ID_PROPERTY and what the
     * id getter reads.
     */
    public final static io.objectbox.h_2<BizPersonalZoneObject> id = new io.objectbox.h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static io.objectbox.h_2<BizPersonalZoneObject> type = new io.objectbox.h_2<>(__INSTANCE, 1, 2, String.class, "type");
    public final static io.objectbox.h_2<BizPersonalZoneObject> label = new io.objectbox.h_2<>(__INSTANCE, 2, 3, String.class, "label");

    /**
     * Entries follow the first constructor argument, 0 to 2. The array must come after the
     * property declarations, or it would hold nulls.
     */
    public final static io.objectbox.h_2<BizPersonalZoneObject>[] __ALL_PROPERTIES = new io.objectbox.h_2[]{
    id,
    type,
    label
    };

    public final static io.objectbox.h_2<BizPersonalZoneObject> __ID_PROPERTY = id;

    @Override
    public String j() {
        return __ENTITY_NAME;
    }

    @Override
    public int h() {
        return 17;
    }

    @Override
    public io.objectbox.h_2<BizPersonalZoneObject>[] e() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.a.b_2<BizPersonalZoneObject> g() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String k() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<BizPersonalZoneObject> f() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.a.c_2<BizPersonalZoneObject> i() {
        return __ID_GETTER;
    }

    static final class BizPersonalZoneObjectIdGetter implements io.objectbox.a.c_2<BizPersonalZoneObject> {
        @Override
        public long a(BizPersonalZoneObject object) {
            return object.getId();
        }
    }

}
