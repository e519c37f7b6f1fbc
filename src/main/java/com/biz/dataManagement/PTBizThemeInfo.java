/*
 * ObjectBox metadata for PTBizThemeObject: entity class, cursor factory, id getter and twenty-six
 * property descriptors with id as primary key. The library obtains everything through the
 * EntityInfo methods, which return these static fields unchanged. Static fields are built in
 * textual order when the class loads: class, cursor factory, id getter, the shared instance, then
 * the properties that point back to that instance, and last the array and primary key built from
 * them.
 */
package com.biz.dataManagement;

public final class PTBizThemeInfo implements io.objectbox.EntityInfo<PTBizThemeObject> {

    public static final Class<PTBizThemeObject> entityClass = PTBizThemeObject.class;

    /**
     * One shared factory, created once at class load, from which the library creates cursors for
     * this entity.
     */
    public static final io.objectbox.internal.CursorFactory<PTBizThemeObject> cursorFactory = new PTBizThemeObjectCursor.PTBizThemeObjectCursorFactory();

    /**
     * Package-private; code outside the package reaches it only through getIdGetter.
     */
    static final PTBizThemeIdGetter idGetter = new PTBizThemeIdGetter();

    /**
     * Must come before the Property fields: each one receives this instance, and declaring it
     * later would hand them null.
     */
    public final static PTBizThemeInfo instance = new PTBizThemeInfo();

    /**
     * Position 0 and schema id 1; the true argument and repeated name mark id as the identifier
     * property, which primaryKey below refers to.
     */
    public final static io.objectbox.Property<PTBizThemeObject> idProperty = new io.objectbox.Property<>(instance, 0, 1, long.class, "id", true, "id");
    /**
     * From here each property's schema id is its position plus one, for example biz_theme_id is
     * position 1 and id 2, up to biz_theme_live_magic at position 25 and id 26.
     */
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeIdProperty = new io.objectbox.Property<>(instance, 1, 2, String.class, "biz_theme_id");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeNameProperty = new io.objectbox.Property<>(instance, 2, 3, String.class, "biz_theme_name");
    /**
     * Name strings keep the biz_theme_ snake_case form exactly as spelled, including short forms
     * such as bckg and tabbar; these are the property names the library stores.
     */
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeNameOriginProperty = new io.objectbox.Property<>(instance, 3, 4, String.class, "biz_theme_name_origin");
    /**
     * Transparency is typed as String, not boolean, so any text value is stored and nothing in
     * this metadata interprets it.
     */
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeTransparentProperty = new io.objectbox.Property<>(instance, 4, 5, String.class, "biz_theme_transparent");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeFontProperty = new io.objectbox.Property<>(instance, 5, 6, String.class, "biz_theme_font");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeFontColorProperty = new io.objectbox.Property<>(instance, 6, 7, String.class, "biz_theme_font_color");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeHeadColorProperty = new io.objectbox.Property<>(instance, 7, 8, String.class, "biz_theme_head_color");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeFeelProperty = new io.objectbox.Property<>(instance, 8, 9, String.class, "biz_theme_feel");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeBckgTypeProperty = new io.objectbox.Property<>(instance, 9, 10, String.class, "biz_theme_bckg_type");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeTabbarTypeProperty = new io.objectbox.Property<>(instance, 10, 11, String.class, "biz_theme_tabbar_type");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeShadeTypeProperty = new io.objectbox.Property<>(instance, 11, 12, String.class, "biz_theme_shade_type");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeNavbarTypeProperty = new io.objectbox.Property<>(instance, 12, 13, String.class, "biz_theme_navbar_type");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeSidebarTypeProperty = new io.objectbox.Property<>(instance, 13, 14, String.class, "biz_theme_sidebar_type");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeMagicTypeProperty = new io.objectbox.Property<>(instance, 14, 15, String.class, "biz_theme_magic_type");
    /**
     * Shadow alpha is likewise a String property, so this metadata sets no numeric range for it.
     */
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeShadowAlphaProperty = new io.objectbox.Property<>(instance, 15, 16, String.class, "biz_theme_shadow_alpha");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeIconTypeProperty = new io.objectbox.Property<>(instance, 16, 17, String.class, "biz_theme_icon_type");
    /**
     * Seven color slots, color1 to color7, all String properties at positions 17 to 23.
     */
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeColor1Property = new io.objectbox.Property<>(instance, 17, 18, String.class, "biz_theme_color1");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeColor2Property = new io.objectbox.Property<>(instance, 18, 19, String.class, "biz_theme_color2");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeColor3Property = new io.objectbox.Property<>(instance, 19, 20, String.class, "biz_theme_color3");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeColor4Property = new io.objectbox.Property<>(instance, 20, 21, String.class, "biz_theme_color4");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeColor5Property = new io.objectbox.Property<>(instance, 21, 22, String.class, "biz_theme_color5");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeColor6Property = new io.objectbox.Property<>(instance, 22, 23, String.class, "biz_theme_color6");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeColor7Property = new io.objectbox.Property<>(instance, 23, 24, String.class, "biz_theme_color7");
    /**
     * The two live flags are the only boolean properties of this entity, at positions 24 and 25;
     * every other property except the long id is a String.
     */
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeLiveBackgroundProperty = new io.objectbox.Property<>(instance, 24, 25, boolean.class, "biz_theme_live_background");
    public final static io.objectbox.Property<PTBizThemeObject> bizThemeLiveMagicProperty = new io.objectbox.Property<>(instance, 25, 26, boolean.class, "biz_theme_live_magic");

