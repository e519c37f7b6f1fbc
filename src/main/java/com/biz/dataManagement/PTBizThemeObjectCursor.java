/*
 * Turns a PTBizThemeObject into a stored ObjectBox record and returns its id. Property ids come
 * once from PTBizThemeInfo into static fields. put reads each theme getter, pairs the value with
 * its property id and hands the pairs to native collect calls in a fixed order. The nested factory
 * makes one cursor for each transaction and cursor handle. The preview image list has no property
 * here, so it is not part of what put writes.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class PTBizThemeObjectCursor extends Cursor<PTBizThemeObject> {
    /**
     * Each constant caches the id of the matching PTBizThemeInfo property; for example,
     * nameProperty takes bizThemeNameProperty. put pairs values only with these ids, so each
     * getter must line up with the constant for the same field.
     */
    private static final int bizThemeIdProperty = PTBizThemeInfo.bizThemeIdProperty.id;
    private static final int nameProperty = PTBizThemeInfo.bizThemeNameProperty.id;
    private static final int nameOriginProperty = PTBizThemeInfo.bizThemeNameOriginProperty.id;
    private static final int transparentProperty = PTBizThemeInfo.bizThemeTransparentProperty.id;
    private static final int fontProperty = PTBizThemeInfo.bizThemeFontProperty.id;
    private static final int fontColorProperty = PTBizThemeInfo.bizThemeFontColorProperty.id;
    private static final int headColorProperty = PTBizThemeInfo.bizThemeHeadColorProperty.id;
    private static final int feelProperty = PTBizThemeInfo.bizThemeFeelProperty.id;
    private static final int backgroundTypeProperty = PTBizThemeInfo.bizThemeBckgTypeProperty.id;
    private static final int tabbarTypeProperty = PTBizThemeInfo.bizThemeTabbarTypeProperty.id;
    private static final int shadeTypeProperty = PTBizThemeInfo.bizThemeShadeTypeProperty.id;
    private static final int navbarTypeProperty = PTBizThemeInfo.bizThemeNavbarTypeProperty.id;
    private static final int sidebarTypeProperty = PTBizThemeInfo.bizThemeSidebarTypeProperty.id;
    private static final int magicTypeProperty = PTBizThemeInfo.bizThemeMagicTypeProperty.id;
    private static final int shadowAlphaProperty = PTBizThemeInfo.bizThemeShadowAlphaProperty.id;
    private static final int iconTypeProperty = PTBizThemeInfo.bizThemeIconTypeProperty.id;
    private static final int color1Property = PTBizThemeInfo.bizThemeColor1Property.id;
    private static final int color2Property = PTBizThemeInfo.bizThemeColor2Property.id;
    private static final int color3Property = PTBizThemeInfo.bizThemeColor3Property.id;
    private static final int color4Property = PTBizThemeInfo.bizThemeColor4Property.id;
    private static final int color5Property = PTBizThemeInfo.bizThemeColor5Property.id;
    private static final int color6Property = PTBizThemeInfo.bizThemeColor6Property.id;
    private static final int color7Property = PTBizThemeInfo.bizThemeColor7Property.id;
    private static final int liveBackgroundProperty = PTBizThemeInfo.bizThemeLiveBackgroundProperty.id;
    private static final int liveMagicProperty = PTBizThemeInfo.bizThemeLiveMagicProperty.id;

    public PTBizThemeObjectCursor(Transaction transaction, long cursorHandle, BoxStore store) {
        super(transaction, cursorHandle, PTBizThemeInfo.instance, store);
    }

    /**
     * Delegates to idExtractor, the id getter shared from PTBizThemeInfo.
     */
    @Override
    public final long getId(PTBizThemeObject object) {
        return idExtractor.getId(object);
    }

    // Writes the string properties four at a time, then the rest in a final call that returns the stored id.
    @Override
    public final long put(PTBizThemeObject object) {
        String bizThemeId = object.getBizThemeId();
        // A null string swaps in property id 0, which marks that slot as unused. For example, a
        // theme built with a null bizThemeId leaves that property out of the record instead of
        // storing an empty string.
        int bizThemeIdProperty_ = bizThemeId != null ? bizThemeIdProperty : 0;
        String name = object.getName();
        int nameProperty_ = name != null ? nameProperty : 0;
        String nameOrigin = object.getNameOrigin();
        int nameOriginProperty_ = nameOrigin != null ? nameOriginProperty : 0;
        String transparent = object.getTransparent();
        int transparentProperty_ = transparent != null ? transparentProperty : 0;
        // Only this first batch carries PUT_FLAG_FIRST. Like every batch before the last, it
        // passes 0L as the key, since the entity id is sent only with PUT_FLAG_COMPLETE.
        Cursor.collect400000(cursor, 0L, PUT_FLAG_FIRST, bizThemeIdProperty_, bizThemeId, nameProperty_, name, nameOriginProperty_, nameOrigin, transparentProperty_, transparent);
        String font = object.getFont();
        int fontProperty_ = font != null ? fontProperty : 0;
        String fontColor = object.getFontColor();
        int fontColorProperty_ = fontColor != null ? fontColorProperty : 0;
        String headColor = object.getHeadColor();
        int headColorProperty_ = headColor != null ? headColorProperty : 0;
        String feel = object.getFeel();
        int feelProperty_ = feel != null ? feelProperty : 0;
        // The middle batches pass flags 0, so they add to the record opened above without starting
        // or finishing it.
        Cursor.collect400000(cursor, 0L, 0, fontProperty_, font, fontColorProperty_, fontColor, headColorProperty_, headColor, feelProperty_, feel);
        String backgroundType = object.getBackgroundType();
        int backgroundTypeProperty_ = backgroundType != null ? backgroundTypeProperty : 0;
        String tabbarType = object.getTabbarType();
        int tabbarTypeProperty_ = tabbarType != null ? tabbarTypeProperty : 0;
        String shadeType = object.getShadeType();
        int shadeTypeProperty_ = shadeType != null ? shadeTypeProperty : 0;
        String navbarType = object.getNavbarType();
        int navbarTypeProperty_ = navbarType != null ? navbarTypeProperty : 0;
        Cursor.collect400000(cursor, 0L, 0, backgroundTypeProperty_, backgroundType, tabbarTypeProperty_, tabbarType, shadeTypeProperty_, shadeType, navbarTypeProperty_, navbarType);
        String sidebarType = object.getSidebarType();
        int sidebarTypeProperty_ = sidebarType != null ? sidebarTypeProperty : 0;
        String magicType = object.getMagicType();
        int magicTypeProperty_ = magicType != null ? magicTypeProperty : 0;
        String shadowAlpha = object.getShadowAlpha();
        int shadowAlphaProperty_ = shadowAlpha != null ? shadowAlphaProperty : 0;
        String iconType = object.getIconType();
        int iconTypeProperty_ = iconType != null ? iconTypeProperty : 0;
        // All four string slots of each batch are filled, and the final call uses all three of its
        // string slots. No string slot is left free in the existing calls.
        Cursor.collect400000(cursor, 0L, 0, sidebarTypeProperty_, sidebarType, magicTypeProperty_, magicType, shadowAlphaProperty_, shadowAlpha, iconTypeProperty_, iconType);
        String color1 = object.getColor1();
        int color1Property_ = color1 != null ? color1Property : 0;
        String color2 = object.getColor2();
        int color2Property_ = color2 != null ? color2Property : 0;
        String color3 = object.getColor3();
        int color3Property_ = color3 != null ? color3Property : 0;
        String color4 = object.getColor4();
        int color4Property_ = color4 != null ? color4Property : 0;
        // Colors 1 to 4 fill the last four-string batch, and colors 5 to 7 go in the final call.
        Cursor.collect400000(cursor, 0L, 0, color1Property_, color1, color2Property_, color2, color3Property_, color3, color4Property_, color4);
        String color5 = object.getColor5();
        int color5Property_ = color5 != null ? color5Property : 0;
        String color6 = object.getColor6();
        int color6Property_ = color6 != null ? color6Property : 0;
        String color7 = object.getColor7();
        int color7Property_ = color7 != null ? color7Property : 0;
        // The two live flags are sent as 1 or 0 in number slots. Every other pair with id 0 is
        // unused, including the 0, null pair and the trailing zero pairs.
        long collect313311 = Cursor.collect313311(cursor, object.getId(), PUT_FLAG_COMPLETE, color5Property_, color5, color6Property_, color6, color7Property_, color7, 0, null, liveBackgroundProperty, object.isLiveBackground() ? 1 : 0, liveMagicProperty, object.isLiveMagic() ? 1 : 0, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Setting the returned id on the theme makes a later put of the same object pass that id
        // and target the same record.
        object.setId(collect313311);

        return collect313311;
    }

    /**
     * Hands new PTBizThemeObjectCursor instances to ObjectBox for a given transaction and native
     * cursor handle.
     */
    static final class PTBizThemeObjectCursorFactory implements io.objectbox.internal.CursorFactory<PTBizThemeObject> {

        @Override
        public Cursor<PTBizThemeObject> createCursor(Transaction transaction, long cursorHandle, BoxStore store) {
            return new PTBizThemeObjectCursor(transaction, cursorHandle, store);
        }
    }

    /**
     * Static, so it is set when the class loads, even though it is declared after the methods that
     * use it.
     */
    private static final PTBizThemeInfo.PTBizThemeIdGetter idExtractor = PTBizThemeInfo.idGetter;
}
