/*
 * Describes the BizModStructData entity to ObjectBox through one shared instance: eleven
 * properties, the entity's name and numeric id, a cursor factory and an id getter. The static
 * fields are built in declaration order, so the singleton exists before the properties that
 * reference it. Every getter returns one of these constants or a literal. The id property is a
 * long; the other ten are strings stored under snake_case names.
 */
package com.biz.dataManagement;

/**
 * ObjectBox metadata for {@link BizModStructData}: its properties, cursor factory and id getter.
 */
public final class BizModStructDataEntityInfo implements io.objectbox.EntityInfo<BizModStructData> {
    /**
     * The entity name used by getEntityName() and getDbName() below.
     */
    public static final String __ENTITY_NAME = "BizModStructData";
    public static final Class<BizModStructData> __ENTITY_CLASS = BizModStructData.class;
    /**
     * Shared factory for this entity's cursor; getCursorFactory returns this same object on every
     * call.
     */
    public static final io.objectbox.internal.CursorFactory<BizModStructData> __CURSOR_FACTORY = new BizModStructDataCursor.BizModStructDataCursorFactory();
static final BizModStructDataIdGetter __ID_GETTER = new BizModStructDataIdGetter();

    /**
     * Must stay above the Property fields, which pass __INSTANCE; if it were moved below them, it
     * would still be null when they are built.
     */
    public final static BizModStructDataEntityInfo __INSTANCE = new BizModStructDataEntityInfo();

    /**
     * Ordinal 0 and property id 1; the true flag marks it as the id property, and the last
     * argument is its stored name.
     */
    public final static io.objectbox.Property<BizModStructData> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The Java field is msBizId but the property name given to the store is ms_biz_id; the other
     * string properties follow the same pattern.
     */
    public final static io.objectbox.Property<BizModStructData> msBizId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "ms_biz_id");
    public final static io.objectbox.Property<BizModStructData> msModId = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "ms_mod_id");
    public final static io.objectbox.Property<BizModStructData> msLevelNo = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "ms_level_no");
    public final static io.objectbox.Property<BizModStructData> msViewType = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "ms_view_type");
    public final static io.objectbox.Property<BizModStructData> msNibName = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "ms_nib_name");
    public final static io.objectbox.Property<BizModStructData> msFont = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "ms_font");
    public final static io.objectbox.Property<BizModStructData> msFontColor = new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "ms_font_color");
    public final static io.objectbox.Property<BizModStructData> msHeaderFontSize = new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "ms_header_font_size");
    public final static io.objectbox.Property<BizModStructData> msDescFontSize = new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "ms_desc_font_size");
    public final static io.objectbox.Property<BizModStructData> msBtnImage = new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "ms_btn_image");

    /**
     * Each property's ordinal equals its position here, from id at 0 to msBtnImage at 10.
     */
    public final static io.objectbox.Property<BizModStructData>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    id,
    msBizId,
    msModId,
    msLevelNo,
    msViewType,
    msNibName,
    msFont,
    msFontColor,
    msHeaderFontSize,
    msDescFontSize,
    msBtnImage
    };

    public final static io.objectbox.Property<BizModStructData> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        // A literal, unlike the other getters, which return static fields.
        return 12;
    }

    @Override
    public io.objectbox.Property<BizModStructData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.CursorFactory<BizModStructData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<BizModStructData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.internal.IdGetter<BizModStructData> getIdGetter() {
        return __ID_GETTER;
    }

    static final class BizModStructDataIdGetter implements io.objectbox.internal.IdGetter<BizModStructData> {
        @Override
        public long getId(BizModStructData object) {
            return object.getId();
        }
    }

}