    /**
     * Array order must equal each property's position argument, 0 to 25; adding a property means
     * appending it here with position 26 and a schema id not yet used.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<PTBizThemeObject>[] allProperties = new io.objectbox.Property[]{
            idProperty,
            bizThemeIdProperty,
            bizThemeNameProperty,
            bizThemeNameOriginProperty,
            bizThemeTransparentProperty,
            bizThemeFontProperty,
            bizThemeFontColorProperty,
            bizThemeHeadColorProperty,
            bizThemeFeelProperty,
            bizThemeBckgTypeProperty,
            bizThemeTabbarTypeProperty,
            bizThemeShadeTypeProperty,
            bizThemeNavbarTypeProperty,
            bizThemeSidebarTypeProperty,
            bizThemeMagicTypeProperty,
            bizThemeShadowAlphaProperty,
            bizThemeIconTypeProperty,
            bizThemeColor1Property,
            bizThemeColor2Property,
            bizThemeColor3Property,
            bizThemeColor4Property,
            bizThemeColor5Property,
            bizThemeColor6Property,
            bizThemeColor7Property,
            bizThemeLiveBackgroundProperty,
            bizThemeLiveMagicProperty
    };

    /**
     * Refers to the same object as idProperty, not a copy.
     */
    public final static io.objectbox.Property<PTBizThemeObject> primaryKey = idProperty;

    @Override
    public io.objectbox.Property<PTBizThemeObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<PTBizThemeObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public io.objectbox.internal.CursorFactory<PTBizThemeObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<PTBizThemeObject> getIdGetter() {
        return idGetter;
    }

    @Override
    public int getEntityId() {
        // Entity id for this type, distinct from the 7 of PTBenefitObject and the 13 of
        // PTBizModData.
        return 19;
    }

    @Override
    public String getEntityName() {
        // Entity name and database name are the same text here.
        return "PTBizThemeObject";
    }

    @Override
    public String getDbName() {
        return "PTBizThemeObject";
    }

    static final class PTBizThemeIdGetter implements io.objectbox.internal.IdGetter<PTBizThemeObject> {

        @Override
        public long getId(PTBizThemeObject object) {
            // Returns the long primary key held by the entity's id property.
            return object.getId();
        }
    }
}
